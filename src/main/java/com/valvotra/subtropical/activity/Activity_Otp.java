/*
 * Checks the code the user types against the stored one and finishes sign-in without any server
 * call. A match sets the login flag and opens the location map, while a blank or different code
 * only shows an alert.
 */
package com.valvotra.subtropical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

/**
 * Checks the code typed against the one the sign-up response stored; the right code logs the user
 * in and opens the map to choose a delivery location.
 */
public class Activity_Otp extends AppCompatActivity {
    PF300kfjs3 profsession;
    EditText etotp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__otp);
        profsession = new PF300kfjs3(Activity_Otp.this);
        etotp = (EditText) findViewById(R.id.etotp);
        ((TextView) findViewById(R.id.txtmobile)).setText("Enter the code sent to " + profsession.GetSharedPreferences("KEY_user_mobile_number"));
        findViewById(R.id.txtverify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so " 1234 " matches a stored "1234"; the comparison below is exact and
                // case-sensitive.
                String strotp = etotp.getText().toString().trim();
                if (strotp.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter the verification code", Activity_Otp.this);
                } else if (!strotp.equals(profsession.GetSharedPreferences("KEY_user_otp_code"))) {
                    Helper.customalert("Wrong verification code, please try again", Activity_Otp.this);
                } else {
                    // Set only on a match; it is the same flag Activity_Login sets after a
                    // successful sign-in.
                    profsession.SetSharedPreferences("pl_login_status", "true");
                    Intent intent = new Intent(Activity_Otp.this, Activity_Map.class);
                    intent.putExtra("Address", "CurrentLocation");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish removes this screen, so going back does not return to code entry.
                    finish();
                }
            }
        });
    }
}
