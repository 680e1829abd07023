/*
 * Fills the farmer's crop-offer form and submits it, checking one alert per bad field and then a
 * successful send. The setup loads settings without logging in. The send test first picks a
 * location on Activity_Map2Farmer, then expects the form to finish, Activity_Login to start and a
 * thank-you toast.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A farmer's crop offer, its location picked on the map. */
public class FarmerQueryTest extends AppTestCase {
    private Activity_Farmerquery farmer;

    @Before
    public void openForm() throws Exception {
        loadSettings();
        farmer = start(Activity_Farmerquery.class, new Intent());
    }

    /**
     * Types all five fields and taps submit, so each call tests one whole state of the form.
     */
    private void fill(String name, String mobile, String crop, String qty, String price) {
        type(farmer, R.id.etfullname, name);
        type(farmer, R.id.etmobile, mobile);
        type(farmer, R.id.etcrop, crop);
        type(farmer, R.id.etqty, qty);
        type(farmer, R.id.etprice, price);
        farmer.findViewById(R.id.txtsignup).performClick();
    }

    @Test
    public void refusesEachMissingField() {
        // Each call breaks a single field of the valid offer on the last call, so each alert
        // belongs to that field; "90000" has five digits and fails the length check.
        fill("", "9000000002", "Wheat", "10 quintal", "2200");
        assertEquals("Please enter full name", alertText());
        fill("Ramesh", "", "Wheat", "10 quintal", "2200");
        assertEquals("Please enter mobile number", alertText());
        fill("Ramesh", "9000000002", "", "10 quintal", "2200");
        assertEquals("Please enter crop details.", alertText());
        fill("Ramesh", "90000", "Wheat", "10 quintal", "2200");
        assertEquals("Please enter 10-digit mobile number", alertText());
        fill("Ramesh", "9000000002", "Wheat", "", "2200");
        assertEquals("Please enter crop quantity.", alertText());
        fill("Ramesh", "9000000002", "Wheat", "10 quintal", "");
        assertEquals("Please enter competative price.", alertText());
        fill("Ramesh", "9000000002", "Wheat", "10 quintal", "2200");
        // Every field is valid but no location was picked.
        assertTrue(alertText().startsWith("Please select gps location"));
    }

    @Test
    public void anOfferWithItsLocationIsSentAndReturnsToLogin() throws Exception {
        farmer.findViewById(R.id.etgps).performClick();
        Activity_Map2Farmer map = start(Activity_Map2Farmer.class, nextStarted());
        map.findViewById(R.id.txtconfirm).performClick();
        // etgps is a static field, so the picked address is read from the class rather than the
        // instance.
        assertEquals("Karve Road, Kothrud, Pune", Activity_Farmerquery.etgps.getText().toString());

        fill("Ramesh", "9000000002", "Wheat", "10 quintal", "2200");
        waitFor(() -> farmer.isFinishing());
        assertEquals(Activity_Login.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Thank you, we will contact you about your crop.", ShadowToast.getTextOfLatestToast());
    }
}
