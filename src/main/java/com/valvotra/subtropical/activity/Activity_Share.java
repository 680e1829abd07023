/*
 * Shows the user's referral code and share message, lets the user send them through the system
 * chooser, and lists the people who joined with that code. The screen first fills from values
 * already held in profsession preferences. It then posts the user id and referral code, stores the
 * returned amounts and share texts, and refreshes the same two views from them. With status 1 the
 * referral array becomes a list of maps drawn by Recyclerview_referral in a single-column grid;
 * otherwise the list is emptied and the server message is shown.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.Recyclerview_referral;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Share extends AppCompatActivity {
    PF300kfjs3 profsession;
    TextView txtsharemessage, txtreferralcode, txtsharenow;
    ImageView img_back;
    RecyclerView rv_share;
    GridLayoutManager lLayout;
    /**
     * Holds one map per referral, keyed by Helper's referral keys. parseJson replaces it with a
     * new list on every reply instead of adding to the old one.
     */
    ArrayList<HashMap<String, String>> arrtransactionlist = new ArrayList<>();
    /**
     * Kept as a field so onDestroy can close it; makeJsonObjectgetReferrals assigns it, and
     * onCreate always calls that method.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareandearn);
        profsession = new PF300kfjs3(Activity_Share.this);
        txtsharemessage = (TextView) findViewById(R.id.txtsharemessage);
        txtreferralcode = (TextView) findViewById(R.id.txtreferralcode);
        txtsharenow = (TextView) findViewById(R.id.txtsharenow);
        rv_share = (RecyclerView) findViewById(R.id.rv_share);

        // These fill from stored values first so the screen is not blank while the request runs;
        // parseJson sets both again after storing the fresh share_message.
        txtreferralcode.setText(profsession.GetSharedPreferences("KEY_user_myreferralcode"));
        txtsharemessage.setText(profsession.GetSharedPreferences("share_message"));

        txtsharenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                // The text is share_message2, then the referral code, then a fixed download link,
                // with nothing added before the code: a message ending in a space plus code AB12
                // gives "... AB12 . download link- ...".
                String shareBody = profsession.GetSharedPreferences("share_message2")+
                        profsession.GetSharedPreferences("KEY_user_myreferralcode")+" . download link- "+ "https://play.google.com/store/apps/details?id=com.valvotra.subtropical";
                String shareSub = "Subject Here";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser makes the system show its app picker on every share.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts on every onCreate, so a recreated screen, for example after rotation,
        // fetches the list again.
        makeJsonObjectgetReferrals();
    }

    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String currentTimeStamp = sdf.format(new Date());// current date and time
        return currentTimeStamp;
    }

    public void makeJsonObjectgetReferrals() {
        pd = new ProgressDialog(this);
        pd.show();
        String tag_json_obj = "%^(%#@" +
                "login" + getTimestamp();
        // The address is built the same way as the registration request and differs only in the
        // key passed to profsession.GC in the last piece.
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("") + YUAJC.TSD("40dfk") +
                        profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("xxhco8730"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing; a body that is not JSON is
                        // printed and logged, and the list keeps what it showed.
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
                // Any network or HTTP failure gives a generic toast and leaves the list as it was.
                Toast.makeText(Activity_Share.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Both values come from preferences written by a successful registration reply, so
                // this request assumes pl_user_id and KEY_user_myreferralcode were stored.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("my_referralcode", profsession.GetSharedPreferences("KEY_user_myreferralcode"));
                params.put("timestampcurrent", getTimestamp());

                return params;
            }

        };
        // One attempt of up to 120000 ms, with zero retries, so a timeout goes straight to the
        // error listener.
        int socketTimeout = 120000; // 120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT); // no retries
        strRequest.setRetryPolicy(policy);
        AppController mRequestQueue = new AppController();
        mRequestQueue.setContext(this);
        mRequestQueue.addToRequestQueue(strRequest, tag_json_obj);
    }

    /**
     * pd is already assigned by the request method started in onCreate, so it is not null here.
     */
    @Override
    protected void onDestroy() {
        // A screen left before the reply closes its progress dialog with its window.
        pd.dismiss();
        super.onDestroy();
    }

    private void parseJson(JSONObject response) {
        try {
            // Each getString and getJSONArray below throws JSONException on a missing key. The
            // catch only logs, so whatever was already stored stays stored and the list is not
            // redrawn.
            JSONObject response2 = new JSONObject(String.valueOf(response));
            JSONObject response3 = response2.getJSONObject("response");
            response3.getString("status");
            // The list is reset before the status check, so rows from an earlier reply never mix
            // with this one.
            arrtransactionlist = new ArrayList<HashMap<String, String>>();



            // These four values are stored whatever the status, so a failed reply still updates
            // the amounts and share texts. A missing one stops the rest of the method.
            profsession.SetSharedPreferences("signup_amount", response3.getString("signup_amount"));
            profsession.SetSharedPreferences("referral_amount", response3.getString("referral_amount"));
            profsession.SetSharedPreferences("share_message", response3.getString("share_message"));
            profsession.SetSharedPreferences("share_message2", response3.getString("share_message2"));

            txtreferralcode.setText(profsession.GetSharedPreferences("KEY_user_myreferralcode"));
            txtsharemessage.setText(profsession.GetSharedPreferences("share_message"));

            // Only the text 1, compared ignoring case, counts as success.
            if (response3.getString("status").equalsIgnoreCase("1")) {
                JSONArray offers = response3.getJSONArray("transactionlist");

                // Each array entry becomes one map, so three referrals give three rows. An entry
                // without id, fullname or ref_status throws and leaves the view unchanged.
                for (int i = 0; i < offers.length(); i++) {
                    JSONObject jobj = offers.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(Helper.Key_referral_id, jobj.getString("id"));
                    map.put(Helper.Key_referral_fullname, jobj.getString("fullname"));
                    map.put(Helper.Key_referral_status, jobj.getString("ref_status"));

                    arrtransactionlist.add(map);
                }

                // A grid with span 1 lays the rows out as a single vertical column.
                lLayout = new GridLayoutManager(Activity_Share.this, 1);
                rv_share = (RecyclerView) findViewById(R.id.rv_share);

                Recyclerview_referral rcAdapter2 = new Recyclerview_referral(Activity_Share.this, arrtransactionlist);
                rv_share.setLayoutManager(lLayout);
                rv_share.setAdapter(rcAdapter2);

                // With an empty array the view gets a fresh empty list and adapter, so no rows
                // show.
                if (arrtransactionlist.size() < 1) {
                    lLayout = new GridLayoutManager(Activity_Share.this, 1);
                    rv_share = (RecyclerView) findViewById(R.id.rv_share);

                    arrtransactionlist = new ArrayList<HashMap<String, String>>();

                    Recyclerview_referral rcAdapterr = new Recyclerview_referral(Activity_Share.this, arrtransactionlist);
                    rv_share.setLayoutManager(lLayout);
                    rv_share.setAdapter(rcAdapterr);
                }
            } else {
                // The list was reset above and nothing was added on this path, so this block
                // always runs and clears the view before the server message is shown.
                if (arrtransactionlist.size() < 1) {
                    lLayout = new GridLayoutManager(Activity_Share.this, 1);
                    rv_share = (RecyclerView) findViewById(R.id.rv_share);

                    arrtransactionlist = new ArrayList<HashMap<String, String>>();

                    Recyclerview_referral rcAdapterr = new Recyclerview_referral(Activity_Share.this, arrtransactionlist);
                    rv_share.setLayoutManager(lLayout);
                    rv_share.setAdapter(rcAdapterr);
                }
                Toast.makeText(Activity_Share.this, response3.getString("message"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }
}
