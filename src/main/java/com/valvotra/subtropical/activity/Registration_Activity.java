/*
 * Lets a user register with a name, a 10-digit contact number and optional email, password and
 * referral code, and posts them to the server with Volley. The register tap trims every field into
 * the string fields, validates, checks connectivity and then calls makeJsonObjectRegister. That
 * method builds the request, whose getParams reads those same string fields, so they must be
 * filled before the request is queued. On a status of "1", parseJson writes the returned profile
 * into stored preferences through profsession, sets the login flag and moves on to Activity_Map.
 * Any other status only shows the server message.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Registration_Activity extends AppCompatActivity {
    /**
     * Used here to read and write stored string values by key and to check connectivity before
     * sending.
     */
    PF300kfjs3 profsession;

    ImageView imgback;
    TextView txtregister,txtlogin;
    EditText etname,etcontactnum,etemail,etpassword,etreferal;

    /**
     * Hold the trimmed input from the latest register tap; getParams reads them when Volley builds
     * the request body.
     */
    String strfullname="",stremail="",strreferlcode="",strpassword="",strcontactno="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        profsession = new PF300kfjs3(Registration_Activity.this);

        imgback=(ImageView)findViewById(R.id.imgback);
        txtregister=(TextView)findViewById(R.id.txtregister);
        txtlogin=(TextView)findViewById(R.id.txtlogin);

        etname=(EditText)findViewById(R.id.etname);
        etcontactnum=(EditText)findViewById(R.id.etcontactnum);
        etemail=(EditText)findViewById(R.id.etemail);
        etpassword=(EditText)findViewById(R.id.etpassword);
        etreferal=(EditText)findViewById(R.id.etreferal);

        // Pre-fills the contact field with any number already stored under "mobile_number".
        etcontactnum.setText(profsession.GetSharedPreferences("mobile_number"));
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Trimming means input made only of spaces counts as empty in the checks below.
                stremail=etemail.getText().toString().trim();
                strpassword=etpassword.getText().toString().trim();
                strfullname=etname.getText().toString().trim();
                strcontactno=etcontactnum.getText().toString().trim();
                strreferlcode=etreferal.getText().toString().trim();
                strpassword=etpassword.getText().toString().trim();
                // Checks run in order and the first failure shows an alert and stops; only name
                // and contact number are checked, so email, password and referral code may be sent
                // empty.
                if (strfullname.equalsIgnoreCase("")){
                    Helper.customalert("please enter full name",Registration_Activity.this);
                }else if (strcontactno.equalsIgnoreCase("")){
                    Helper.customalert("please enter contactno",Registration_Activity.this);
                }else if (strcontactno.length()!=10){
                    Helper.customalert("please enter valid mobile number",Registration_Activity.this);
                }else{
                    if (profsession.isNetworkAvailable()) {
                        makeJsonObjectRegister();
                    } else {
                        Helper.customalerterror("Please check internet connection", Registration_Activity.this);
                    }
                }


            }
        });

        // Keeps the soft keyboard hidden when the screen opens; any exception from this is
        // ignored.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
        }
    }

    /**
     * Formats the current local time as year-month-day, a literal T, then 24-hour time to the
     * second, with no zone; Locale.US keeps the digits ASCII on every device locale.
     */
    public String getTimestamp() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String date = df.format(new Date());

        return date;
    }

    public void makeJsonObjectRegister() {
        // Shown before the request is queued and dismissed in both the success and the error
        // listener.
        final ProgressDialog pd = new ProgressDialog(Registration_Activity.this);

        pd.show();
        // The timestamp suffix gives calls in different seconds different queue tags.
        String tag_string_req = "%^(%#@login" + getTimestamp();
        // The URL is joined from helper-class pieces and two stored values, in this order.
        final String url = SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") +
                JEIDU.TZ("40dfk") + profsession.GC("LNGKR");
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing, so a body that is not JSON only logs the
                // exception and leaves the user on this screen.
                pd.dismiss();
                try {
                    System.out.println("response" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    parseJson(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures show a generic toast and leave the form filled so the
                // user can try again.
                Toast.makeText(Registration_Activity.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", "acme_grocery");
                params.put("mobile_number", strcontactno);
                params.put("full_name", strfullname);
                // Sends whatever user id is already stored, which parseJson overwrites after a
                // successful registration.
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("email", stremail);
                params.put("password", strpassword);
                params.put("parent_referral_code", strreferlcode);
                params.put("timestampcurrent", getTimestamp());

                return params;
            }

        };
        // A 120-second timeout with zero retries, so the POST is attempted only once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new controller is created per call and must get its context before the request is
        // added to the queue.
        AppController appcontroler = new AppController();
        appcontroler.setContext(Registration_Activity.this);
        appcontroler.addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Expects a body of the form {"response": {"status": ..., ...}}; a status of "1" in any letter
     * case means success.
     */
    private void parseJson(JSONObject jo1) {

        try {
            JSONObject jo = new JSONObject(String.valueOf(jo1));

            jo = jo.getJSONObject("response");
            // Throws if "status" is absent, which sends control to the catch before any value is
            // stored.
            jo.get("status");

            if (jo.getString("status").equalsIgnoreCase("1")) {

                // Values are stored one by one; if a later key is missing, getString throws, the
                // values already written stay, and the login flag and navigation are skipped.
                profsession.SetSharedPreferences("pl_user_id", jo.getString("id"));
                profsession.SetSharedPreferences(PF300kfjs3.KEY_first_name, jo.getString("first_name"));
                profsession.SetSharedPreferences("pl_last_name", jo.getString("last_name"));
                profsession.SetSharedPreferences("fullname", jo.getString("fullname"));
                profsession.SetSharedPreferences("mobile_number", jo.getString("mobile_number"));
                profsession.SetSharedPreferences("pl_email", jo.getString("email"));
                profsession.SetSharedPreferences("pl_dob", jo.getString("dob"));
                profsession.SetSharedPreferences("pl_password", jo.getString("password"));
                profsession.SetSharedPreferences("myreferralcode", jo.getString("my_referral_code"));
                profsession.SetSharedPreferences("parent_referral_code ", jo.getString("parent_referral_code"));
                profsession.SetSharedPreferences("ref_status", jo.getString("ref_status"));
                profsession.SetSharedPreferences("KEY_user_wallet_balance", jo.getString("wallet_balance"));
                profsession.SetSharedPreferences("pl_user_status", jo.getString("user_status"));
                profsession.SetSharedPreferences("pl_otp_code", jo.getString("otp"));
                profsession.SetSharedPreferences(PF300kfjs3.KEY_image, jo.getString("image"));
                Toast.makeText(Registration_Activity.this, jo.getString("message"), Toast.LENGTH_SHORT).show();

                // Set only after every profile field has been stored.
                profsession.SetSharedPreferences("pl_login_status", "true");
                // The map screen is opened with the current-location marker, and finish removes
                // registration from the back stack.
                Intent iii = new Intent(Registration_Activity.this, Activity_Map.class);
                iii.putExtra("Address", "CurrentLocation");
                startActivity(iii);
                finish();


            } else {
                // On failure the server message is shown and the form stays open.
                Toast.makeText(getApplicationContext(), jo.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());

        }
    }
}
