package com.valvotra.subtropical.activity;

/**
 * The map for a farmer's crop offer: confirm writes the location into the offer form.
 */
public class Activity_Map2Farmer extends Activity_Map {
    @Override
    protected void onConfirm(String straddress) {
        // This writes into the offer form's static field, then finishing returns to that form.
        Activity_Farmerquery.etgps.setText(straddress);
        finish();
    }
}
