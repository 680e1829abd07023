/*
 * Drives the delivery-address chooser and its add and update forms through Robolectric, checking
 * what the screens show, the alert each missing field raises and what gets saved. Each test starts
 * logged in, with the chooser opened as if from the cart and its list holding one saved address. A
 * new address goes from the chooser through a map screen to the add form. An edit goes from a
 * row's edit icon to the update form, which can reach its own map screen. After a form finishes,
 * the tests pause and resume the chooser's controller and wait for the list to show the change.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The address book: choosing, adding and editing a delivery address. */
public class AddressTest extends AppTestCase {
    /**
     * Kept so tests can pause and resume the chooser after a form finishes and then see its
     * reloaded list.
     */
    private ActivityController<Activity_Choose_Delivery_Address> controller;
    /**
     * Rows of saved addresses; the setup waits until exactly one is shown before any test runs.
     */
    private RecyclerView addresses;

    @Before
    public void openChooser() throws Exception {
        logIn();
        // Static flag the chooser reads, set to the value the cart's checkout button leaves (see
        // CartTest), so the chooser acts as it does on the way to checkout.
        Helper.isaddresslistfrom = "cart";
        controller = Robolectric.buildActivity(Activity_Choose_Delivery_Address.class, new Intent()).setup();
        addresses = controller.get().findViewById(R.id.rv_delete);
        // The rows arrive after setup returns, so asserting at once would see no children.
        waitFor(() -> addresses.getChildCount() == 1);
    }

    /**
     * Spinner entries come from the server, so selection waits until the adapter exists and holds
     * more than position entries; selecting earlier would be out of range.
     */
    private void choose(Spinner spinner, int position) throws Exception {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // Lets pending work run once, so effects of the selection, such as the pincode fill, are
        // in place before the caller asserts.
        waitFor(() -> true);
    }

    @Test
    public void theDefaultIsMarkedAndChoosingOneGoesToCheckout() throws Exception {
        View home = addresses.getChildAt(0);
        assertEquals("Home", text(home, R.id.txtdefault2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txtdefault).getVisibility());
        assertTrue(((RadioButton) home.findViewById(R.id.radiobutton)).isChecked());
        // Singular heading while one address is listed; the add test expects "Saved Addresses"
        // once there are two.
        assertEquals("Saved Address", text(controller.get(), R.id.txtsavedaddress));
        home.performClick();
        // Tapping the default row stores its id, 1, under selected_booking_address_id; the test
        // waits for that before checking which screen started.
        waitFor(() -> prefs.GetSharedPreferences("selected_booking_address_id").equals("1"));
        assertEquals(Activity_Address_List.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aNewAddressIsCheckedSavedAndListed() throws Exception {
        controller.get().findViewById(R.id.txtaddnewaddress).performClick();
        // Confirming on the map hands the form the address shown there, which the next assertion
        // reads from etgpsaddress.
        Activity_Map2 map = start(Activity_Map2.class, nextStarted());
        map.findViewById(R.id.txtconfirm).performClick();
        Activity_Add_New_Address form = start(Activity_Add_New_Address.class, nextStarted());
        assertEquals("Karve Road, Kothrud, Pune", text(form, R.id.etgpsaddress));

        // Each step fills one more field than the last, so every submit is refused by the first
        // field still empty, in the order house no, street, landmark, city.
        String[][] steps = {{"", "", "", "Please enter house no."}, {"C-4", "", "", "Please enter street deatails."},
                {"C-4", "Baner Road", "", "Please enter landmark."}, {"C-4", "Baner Road", "Near the park", "Please select city."}};
        for (String[] step : steps) {
            type(form, R.id.ethouseno, step[0]);
            type(form, R.id.etstreet, step[1]);
            type(form, R.id.etlandmark, step[2]);
            form.findViewById(R.id.rl_bottam).performClick();
            assertEquals(step[3], alertText());
        }
        // The area spinner is checked only after a city is chosen; area index 2 then fills the
        // pincode with 411045.
        choose(form.findViewById(R.id.spinnercity), 1);
        form.findViewById(R.id.rl_bottam).performClick();
        assertEquals("Please select area.", alertText());
        choose(form.findViewById(R.id.spinnerarea), 2);
        assertEquals("411045", text(form, R.id.etpincode));
        // Sets the label that the list later shows as "Office".
        form.findViewById(R.id.txtoffice).performClick();
        form.findViewById(R.id.rl_bottam).performClick();
        waitFor(form::isFinishing);
        assertEquals("Address saved.", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        waitFor(() -> addresses.getChildCount() == 2);
        assertEquals("Office", text(addresses.getChildAt(1), R.id.txtdefault2));
        // The address joins its parts with ", "; the empty part after C-4 is the apartment, which
        // this form never fills.
        assertTrue(text(addresses.getChildAt(1), R.id.txtaddress).startsWith("C-4, , Baner Road, Near the park, Pune, Baner, 411045"));
        assertEquals("Saved Addresses", text(controller.get(), R.id.txtsavedaddress));
    }

    @Test
    public void anEditedAddressIsCheckedSavedAndShown() throws Exception {
        // The update form opens prefilled from the only row; its pincode, 411038, arrives later
        // and is waited for.
        addresses.getChildAt(0).findViewById(R.id.imgedit).performClick();
        Activity_Update_Address form = start(Activity_Update_Address.class, nextStarted());
        assertEquals("Green Park", text(form, R.id.etapartment));
        waitFor(() -> text(form, R.id.etpincode).equals("411038"));

        int[] fields = {R.id.ethouseno, R.id.etapartment, R.id.etstreet, R.id.etlandmark};
        String[] messages = {"Please enter house no.", "Please enter apartmentname.", "Please enter street deatails.", "Please enter landmark."};
        // Clears one field, submits, checks that field's alert, then restores the kept text, so
        // each pass tests only its own field.
        for (int i = 0; i < fields.length; i++) {
            String kept = text(form, fields[i]);
            type(form, fields[i], "");
            form.findViewById(R.id.rl_bottam).performClick();
            assertEquals(messages[i], alertText());
            type(form, fields[i], kept);
        }

        // The update form's gps field opens Activity_Map3; confirming finishes that screen and
        // writes the picked address back into the form.
        form.findViewById(R.id.etgpsaddress).performClick();
        Activity_Map3 map = start(Activity_Map3.class, nextStarted());
        map.findViewById(R.id.txtconfirm).performClick();
        assertTrue(map.isFinishing());
        assertEquals("Karve Road, Kothrud, Pune", text(form, R.id.etgpsaddress));

        type(form, R.id.etstreet, "Paud Road");
        form.findViewById(R.id.rl_bottam).performClick();
        waitFor(form::isFinishing);
        controller.pause().resume();
        // After the reload the first row's address must contain the new street.
        waitFor(() -> text(addresses.getChildAt(0), R.id.txtaddress).contains("Paud Road"));
    }

    @Test
    public void aCityWithoutAreasLeavesNoAreaChosen() throws Exception {
        // The server is restarted with the city at index 1 given an empty areas array; choosing
        // that city must clear the pincode, and a submit still asks for an area.
        restartServer(data -> data.getJSONArray("cities").getJSONObject(1).put("areas", new JSONArray()));
        addresses.getChildAt(0).findViewById(R.id.imgedit).performClick();
        Activity_Update_Address form = start(Activity_Update_Address.class, nextStarted());
        waitFor(() -> text(form, R.id.etpincode).equals("411038"));
        choose(form.findViewById(R.id.spinnercity), 1);
        assertEquals("", text(form, R.id.etpincode));
        form.findViewById(R.id.rl_bottam).performClick();
        assertEquals("Please select area.", alertText());
    }
}
