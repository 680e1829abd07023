/*
 * Shows one order from the last loaded history as two tabs, after picking the matching map out of
 * Helper.arrhistorylist.
 */
package com.valvotra.subtropical.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Items;
import com.valvotra.subtropical.fragment.Fragment_Summary;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.util.HashMap;

/**
 * One order, the one stored as selected_order_id, in two tabs: its summary and its items.
 */
public class Activity_Order_History_Deatail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__order__history__deatail);
        String orderid = new PF300kfjs3(this).GetSharedPreferences("selected_order_id");
        // The scan does not stop at a match, so with duplicate ids the last one wins; with no
        // match the field keeps whatever it held before. Calling equals on orderid means a map
        // without the id field simply does not match.
        for (HashMap<String, String> order : Helper.arrhistorylist) {
            if (orderid.equals(order.get(Helper.Key_h_booking_id))) {
                Helper.cmapitem_history = order;
            }
        }
        // Runs after the lookup, so the chosen order is already in place when the two fragments
        // are created.
        TabsAdapter.setUp(this, new Fragment[]{new Fragment_Summary(), new Fragment_Items()}, new String[]{"Summary", "Items"});
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
