/*
 * Fetches the user's orders from the server and shows them in a list. onResume calls
 * makeJsonObjectRequest, which posts the stored user id with a timestamp while a progress dialog
 * shows. parseJson turns each booking into a map of strings and publishes the list in
 * Helper.arrhistorylist, where the detail screen looks orders up. It then sets a new adapter, and
 * txtempty shows the server's message only when the list is empty.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_OrderHistory;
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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's orders (request xx8725), newest first, each kept in Helper.arrhistorylist as a map of
 * its fields; reloaded whenever the screen comes back, so a cancelled or rated order shows so.
 */
public class Activity_Order_History extends AppCompatActivity {
    PF300kfjs3 profsession;
    RecyclerView rv_history;
    TextView txtempty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__order__history);
        profsession = new PF300kfjs3(this);
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        txtempty = (TextView) findViewById(R.id.txtempty);
        rv_history.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loading in onResume rather than onCreate means the first load and every return to the screen
     * both fetch a fresh list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        makeJsonObjectRequest();
    }

    /**
     * Device local time to the second in a fixed US-locale pattern; it goes into the time field
     * and the queue tag.
     */
    public String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    public void makeJsonObjectRequest() {
        // Dismissed in both listeners, so it covers the whole request, including a timeout.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        StringRequest strRequest = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk")
                + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("xx8725"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            // A body that is not JSON or lacks response is only printed, leaving
                            // the previous list on screen.
                            parseJson(new JSONObject(response).getJSONObject("response"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(Activity_Order_History.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Read when Volley builds the body, from the id stored at login.
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("time", getTimestamp());
                return params;
            }
        };
        // Two-minute timeout with no retries.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController appController = new AppController();
        appController.setContext(this);
        appController.addToRequestQueue(strRequest, "%^(%#@login" + getTimestamp());
    }

    private void parseJson(JSONObject response) throws JSONException {
        // A status other than "1" shows the message and returns before Helper.arrhistorylist or
        // the adapter change.
        if (!response.getString("status").equalsIgnoreCase("1")) {
            Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray bookinglist = response.getJSONArray("bookinglist");
        ArrayList<HashMap<String, String>> orders = new ArrayList<>();
        for (int i = 0; i < bookinglist.length(); i++) {
            JSONObject booking = bookinglist.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            // Every field of a booking is copied under its own name, with getString turning
            // numbers and booleans into text, so readers of these maps get every value as a
            // string.
            for (Iterator<String> keys = booking.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, booking.getString(key));
            }
            orders.add(map);
        }
        // Replaced before the adapter is set, so when a row is opened its id can be found in this
        // list by the detail screen.
        Helper.arrhistorylist = orders;
        txtempty.setText(response.getString("message"));
        // An empty bookinglist shows the message in txtempty; with at least one order the text is
        // still set but hidden.
        txtempty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        rv_history.setAdapter(new RecyclerView_OrderHistory(this, orders, getSupportFragmentManager()));
    }
}
