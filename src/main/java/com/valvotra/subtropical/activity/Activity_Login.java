/*
 * Signs a user in with mobile number and password and sends the session onward. A login click
 * checks the trimmed fields and the network, then makeJsonObjectRequest posts them with a
 * timestamp while a progress dialog shows. parseJson takes the reply's inner response object and,
 * on status 1, copies every PROFILE_KEYS field into preferences and sets the login flag. It then
 * opens the map or the main screen, depending on whether a delivery address is already stored.
 * strmobile and strpassword are shared between the click handler and getParams.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with mobile number and password through the LPOZM request; on success it stores the same
 * profile keys as Master_From and goes on as the splash does.
 */
public class Activity_Login extends AppCompatActivity {
    /** Stored key, then the response field it is read from. */
    static final String[][] PROFILE_KEYS = {
            {"pl_user_id", "id"}, {"KEY_user_ref_status", "ref_status"}, {"KEY_user_fullname", "fullname"},
            {"KEY_user_password", "password"}, {"KEY_user_email", "email"},
            {"KEY_user_wallet_balance", "wallet_balance"}, {"KEY_user_promotional_balance", "promotional_balance"},
            {"pl_user_status", "user_status"}, {"KEY_user_parent_referral_code", "parent_referral_code"},
            {"KEY_user_otp_code", "otp_code"}, {"KEY_user_mobile_number", "mobile_number"},
            {"KEY_user_myreferralcode", "myreferralcode"}};

    PF300kfjs3 profsession;
    EditText etmobile, etpassword;
    TextView txtlogin, txtsignup, txtfarmer;
    /**
     * Set on each login click and read later by getParams, so the request carries the values from
     * the most recent click.
     */
    String strmobile = "", strpassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__login);
        profsession = new PF300kfjs3(Activity_Login.this);
        etmobile = (EditText) findViewById(R.id.etmobile);
        etpassword = (EditText) findViewById(R.id.etpassword);
        txtlogin = (TextView) findViewById(R.id.txtlogin);
        txtsignup = (TextView) findViewById(R.id.txtsignup);
        txtfarmer = (TextView) findViewById(R.id.txtfarmer);

        txtlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strmobile = etmobile.getText().toString().trim();
                strpassword = etpassword.getText().toString().trim();
                // The checks run in order and stop at the first failure; trimming first means a
                // field holding only spaces counts as empty.
                if (strmobile.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter mobile number", Activity_Login.this);
                } else if (strmobile.length() != 10) {
                    Helper.customalert("Please enter 10-digit mobile number", Activity_Login.this);
                } else if (strpassword.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter password", Activity_Login.this);
                } else if (profsession.isNetworkAvailable()) {
                    makeJsonObjectRequest();
                } else {
                    Helper.customalerterror("Please check internet connection!", Activity_Login.this);
                }
            }
        });
        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Login.this, Activity_Registration.class));
            }
        });
        txtfarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_Login.this, Activity_Farmerquery.class));
            }
        });
    }

    /**
     * Device local time to the second, with Locale.US keeping the digits ASCII in any user locale;
     * it is sent as the time field and added to the queue tag.
     */
    public String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    public void makeJsonObjectRequest() {
        // Shown before the request is queued and dismissed in both the success and the error
        // listener, so it stays up until the request ends or times out.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        // The URL is joined, in this fixed order, from three helper results, two stored preference
        // values and the LPOZM request name passed through profsession.
        StringRequest strRequest = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk")
                + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("LPOZM"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            // Only the nested response object is passed on; a body that is not
                            // JSON or lacks it is only printed, and the screen stays as it was.
                            parseJson(new JSONObject(response).getJSONObject("response"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Activity_Login.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_number", strmobile);
                params.put("password", strpassword);
                params.put("access_token", "st");
                params.put("time", getTimestamp());
                return params;
            }
        };
        // Two-minute timeout with zero retries, so a failed POST is not sent a second time.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController appController = new AppController();
        appController.setContext(this);
        // The tag is a constant prefix plus the timestamp, so two requests sent in the same second
        // share one tag.
        appController.addToRequestQueue(strRequest, "%^(%#@login" + getTimestamp());
    }

    private void parseJson(JSONObject response) throws JSONException {
        // Any status other than "1" (ignoring case) shows the server's message and leaves stored
        // data and the screen untouched.
        if (!response.getString("status").equalsIgnoreCase("1")) {
            Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each pair writes the response field named second under the key named first; getString
        // throws on a missing field, so a partial reply leaves the earlier keys stored but skips
        // the login flag and navigation.
        for (String[] key : PROFILE_KEYS) {
            profsession.SetSharedPreferences(key[0], response.getString(key[1]));
        }
        profsession.SetSharedPreferences("pl_login_status", "true");
        Intent intent;
        // An empty stored address means no delivery location has been chosen yet, so the map opens
        // to pick one; otherwise the main screen opens directly.
        if (profsession.GetSharedPreferences("selectectedaddress").equals("")) {
            intent = new Intent(Activity_Login.this, Activity_Map.class);
            intent.putExtra("Address", "CurrentLocation");
        } else {
            intent = new Intent(Activity_Login.this, Master_From.class);
        }
        // finish removes the login screen from the back stack, and CLEAR_TOP drops any activities
        // above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
