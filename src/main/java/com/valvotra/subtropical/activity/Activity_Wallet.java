/*
 * Shows the user's wallet and promotional balances and opens the two transaction screens. onCreate
 * binds the views and click handlers, then calls makeJsonObjectRequest right away. That method
 * posts the stored mobile number and password, and a progress dialog stays up until Volley
 * answers. On a reply, parseJson copies the returned profile fields into stored values through
 * profsession. It then reads the two balances back from there to fill the three balance views, so
 * the stored values are what the screen renders from. The pl_user_id written here is the id both
 * transaction screens send.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Wallet extends AppCompatActivity {
    /**
     * Created in onCreate before any request is built. makeJsonObjectRequest and parseJson both
     * read and write stored values through it.
     */
    PF300kfjs3 profsession;
    TextView txtpromowallet,txttotalwallet,txtwallet,txttitle;
    ImageView img_back;
    /**
     * rlwallet opens the wallet transaction screen and rlpromocash opens the promotional one. Each
     * starts a new activity and leaves this one on the back stack.
     */
    RelativeLayout rlwallet,rlpromocash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__wallet);

        profsession = new PF300kfjs3(this);
        txtpromowallet=(TextView)findViewById(R.id.txtpromowallet);
        txttotalwallet=(TextView)findViewById(R.id.txttotalwallet);
        txtwallet=(TextView)findViewById(R.id.txtwallet);
        img_back=(ImageView)findViewById(R.id.img_back);
        txttitle=(TextView)findViewById(R.id.txttitle);
        rlwallet=(RelativeLayout)findViewById(R.id.rlwallet);
        rlpromocash=(RelativeLayout)findViewById(R.id.rlpromocash);
        txttitle.setText("My Wallet");
        rlpromocash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Wallet.this, Activity_transaction_promocash.class);
                startActivity(intent);
            }
        });
        rlwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Wallet.this, Activity_transaction_wallet.class);
                startActivity(intent);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs on every onCreate, so the balances are fetched each time this screen is created.
        // Unlike the transaction screens, it does not check for a network first.
        makeJsonObjectRequest();
    }

    /**
     * Formats the current device time as year-month-day, a literal T, then 24-hour
     * hours:minutes:seconds, with no zone or milliseconds. Locale.US keeps the digits ASCII
     * whatever the device language, and a new formatter is built on each call.
     */
    public String getTimestamp()
    {
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String datestamp = dateFmt.format(new Date());
        return datestamp;
    }
    public void makeJsonObjectRequest() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        // Used only as the queue tag. Appending the timestamp makes tags from requests sent in
        // different seconds differ.
        String tag_string_req = "%^(%#@login"+getTimestamp();
        // The URL is joined from several pieces, including two stored values. The key passed to GC
        // picks the last piece, which is what separates this endpoint from the ones the
        // transaction screens call.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("")+YUAJC.TSD("40dfk")+profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk")+profsession.GC("LPOZM"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes even when the body is not
                        // valid JSON.
                        pd.dismiss();
                        try {
                            JSONObject jresponse=new JSONObject(response);
                            parseJson(jresponse);



                        }
                        catch(JSONException e) {
                            // A body that is not JSON is only logged, and the views keep whatever
                            // text the layout gives them.
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, including the 120-second timeout, ends here with a generic
                // toast and no further attempt.
                Toast.makeText(Activity_Wallet.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr"+error);

                pd.dismiss();

            }
        }){
            @Override
            protected Map<String, String> getParams() {

                // These go form-encoded in the POST body. Volley asks for them when it builds the
                // body, so the time field is taken then rather than when the request object was
                // created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_number",profsession.GetSharedPreferences("KEY_user_mobile_number"));
                params.put("password",  profsession.GetSharedPreferences("KEY_user_password"));
                params.put("vendor_device_token",  "");
                params.put("access_token", "st");
                params.put("time", getTimestamp());
                return params;
            }

        };
        // Zero retries means Volley makes a single attempt and waits up to this timeout for it.
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        //set retry policy
        jsonObjReq.setRetryPolicy(policy);
        AppController ac=new AppController();
        ac.setContext(this);
        // Adding request to request queue
        ac.addToRequestQueue(jsonObjReq, tag_string_req);

    }
    /**
     * Expects an object whose response member holds status and the profile fields. A missing
     * member makes get or getString throw and jumps to the catch, skipping the remaining writes
     * and the balance display. Fields already stored before the throw stay stored.
     */
    private void parseJson(JSONObject jobj) {
        try {
            // Re-parses the object from its string form, so the rest of the method reads from a
            // separate copy.
            JSONObject mainobj = new JSONObject(String.valueOf(jobj));
            JSONObject responsejson = mainobj.getJSONObject("response");
            // Throws when status is absent, so a reply without it goes straight to the catch.
            responsejson.get("status");
            // Only a status of "1" changes anything. Any other value leaves stored values and
            // views untouched and shows no message.
            if(responsejson.getString("status").equalsIgnoreCase("1")) {

                profsession.SetSharedPreferences("pl_user_id",responsejson.getString("id"));
                profsession.SetSharedPreferences("KEY_user_ref_status",responsejson.getString("ref_status"));
                profsession.SetSharedPreferences("KEY_user_fullname",responsejson.getString("fullname"));

                profsession.SetSharedPreferences("KEY_user_password",responsejson.getString("password"));
                profsession.SetSharedPreferences("KEY_user_email",responsejson.getString("email"));
                profsession.SetSharedPreferences("KEY_user_wallet_balance",responsejson.getString("wallet_balance"));
                profsession.SetSharedPreferences("KEY_user_promotional_balance",responsejson.getString("promotional_balance"));
                profsession.SetSharedPreferences("pl_user_status",responsejson.getString("user_status"));
                profsession.SetSharedPreferences("KEY_user_parent_referral_code",responsejson.getString("parent_referral_code"));
                profsession.SetSharedPreferences("KEY_user_otp_code",responsejson.getString("otp_code"));
                profsession.SetSharedPreferences("KEY_user_mobile_number",responsejson.getString("mobile_number"));
                profsession.SetSharedPreferences("KEY_user_myreferralcode",responsejson.getString("myreferralcode"));
                profsession.SetSharedPreferences("KEY_user_dob",responsejson.getString("dob"));
                profsession.SetSharedPreferences("pl_user_image",responsejson.getString("image"));



                // A non-empty stored image value is loaded as a URL, with the loading drawable
                // shown meanwhile and noimage on failure. An empty value loads noimage directly.
                // Either way the target is the static ic_profilepic held by Activity_MyAccount,
                // not a view of this screen.
                if (!profsession.GetSharedPreferences("pl_user_image").equalsIgnoreCase("")) {
                    Picasso.with(this)
                            .load(profsession.GetSharedPreferences("pl_user_image"))

                            .error(R.drawable.noimage)
                            .placeholder(R.drawable.loadingimage)
                            .into(Activity_MyAccount.ic_profilepic);
                }else {

                    Picasso.with(Activity_Wallet.this)
                            .load(R.drawable.noimage)

                            .error(R.drawable.noimage)
                            .placeholder(R.drawable.noimage)
                            .into(Activity_MyAccount.ic_profilepic);
                }
                // Each balance is shown exactly as the server sent it, after the rupee sign and a
                // space.
                txtpromowallet.setText("\u20b9 "+ profsession.GetSharedPreferences("KEY_user_promotional_balance"));
                txtwallet.setText("\u20b9 "+profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                // The total is summed as doubles and appended with Java's default double
                // formatting. For example, "50" and "120" display as the rupee sign then 170.0,
                // and "50" and "120.5" as 170.5.
                double promo= Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"));
                double wallet= Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                txttotalwallet.setText("\u20b9 " +(promo+wallet));


            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }

    }

}
