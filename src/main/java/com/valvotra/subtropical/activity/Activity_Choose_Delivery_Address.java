/*
 * Shows the signed-in user's saved delivery addresses in a list and offers a map screen for adding
 * a new one. onCreate wires the back and add-address buttons, then posts the stored user id to the
 * server. The response callback passes the JSON to parseJson, which rebuilds arrlist from
 * "addresslist" and calls loadlistproduct3 to set the heading and bind a new adapter. Because
 * isresume is public and static, code outside this instance can ask for a refetch; onResume
 * reloads only while it is not "0" and then resets it.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_Choose_Delivery_Address;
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

public class Activity_Choose_Delivery_Address  extends AppCompatActivity {
    /**
     * Session helper created in onCreate. It supplies the stored user id and the URL pieces read
     * through GetSharedPreferences and GC.
     */
    PF300kfjs3 profsession;
    RecyclerView rv_delete;
    /**
     * One map per address, keyed by Helper constants. It is replaced with a new list on each
     * successful fetch and then handed to a new adapter.
     */
    ArrayList<HashMap<String, String>> arrlist;
    /**
     * Refetch flag read in onResume. Any value other than "0" (compared case-insensitively)
     * triggers one reload, after which it is set back to "0".
     */
    public static String isresume="0";
    TextView txtsavedaddress,txtaddnewaddress;
    ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__choose__delivery__address);
        // Must exist before makeJsonObjget runs at the end of onCreate, because both the request
        // URL and its params read from it.
        profsession = new PF300kfjs3(Activity_Choose_Delivery_Address.this);
        // Starts empty so the field is non-null before the first response arrives.
        arrlist=new ArrayList<HashMap<String, String>>();
        rv_delete = (RecyclerView) findViewById(R.id.rv_delete);

        txtsavedaddress = (TextView) findViewById(R.id.txtsavedaddress);
        txtaddnewaddress = (TextView) findViewById(R.id.txtaddnewaddress);
        imgback = (ImageView) findViewById(R.id.imgback);


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtaddnewaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the map screen with "Address" set to "CurrentLocation". No result is
                // awaited here, so a newly added address shows up only through the onResume
                // refetch.
                Intent intent8 = new Intent(Activity_Choose_Delivery_Address.this, Activity_Map2.class);
                intent8.putExtra("Address", "CurrentLocation");
                startActivity(intent8);
            }
        });
         // Runs on every creation. onResume follows onCreate, so if isresume is already non-"0" at
         // launch, two requests go out.
         makeJsonObjget();

    }

       /**
        * Called only from parseJson, after a status-"1" response that has an "addresslist". The
        * plural heading needs more than one entry: 2 addresses give "Saved Addresses", while 1 or
        * 0 give "Saved Address".
        */
       public void loadlistproduct3() {
        if (arrlist.size() > 1) {
            txtsavedaddress.setText("Saved Addresses");

        } else {
            txtsavedaddress.setText("Saved Address");

        }


        // A new adapter is built on every load and bound to the current arrlist reference; the
        // fragment manager is passed through to it.
        RecyclerView_Choose_Delivery_Address adapter = new RecyclerView_Choose_Delivery_Address(Activity_Choose_Delivery_Address.this, arrlist,getSupportFragmentManager());
        rv_delete.setAdapter(adapter);
        rv_delete.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
    }
    /**
     * Formats device-local time to the second with a literal T and no zone suffix. Locale.US keeps
     * the digits ASCII on any device locale.
     */
    public String getTimestamp() {
        SimpleDateFormat tm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String timestamp = tm.format(new Date());
        return timestamp;
    }
    public void makeJsonObjget() {
        // Shown before queuing and dismissed in both listeners, so it covers the whole round trip.
        final ProgressDialog pd = new ProgressDialog(Activity_Choose_Delivery_Address.this);
        pd.show();
        // The timestamp suffix gives requests made in different seconds different queue tags.
        String tag_string_req = "%^(%#@login" + getTimestamp();
        // endpoint URL is assembled from obfuscated parts and stored preferences
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd")
                        + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("JA60O"),
                new Response.Listener<String>()
                {
                    // The body must be a JSON object. Any other body lands in the catch, only a
                    // stack trace is printed, and the list keeps its previous contents.
                    @Override
                    public void onResponse(String response) {
                        // response
                        pd.dismiss();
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
                new Response.ErrorListener()
                {
                    // Any network or HTTP failure shows one generic toast; arrlist and the adapter
                    // are left unchanged.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        Toast.makeText(Activity_Choose_Delivery_Address.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                        System.out.println("Errrrrr" + error);
                        pd.dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("timestampcurrent", getTimestamp());

                return params;
            }
        };
        // A 120-second timeout with zero retries: a slow server gets a single long attempt, and a
        // failure is reported once rather than resent.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController appvolley = new AppController();
        appvolley.setContext(Activity_Choose_Delivery_Address.this);
        appvolley.addToRequestQueue(postRequest,tag_string_req);
    }

    /**
     * Expects {"response":{"status":...}}. Status "1" with an "addresslist" array replaces arrlist
     * and rebinds the list. Status "1" without that key leaves the list and heading as they were.
     * Any other status toasts the server's "message". A missing field in any entry throws, so
     * parsing stops before loadlistproduct3; arrlist then holds only the entries read so far and
     * is not rebound.
     */
    private void parseJson(JSONObject jObj) {
        JSONObject response;
        try {
            response = new JSONObject(String.valueOf(jObj)).getJSONObject("response");
            // Throws when "status" is absent, which sends control to the catch before arrlist is
            // touched.
            response.get("status");

            if (response.getString("status").equalsIgnoreCase("1")) {
                // Builds a new list instead of clearing the old one, so the earlier list object is
                // not modified.
                arrlist=new ArrayList<HashMap<String, String>>();


                if(response.has("addresslist")) {
                    JSONArray jsonArray = response.getJSONArray("addresslist");
                    for (int i = 0; i <jsonArray.length(); i++) {

                        JSONObject jsonObjectchild = jsonArray.getJSONObject(i);

                        HashMap<String, String> map_pos2 = new HashMap<String, String>();

                        map_pos2.put(Helper.Key_address_id, jsonObjectchild.getString("id"));
                        map_pos2.put(Helper.Key_address_houseno, jsonObjectchild.getString("houseno"));
                        map_pos2.put(Helper.Key_address_apartment_name, jsonObjectchild.getString("apartment_name"));
                        map_pos2.put(Helper.Key_address_street, jsonObjectchild.getString("street"));
                        map_pos2.put(Helper.Key_address_landmark, jsonObjectchild.getString("landmark"));
                        map_pos2.put(Helper.Key_address_city_id, jsonObjectchild.getString("city_id"));
                        map_pos2.put(Helper.Key_address_city_name, jsonObjectchild.getString("city_name"));
                        map_pos2.put(Helper.Key_address_area_id, jsonObjectchild.getString("area_id"));
                        map_pos2.put(Helper.Key_address_area_name, jsonObjectchild.getString("area_name"));
                        map_pos2.put(Helper.Key_address_pin_code, jsonObjectchild.getString("pin_code"));
                        map_pos2.put(Helper.Key_address_address_type, jsonObjectchild.getString("address_type"));
                        map_pos2.put(Helper.Key_address_added_date_time, jsonObjectchild.getString("added_date_time"));

                        map_pos2.put(Helper.Key_address_ad_lat, jsonObjectchild.getString("ad_lat"));
                        map_pos2.put(Helper.Key_address_ad_long, jsonObjectchild.getString("ad_long"));
                        map_pos2.put(Helper.Key_address_user_id, jsonObjectchild.getString("user_id"));
                        map_pos2.put(Helper.Key_address_gps_address, jsonObjectchild.getString("gps_address"));
                        map_pos2.put(Helper.Key_address_isdefault, jsonObjectchild.getString("isdefault"));


                        arrlist.add(map_pos2);
                    }
                    // Rebinding happens once, after all entries are read, and not per entry.
                    loadlistproduct3();
                }

            } else {
                Toast.makeText(Activity_Choose_Delivery_Address.this, response.getString("message"), Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume. The reset follows the queuing of the request, so one flag
        // change causes exactly one reload.
        if(!isresume.equalsIgnoreCase("0"))
        {
            makeJsonObjget();

            isresume="0";
        }
        super.onResume();
    }
}
