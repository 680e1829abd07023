/*
 * Loads a list of items from a server and shows it in a one-column grid, then narrows the list as
 * the user types. On create it posts a request with the shared search text and a timestamp. It
 * parses the "response" object into one string map per item, copying each item's first unit
 * (prices, stock, image, discount) into that map, and then shows the full list. The text watcher
 * swaps the RecyclerView between two adapters: the full list when the trimmed text is empty, or
 * id/name pairs for items whose name equals the text. arritems is filled by parseJson and read by
 * the watcher, so typing before the response arrives matches nothing.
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
import com.valvotra.subtropical.adapter.RecyclerView_Item_home;
import com.valvotra.subtropical.adapter.RecyclerView_search_tag;
import com.valvotra.subtropical.customview.EditTextLatoRegular;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_search2 extends AppCompatActivity {

    /**
     * arritems holds every parsed item and is the only source the filter reads; arrtopsearchtemp
     * holds the matches from the latest keystroke.
     */
    ArrayList<HashMap<String,String>> arritems,arrtopsearch,arrtopsearchtemp;
    GridLayoutManager llayout3;
    RecyclerView rv_category;
    EditTextLatoRegular etsearch;
    ImageView ic_back;
    PF300kfjs3 profsession;

    public Fragment_search2() {

    }

    /**
     * Item ids already added during one filter pass, so an id that appears twice in arritems is
     * listed once.
     */
    ArrayList<String>arralready;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_items);
        arralready=new ArrayList<>();
        profsession=new PF300kfjs3(this);
        etsearch= (EditTextLatoRegular) findViewById(R.id.etsearch);
        arrtopsearch=new ArrayList<>();
        arritems=new ArrayList<>();
        arrtopsearchtemp=new ArrayList<>();
        ic_back=(ImageView)findViewById(R.id.ic_back);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rv_category= (RecyclerView) findViewById(R.id.rv_category);
        // One layout manager with a single column, reused by both adapters on every swap.
        llayout3=new GridLayoutManager(Fragment_search2.this,1);
        // The request starts before the watcher is attached; its reply arrives later on the main
        // thread and replaces the list.
        makeJsonObjectRequest();
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, and trims it, so text made only of spaces counts
                // as empty and restores the full list.
                String str= etsearch.getText().toString().trim();
                if(str.equalsIgnoreCase("")) {
                    loadtop();
                }
                else {
                    // Fresh lists on every keystroke, so matches from earlier text never carry
                    // over.
                    arralready=new ArrayList<>();
                    arrtopsearchtemp=new ArrayList<>();
                    for(int i=0;i<arritems.size();i++){
                        HashMap<String,String> hashMap= arritems.get(i);
                        String strcode= hashMap.get(Helper.Key_item_item_name);
                        // Only a whole-name match counts, ignoring case: "toor dal" matches "Toor
                        // Dal" but not "Toor".
                        if (strcode.toLowerCase().equalsIgnoreCase(str)) {
                            // Match entries carry only two keys, the item id and the item name
                            // under the search keys, which is the shape handed to
                            // RecyclerView_search_tag.
                            HashMap<String, String> hashMap1 = new HashMap<String, String>();
                            hashMap1.put(Helper.Key_search_id, hashMap.get(Helper.Key_item_id));
                            hashMap1.put(Helper.Key_search_tag, hashMap.get(Helper.Key_item_item_name));
                            if(!arralready.contains(hashMap.get(Helper.Key_item_id))){
                                arrtopsearchtemp.add(hashMap1);
                                arralready.add(hashMap.get(Helper.Key_item_id));
                            }
                        }
                    }
                    // Called even with zero matches, which shows an empty list rather than keeping
                    // the previous one.
                    loaditem(arrtopsearchtemp);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Formats the current time as year-month-day, a literal T, then 24-hour time to the second, in
     * the device's default time zone; the US locale keeps the digits ASCII.
     */
    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String format = sdf.format(new Date());
        return format;
    }

    public void makeJsonObjectRequest() {
        final ProgressDialog pd;
        pd = new ProgressDialog(Fragment_search2.this);
        pd.show();
        // The URL is the plain concatenation, in this order, of strings from the helper classes
        // and values read from the session object.
        String url = SQAFG.JC37E2("") + YUAJC.TSD("40dfk")+profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+ JEIDU.TZ("40dfk")+profsession.GC("3OZ4Q");
        // Appending the timestamp gives each call its own queue tag, unique to the second.
        String tag_json_arry = "%^(%#@login"+getTimestamp();
        StringRequest jsonObjReq=new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            System.out.println("response"+response);
                            JSONObject jsonObject=new JSONObject(response);
                            // Hands the parsed body to parseJson, which reads the nested
                            // "response" object.
                            parseJson(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only a toast is shown; the list keeps whatever it
                // showed before.
                Toast.makeText(Fragment_search2.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr"+error);
                pd.dismiss();
            }
        })
        {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                params.put("search_text", Helper.searchtext);
                params.put("time", getTimestamp());
                return params;
            }
        };
        // Waits up to 120000 ms (two minutes) for a reply and makes no retries, so a timed-out
        // request is not resent.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(120000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new controller is made per call and given this activity as its context before the
        // request is queued.
        AppController appController = new AppController();
        appController.setContext(Fragment_search2.this);
        appController.addToRequestQueue(jsonObjReq, tag_json_arry);
    }

    private void parseJson(JSONObject jsonObject) {
        try {
            // Round-trips the object through its string form to get a separate copy to read.
            JSONObject response1 = new JSONObject(String.valueOf(jsonObject));
            JSONObject response = response1.getJSONObject("response");
            response.get("status");
            String statuss = response.getString("status");
            // Only status "1" replaces the lists; any other status leaves the lists and the screen
            // unchanged.
            if (statuss.equalsIgnoreCase("1")) {
                JSONArray jarritems_list = response.getJSONArray("itemlist");
                // The lists are replaced, not appended to, so a second response discards the
                // first.
                arritems = new ArrayList<HashMap<String, String>>();
                arrtopsearch=new ArrayList<>();
                arrtopsearchtemp=new ArrayList<>();
                for (int i = 0; i < jarritems_list.length(); i++) {
                    JSONObject obj = jarritems_list.getJSONObject(i);
                    HashMap<String, String> hashitems = new HashMap<String, String>();
                    // Any missing key throws and skips loadtop, but arritems keeps the items
                    // parsed before the failure, and the filter still searches them.
                    hashitems.put(Helper.Key_item_id, obj.getString("id"));
                    hashitems.put(Helper.Key_item_item_name, obj.getString("item_name"));
                    hashitems.put(Helper.Key_item_item_tag, obj.getString("item_tag"));
                    hashitems.put(Helper.Key_item_subcat_id, obj.getString("subcat_id"));
                    hashitems.put(Helper.Key_item_cat_id, obj.getString("cat_id"));
                    hashitems.put(Helper.Key_item_cat_name, obj.getString("cat_name"));
                    hashitems.put(Helper.Key_item_is_home, obj.getString("is_home"));
                    hashitems.put(Helper.Key_item_sno, obj.getString("sno"));
                    // Unitlist is stored as raw JSON text and parsed again below for the first
                    // unit.
                    hashitems.put(Helper.Key_item_Unitlist, obj.getString("Unitlist"));
                    hashitems.put(Helper.Key_max_item, obj.getString("max_item"));
                    hashitems.put(Helper.Key_veg_nonveg, obj.getString("veg_nonveg"));
                    hashitems.put(Helper.Key_item_total_rating, obj.getString("total_rating"));
                    hashitems.put(Helper.Key_item_average_rating, obj.getString("average_rating"));
                    hashitems.put(Helper.Key_item_review_list, obj.getString("review_list"));
                    // Only the first unit is used as the item's selected unit.
                    if (new JSONArray(obj.getString("Unitlist")).length() > 0) {
                        JSONObject objunit_first = new JSONArray(obj.getString("Unitlist")).getJSONObject(0);
                        hashitems.put(Helper.Key_item_select_unit_unit_id, objunit_first.getString("id"));
                        hashitems.put(Helper.Key_item_select_unit_mrp, objunit_first.getString("mrp"));
                        hashitems.put(Helper.Key_item_select_unit_selling, objunit_first.getString("selling_price"));
                        hashitems.put(Helper.Key_item_select_unit_unit, objunit_first.getString("unit"));
                        hashitems.put(Helper.Key_item_select_unit_imagelist, objunit_first.getString("imagelist"));
                        hashitems.put(Helper.Key_item_select_unit_stock, objunit_first.getString("stock"));
                        // Discount percent of MRP: mrp 300 and selling 200 give 100 * 100 / 300 =
                        // 33.33…, which strdiscount turns into "33.3".
                        Double dd = (Double.parseDouble(objunit_first.getString("mrp")) - Double.parseDouble(objunit_first.getString("selling_price"))) * 100 / Double.parseDouble(objunit_first.getString("mrp"));
                        hashitems.put(Helper.Key_item_discount_percent,""+strdiscount(dd));

                        // Only the first image of the first unit is kept; an empty image list
                        // stores "".
                        if (new JSONArray(objunit_first.getString("imagelist")).length() > 0) {
                            JSONObject objimage = new JSONArray(objunit_first.getString("imagelist")).getJSONObject(0);
                            hashitems.put(Helper.Key_item_select_unit_image, objimage.getString("image"));

                        }else {
                            hashitems.put(Helper.Key_item_select_unit_image, "");
                        }
                    } else {
                        // With no units the item still gets every unit key, with fixed defaults:
                        // prices "0", unit "N/A" and stock "0".
                        hashitems.put(Helper.Key_item_select_unit_unit_id, "");
                        hashitems.put(Helper.Key_item_select_unit_mrp, "0");
                        hashitems.put(Helper.Key_item_select_unit_selling, "0");
                        hashitems.put(Helper.Key_item_select_unit_unit, "N/A");
                        hashitems.put(Helper.Key_item_select_unit_imagelist, "");
                        hashitems.put(Helper.Key_item_select_unit_image, "[]");
                        hashitems.put(Helper.Key_item_select_unit_stock, "0");
                    }
                    arritems.add(hashitems);
                }
                // Shows the full parsed list once every item has been read.
                loadtop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Builds a new adapter over arritems on each call, including every keystroke that empties the
     * box.
     */
    public void loadtop(){
        RecyclerView_Item_home rv_category_adapter=new RecyclerView_Item_home(Fragment_search2.this,arritems,null);
        rv_category.setAdapter(rv_category_adapter);
        rv_category.setLayoutManager(llayout3);
    }

    /**
     * The parameter shadows the arrtopsearch field; the list passed in is what gets shown.
     */
    public void loaditem(ArrayList<HashMap<String,String>> arrtopsearch){
        RecyclerView_search_tag rv_category_adapter=new RecyclerView_search_tag(Fragment_search2.this,arrtopsearch,null);
        rv_category.setAdapter(rv_category_adapter);
        rv_category.setLayoutManager(llayout3);
    }

    /**
     * A whole number keeps Double's own text: 25.0 gives "25.0". A positive fraction is cut to one
     * decimal, so 33.33… gives "33.3".
     */
    public String strdiscount(Double discount) {
        Double fraction=discount % 1;
        String strdis=String.valueOf(discount);
        // A negative value has a negative remainder, so it skips this branch: -12.345 is returned
        // as "-12.345".
        if (fraction>0){
            DecimalFormat format = new DecimalFormat("0.0");
            strdis=format.format(discount);
        }
        return strdis;
    }

}
