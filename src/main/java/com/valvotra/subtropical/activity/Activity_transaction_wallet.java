/*
 * Lists the user's main-wallet transactions in a single-column RecyclerView. It reuses the
 * promotional screen's layout and the same Recyclerview_transaction adapter. onCreate checks the
 * network through profsession, then makeJsonObjectgetTransactions posts the stored pl_user_id with
 * a timestamp to the endpoint chosen by its GC key. parseJson maps each transactionlist entry to a
 * Helper-keyed map and shows the list. When the status is not success, it shows an empty list and
 * toasts the server's message.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.Recyclerview_transaction;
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

public class Activity_transaction_wallet extends AppCompatActivity {
    PF300kfjs3 profsession;
    CustomToast ct;
    RecyclerView rv_home;
    ImageView imgback;
    /**
     * Reset to a new list at the top of each parseJson call, so the adapter only ever holds rows
     * from the most recent reply.
     */
    ArrayList<HashMap<String, String>> arrtransactionlist = new ArrayList<HashMap<String, String>>();
    private GridLayoutManager lLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same layout as the promotional screen, so the ids looked up below must
        // exist there.
        setContentView(R.layout.activity__transactionpromocash);
        profsession = new PF300kfjs3(this);
        ct=new CustomToast(this);
        rv_home = (RecyclerView) findViewById(R.id.rv_home);
        imgback=(ImageView)findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When no network is reported the request is skipped, and the RecyclerView gets no adapter
        // and shows nothing.
        if (profsession.isNetworkAvailable()) {

            makeJsonObjectgetTransactions();

        } else {
            ct.showToastError("Please check your intenet connection and try again");

        }
    }
    /**
     * Builds the timestamp sent as timestampcurrent: date, literal T, 24-hour time, US-locale
     * digits, with no zone.
     */
    public String getTimestamp()
    {
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String datestamp = dateFmt.format(new Date());
        return datestamp;
    }
    public void makeJsonObjectgetTransactions() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        // The tag is only passed to the queue; the timestamp suffix makes it differ between
        // seconds.
        String tag_string_req = "%^(%#@login"+getTimestamp();
        // Assembled like the other screens' URLs. Only the key passed to GC differs, and it picks
        // this wallet endpoint.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("")+YUAJC.TSD("40dfk")+profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk")+profsession.GC("xxhgr8729"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so the dialog closes whether or not parsing succeeds.
                        pd.dismiss();
                        try {
                            System.out.println("response" + response);
                            JSONObject jresponse = new JSONObject(response);
                            parseJson(jresponse);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_transaction_wallet.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);

                pd.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Sends whatever pl_user_id is stored. Activity_Wallet.parseJson writes it from a
                // successful reply's id.
                params.put("user_id",profsession.GetSharedPreferences("pl_user_id"));

                params.put("timestampcurrent", getTimestamp());
                return params;
            }

        };
        // DefaultRetryPolicy with zero retries gives a single attempt of up to 120 seconds.
        int socketTimeout = 120000;//120 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        //set retry policy
        jsonObjReq.setRetryPolicy(policy);
        AppController ac = new AppController();
        ac.setContext(this);
        // Adding request to request queue
        ac.addToRequestQueue(jsonObjReq, tag_string_req);

    }

    /**
     * Reads response.status and, on success, response.transactionlist. Any missing member or row
     * field throws JSONException, and the catch then drops the entire reply without setting an
     * adapter.
     */
    private void parseJson(JSONObject jobj) {
        try {
            JSONObject mainobj = new JSONObject(String.valueOf(jobj));
            JSONObject responsejson = mainobj.getJSONObject("response");
            responsejson.get("status");

            arrtransactionlist = new ArrayList<HashMap<String, String>>();
            // Success is only the status "1". Anything else goes to the else branch.
            if (responsejson.getString("status").equalsIgnoreCase("1")) {
                JSONArray jsonarray = responsejson.getJSONArray("transactionlist");
                // One map per array element, kept in server order. An empty array adds nothing.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject nOBJ = jsonarray.getJSONObject(i);

                    HashMap<String, String> hm = new HashMap<String, String>();

                    hm.put(Helper.Key_transaction_id, nOBJ.getString("id"));
                    hm.put(Helper.Key_transaction_user_id, nOBJ.getString("user_id"));
                    hm.put(Helper.Key_transaction_amt, nOBJ.getString("amt"));
                    hm.put(Helper.Key_transaction_description, nOBJ.getString("description"));
                    hm.put(Helper.Key_transaction_walletoperation, nOBJ.getString("walletoperation"));
                    hm.put(Helper.Key_transaction_trdatetime, nOBJ.getString("trdatetime"));
                    hm.put(Helper.Key_transaction_refer_to, nOBJ.getString("refer_to"));
                    arrtransactionlist.add(hm);

                }

                // One span makes the grid a plain vertical list.
                lLayout = new GridLayoutManager(this, 1);


                rv_home = (RecyclerView) findViewById(R.id.rv_home);
                Recyclerview_transaction rcAdapter = new Recyclerview_transaction(this, arrtransactionlist);

                rv_home.setLayoutManager(lLayout);
                rv_home.setAdapter(rcAdapter);
                // If no rows arrived, a fresh empty list and adapter replace those just set,
                // leaving the view blank.
                if(arrtransactionlist.size()<1) {
                    lLayout = new GridLayoutManager(this, 1);
                    rv_home = (RecyclerView) findViewById(R.id.rv_home);
                    arrtransactionlist = new ArrayList<HashMap<String, String>>();
                    rcAdapter = new Recyclerview_transaction(this, arrtransactionlist);

                    rv_home.setLayoutManager(lLayout);
                    rv_home.setAdapter(rcAdapter);
                }
            } else {
                // arrtransactionlist was emptied above and nothing was added on this path. So this
                // check always passes, and the empty adapter is always set before the toast.
                if(arrtransactionlist.size()<1) {
                    lLayout = new GridLayoutManager(this, 1);
                    rv_home = (RecyclerView) findViewById(R.id.rv_home);
                    arrtransactionlist = new ArrayList<HashMap<String, String>>();
                    Recyclerview_transaction rcAdapter = new Recyclerview_transaction(this, arrtransactionlist);

                    rv_home.setLayoutManager(lLayout);
                    rv_home.setAdapter(rcAdapter);
                }
                // Toasts the server's message. If that member is absent this throws, after the
                // empty adapter is already installed.
                ct.showToastError(responsejson.getString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }

    }
}
