package com.valvotra.subtropical.activity;

import android.content.Intent;

/**
 * The map for a new address: confirm opens the address form with the location filled in.
 */
public class Activity_Map2 extends Activity_Map {
    @Override
    protected void onConfirm(String straddress) {
        // Nothing goes in the intent; the location reaches the form only through the stored
        // values.
        startActivity(new Intent(this, Activity_Add_New_Address.class));
        finish();
    }
}
