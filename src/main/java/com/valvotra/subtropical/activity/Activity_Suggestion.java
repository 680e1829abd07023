/*
 * Sends a free-text message from the user to the server and shows the reply. A submit click trims
 * and checks the text and the network, then makeJsonObjectRequest posts the user id, the message
 * and a timestamp while a progress dialog shows. The reply's message is shown in an alert for any
 * status. The field is cleared only when the status is 1, so rejected text can be sent again as it
 * is.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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
 * Contact us: sends one message to the server (request xx9820) and shows its answer.
 */
public class Activity_Suggestion extends AppCompatActivity {
    PF300kfjs3 profsession;
    EditText etmessage;
    /**
     * Updated on each submit click and read by getParams when Volley builds the body.
     */
    String strmessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__suggestion);
        profsession = new PF300kfjs3(this);
        etmessage = (EditText) findViewById(R.id.etmessage);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txtsubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strmessage = etmessage.getText().toString().trim();
                // Text of only whitespace is trimmed to empty and rejected before the network
                // check.
                if (strmessage.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter your message", Activity_Suggestion.this);
                } else if (profsession.isNetworkAvailable()) {
                    makeJsonObjectRequest();
                } else {
                    Helper.customalerterror("Please check internet connection!", Activity_Suggestion.this);
                }
            }
        });
    }

    public String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    public void makeJsonObjectRequest() {
        // Shown before queueing and dismissed in either listener.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        StringRequest strRequest = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk")
                + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("xx9820"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            JSONObject json = new JSONObject(response).getJSONObject("response");
                            // Clearing only on status "1" keeps the text after a rejection, while
                            // the alert below runs for either status.
                            if (json.getString("status").equalsIgnoreCase("1")) {
                                etmessage.setText("");
                            }
                            Helper.customalert(json.getString("message"), Activity_Suggestion.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Activity_Suggestion.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id stored at login identifies the sender.
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("message", strmessage);
                params.put("time", getTimestamp());
                return params;
            }
        };
        // Two-minute timeout and no retries, so a failed send is not repeated automatically.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController appController = new AppController();
        appController.setContext(this);
        // The tag prefix is the same one Activity_Login and Activity_Order_History use; only the
        // timestamp part differs.
        appController.addToRequestQueue(strRequest, "%^(%#@login" + getTimestamp());
    }
}
