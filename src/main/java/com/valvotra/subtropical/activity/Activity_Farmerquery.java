/*
 * Collects a farmer's crop offer (name, mobile number, crop, quantity, price and a location picked
 * on a map) and posts it to the server. Tapping the GPS field opens a map screen. The chosen
 * address and coordinates are read from the session preferences "selectectedaddress",
 * "or_selected_latitude" and "or_selected_longitute", not from the field's text. The submit button
 * validates the fields in a fixed order and checks connectivity, then calls makeJsonObjectRequest,
 * whose getParams reads the str* values captured at that tap. On status "1", parseJson opens the
 * login screen and closes this one; otherwise it toasts the server's message.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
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

public class Activity_Farmerquery extends AppCompatActivity {
    EditText etfullname,etmobile,etcrop,etqty,etprice;
    /**
     * Public and static, so code outside this instance can reach the GPS field directly.
     * Submission never reads its text.
     */
    public static EditText etgps;
    /**
     * Filled only when submit is tapped and read later, when the request body is built.
     */
    String strname="",strmobile="",strgpsaddress="",strcrop="",strqty="",strpice="";
    PF300kfjs3 profsession;
    TextView txtsignup,txtsignin;
    CheckBox checkbox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__farmerquery);
        // Must be created before either click handler can run, since validation and params read
        // preferences through it.
        profsession = new PF300kfjs3(Activity_Farmerquery.this);
        etfullname=(EditText)findViewById(R.id.etfullname);
        checkbox=(CheckBox)findViewById(R.id.checkbox) ;
        etmobile=(EditText)findViewById(R.id.etmobile);
        etgps=(EditText)findViewById(R.id.etgps);
        etcrop=(EditText)findViewById(R.id.etcrop);
        etqty=(EditText)findViewById(R.id.etqty);
        etprice=(EditText)findViewById(R.id.etprice);
        txtsignup=(TextView)findViewById(R.id.txtsignup);
        txtsignin=(TextView)findViewById(R.id.txtsignin);

        // The GPS field works as a button: a tap opens the map screen with "Address" set to
        // "CurrentLocation".
        etgps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent8 = new Intent(Activity_Farmerquery.this, Activity_Map2Farmer.class);
                intent8.putExtra("Address", "CurrentLocation");
                startActivity(intent8);
            }
        });

        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are trimmed, so input made only of spaces counts as empty.
                strname=etfullname.getText().toString().trim();
                strmobile=etmobile.getText().toString().trim();
                strcrop=etcrop.getText().toString().trim();
                strqty=etqty.getText().toString().trim();
                strpice=etprice.getText().toString().trim();
                // Checks stop at the first failure and show one alert. The order sets which
                // message wins: an empty mobile number gets "enter mobile number" instead of the
                // length message, and "12345" with an empty crop reports the crop first. The
                // length check counts characters only and does not require digits.
                if(strname.equalsIgnoreCase(""))
                {
                    Helper.customalert("Please enter full name", Activity_Farmerquery.this);
                }
                else if(strmobile.equalsIgnoreCase(""))
                {
                    Helper.customalert("Please enter mobile number", Activity_Farmerquery.this);
                }
                else if(strcrop.equalsIgnoreCase(""))
                {
                    Helper.customalert("Please enter crop details.", Activity_Farmerquery.this);
                }

                else if(strmobile.length()!=10)
                {
                    Helper.customalert("Please enter 10-digit mobile number", Activity_Farmerquery.this);

                }
                else if(strqty.equalsIgnoreCase(""))
                {
                    Helper.customalert("Please enter crop quantity.", Activity_Farmerquery.this);

                }
                else if(strpice.equalsIgnoreCase(""))
                {
                    Helper.customalert("Please enter competative price.", Activity_Farmerquery.this);

                }
               else if(profsession.GetSharedPreferences("selectectedaddress").equalsIgnoreCase(""))
               {
                   Helper.customalert("Please select gps location of agriculture/land where crop to be collected .", Activity_Farmerquery.this);
               }
                else {
                    // Connectivity is tested only after every field passes, so an offline user
                    // still sees validation alerts first.
                    if(profsession.isNetworkAvailable())
                    {
                        makeJsonObjectRequest();
                    }
                    else {
                        Helper.customalerterror("Please check internet connection!", Activity_Farmerquery.this);
                    }
                }
            }
        });
        try {
            // Any exception from this call is swallowed so it cannot stop onCreate.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }
    }

    /**
     * Device-local time to the second with a literal T and no zone. It is used both for the queue
     * tag and for the "time" field.
     */
    public String getTimestamp() {
        SimpleDateFormat tm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String timestamp = tm.format(new Date());
        return timestamp;
    }
    public void makeJsonObjectRequest() {
        // Shown before queuing and dismissed in both listeners.
        final ProgressDialog pd = new ProgressDialog(Activity_Farmerquery.this);
        pd.show();
        // The timestamp suffix gives submissions in different seconds different queue tags.
        String tag_string_req = "%^(%#@login" + getTimestamp();

        // endpoint URL is assembled from obfuscated parts and stored preferences
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd")
                        + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("xxcmb8726"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        pd.dismiss();
                        // A body that is not a JSON object ends in the catch; the form stays open
                        // and nothing tells the user.
                        try {
                            System.out.println("response" + response);
                            JSONObject jObj = new JSONObject(response);
                            parseJson(jObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // Any network or HTTP failure shows a generic toast and leaves the form
                    // filled, so the user can tap submit again.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(Activity_Farmerquery.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                        System.out.println("Errrrrr" + error);
                        pd.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("fullname", strname);
                params.put("mobile_number",strmobile);
                params.put("crop",strcrop);
                params.put("quantity",strqty);
                params.put("price",strpice);
                params.put("gps_address",profsession.GetSharedPreferences("selectectedaddress"));
                params.put("gps_lat",(profsession.GetSharedPreferences("or_selected_latitude")));
                params.put("gps_long",(profsession.GetSharedPreferences("or_selected_longitute")));
                params.put("access_token","st");
                params.put("time", getTimestamp());

                return params;
            }
        };
        // A 120-second timeout with zero retries, so a submission is sent once and never resent
        // automatically.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController appvolley =new AppController();
        appvolley.setContext(Activity_Farmerquery.this);
        appvolley.addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Expects {"response":{"status":...,"message":...}}. On success, startActivity and finish run
     * before the message is read, so a missing "message" still moves to login and only the toast
     * is lost.
     */
    private void parseJson(JSONObject jObj) {
        JSONObject response;
        try {
            response = new JSONObject(String.valueOf(jObj)).getJSONObject("response");
            // Throws when "status" is absent; the catch only logs, so the user stays on the form.
            response.get("status");

            if (response.getString("status").equalsIgnoreCase("1")) {

                Intent intent = new Intent(Activity_Farmerquery.this, Activity_Login.class);

                startActivity(intent);
                // Closes this screen so Back from login does not return to the filled form.
                finish();
                Toast.makeText(Activity_Farmerquery.this, response.getString("message"), Toast.LENGTH_LONG).show();


            } else {
                // The failure message uses the application context; the form stays open with its
                // values intact.
                Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_SHORT).show();


            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }
}
