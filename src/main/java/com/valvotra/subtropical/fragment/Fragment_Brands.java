/*
 * Fetches a list of brands from a remote service and shows it as a one-column list once the
 * fragment's view is created. onCreateView inflates the layout, prepares the session helper and
 * layout manager, then starts a POST whose form fields come from stored preferences, a static
 * field on Fragment_Product_List and the current time. A successful reply is parsed into id/name
 * maps that loadlistproduct4 hands to a RecyclerView_Brand adapter; a non-success status shows the
 * server's message instead. A progress dialog covers the request and is dismissed on both the
 * reply and error paths.
 */
package com.valvotra.subtropical.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_Brand;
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

public class Fragment_Brands extends Fragment {
    RecyclerView rv_home;
    String strcat_id = "", str_sub_cat_id = "", str_sub_sub_cat_id = "";
    PF300kfjs3 profsession;
    /**
     * arrbrand is replaced on each successful parse and read by loadlistproduct4, so it must be
     * assigned before that method runs.
     */
    ArrayList<HashMap<String, String>> arrage, arrbrand;
    GridLayoutManager llayout4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__brands, container, false);
        rv_home = (RecyclerView) view.findViewById(R.id.rv_home);
        profsession = new PF300kfjs3(getActivity());
        // A one-column grid stacks the brands as a plain vertical list.
        llayout4 = new GridLayoutManager(getActivity(), 1);
        // Runs last because building the request reads profsession, and a quick reply ends in
        // loadlistproduct4, which uses llayout4.
        makeJsonObjectRequest();
        return view;
    }

    /**
     * Called only from parseJson after arrbrand holds the new list, so each reply gets a fresh
     * adapter over that list.
     */
    public void loadlistproduct4() {
        RecyclerView_Brand rep_adapter2 = new RecyclerView_Brand(getActivity(), arrbrand, getFragmentManager());
        rv_home.setAdapter(rep_adapter2);
        rv_home.setLayoutManager(llayout4);
    }

    public String getTimestamp() {
        // Local time to the second with no zone offset; Locale.US keeps the digits ASCII whatever
        // the device locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String formattedDate = df.format(new Date());
        return formattedDate.toString();
    }

    /**
     * Posts the brand request and parses the JSON object response
     */
    public void makeJsonObjectRequest() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.show();
        // Passed as the request's tag when it is queued; the appended timestamp makes it change
        // from second to second.
        String urlJsonObj = "%^(%#@login" + getTimestamp();
        // The endpoint is joined from helper results and two stored preference values, so changing
        // any of those parts changes the URL.
        StringRequest request = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("xx8722"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // A fragment left before the reply has no activity or views left to fill.
                if (getActivity() == null) {
                    return;
                }
                try {
                    System.out.println("response" + response);
                    // The body must be a JSON object; anything else throws here and is only
                    // logged, leaving the list unchanged.
                    parseJson(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A fragment left before the reply has no activity to show the message in.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something Wrong!", Toast.LENGTH_SHORT).show();
                }
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("cat_id", profsession.GetSharedPreferences("selected_cat_id"));
                params.put("sub_cat_id", profsession.GetSharedPreferences("selected_subcat_id"));
                // Read from Fragment_Product_List's static field when Volley builds the body, so
                // it reflects whatever that field holds at send time.
                params.put("sub_sub_cat_id", Fragment_Product_List.strsub_sub_cat_id);

                params.put("timestampcurrent", getTimestamp());
                return params;
            }
        };
        // A 120000 ms (two-minute) timeout with zero retries means the POST is sent once and a
        // timeout goes straight to onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController appController = new AppController();
        // A new AppController is created for each call and given the activity as its context
        // before the request is queued.
        appController.setContext(getActivity());
        appController.addToRequestQueue(request, urlJsonObj);

    }
    /**
     * Expects {"response":{"status":…,"brands":[{"id","name"}…]}}; a brands array of three objects
     * yields three maps in the same order.
     */
    private void parseJson(JSONObject s) {
        try {
            JSONObject jObj = new JSONObject(String.valueOf(s));
            JSONObject reportObj = jObj.getJSONObject("response");
            // JSONObject.get throws when "status" is absent, so a reply without it falls into the
            // catch below.
            reportObj.get("status");
            if (reportObj.getString("status").equalsIgnoreCase("1")) {

                JSONArray ja_data = reportObj.getJSONArray("brands");
                // A new list rather than clearing the old one, so each successful reply replaces
                // earlier brands instead of adding to them.
                arrbrand = new ArrayList<>();

                for (int i = 0; i < ja_data.length(); i++) {
                    JSONObject e = ja_data.getJSONObject(i);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(Helper.Key_brand_id, e.getString("id"));
                    hashMap.put(Helper.Key_brand_name, e.getString("name"));
                    arrbrand.add(hashMap);
                }
                loadlistproduct4();

            } else {
                // Any status other than "1", compared case-insensitively, shows the server's
                // "message"; a missing message throws and is logged instead.
                Toast.makeText(getActivity(), reportObj.getString("message"), Toast.LENGTH_SHORT).show();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }
}
