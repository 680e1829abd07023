package com.valvotra.subtropical.activity;

/**
 * The map for an address being edited: confirm writes the location into the edit form.
 */
public class Activity_Map3 extends Activity_Map {
    @Override
    protected void onConfirm(String straddress) {
        // This writes into the edit form's static field, then finishing returns to that form.
        Activity_Update_Address.etgpsaddress.setText(straddress);
        finish();
    }
}
