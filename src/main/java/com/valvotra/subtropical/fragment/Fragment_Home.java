/*
 * Builds the home screen: on creation it shows the cart count and posts a request whose JSON reply
 * fills a banner slider, a three-column category grid, a list of home categories and a list of
 * items. parseJson turns each reply array into a list of string maps and hands it to the slider or
 * to a RecyclerView adapter, so each list must be filled before its load method runs. A banner tap
 * stores the selection in preferences, then either swaps in a product-list fragment or opens the
 * product details screen. Lifecycle callbacks switch the shared Helper.from flag between "Home"
 * and "Other", and onResume refetches while the static isresume differs from "0". Two helpers show
 * a location-change layout, one as a popup and one as a bottom sheet.
 */
package com.valvotra.subtropical.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Login;
import com.valvotra.subtropical.activity.Activity_Product_deatails;
import com.valvotra.subtropical.activity.Master_From;
import com.valvotra.subtropical.adapter.RecyclerView_Category_SubCategory;
import com.valvotra.subtropical.adapter.RecyclerView_Item_home;
import com.valvotra.subtropical.adapter.RecyclerView_ShopCategory;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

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

import static com.valvotra.subtropical.webservices.Helper.*;

public class Fragment_Home extends Fragment {


    View view;

    /**
     * Local store read once in onCreateView to show the total cart item count on the bottom bar.
     */
    DatabaseHandlershivgrocery dbshiv;
    /**
     * Preference store: it supplies the request's parameters and URL pieces, and it receives the
     * values from the reply and the banner selection.
     */
    PF300kfjs3 profsession;
    /**
     * Each map holds one banner's id, sno, image, type and attach_id. Its position in the list is
     * the key used in Hash_file_maps.
     */
    ArrayList<HashMap<String, String>> arrbannerlist,arrpromobanner;
    ArrayList<HashMap<String, String>> arrcategory;
    /**
     * Home category rows: category id, name and the raw subcatlist JSON string, which the adapter
     * receives unparsed.
     */
    ArrayList<HashMap<String, String>> arrsubcategory,arrsubcategory2;
    /**
     * One map per item. It holds the raw Unitlist plus the fields of the first unit, copied out as
     * the default selection.
     */
    ArrayList<HashMap<String, String>> arritemlist;



    RecyclerView rv_home,rv_category,rv_category2,rv_Add;
    GridLayoutManager llayout2 ,llayout3,llayout4,llayout5;
    SliderLayout sliderimage,sliderimage2;

    LinearLayout lnall;
    /**
     * Slider sources keyed by banner index as a string ("0", "1", ...) with image URLs as values.
     * The click handler parses the key back into an index into arrbannerlist.
     */
    HashMap<String, String> Hash_file_maps,Hash_file_maps2,Hash_file_maps3,Hash_file_maps4;


    /**
     * Header views from the host activity's layout, not from this fragment. The home screen hides
     * rlheader2 and shows ln2.
     */
    TextView txttitle2;
    ImageView ic_back2;

    RelativeLayout rlheader2;
    LinearLayout ln2;
    /**
     * Static, so it outlives this instance. While it equals "0", onResume keeps the data already
     * loaded; any other value makes onResume send a fresh request.
     */
    static public String isresume = "0";
    CardView cvPromocode;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_fragment__home, container, false);
        // Firebase must be initialised before makeJsonObjectRequest asks FirebaseInstanceId for
        // the token.
        FirebaseApp.initializeApp(getActivity());
        rv_home = (RecyclerView) view.findViewById(R.id.rv_home);

        rv_category = (RecyclerView) view.findViewById(R.id.rv_category);
        lnall = (LinearLayout)view. findViewById(R.id.lnall);
        // Stays hidden until parseJson receives status "1", so a failed or rejected load leaves
        // the content area empty.
        lnall.setVisibility(View.GONE);
        dbshiv = new DatabaseHandlershivgrocery(getActivity());
        profsession = new PF300kfjs3(getActivity());
        rv_Add = (RecyclerView)view. findViewById(R.id.rv_Add);

        // With nested scrolling off, these lists scroll along with the outer scrolling container
        // and do not fling on their own.
        ViewCompat.setNestedScrollingEnabled(rv_Add, false);
        ViewCompat.setNestedScrollingEnabled(rv_home, false);


        // Layout managers are created once here and reused by the load methods. llayout2 gives the
        // category grid three columns, and llayout3 and llayout4 give one column for items and
        // home categories.
        llayout2 = new GridLayoutManager(getActivity(), 3);

        llayout4 = new GridLayoutManager(getActivity(), 1);
        llayout5 = new GridLayoutManager(getActivity(), 2);
        llayout3 = new GridLayoutManager(getActivity(), 1);


        sliderimage = (SliderLayout)view. findViewById(R.id.sliderimage);
        cvPromocode = (CardView)view. findViewById(R.id.cvPromocode);
        sliderimage2 = (SliderLayout)view.findViewById(R.id.sliderimage2);
        // These IDs are looked up in the activity, so the activity's layout must contain them or
        // the setVisibility calls below throw a NullPointerException.
        ic_back2 = (ImageView)getActivity(). findViewById(R.id.ic_back2);
        txttitle2 = (TextView)getActivity(). findViewById(R.id.txttitle2);
        rlheader2 = (RelativeLayout)getActivity(). findViewById(R.id.rlheader2);
        ln2 = (LinearLayout)getActivity(). findViewById(R.id.ln2);
        rlheader2.setVisibility(View.GONE);
        ln2.setVisibility(View.VISIBLE);
        Hash_file_maps = new HashMap<String, String>();
        Hash_file_maps2 = new HashMap<String, String>();
        // Marks the home screen as current for code that reads this shared static. onPause, onStop
        // and onDestroy reset it to "Other".
        Helper.from = "Home";
        // The cart badge is set from the local store before the network call, so it shows even if
        // the request fails.
        Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());
        // Called last, so every view and layout manager the reply handlers use is already
        // assigned.
        makeJsonObjectRequest();
        return view;
    }
    public void loadingslider() {
        // Looks the slider up again and clears its slides, so a repeated load replaces the banners
        // instead of appending to them.
        sliderimage = (SliderLayout) view. findViewById(R.id.sliderimage);
        sliderimage.removeAllSliders();
        for (final String name : Hash_file_maps.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .image(Hash_file_maps.get(name));
            textSliderView
                    .image(Hash_file_maps.get(name))
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {

                            // The key is the banner's index from parseJson, so it selects the
                            // matching map in arrbannerlist.
                            int x = Integer.parseInt(name);


                            HashMap<String, String> map = arrbannerlist.get(x);

                            // A banner with an empty attach_id does nothing when tapped.
                            if(!map.get(Helper.Key_banner_attach_id).equalsIgnoreCase("")) {
                                // Type "0" treats attach_id as a subcategory and opens the product
                                // list tagged "Banner" with the category cleared. Any other type
                                // treats it as an item id and opens the details activity, which
                                // reads selected_item_id.
                                if (map.get(Helper.Key_banner_type).equalsIgnoreCase("0")) {
                                    profsession.SetSharedPreferences("selected_subcat_id", map.get(Helper.Key_banner_attach_id));
                                    profsession.SetSharedPreferences("selected_subcat_category", "Banner");
                                    profsession.SetSharedPreferences("selected_cat_id", "");
                                    changeFragment(new Fragment_Product_List());
                                } else {
                                    profsession.SetSharedPreferences("selected_item_id", map.get(Helper.Key_banner_attach_id));
                                    Intent intent = new Intent(getActivity(), Activity_Product_deatails.class);
                                    getActivity().startActivity(intent);
                                }
                            }

                        }
                    });


            sliderimage.addSlider(textSliderView);

        }
        sliderimage.getPagerIndicator().setDefaultIndicatorColor(Color.parseColor("#007FFF"), Color.parseColor("#cecdcd"));
        sliderimage.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderimage.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

        sliderimage.setCustomAnimation(new DescriptionAnimation());
        // Each slide is shown for 4000 ms before the slider moves on.
        sliderimage.setDuration(4000);
        sliderimage.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("Slider Demo", "Page Changed: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    public void loadingslider2() {

        // Hides the promo card when arrpromobanner is empty. This method does not clear
        // sliderimage2 before adding slides.
        if(arrpromobanner.size()<=0)
        {
            cvPromocode.setVisibility(View.GONE);
        }

        for (final String name : Hash_file_maps2.keySet()) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .image(Hash_file_maps2.get(name));
            textSliderView
                    .image(Hash_file_maps2.get(name))
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                        }
                    });

            sliderimage2.addSlider(textSliderView);
        }
        sliderimage2.getPagerIndicator().setDefaultIndicatorColor(Color.parseColor("#007FFF"), Color.parseColor("#cecdcd"));
        sliderimage2.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderimage2.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderimage2.setCustomAnimation(new DescriptionAnimation());
        sliderimage2.setDuration(4000);
        sliderimage2.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("Slider Demo", "Page Changed: " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Binds the category list to a three-column grid. The adapter gets the fragment manager so a
     * tap can switch fragments.
     */
    public void loadlistproduct2() {
        RecyclerView_ShopCategory plAdapter = new RecyclerView_ShopCategory(getActivity(), arrcategory, getFragmentManager());
        rv_home.setAdapter(plAdapter);
        rv_home.setLayoutManager(llayout2);
    }
    /**
     * Binds the home category list, one row per category, with the raw subcatlist string in each
     * row.
     */
    public void loadlistproduct4() {
        RecyclerView_Category_SubCategory plAdapter = new RecyclerView_Category_SubCategory(getActivity(), arrsubcategory, getFragmentManager());
        rv_category.setAdapter(plAdapter);
        rv_category.setLayoutManager(llayout4);
    }
    /**
     * Binds the item list to a single-column list.
     */
    public void loadlistproduct3() {
        RecyclerView_Item_home plAdapter = new RecyclerView_Item_home(getActivity(), arritemlist, getFragmentManager());
        rv_Add.setAdapter(plAdapter);
        rv_Add.setLayoutManager(llayout3);
    }
    /**
     * Local time with no zone suffix, formatted in the US locale so the digits stay ASCII whatever
     * the device language.
     */
    public String getTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date now = new Date();
        String strDate = df.format(now);
        return strDate;
    }
    // loads banners, categories, home categories and items
    public void makeJsonObjectRequest() {

        // Shown before sending. Both the success and the error listener dismiss it, so every
        // outcome closes it.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.show();
        FirebaseApp.initializeApp(getActivity());
        // getToken() may return null before the token is ready; device_token is then sent empty.
        final String GCM = FirebaseInstanceId.getInstance().getToken();


        String strVal = "";
        // Adding the seconds-resolution timestamp makes each request's queue tag distinct from one
        // second to the next.
        String TAG_REQUEST = "%^(%#@login" +getTimestamp();


        // The POST URL is built by joining helper results and two stored preference values.
        // Parameters go in the form body through getParams.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, SQAFG.JC37E2(strVal) + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk")+ profsession.GC("U15QO"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        // A fragment left before the reply has no activity or views left to fill.
                        if (getActivity() == null) {
                            return;
                        }
                        try {

                            // The whole reply is printed to standard output before parsing.
                            System.out.println("response"+response);
                            // The reply is parsed into a JSONObject here. Malformed text throws
                            // JSONException, which the catch below only logs, so the screen stays
                            // unfilled.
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
                    Toast.makeText(getActivity(),"Something Wrong!",Toast.LENGTH_SHORT).show();
                }
                System.out.println("Errrrrr"+error);
                pd.dismiss();

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                // Every value comes from preferences saved elsewhere, and time is taken again when
                // the body is built, not when the request was created.
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("latitude", profsession.GetSharedPreferences("or_selected_latitude"));
                params.put("longitude", profsession.GetSharedPreferences("or_selected_longitute"));
                params.put("pincode", profsession.GetSharedPreferences("or_selected_pincode"));
                params.put("device_token", GCM == null ? "" : GCM);
                params.put("time", getTimestamp());
                return params;
            }
        };
        // The timeout is 120000 ms with 0 retries, so a slow server gets one attempt of up to two
        // minutes, then the error listener runs. The 1.0 backoff multiplier has no effect without
        // retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        // A new AppController instance is given this activity as context and then queues the
        // request under TAG_REQUEST.
        AppController app = new AppController();
        app.setContext(getActivity());
        app.addToRequestQueue(jsonObjReq, TAG_REQUEST);
    }
    /**
     * Runs on the main thread from the Volley listener. Any missing key makes getString throw; the
     * catch logs it and stops parsing, so sections bound before the failure stay on screen and
     * later ones are skipped.
     */
    private void parseJson(JSONObject response) {

        try {
            // Turns the object back into text and parses it again into a separate object.
            JSONObject dobj = new JSONObject(response + "");
            JSONObject jobj = dobj.getJSONObject("response");
            // Only status "1" fills the screen. Any other status leaves lnall hidden and changes
            // nothing.
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                // disable_status "1" marks the user logged out and restarts at the login screen in
                // a new task, with the old task cleared.
                if (jobj.getString("disable_status").equalsIgnoreCase("1")) {
                    profsession.SetSharedPreferences("pl_login_status", "false");
                    Intent intent = new Intent(getActivity(), Activity_Login.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // Closing all the Activities
                    getActivity().finish();

                }
                lnall.setVisibility(View.VISIBLE);
                // These values are saved for other screens before any list is built, so they
                // persist even if parsing fails later.
                profsession.SetSharedPreferences("signup_amount", jobj.getString("signup_amount"));
                profsession.SetSharedPreferences("referral_amount", jobj.getString("referral_amount"));
                profsession.SetSharedPreferences("share_message", jobj.getString("share_message"));
                profsession.SetSharedPreferences("share_message2", jobj.getString("share_message2"));
                String total_itemcount = jobj.getString("total_itemcount");

                // Master_From.etsearch is static and may be null, so the hint is set only when the
                // search field exists. With total_itemcount "500" the hint reads "Search 500+
                // Products".
                if(Master_From.etsearch!=null)
                {
                    Master_From.etsearch.setHint("Search "+total_itemcount+"+ Products");
                }
                JSONArray bannerlist = jobj.getJSONArray("bannerlist");
                JSONArray categorylist = jobj.getJSONArray("categorylist");
                JSONArray homecatlist = jobj.getJSONArray("homecatlist");
                JSONArray itemlist = jobj.getJSONArray("itemlist");



                // New lists replace the old ones on every successful reply, so a refresh never
                // appends to a previous load.
                arrbannerlist = new ArrayList<>();
                arrcategory = new ArrayList<>();
                arrsubcategory = new ArrayList<>();
                arrsubcategory2 = new ArrayList<>();
                arritemlist = new ArrayList<>();
                Hash_file_maps = new HashMap<>();



                for (int i = 0; i < bannerlist.length(); i++) {

                    JSONObject jsonobject = bannerlist.getJSONObject(i);

                    // The loop index is the slider key and the list position, which keeps the
                    // click lookup aligned with arrbannerlist.
                    Hash_file_maps.put(i+"", jsonobject.getString("image"));


                    HashMap<String, String> map = new HashMap<>();
                    map.put(Key_banner_id, jsonobject.getString("id"));
                    map.put(Key_banner_sno, jsonobject.getString("sno"));
                    map.put(Key_banner_image, jsonobject.getString("image"));
                    map.put(Key_banner_type, jsonobject.getString("type"));
                    map.put(Key_banner_attach_id, jsonobject.getString("attach_id"));

                    arrbannerlist.add(map);
                }
                // Called after the banner loop, when Hash_file_maps and arrbannerlist are
                // complete.
                loadingslider();

                for (int i = 0; i < categorylist.length(); i++) {

                    JSONObject jsonobject = categorylist.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<>();
                    map.put(Key_category_id, jsonobject.getString("id"));
                    map.put(Key_category_image, jsonobject.getString("image"));
                    map.put(Key_category_name, jsonobject.getString("name"));
                    map.put(Key_category_sno, jsonobject.getString("sno"));
                    map.put(Key_category_status, jsonobject.getString("status"));
                    arrcategory.add(map);
                }
                loadlistproduct2();

                for (int i = 0; i < homecatlist.length(); i++) {

                    JSONObject jsonobject = homecatlist.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<>();
                    map.put(Key_category_id_sub, jsonobject.getString("category_id"));
                    map.put(Key_category_name_sub, jsonobject.getString("Category_name"));
                    // subcatlist is stored as its JSON text for the adapter to parse.
                    map.put(Key_category_subcatlist, jsonobject.getString("subcatlist"));
                    arrsubcategory.add(map);
                }
                loadlistproduct4();


                for (int i = 0; i < itemlist.length(); i++) {

                    JSONObject jsonobject = itemlist.getJSONObject(i);

                    HashMap<String,String>maptempcolor = new HashMap<>();
                    maptempcolor.put(Key_item_id,jsonobject.getString("id"));
                    maptempcolor.put(Key_item_item_name,jsonobject.getString("item_name"));
                    maptempcolor.put(Key_item_item_tag,jsonobject.getString("item_tag"));
                    maptempcolor.put(Key_item_subcat_id,jsonobject.getString("subcat_id"));
                    maptempcolor.put(Key_item_cat_id,jsonobject.getString("cat_id"));
                    maptempcolor.put(Key_item_cat_name,jsonobject.getString("cat_name"));
                    maptempcolor.put(Key_item_is_home,jsonobject.getString("is_home"));
                    maptempcolor.put(Key_item_sno,jsonobject.getString("sno"));
                    // Unitlist is kept as raw JSON text, and the first unit's fields are also
                    // copied into separate keys below as the item's initial selection.
                    maptempcolor.put(Key_item_Unitlist,jsonobject.getString("Unitlist"));
                    maptempcolor.put(Key_max_item,jsonobject.getString("max_item"));
                    maptempcolor.put(Key_veg_nonveg,jsonobject.getString("veg_nonveg"));

                    maptempcolor.put(Key_item_total_rating,jsonobject.getString("total_rating"));
                    maptempcolor.put(Key_item_average_rating,jsonobject.getString("average_rating"));
                    maptempcolor.put(Key_item_review_list,jsonobject.getString("review_list"));

                    // The Unitlist string is parsed twice, once to check its length and once to
                    // read element 0.
                    if (new JSONArray(jsonobject.getString("Unitlist")).length() > 0) {
                        JSONObject jsonobjectIdentpack = new JSONArray(jsonobject.getString("Unitlist")).getJSONObject(0);
                        maptempcolor.put(Key_item_select_unit_unit_id,jsonobjectIdentpack.getString("id"));
                        maptempcolor.put(Key_item_select_unit_mrp,jsonobjectIdentpack.getString("mrp"));
                        maptempcolor.put(Key_item_select_unit_selling,jsonobjectIdentpack.getString("selling_price"));
                        maptempcolor.put(Key_item_select_unit_unit,jsonobjectIdentpack.getString("unit"));
                        maptempcolor.put(Key_item_select_unit_stock,jsonobjectIdentpack.getString("stock"));
                        maptempcolor.put(Key_item_select_unit_imagelist,jsonobjectIdentpack.getString("imagelist"));
                        // Discount percent is (mrp - selling_price) * 100 / mrp. For mrp 120 and
                        // selling 100: 20 * 100 / 120 = 16.666..., which strdiscount turns into
                        // "16.7". An mrp of 0 divides by zero in double arithmetic, so no
                        // exception is thrown here.
                        Double d = (Double.parseDouble(jsonobjectIdentpack.getString("mrp"))-Double.parseDouble(jsonobjectIdentpack.getString("selling_price")))*100/Double.parseDouble(jsonobjectIdentpack.getString("mrp"));
                        maptempcolor.put(Key_item_discount_percent,""+strdiscount(d));
                        // The first image of the first unit becomes the item's thumbnail. An empty
                        // imagelist stores an empty string.
                        if (new JSONArray(jsonobjectIdentpack.getString("imagelist")).length() > 0) {
                            JSONObject jsonobjectIdentpackProduct = new JSONArray(jsonobjectIdentpack.getString("imagelist")).getJSONObject(0);
                            maptempcolor.put(Key_item_select_unit_image,jsonobjectIdentpackProduct.getString("image"));
                        }else
                        {
                            maptempcolor.put(Key_item_select_unit_image,"");
                        }

                    } else {
                        maptempcolor.put(Key_item_select_unit_unit_id, "");
                        maptempcolor.put(Key_item_select_unit_mrp, "0");
                        maptempcolor.put(Key_item_select_unit_selling, "0");
                        maptempcolor.put(Key_item_select_unit_unit, "N/A");
                        maptempcolor.put(Key_item_select_unit_imagelist, "");
                        maptempcolor.put(Key_item_select_unit_image, "[]");
                        maptempcolor.put(Key_item_select_unit_stock, "0");
                    }


                    arritemlist.add(maptempcolor);


                }
                // Bound last, after every item map is built, so the adapter sees the full list.
                loadlistproduct3();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Inflates the location-change layout and shows it in a focusable popup anchored at the bottom
     * of parent.
     */
    public final void custompopup(final Activity act, View parent) {
        int width = act.getResources().getDisplayMetrics().widthPixels;
        int height = act.getResources().getDisplayMetrics().heightPixels;

        View view = View.inflate(act, R.layout.custom_change_location, null);

        // Starts at full screen size, then the height is reset to WRAP_CONTENT so the popup takes
        // only the height it needs.
        final PopupWindow popWindow = new PopupWindow(parent, width, height, true);
        // INPUT_METHOD_NEEDED lets the soft keyboard open for fields inside the popup.
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView imgclose = view.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.setContentView(view);

        popWindow.showAtLocation(parent, Gravity.BOTTOM,  0, parent.getHeight());
    }
    /**
     * Shows the same location-change layout as a bottom sheet dialog. The only way out shown here
     * is the close icon or a normal dismiss.
     */
    public final void custompopup_location(final Activity context) {
        View view = View.inflate(context, R.layout.custom_change_location, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Looked up on the dialog after setContentView, which is what makes imgclose reachable
        // here.
        ImageView imgclose = dialog.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Replaces the content of R.id.framelayout, the host's container, and adds the change to the
     * back stack so Back returns to the home screen.
     */
    private void changeFragment(Fragment targetFragment){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit);
        fragmentTransaction.replace(R.id.framelayout, targetFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        // Also closes the host's navigation drawer through its static fields, so the new screen
        // opens uncovered.
        Master_From.drawerlayout.closeDrawer(Master_From.linearlayout);
    }
    /**
     * Turns a percent into text: a value with a positive fractional part gets one decimal, so
     * 16.666... becomes "16.7". A whole value uses String.valueOf, so 20 becomes "20.0". Negative
     * or NaN values fail the fraction > 0 test and also go through String.valueOf, which gives
     * full precision for negatives and "NaN" for NaN.
     */
    public String strdiscount(Double discount)
    {
        String text;
        double fraction = discount%1;
        if(fraction>0)
        {
            DecimalFormat dec = new DecimalFormat("0.0");
            text = dec.format(discount);
        }else
        {
            text = String.valueOf(discount);
        }
        return text;
    }
    @Override
    public void onPause() {
        // Whenever the fragment leaves the foreground, the shared flag stops reporting the home
        // screen. onResume sets it back.
        Helper.from = "Other";
        super.onPause();
    }
    @Override
    public void onDestroy() {
        Helper.from = "Other";
        super.onDestroy();
    }
    @Override
    public void onStop() {
        Helper.from = "Other";
        super.onStop();
    }
    @Override
    public void onResume() {
        Helper.from = "Home";
        // The header is reset on every resume, because other screens may have shown rlheader2 in
        // the shared activity layout.
        rlheader2.setVisibility(View.GONE);
        ln2.setVisibility(View.VISIBLE);
        // Resuming reloads the data only when isresume is not "0". Otherwise the lists from the
        // last successful load stay as they are.
        if(!isresume.equalsIgnoreCase("0"))
        {
            makeJsonObjectRequest();
        }

        super.onResume();
    }

}
