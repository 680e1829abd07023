/*
 * Collects sign-up details, checks them and posts them as form fields to a server address built
 * from helper calls and stored preferences. The date of birth is chosen in a dialog that fills
 * both the visible field and a separate server-format string. The sign-up tap copies every field
 * into the string fields that getParams later reads. A reply with status 1 is saved field by field
 * through profsession.SetSharedPreferences and opens the OTP screen; any other status only shows
 * the server's message.
 */
package com.valvotra.subtropical.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Registration extends AppCompatActivity {
    /**
     * These hold the trimmed form values between the sign-up tap and the request, and getParams
     * reads them, so they must be set before makeJsonObjectRequest. Only the date picker writes
     * str_dob, and it stays empty if no date was chosen.
     */
    String strname = "", strmobile = "", stremail = "", str_dob = "", strpassword = "", strrefferal = "", strstatus = "";
    TextView txtsignup, txtsignin;
    PF300kfjs3 profsession;
    EditText etfullname, etmobile, etemail, etpassword, etreferral, etdob;
    CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__registration);
        // profsession is created before any listener, so the network check, the URL pieces and the
        // reply storage all use this one instance.
        profsession = new PF300kfjs3(Activity_Registration.this);
        etfullname = (EditText) findViewById(R.id.etfullname);
        checkbox = (CheckBox) findViewById(R.id.checkbox);

        etmobile = (EditText) findViewById(R.id.etmobile);
        etemail = (EditText) findViewById(R.id.etemail);

        etpassword = (EditText) findViewById(R.id.etpassword);
        etreferral = (EditText) findViewById(R.id.etreferral);
        etdob = (EditText) findViewById(R.id.etdob);
        txtsignup = (TextView) findViewById(R.id.txtsignup);
        txtsignin = (TextView) findViewById(R.id.txtsignin);
        // The login screen opens without finishing this one, so going back returns to the
        // filled-in form.
        txtsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Registration.this, Activity_Login.class);
                startActivity(intent);
            }
        });

        etdob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                // The calendar starts at the current moment. Picking 5 March 1990 arrives as month
                // 2 because Calendar months count from zero, and that value is set back into the
                // calendar unchanged.
                DatePickerDialog mDatePicker = new DatePickerDialog(Activity_Registration.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        calendar.set(Calendar.YEAR, selectedyear);
                        calendar.set(Calendar.MONTH, selectedmonth);
                        calendar.set(Calendar.DAY_OF_MONTH, selectedday);

                        // shown to the user as dd-MM-yyyy, sent to the server as yyyy-MM-dd
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        SimpleDateFormat apidateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        // For that pick the field shows 05-03-1990 while str_dob becomes
                        // 1990-03-05. The server format uses Locale.US so its digits do not depend
                        // on the device locale.
                        etdob.setText(dateFormat.format(calendar.getTime()));
                        str_dob = apidateformat.format(calendar.getTime());
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                // setMaxDate runs before any date is set, so the calendar still holds the current
                // time and future dates cannot be picked. Each tap builds a new calendar, so the
                // limit is always the time of the tap.
                mDatePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                mDatePicker.show();
            }
        });

        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field holding only spaces counts as empty in the checks
                // below. Email and referral are never checked and may be sent empty.
                strname = etfullname.getText().toString().trim();
                strmobile = etmobile.getText().toString().trim();
                stremail = etemail.getText().toString().trim();
                strrefferal = etreferral.getText().toString().trim();
                strpassword = etpassword.getText().toString().trim();

                // The checks run in order and only the first failure is shown; an empty name with
                // a bad mobile number reports just the name.
                if (strname.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter full name", Activity_Registration.this);
                } else if (strmobile.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter mobile number", Activity_Registration.this);
                } else if (strmobile.length() != 10) {
                    Helper.customalert("Please enter 10-digit mobile number", Activity_Registration.this);

                } else if (strpassword.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter password", Activity_Registration.this);
                } else {

                    // The request is built only when profsession reports a network; otherwise an
                    // error alert shows and nothing is sent.
                    if (profsession.isNetworkAvailable()) {
                        makeJsonObjectRequest();
                    } else {
                        Helper.customalerterror("Please check internet connection!", Activity_Registration.this);
                    }
                }
            }
        });
        // The keyboard stays hidden when the screen opens, and any exception from the window call
        // is ignored so onCreate still completes.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {

        }
    }

    /**
     * Formats the device's current local time to the second, with a literal T between date and
     * time. The result feeds both the queue tag and the time parameter.
     */
    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String currentTimeStamp = sdf.format(new Date());// current date and time
        return currentTimeStamp;
    }

    public void makeJsonObjectRequest() {
        // The dialog is shown before queueing and dismissed in both the success and the error
        // listener, so it closes on every reply.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        // The tag is a fixed prefix plus the current timestamp, so requests made in different
        // seconds get different tags.
        String tag_json_obj = "%^(%#@" +
                "login" + getTimestamp();
        // The POST address joins, in this order, two helper results, the preferences stored under
        // abcd and dcba, another helper result and profsession.GC; changing the order changes the
        // URL.
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("") + YUAJC.TSD("40dfk") +
                        profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("xx8720"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // is not valid JSON; such a body is only logged.
                        pd.dismiss();
                        try {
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
                // Any network or HTTP failure gives one generic toast, and with zero retries set
                // below there is no second attempt.
                Toast.makeText(Activity_Registration.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Volley calls getParams when it builds the form body, so the values are those
                // stored at the last sign-up tap. access_token is always the fixed text st, while
                // device_id and time are read fresh here.
                Map<String, String> params = new HashMap<String, String>();
                params.put("fullname", strname);
                params.put("mobile_number", strmobile);
                params.put("email", stremail);

                params.put("password", strpassword);
                params.put("referalcode", strrefferal);
                params.put("dob", str_dob);
                params.put("device_id", getdevicId());
                params.put("access_token", "st");

                params.put("time", getTimestamp());

                return params;
            }

        };
        // A timeout ends the single attempt and goes straight to the error listener.
        int socketTimeout = 120000; // 120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT); // no retries
        strRequest.setRetryPolicy(policy);
        // A new AppController is made for each request and given this activity as its context
        // before the request is queued under the tag.
        AppController mRequestQueue = new AppController();
        mRequestQueue.setContext(this);
        mRequestQueue.addToRequestQueue(strRequest, tag_json_obj);
    }

    private void parseJson(JSONObject response) {
        try {
            // The reply is parsed again from its own string form. Each getString below throws
            // JSONException on a missing key and the catch only logs, so a partial reply can leave
            // some preferences written and no change of screen.
            JSONObject response2 = new JSONObject(String.valueOf(response));
            JSONObject response3 = response2.getJSONObject("response");
            // A missing status throws here, before the branch, so such a reply is logged instead
            // of being handled as a failure.
            response3.get("status");
            if (response3.getString("status").equalsIgnoreCase("1")) {
                // Other screens read these keys; Activity_Share reads pl_user_id and
                // KEY_user_myreferralcode, so renaming them breaks that screen.
                profsession.SetSharedPreferences("pl_user_id", response3.getString("user_id"));
                profsession.SetSharedPreferences("KEY_user_ref_status", response3.getString("ref_status"));
                profsession.SetSharedPreferences("KEY_user_fullname", response3.getString("fullname"));
                profsession.SetSharedPreferences("KEY_user_password", response3.getString("password"));
                profsession.SetSharedPreferences("KEY_user_email", response3.getString("email"));

                profsession.SetSharedPreferences("KEY_user_wallet_balance", response3.getString("wallet_balance"));
                profsession.SetSharedPreferences("KEY_user_promotional_balance", response3.getString("promotional_balance"));
                profsession.SetSharedPreferences("pl_user_status", response3.getString("user_status"));

                profsession.SetSharedPreferences("KEY_user_parent_referral_code", response3.getString("parent_referral_code"));
                profsession.SetSharedPreferences("KEY_user_otp_code", response3.getString("otp_code"));
                profsession.SetSharedPreferences("KEY_user_mobile_number", response3.getString("mobile_number"));
                profsession.SetSharedPreferences("KEY_user_myreferralcode", response3.getString("myreferralcode"));
                profsession.SetSharedPreferences("KEY_user_dob", response3.getString("dob"));

                // On success the OTP screen opens without finishing this one, then the server
                // message is shown.
                Intent intent = new Intent(Activity_Registration.this, Activity_Otp.class);
                startActivity(intent);
                Toast.makeText(Activity_Registration.this, response3.getString("message"), Toast.LENGTH_SHORT).show();
            } else {
                // Any other status, such as 0, stores nothing and only shows the server message.
                Toast.makeText(getApplicationContext(), response3.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Returns the ANDROID_ID from secure settings, read again each time getParams builds a
     * request.
     */
    public String getdevicId() {
        String androidId = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);

        return androidId;
    }
}
