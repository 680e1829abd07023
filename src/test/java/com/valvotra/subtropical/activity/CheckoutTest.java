/*
 * Checks Activity_Address_List, the checkout screen, with a cart of two mangoes at 199 and one
 * milk at 54 written into the local database. The first test goes through the delivery note, the
 * remark and the slot dialog on to payment, checking what lands in shared preferences. The second
 * switches to user 2, whom the tests expect to have no saved address, and adds rice for a larger
 * order. The third checks that a date row bound to another date offers that date's slots.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Checkout: delivery charge, time slot, address, remark, then payment. */
public class CheckoutTest extends AppTestCase {
    private DatabaseHandlershivgrocery cart;

    @Before
    public void fillCart() throws Exception {
        logIn();
        cart = new DatabaseHandlershivgrocery(app);
        cart.InsertItemCartitemlist("1", "Alphonso Mango", "", "101", "240", "199", "1 kg", "Sweet", "Fruits & Vegetables", "2");
        cart.InsertItemCartitemlist("5", "Toned Milk", "", "501", "56", "54", "1 l", "Pasteurised", "Dairy & Eggs", "1");
    }

    @Test
    public void asksForASlotThenOpensPayment() throws Exception {
        Activity_Address_List checkout = start(Activity_Address_List.class, new Intent());
        // Subtotal 2×199 + 54 = 452, under the Rs. 500 named in the info alert, so the charge is
        // Rs.30.
        waitFor(() -> text(checkout, R.id.txtdeliverycharge).equals("Delivery Charge Rs.30"));
        assertTrue(text(checkout, R.id.txtaddress).startsWith("B-12, Green Park, Karve Road"));
        checkout.findViewById(R.id.deliveryinfo).performClick();
        assertEquals("Free delivery on orders of Rs. 500 and above.", alertText());

        type(checkout, R.id.etremark, "Leave at the door");
        // With no slot chosen yet, proceed opens a dialog of dates, each row holding its own list
        // of slots.
        checkout.findViewById(R.id.rl_proceed).performClick();
        RecyclerView dates = ShadowDialog.getLatestDialog().findViewById(R.id.rv_poppup);
        waitFor(() -> dates.getChildCount() > 0);
        RecyclerView slots = dates.getChildAt(0).findViewById(R.id.rv_home);
        String date = text(dates.getChildAt(0), R.id.txttitle);
        String slot = text(slots.getChildAt(0), R.id.txttitle);
        tapRow(slots, 0);
        // Stored as the date and slot joined by one space.
        assertEquals(date + " " + slot, prefs.GetSharedPreferences("selectectedtimeslot"));

        // With a slot set, proceed opens payment and stores the remark and the shown address's id.
        checkout.findViewById(R.id.rl_proceed).performClick();
        assertEquals(Activity_Payment_Deatails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Leave at the door", prefs.GetSharedPreferences("selected_booking_remark"));
        assertEquals("1", prefs.GetSharedPreferences("selected_booking_address_id"));
    }

    @Test
    public void withoutAnAddressProceedOpensTheAddressBookAndLargeOrdersShipFree() throws Exception {
        prefs.SetSharedPreferences("pl_user_id", "2");
        cart.InsertItemCartitemlist("7", "Basmati Rice", "", "701", "650", "560", "5 kg", "Long grain", "Staples", "1");
        Activity_Address_List checkout = start(Activity_Address_List.class, new Intent());
        // Adding rice at 560 makes the subtotal 452 + 560 = 1012, at least 500, so delivery is
        // Rs.0.
        waitFor(() -> text(checkout, R.id.txtdeliverycharge).equals("Delivery Charge Rs.0"));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.txtaddnewaddress).getVisibility());
        // A slot is preset so that proceed is stopped only by the missing address.
        prefs.SetSharedPreferences("selectectedtimeslot", "Tomorrow 9 AM - 12 PM");
        checkout.findViewById(R.id.rl_proceed).performClick();
        assertEquals(Activity_Choose_Delivery_Address.class.getName(), nextStarted().getComponent().getClassName());
        checkout.findViewById(R.id.txtaddnewaddress).performClick();
        assertEquals(Activity_Map2.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRecycledDateRowOffersItsOwnSlots() throws Exception {
        Activity_Address_List checkout = start(Activity_Address_List.class, new Intent());
        waitFor(() -> text(checkout, R.id.txtdeliverycharge).equals("Delivery Charge Rs.30"));
        checkout.findViewById(R.id.rl_proceed).performClick();
        RecyclerView dates = ShadowDialog.getLatestDialog().findViewById(R.id.rv_poppup);
        waitFor(() -> dates.getChildCount() > 1);
        String date = text(dates.getChildAt(1), R.id.txttitle);
        // The holder of date row 0 is rebound to position 1; its slots must then belong to date 1,
        // whose title was read beforehand.
        RecyclerView slots = rebind(dates, 0, 1).findViewById(R.id.rv_home);
        waitFor(() -> slots.getChildCount() > 0);
        String slot = text(slots.getChildAt(0), R.id.txttitle);
        tapRow(slots, 0);
        assertEquals(date + " " + slot, prefs.GetSharedPreferences("selectectedtimeslot"));
    }
}
