/*
 * Checks the confirm buttons of both map screens: the one started with the current-location extra
 * stores the shown address with its coordinates and pincode and opens the main screen, while the
 * second variant stores the pincode and opens the new-address form.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;

import org.junit.Test;

/** Choosing the delivery location from the device's position. */
public class MapTest extends AppTestCase {

    @Test
    public void confirmStoresTheLocationAndOpensTheMainScreen() {
        Activity_Map map = start(Activity_Map.class, new Intent().putExtra("Address", "CurrentLocation"));
        // The address is already shown at start, with no wait, before confirm is tapped.
        assertEquals("Karve Road, Kothrud, Pune", ((TextView) map.findViewById(R.id.txtaddress)).getText().toString());
        map.findViewById(R.id.txtconfirm).performClick();
        // The preference keys are spelled exactly as the app stores them, so the checks must use
        // those spellings.
        assertEquals("Karve Road, Kothrud, Pune", prefs.GetSharedPreferences("selectectedaddress"));
        assertEquals("18.5074", prefs.GetSharedPreferences("or_selected_latitude"));
        assertEquals("73.8077", prefs.GetSharedPreferences("or_selected_longitute"));
        assertEquals("411038", prefs.GetSharedPreferences("or_selected_pincode"));
        assertEquals(Master_From.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theNewAddressVariantOpensTheAddressForm() {
        Activity_Map2 map = start(Activity_Map2.class, new Intent());
        map.findViewById(R.id.txtconfirm).performClick();
        assertEquals(Activity_Add_New_Address.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("411038", prefs.GetSharedPreferences("or_selected_pincode"));
    }
}
