/*
 * Activity that lets the user search tags for the selected category. On creation it posts a
 * request, keeps two lists from the reply, and shows the top-search list in a one-column
 * RecyclerView. As the user types, the full item list is filtered by a case-insensitive substring
 * match on the tag, duplicates by id are dropped, and the result is shown instead; clearing the
 * text brings the top-search list back. Each update builds a new RecyclerView_search_tag adapter
 * rather than changing the old one. Until the reply arrives both lists are empty, so typing shows
 * no rows.
 */
package com.valvotra.subtropical.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_search_tag;
import com.valvotra.subtropical.customview.EditTextLatoRegular;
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

public class Fragment_search extends AppCompatActivity {
    PF300kfjs3 profsession;
    EditTextLatoRegular etsearch;
    RecyclerView rv_category;
    /**
     * arrtopsearch holds the server's top searches, arritems the full searchable items, and
     * arrtopsearchtemp the current filter result; each entry maps Key_search_id and Key_search_tag
     * to strings.
     */
    ArrayList<HashMap<String, String>> arrtopsearch,arrtopsearchtemp,arritems;
    /**
     * Ids already added to the current filter result, used to drop later items that share an id.
     */
    ArrayList<String> arralready = new ArrayList<String>();
    /**
     * A span count of 1 makes the grid lay rows out as a single column; the same manager instance
     * is passed again with every new adapter.
     */
    GridLayoutManager llayout3;
    ImageView ic_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
        profsession = new PF300kfjs3(this);
        etsearch=(EditTextLatoRegular)findViewById(R.id.etsearch);
        arrtopsearch = new ArrayList<HashMap<String, String>>();
        arritems = new ArrayList<HashMap<String, String>>();
        arrtopsearchtemp = new ArrayList<HashMap<String, String>>();
        ic_back=(ImageView)findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_category=(RecyclerView)findViewById(R.id.rv_category);
        llayout3 = new GridLayoutManager(this, 1);
        // Sent before the watcher is attached; typing before the reply arrives filters an empty
        // arritems.
        makeJsonObjectRequest();
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field rather than charSequence, and trims it, so text made only of
                // spaces counts as empty and shows the top searches.
                String strserach=etsearch.getText().toString().trim();
                if(strserach.equalsIgnoreCase("")){
                    loadtop();
                }else{
                    // Both lists are rebuilt on every keystroke, so no results carry over from the
                    // previous text.
                    arralready = new ArrayList<String>();
                    arrtopsearchtemp = new ArrayList<HashMap<String, String>>();
                    for (int i2temp = 0; i2temp < arritems.size(); i2temp++) {
                        Map map = arritems.get(i2temp);
                        String temptag = (String) map.get(Helper.Key_search_tag);
                        // Both sides are lower-cased, so the match ignores case and can hit
                        // anywhere in the tag. For example, items (7, "Mango"), (7, "mango pulp")
                        // and (9, "Banana") with the text "MAN" match the first two, but id 7 is
                        // kept once, giving the single row "Mango".
                        if(temptag.toLowerCase().contains(strserach.toLowerCase())){
                            HashMap<String, String> map12 = new HashMap<String, String>();
                            map12.put(Helper.Key_search_id, (String) map.get(Helper.Key_search_id));
                            map12.put(Helper.Key_search_tag, (String) map.get(Helper.Key_search_tag));
                            String tempid=(String) map.get(Helper.Key_search_id);
                            // Only the first matching item for each id survives, and the rows keep
                            // the order of arritems.
                            if(!arralready.contains(tempid)){
                                arrtopsearchtemp.add(map12);
                                arralready.add((String) map.get(Helper.Key_search_id));

                            }
                        }
                    }
                    loaditem(arrtopsearchtemp);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public String getTimestamp() {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String date = format.format(today);
        return date;
    }
    public void makeJsonObjectRequest() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        String tag_json_obj = "%^(%#@login" + getTimestamp();
        // Built like the cancel URL in Fragment_Summary, differing only in the key passed to GC.
        String url = SQAFG.JC37E2("") + YUAJC.TSD("40dfk") +profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk")+profsession.GC("AV15M");
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes whatever the body holds.
                pd.dismiss();
                try {

                    System.out.println("response" + response);
                    JSONObject jObj = new JSONObject(response);
                    parseJson(jObj);

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed or timed-out request leaves the lists empty, and no retry is made.
                Toast.makeText(Fragment_search.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Posts the category id stored under selected_cat_id together with the current
                // timestamp.
                params.put("cat_id", profsession.GetSharedPreferences("selected_cat_id"));
                params.put("time", getTimestamp());
                return params;
            }
        };
        // Two-minute timeout with zero retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        AppController controller = new AppController();
        controller.setContext(this);
        controller.addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    private void parseJson(JSONObject response) {
        try {

            String jsonobj = String.valueOf(response);
            JSONObject jobjmain = new JSONObject(jsonobj);
            JSONObject jobj = jobjmain.getJSONObject("response");
            jobj.get("status");
            // Only status "1" replaces the lists; any other status leaves the previous lists
            // (empty at first) and the screen unchanged.
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                // Both arrays must be present and every entry needs "id" and "tag". A missing one
                // throws before loadtop, so nothing new is displayed, though lists already rebuilt
                // keep whatever entries were added before the throw.
                JSONArray arrtop = jobj.getJSONArray("topsearch");
                JSONArray arrrarr = jobj.getJSONArray("itemsearch");
                arritems = new ArrayList<HashMap<String, String>>();
                arrtopsearch = new ArrayList<HashMap<String, String>>();
                // Clears any previous filter result; the next keystroke rebuilds it.
                arrtopsearchtemp = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < arrtop.length(); i++) {
                    JSONObject obj = arrtop.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(Helper.Key_search_id, obj.getString("id"));
                    map.put(Helper.Key_search_tag, obj.getString("tag"));
                    arrtopsearch.add(map);
                }
                for (int i = 0; i < arrrarr.length(); i++) {
                    JSONObject obj = arrrarr.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(Helper.Key_search_id, obj.getString("id"));
                    map.put(Helper.Key_search_tag, obj.getString("tag"));
                    arritems.add(map);
                }
                loadtop();
            }

        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();

            Log.d("Error", e.getMessage());

        }
    }

    /**
     * Shows the top-search list; it is called after a successful reply and whenever the trimmed
     * text becomes empty.
     */
    public  void loadtop(){

        RecyclerView_search_tag adapter_recyv = new RecyclerView_search_tag(Fragment_search.this, arrtopsearch,null);
        rv_category.setAdapter(adapter_recyv);
        rv_category.setLayoutManager(llayout3);


    }
    /**
     * Shows the given filtered list, which may be empty, in place of the current rows.
     */
    public  void loaditem(ArrayList<HashMap<String, String>> arrrr){
        RecyclerView_search_tag adapter_recyv = new RecyclerView_search_tag(Fragment_search.this, arrrr,null);
        rv_category.setAdapter(adapter_recyv);
        rv_category.setLayoutManager(llayout3);
    }

}
