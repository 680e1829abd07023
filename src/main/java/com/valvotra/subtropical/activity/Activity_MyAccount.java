/*
 * Fills the profile screen from stored preferences and links to the wallet and the address
 * chooser. The name, mobile and email views are set once in onCreate, so they show what was stored
 * when the screen opened.
 */
package com.valvotra.subtropical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

/**
 * The user's profile: name, mobile number, email and picture; it opens the wallet and chooses the
 * default address, which the address list writes back into txtaddress and txtaddresstype.
 */
public class Activity_MyAccount extends AppCompatActivity {
    /**
     * Static, so each onCreate replaces them with the newest instance's views; they point at this
     * screen's widgets only while it is the latest one created.
     */
    public static ImageView ic_profilepic;
    public static TextView txtaddress, txtaddresstype;
    PF300kfjs3 profsession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__my_account);
        profsession = new PF300kfjs3(this);
        ic_profilepic = (ImageView) findViewById(R.id.ic_profilepic);
        txtaddress = (TextView) findViewById(R.id.txtaddress);
        txtaddresstype = (TextView) findViewById(R.id.txtaddresstype);
        ((TextView) findViewById(R.id.txtname)).setText(profsession.GetSharedPreferences("KEY_user_fullname"));
        ((TextView) findViewById(R.id.txtmobile)).setText(profsession.GetSharedPreferences("KEY_user_mobile_number"));
        ((TextView) findViewById(R.id.txtemail)).setText(profsession.GetSharedPreferences("KEY_user_email"));
        // Starts from the stored selected_booking_address value; txtaddresstype keeps its layout
        // text until it is written from outside.
        txtaddress.setText(profsession.GetSharedPreferences("selected_booking_address"));
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rlwallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_MyAccount.this, Activity_Wallet.class));
            }
        });
        findViewById(R.id.rladdress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is set before the chooser starts, so its value is already in
                // place when that screen is created.
                Helper.isaddresslistfrom = "profile";
                startActivity(new Intent(Activity_MyAccount.this, Activity_Choose_Delivery_Address.class));
            }
        });
    }
}
