/*
 * Shows a product listing for a chosen category and subcategory. It posts the stored category ids
 * and the current filter values to a web service, turns the JSON reply into lists of string maps,
 * and binds them to a horizontal strip of sub-subcategories and a vertical list of items. A
 * request is sent when the view is created and again on every resume, and tapping a strip entry
 * sets the sub-subcategory id and sends another. The three public static filter ids are shared
 * state that the request reads when it is sent, and they also decide how the filter button is
 * styled. While visible, the fragment shows a second header bar owned by the host activity, and it
 * hides that bar again on pause, stop and destroy.
 */
package com.valvotra.subtropical.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Filter_Activity;
import com.valvotra.subtropical.activity.Master_From;
import com.valvotra.subtropical.adapter.RecyclerItemClickListener;
import com.valvotra.subtropical.adapter.RecyclerView_Item_home;
import com.valvotra.subtropical.adapter.RecyclerView_top_category;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;
import com.facebook.shimmer.ShimmerFrameLayout;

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

public class Fragment_Product_List extends Fragment {

    RecyclerView rv_home;
    PF300kfjs3 profsession;
    /**
     * One HashMap per row, keyed by Helper constants, with every value kept as a string; parseJson
     * and JsonSubCategory replace both lists with new ones on each reply whose status is "1".
     */
    ArrayList<HashMap<String, String>> arrsubcat, arritemlist;
    GridLayoutManager llayout2, llayout3;
    TextView txttotalitems, txtcategory, txttitle2, txtfilter;
    RecyclerView rv_prouduct;
    ImageView ic_back2, imgfiter;
    ShimmerFrameLayout shimmer;
    /**
     * Static, so they keep their values across instances and can be changed from outside this
     * class. onCreateView resets all three to "0", and "0" for both brand and sort is what the
     * filter button treats as no filter applied.
     */
    public static String strsub_sub_cat_id = "0", strbrand_id = "0", strshortby_id = "0";
    RelativeLayout rlheader2, rl_filter;
    LinearLayout ln2;
    /**
     * Kept so loadlist_subcat can remove the listener it added last time before adding a new one.
     */
    RecyclerItemClickListener subcatlistener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment__product__list, container, false);
        rv_home = v.findViewById(R.id.rv_home);
        profsession = new PF300kfjs3(getActivity());
        arritemlist = new ArrayList<>();
        arrsubcat = new ArrayList<HashMap<String, String>>();
        txttotalitems = v.findViewById(R.id.txttotalitems);
        txtcategory = v.findViewById(R.id.txtcategory);
        // These header views are looked up in the host activity, not in this fragment's layout, so
        // they stay on screen after the fragment goes and must be switched back in the lifecycle
        // methods below.
        ic_back2 = getActivity().findViewById(R.id.ic_back2);
        txttitle2 = getActivity().findViewById(R.id.txttitle2);
        rlheader2 = getActivity().findViewById(R.id.rlheader2);
        rl_filter = v.findViewById(R.id.rl_filter);
        ln2 = getActivity().findViewById(R.id.ln2);
        txtfilter = v.findViewById(R.id.txtfilter);
        imgfiter = v.findViewById(R.id.imgfiter);
        // The item count stays hidden until a successful reply fills it in.
        txttotalitems.setVisibility(View.GONE);

        // Gray style when neither brand nor sort is set, and a black background with white text
        // otherwise. onResume repeats this check so the button reflects values changed while
        // another screen was on top.
        if (strbrand_id.equalsIgnoreCase("0") && strshortby_id.equalsIgnoreCase("0")) {
            rl_filter.setBackgroundResource(R.drawable.freshveg);
            txtfilter.setTextColor(Color.parseColor("#808080"));
            imgfiter.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.gray));
        } else {
            rl_filter.setBackgroundResource(R.drawable.freshvegblack);
            txtfilter.setTextColor(Color.parseColor("#ffffff"));
            imgfiter.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.white));
        }
        // Opens the filter screen; when it closes, onResume runs and sends a fresh request with
        // the filter ids as they then stand.
        rl_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Filter_Activity.class);
                startActivity(i);
            }
        });

        rv_prouduct = v.findViewById(R.id.rv_prouduct);
        shimmer = v.findViewById(R.id.shimmer);
        llayout2 = new GridLayoutManager(getActivity(), 1);
        llayout3 = new GridLayoutManager(getActivity(), 1);


        txtcategory.setVisibility(View.VISIBLE);
        // Both labels are rendered as HTML from stored preference values.
        setHTMLText(txtcategory, profsession.GetSharedPreferences("selected_subcat_category"));

        rlheader2.setVisibility(View.VISIBLE);
        ln2.setVisibility(View.GONE);
        setHTMLText(txttitle2, profsession.GetSharedPreferences("selected_cat_name"));
        // The back arrow swaps in the category screen directly instead of popping the back stack.
        ic_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment2(new Fragment_ShopByCategory());
            }
        });


        // The shimmer placeholder runs until parseJson gets a status of "1"; a failed or rejected
        // reply leaves it running.
        shimmer.startShimmer();
        // The filter ids are cleared after the button was styled above and before the first
        // request reads them in getParams.
        strsub_sub_cat_id = "0";
        strbrand_id = "0";
        strshortby_id = "0";
        makeJsonObjget();
        return v;
    }

    public void setHTMLText(TextView textview, String html) {
        // An empty string leaves the view's current text unchanged. API 24 and later use the
        // compact HTML mode, and older releases use the single-argument form.
        if (!html.equalsIgnoreCase("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textview.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
            } else {
                textview.setText(Html.fromHtml(html));
            }
        }
    }

    private void changeFragment2(Fragment firstFragment) {
        // Replaces whatever is in the framelayout container without adding to the back stack, then
        // closes the navigation drawer through static views held by Master_From.
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        beginTransaction.replace(R.id.framelayout, firstFragment);
        beginTransaction.commit();
        Master_From.drawerlayout.closeDrawer(Master_From.linearlayout);
    }

    /**
     * Rebuilds the horizontal sub-subcategory strip from arrsubcat with a new adapter each time.
     * The click handler reads the arrsubcat field when tapped, so after a reload the position
     * indexes the newest list. The chosen id goes into the static sub-subcategory filter, the
     * whole row goes into Helper.cmapsubcat, and a new request follows.
     */
    public void loadlist_subcat() {
        RecyclerView_top_category arritemHome_adaptert = new RecyclerView_top_category(getActivity(), arrsubcat, getFragmentManager());
        rv_home.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_home.setAdapter(arritemHome_adaptert);
        // Each call puts its touch listener in place of the one the last call added.
        rv_home.removeOnItemTouchListener(subcatlistener);
        rv_home.addOnItemTouchListener(
                subcatlistener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HashMap<String, String> map = arrsubcat.get(position);
                        txtcategory.setVisibility(View.VISIBLE);
                        strsub_sub_cat_id = map.get(Helper.Key_subcategory_id);
                        Helper.cmapsubcat = map;
                        makeJsonObjget();
                    }
                })
        );
    }

    /**
     * Binds the current item list to a new adapter in a vertical linear list; it is called after
     * each successful parse.
     */
    public void loadlistproduct3() {
        RecyclerView_Item_home recyclerview_home_adapterx = new RecyclerView_Item_home(getActivity(), arritemlist, getFragmentManager());
        rv_prouduct.setAdapter(recyclerview_home_adapterx);
        rv_prouduct.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Local time with no zone or fraction of a second, formatted with the US locale so the digits
     * are always ASCII.
     */
    public String getTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    public void makeJsonObjget() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.hide();
        // The tag adds the current second to a fixed prefix, so requests sent in different seconds
        // get different tags.
        String tag_login = "%^(%#@login" + getTimestamp();
        // POST to a URL joined from several helper calls and two stored preference values; the
        // form fields come from getParams below.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("")+YUAJC.TSD("40dfk")+profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk")+profsession.GC("KDFKD49"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismiss the progress dialog
                pd.dismiss();
                // A fragment left before the reply has no activity or views left to fill.
                if (getActivity() == null) {
                    return;
                }
                try {
                    System.out.println("response" + response);
                    // The reply body must be a JSON object; anything else lands in the catch,
                    // which only logs the stack trace.
                    JSONObject jsonResponse = new JSONObject(response);
                    parseJson(jsonResponse);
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
                Map<String, String> params = new HashMap<>();
                params.put("sub_cat_id", profsession.GetSharedPreferences("selected_subcat_id"));
                params.put("cat_id", profsession.GetSharedPreferences("selected_cat_id"));
                params.put("sub_sub_cat_id", strsub_sub_cat_id);
                params.put("brand_id", strbrand_id);
                params.put("shortby", strshortby_id);
                params.put("timestampcurrent", getTimestamp());
                return params;
            }
        };
        // Two-minute timeout (2 * 60 * 1000 = 120000 ms) and zero retries, so each request is
        // tried once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds a new AppController, gives it this activity and queues the request
        // under the tag.
        AppController obj = new AppController();
        obj.setContext(getActivity());
        obj.addToRequestQueue(strReq, tag_login);
    }

    /**
     * The reply must hold a "response" object. A "status" of "1" rebuilds both lists from
     * "subcatlist" and "itemlist", and anything else shows its "message" as a toast. Any missing
     * key or bad array throws JSONException, which abandons the whole parse: the lists may already
     * be reset, but the item list is not rebound and the count is not updated.
     */
    private void parseJson(JSONObject response) {
        try {
            // Rebuilt from its text form, so the object read here is a separate instance from the
            // one passed in.
            JSONObject responseObj = new JSONObject(String.valueOf(response));
            JSONObject menuObj = responseObj.getJSONObject("response");
            if (menuObj.getString("status").equalsIgnoreCase("1")) {
                shimmer.stopShimmer();
                shimmer.setVisibility(View.GONE);
                arritemlist = new ArrayList<>();
                arrsubcat = new ArrayList<HashMap<String, String>>();

                JSONArray item_list = menuObj.getJSONArray("itemlist");
                JSONArray subcatlist = menuObj.getJSONArray("subcatlist");
                // Sub-subcategories are parsed, and their strip is rebound, before any item is
                // read. JsonSubCategory catches its own exceptions, so a bad subcategory entry
                // does not stop the items.
                JsonSubCategory(subcatlist);
                for (int i = 0; i < item_list.length(); i++) {
                    JSONObject obj = item_list.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    map.put(Helper.Key_item_id, obj.getString("id"));
                    map.put(Helper.Key_item_item_name, obj.getString("item_name"));
                    map.put(Helper.Key_item_item_tag, obj.getString("item_tag"));
                    map.put(Helper.Key_item_subcat_id, obj.getString("subcat_id"));
                    map.put(Helper.Key_item_cat_id, obj.getString("cat_id"));
                    map.put(Helper.Key_item_cat_name, obj.getString("cat_name"));
                    map.put(Helper.Key_item_is_home, obj.getString("is_home"));
                    map.put(Helper.Key_item_sno, obj.getString("sno"));
                    // The raw unit array is stored as text and parsed again below; only its first
                    // entry becomes the selected unit.
                    map.put(Helper.Key_item_Unitlist, obj.getString("Unitlist"));
                    map.put(Helper.Key_max_item, obj.getString("max_item"));
                    map.put(Helper.Key_veg_nonveg, obj.getString("veg_nonveg"));
                    map.put(Helper.Key_item_total_rating, obj.getString("total_rating"));
                    map.put(Helper.Key_item_average_rating, obj.getString("average_rating"));
                    map.put(Helper.Key_item_review_list, obj.getString("review_list"));

                    JSONArray jarrUnitlist = new JSONArray(obj.getString("Unitlist"));
                    if (jarrUnitlist.length() > 0) {
                        JSONObject objUnitList = jarrUnitlist.getJSONObject(0);
                        map.put(Helper.Key_item_select_unit_unit_id, objUnitList.getString("id"));
                        map.put(Helper.Key_item_select_unit_mrp, objUnitList.getString("mrp"));
                        map.put(Helper.Key_item_select_unit_selling, objUnitList.getString("selling_price"));
                        map.put(Helper.Key_item_select_unit_unit, objUnitList.getString("unit"));
                        map.put(Helper.Key_item_select_unit_imagelist, objUnitList.getString("imagelist"));
                        map.put(Helper.Key_item_select_unit_stock, objUnitList.getString("stock"));
                        // The discount is (mrp - selling) / mrp * 100: an mrp of 200 and a selling
                        // price of 150 give 50 / 200 * 100 = 25.0.
                        Double difference = Double.parseDouble(objUnitList.getString("mrp")) - Double.parseDouble(objUnitList.getString("selling_price"));
                        Double divvv_for = difference / Double.parseDouble(objUnitList.getString("mrp"));
                        Double discount_percent = divvv_for * 100;
                        map.put(Helper.Key_item_discount_percent, "" + strdiscount(discount_percent));
                        JSONArray jsonArray_image = new JSONArray(objUnitList.getString("imagelist"));
                        // Only the first image of the first unit is kept; an empty image list
                        // stores an empty string.
                        if (jsonArray_image.length() > 0) {
                            JSONObject jobj_image = jsonArray_image.getJSONObject(0);
                            String image = jobj_image.getString("image");
                            map.put(Helper.Key_item_select_unit_image, image);
                        } else {
                            map.put(Helper.Key_item_select_unit_image, "");
                        }
                    } else {
                        // An item with no units gets placeholder values: zero prices, unit "N/A",
                        // stock "0" and no discount key.
                        map.put(Helper.Key_item_select_unit_unit_id, "");
                        map.put(Helper.Key_item_select_unit_mrp, "0");
                        map.put(Helper.Key_item_select_unit_selling, "0");
                        map.put(Helper.Key_item_select_unit_unit, "N/A");
                        map.put(Helper.Key_item_select_unit_imagelist, "");
                        map.put(Helper.Key_item_select_unit_image, "[]");
                        map.put(Helper.Key_item_select_unit_stock, "0");
                    }
                    arritemlist.add(map);
                }
                // Shows the count of parsed items, for example "12 items".
                txttotalitems.setVisibility(View.VISIBLE);
                txttotalitems.setText(arritemlist.size() + " items");
                loadlistproduct3();
            } else {
                // For any status other than "1", the lists and views keep what they showed before.
                Toast.makeText(getActivity(), menuObj.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Whole-number percentages keep Java's default text, so 25.0 stays "25.0". Any positive
     * fractional part is cut to one decimal with DecimalFormat's default half-even rounding and
     * the default locale's separator, so 100 / 300 * 100 = 33.333... becomes "33.3". A negative
     * value has a remainder that is not above zero, so -12.5 goes through String.valueOf as
     * "-12.5".
     */
    public String strdiscount(Double discountper) {
        String strdiscount;
        double fraction = discountper % 1;
        if (fraction > 0) {
            DecimalFormat df1 = new DecimalFormat("0.0");
            strdiscount = df1.format(discountper);
        } else {
            strdiscount = String.valueOf(discountper);
        }
        return strdiscount;
    }

    /**
     * Replaces arrsubcat with one map per entry and rebinds the strip. Any exception, including a
     * missing key, is caught here and leaves arrsubcat holding the entries read so far without
     * rebinding the strip.
     */
    public void JsonSubCategory(JSONArray subcatlist) {
        arrsubcat = new ArrayList<HashMap<String, String>>();
        try {
            for (int i = 0; i < subcatlist.length(); i++) {
                JSONObject obj = subcatlist.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(Helper.Key_subcategory_id, obj.getString("id"));
                map.put(Helper.Key_subcategory_image, obj.getString("image"));
                map.put(Helper.Key_subcategory_name, obj.getString("name"));
                map.put(Helper.Key_subcategory_cat_id, obj.getString("cat_id"));
                map.put(Helper.Key_subcategory_status, obj.getString("status"));
                map.put(Helper.Key_subcategory_is_home, obj.getString("is_home"));
                map.put(Helper.Key_subcategory_sno, obj.getString("sno"));
                map.put(Helper.Key_subcategory_is_select, obj.getString("is_select"));
                arrsubcat.add(map);
            }
            loadlist_subcat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreateView never ran. Hiding the second header
        // and showing ln2 undoes what onCreateView and onResume set on the activity's views.
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.GONE);
            ln2.setVisibility(View.VISIBLE);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Same restore as in onDestroy, so the activity header is back to normal as soon as the
        // fragment stops.
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.GONE);
            ln2.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        // Restores the activity's headers when the fragment leaves the foreground; onResume shows
        // the second header again.
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.GONE);
            ln2.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Shows the second header again when the fragment returns to the foreground.
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.VISIBLE);
            ln2.setVisibility(View.GONE);
        }

        if (strbrand_id.equalsIgnoreCase("0") && strshortby_id.equalsIgnoreCase("0")) {
            rl_filter.setBackgroundResource(R.drawable.freshveg);
            txtfilter.setTextColor(Color.parseColor("#808080"));
            imgfiter.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.gray));
        } else {
            rl_filter.setBackgroundResource(R.drawable.freshvegblack);
            txtfilter.setTextColor(Color.parseColor("#ffffff"));
            imgfiter.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.white));
        }


        // Runs on every resume, so returning from the filter screen reloads the list with the
        // filter ids then set.
        makeJsonObjget();

        super.onResume();
    }
}
