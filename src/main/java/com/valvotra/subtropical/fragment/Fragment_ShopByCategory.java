/*
 * Shows one category's screen: a banner slider, a grid of subcategories and a list of items, all
 * filled from one POST request sent when the view is created. onCreateView wires the activity's
 * shared header and calls makeJsonObjectRequest, whose reply goes to parseJson. parseJson rebuilds
 * the banner, subcategory and item lists and renders each section in that order. Taps store the
 * chosen ids through profsession, then swap in the next fragment or open the details activity. The
 * lifecycle callbacks switch the activity's rlheader2 and ln2 views, so the category header shows
 * only while this screen is in front.
 */
package com.valvotra.subtropical.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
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
import com.valvotra.subtropical.activity.Activity_Product_deatails;
import com.valvotra.subtropical.activity.Master_From;
import com.valvotra.subtropical.adapter.RecyclerItemClickListener;
import com.valvotra.subtropical.adapter.RecyclerView_Item_home;
import com.valvotra.subtropical.adapter.RecyclerView_ShopCategoryDeatials;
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

public class Fragment_ShopByCategory extends Fragment {
    View view;
    ImageView ic_back2;
    TextView txttitle2;
    PF300kfjs3 profsession;
    SliderLayout sliderimage;
    GridLayoutManager llayout3,llayout2;
    /**
     * One map per banner, subcategory and item, keyed by Helper constants. parseJson replaces each
     * list with a new one on every reply, and the tap handlers read the field at tap time rather
     * than keeping an older list.
     */
    ArrayList<HashMap<String, String>> arrsubcategory, arritemlist, arrbannerlist;
    /**
     * Banner image URLs keyed by the banner's position written as a string ("0", "1", ...).
     * loadingslider turns that key back into an index into arrbannerlist.
     */
    HashMap<String, String> Hash_file_maps;
    HashMap<String, Integer> Hash_file_maps2;
    SliderLayout sliderimage2;
    RecyclerView rv_Add, rv_home;
    ShimmerFrameLayout shimmer;
    RelativeLayout rlheader2;
    LinearLayout ln2;
    String strcat_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__shopbycatogory, container, false);

        rv_home = (RecyclerView) view.findViewById(R.id.rv_home);
        rv_Add = (RecyclerView) view.findViewById(R.id.rv_Add);


        // These views belong to the host activity, not to this fragment's layout. Their visibility
        // changes outlive this fragment, so they are undone in onPause, onStop and onDestroy.
        ic_back2 = (ImageView) getActivity().findViewById(R.id.ic_back2);
        txttitle2 = (TextView) getActivity().findViewById(R.id.txttitle2);
        rlheader2 = (RelativeLayout) getActivity().findViewById(R.id.rlheader2);
        ln2 = (LinearLayout) getActivity().findViewById(R.id.ln2);
        profsession = new PF300kfjs3(getActivity());
        // The category this screen was opened for; a type-0 banner clears "selected_cat_id" for
        // the list it opens, and Back returns here with this category.
        if (strcat_id == null) {
            strcat_id = profsession.GetSharedPreferences("selected_cat_id");
        }

        arrbannerlist = new ArrayList<>();
        arrsubcategory = new ArrayList<>();
        arritemlist = new ArrayList<>();

        shimmer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer);
        // Both lists scroll with the outer layout instead of handling nested scrolling themselves.
        ViewCompat.setNestedScrollingEnabled(rv_Add, false);
        ViewCompat.setNestedScrollingEnabled(rv_home, false);
        // Subcategories use a three-column grid; items use a single column.
        llayout2 = new GridLayoutManager(getActivity(), 3);
        llayout3 = new GridLayoutManager(getActivity(), 1);
        sliderimage = (SliderLayout) view.findViewById(R.id.sliderimage);
        sliderimage2 = (SliderLayout) view.findViewById(R.id.sliderimage2);

        Hash_file_maps = new HashMap<>();
        rlheader2.setVisibility(View.VISIBLE);
        ln2.setVisibility(View.GONE);
        setHTMLText(txttitle2, profsession.GetSharedPreferences("selected_cat_name"));
        ic_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFragment2(new Fragment_Home());
            }
        });
        // The shimmer is started but hidden at once; while loading, the ProgressDialog in
        // makeJsonObjectRequest is what shows.
        shimmer.startShimmer();
        shimmer.setVisibility(View.GONE);
        // The lists stay empty until the reply arrives, when parseJson fills and renders them.
        makeJsonObjectRequest();
        return view;
    }

    public void setHTMLText(final TextView textView, String text) {
        // Empty text leaves the view's current text in place. Android N and newer take the
        // explicit compact-mode flag; older versions use the one-argument form.
        if (!text.equalsIgnoreCase("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml(text));
            }
        }
    }

    /**
     * Rebuilds the slider from Hash_file_maps, clearing old slides first so a second reply does
     * not add duplicates. Each slide's click listener captures its key. Hash_file_maps and
     * arrbannerlist must therefore be filled in the same loop, so that key "2" means the third
     * banner.
     */
    public void loadingslider() {
        sliderimage = view.findViewById(R.id.sliderimage);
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
                            HashMap<String, String> cmap = arrbannerlist.get(Integer.parseInt(name));

                            // A banner with an empty attach_id does nothing when tapped. Type "0"
                            // opens the product list for the attached subcategory, labelled
                            // "Banner". Any other type treats attach_id as an item id and opens
                            // the details activity.
                            if (!cmap.get(Helper.Key_banner_attach_id).equalsIgnoreCase("")) {
                                if (cmap.get(Helper.Key_banner_type).equalsIgnoreCase("0")) {
                                    profsession.SetSharedPreferences("selected_subcat_id", cmap.get(Helper.Key_banner_attach_id));
                                    profsession.SetSharedPreferences("selected_subcat_category", "Banner");
                                    profsession.SetSharedPreferences("selected_cat_id", "");
                                    changeFragment(new Fragment_Product_List());
                                } else {
                                    // The details activity is started with no extras; the item to
                                    // show is passed only through the stored selected_item_id.
                                    profsession.SetSharedPreferences("selected_item_id", cmap.get(Helper.Key_banner_attach_id));
                                    Intent i = new Intent(getActivity(), Activity_Product_deatails.class);
                                    getActivity().startActivity(i);
                                }
                            }
                        }
                    });

            sliderimage.addSlider(textSliderView);
        }
        // The active dot is blue and inactive dots are grey; slides advance every 4000 ms.
        sliderimage.getPagerIndicator().setDefaultIndicatorColor(Color.parseColor("#007FFF"), Color.parseColor("#cecdcd"));
        sliderimage.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderimage.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderimage.setCustomAnimation(new DescriptionAnimation());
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

    /**
     * Called by parseJson after arrsubcategory is filled. A tap stores the subcategory's id and
     * name, puts the whole row in Helper.cmapsubcat, then opens the product list with a back-stack
     * entry.
     */
    public void loadlist_subcat() {
        RecyclerView_ShopCategoryDeatials rv = new RecyclerView_ShopCategoryDeatials(getActivity(), arrsubcategory, getFragmentManager());
        rv_home.setAdapter(rv);
        rv_home.setLayoutManager(llayout2);
        // The touch listener is added, not replaced; the first one added takes each tap.
        rv_home.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HashMap<String, String> cmap = arrsubcategory.get(position);

                        profsession.SetSharedPreferences("selected_subcat_id", cmap.get(Helper.Key_subcategory_id));
                        profsession.SetSharedPreferences("selected_subcat_category", cmap.get(Helper.Key_subcategory_name));
                        Helper.cmapsubcat=cmap;
                        changeFragment(new Fragment_Product_List());
                    }
                })
        );
    }

    /**
     * Binds arritemlist to rv_Add. The adapter gets the list present at call time, so this must
     * run after the item loop in parseJson.
     */
    public void loadlistproduct3() {
        RecyclerView_Item_home rv = new RecyclerView_Item_home(getActivity(), arritemlist, getFragmentManager());
        rv_Add.setAdapter(rv);
        rv_Add.setLayoutManager(llayout3);
    }

    /**
     * Shows the change-location layout in a PopupWindow at the bottom of the given anchor view.
     * The window is first built with the anchor as content at full screen width and height. Its
     * height is then set to wrap content and its content replaced by the inflated layout. imgclose
     * only dismisses it.
     */
    public final void custompopup(final Activity act, final View view) {
        DisplayMetrics displayMetrics = act.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        View popupView = View.inflate(act, R.layout.custom_change_location, null);
        final PopupWindow popWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView imgclose = popupView.findViewById(R.id.imgclose);

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        popWindow.setContentView(popupView);
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, view.getHeight());
    }

    /**
     * Shows the same layout as custompopup, as a bottom sheet instead. imgclose is looked up
     * through the dialog, so setContentView must run first or the lookup finds nothing.
     */
    public final void custompopup_location(final Activity act) {

        View view = View.inflate(act, R.layout.custom_change_location, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(act);
        dialog.setContentView(view);
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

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
     * Replaces the current fragment without adding to the back stack, so Back from the next screen
     * does not return here; the header's back arrow uses it to go to Fragment_Home. Both fragment
     * helpers also close the drawer held in Master_From's static fields.
     */
    private void changeFragment2(Fragment targetFragment) {
        android.support.v4.app.FragmentManager manager = getFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment);
        transaction.commit();
        Master_From.drawerlayout.closeDrawer(Master_From.linearlayout);
    }


    /**
     * Like changeFragment2, but adds the transaction to the back stack. Back then returns to this
     * category, whose view is created again, so the request is sent again.
     */
    private void changeFragment(Fragment targetFragment) {
        android.support.v4.app.FragmentManager manager = getFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        Master_From.drawerlayout.closeDrawer(Master_From.linearlayout);
    }

    /**
     * Returns local time in yyyy-MM-dd'T'HH:mm:ss form with no zone. Locale.US keeps the digits
     * Western whatever the device language. The value is sent as the request's time parameter and
     * also makes each request tag distinct.
     */
    public String getTimestamp() {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String formattedDate = dfDate.format(new Date());
        return formattedDate;
    }

    /**
     * Posts cat_id and time, with a progress dialog shown until either listener runs.
     */
    public void makeJsonObjectRequest() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.show();
        // The timestamp suffix makes the tag differ between calls made in different seconds.
        String TagJsonObj = "%^(%#@login" + getTimestamp();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("YTSXK"), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Dismissed before the attachment check, so the dialog does not stay up after the
                // fragment has been left.
                pd.dismiss();
                // A fragment left before the reply has no activity or views left to fill.
                if (getActivity() == null) {
                    return;
                }
                try {
                    System.out.println("response" + response);
                    JSONObject jsonObj = new JSONObject(response);
                    parseJson(jsonObj);
                } catch (JSONException err) {
                    err.printStackTrace();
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

            // Volley asks for the form body when it sends the request, so strcat_id is read then,
            // not when the request is built.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("cat_id", strcat_id);
                map.put("time", getTimestamp());
                return map;
            }
        };

        // A 120000 ms timeout with 0 retries gives a slow server two minutes and never resends a
        // failed POST.
        strReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new AppController is made for each request and given the activity as context before
        // the request is queued.
        AppController mInstance = new AppController();
        mInstance.setContext(getActivity());
        mInstance.addToRequestQueue(strReq, TagJsonObj);
    }

    /**
     * Reads response.status, and only "1" renders anything; any other value leaves the screen as
     * it is. Banners, then subcategories, then items are each parsed and rendered in turn. A
     * missing key throws a JSONException that stops at that point and is only logged. Sections
     * already rendered stay, and later sections are not refreshed.
     */
    private void parseJson(JSONObject response) {
        try {
            JSONObject jmain = response;
            JSONObject jResult = new JSONObject(String.valueOf(jmain));
            JSONObject jResponse = jResult.getJSONObject("response");
            jResponse.get("status");
            if (jResponse.getString("status").equalsIgnoreCase("1")) {

                JSONArray jarrayslider = jResponse.getJSONArray("bannerlist");
                JSONArray jarraysubcat = jResponse.getJSONArray("subcatlist");
                JSONArray jarrayitem = jResponse.getJSONArray("itemlist");

                // Fresh lists on every reply, so a repeated request does not append to the
                // previous rows.
                arrbannerlist = new ArrayList<>();
                arrsubcategory = new ArrayList<>();
                arritemlist = new ArrayList<>();

                Hash_file_maps = new HashMap<String, String>();


                // Banner i goes into both Hash_file_maps under "i" and arrbannerlist at index i;
                // the slider's click handler relies on that pairing.
                for (int i = 0; i < jarrayslider.length(); i++) {
                    JSONObject jslider = jarrayslider.getJSONObject(i);
                    Hash_file_maps.put("" + i, jslider.getString("image"));
                    HashMap<String, String> cmap = new HashMap<>();
                    cmap.put(Helper.Key_banner_id, jslider.getString("id"));
                    cmap.put(Helper.Key_banner_sno, jslider.getString("sno"));
                    cmap.put(Helper.Key_banner_image, jslider.getString("image"));
                    cmap.put(Helper.Key_banner_type, jslider.getString("type"));
                    cmap.put(Helper.Key_banner_attach_id, jslider.getString("attach_id"));
                    arrbannerlist.add(cmap);
                }

                loadingslider();


                for (int i = 0; i < jarraysubcat.length(); i++) {
                    JSONObject jcast = jarraysubcat.getJSONObject(i);
                    HashMap<String, String> cmap = new HashMap<>();
                    cmap.put(Helper.Key_subcategory_id, jcast.getString("id"));
                    cmap.put(Helper.Key_subcategory_image, jcast.getString("image"));
                    cmap.put(Helper.Key_subcategory_name, jcast.getString("name"));
                    cmap.put(Helper.Key_subcategory_cat_id, jcast.getString("cat_id"));
                    cmap.put(Helper.Key_subcategory_status, jcast.getString("status"));
                    cmap.put(Helper.Key_subcategory_is_home, jcast.getString("is_home"));
                    cmap.put(Helper.Key_subcategory_sno, jcast.getString("sno"));
                    arrsubcategory.add(cmap);

                }

                loadlist_subcat();


                for (int i = 0; i < jarrayitem.length(); i++) {
                    JSONObject jcast = jarrayitem.getJSONObject(i);
                    HashMap<String, String> cmap = new HashMap<>();
                    cmap.put(Helper.Key_item_id, jcast.getString("id"));
                    cmap.put(Helper.Key_item_item_name, jcast.getString("item_name"));
                    cmap.put(Helper.Key_item_item_tag, jcast.getString("item_tag"));
                    cmap.put(Helper.Key_item_subcat_id, jcast.getString("subcat_id"));
                    cmap.put(Helper.Key_item_cat_id, jcast.getString("cat_id"));
                    cmap.put(Helper.Key_item_cat_name, jcast.getString("cat_name"));
                    cmap.put(Helper.Key_item_is_home, jcast.getString("is_home"));
                    cmap.put(Helper.Key_veg_nonveg, jcast.getString("veg_nonveg"));
                    cmap.put(Helper.Key_item_sno, jcast.getString("sno"));

                    cmap.put(Helper.Key_item_Unitlist, jcast.getString("Unitlist"));
                    cmap.put(Helper.Key_max_item, jcast.getString("max_item"));
                    cmap.put(Helper.Key_item_total_rating, jcast.getString("total_rating"));
                    cmap.put(Helper.Key_item_average_rating, jcast.getString("average_rating"));
                    cmap.put(Helper.Key_item_review_list, jcast.getString("review_list"));

                    // Unitlist arrives as a JSON string. Its first unit becomes the item's default
                    // selection for price, stock and image.
                    if (new JSONArray(jcast.getString("Unitlist")).length() >0) {
                        JSONObject jU = new JSONArray(jcast.getString("Unitlist")).getJSONObject(0);
                        cmap.put(Helper.Key_item_select_unit_unit_id, jU.getString("id"));
                        cmap.put(Helper.Key_item_select_unit_mrp, jU.getString("mrp"));
                        cmap.put(Helper.Key_item_select_unit_selling, jU.getString("selling_price"));
                        cmap.put(Helper.Key_item_select_unit_unit, jU.getString("unit"));
                        cmap.put(Helper.Key_item_select_unit_imagelist, jU.getString("imagelist"));
                        cmap.put(Helper.Key_item_select_unit_stock, jU.getString("stock"));

                        // Discount as a percent of mrp. For example, mrp 200 and selling 150 give
                        // (50 / 200) × 100 = 25.0, stored as "25.0". Mrp 300 and selling 200 give
                        // 33.33…, stored as "33.3".
                        Double dd = ((Double.parseDouble(jU.getString("mrp")) - Double.parseDouble(jU.getString("selling_price"))) / Double.parseDouble(jU.getString("mrp"))) * 100;
                        cmap.put(Helper.Key_item_discount_percent, "" + strdiscount(dd));

                        // Only the first image of the first unit is kept; an empty imagelist
                        // stores an empty string.
                        if (new JSONArray(jU.getString("imagelist")).length() > 0) {
                            JSONObject jImage = new JSONArray(jU.getString("imagelist")).getJSONObject(0);
                            cmap.put(Helper.Key_item_select_unit_image, jImage.getString("image"));
                        } else {
                            cmap.put(Helper.Key_item_select_unit_image, "");
                        }
                    } else {
                        // Items with no units get placeholder values: zero prices and stock, and
                        // unit "N/A". No discount entry is set in this branch.
                        cmap.put(Helper.Key_item_select_unit_unit_id, "");
                        cmap.put(Helper.Key_item_select_unit_mrp, "0");
                        cmap.put(Helper.Key_item_select_unit_selling, "0");
                        cmap.put(Helper.Key_item_select_unit_unit, "N/A");
                        cmap.put(Helper.Key_item_select_unit_imagelist, "");
                        cmap.put(Helper.Key_item_select_unit_image, "[]");
                        cmap.put(Helper.Key_item_select_unit_stock, "0");
                    }

                    arritemlist.add(cmap);
                }

                // Rendered last, after all items are parsed.
                loadlistproduct3();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }


    /**
     * Formats a discount percent. A positive fractional part gives one decimal, with
     * DecimalFormat's default half-even rounding and the default locale (33.333 becomes "33.3").
     * Whole numbers go through String.valueOf and keep Java's ".0" (25.0 becomes "25.0"). A
     * negative value has a fraction of zero or less, so -12.5 comes back as "-12.5" and -33.333
     * with all its digits.
     */
    public String strdiscount(Double discount)
    {
        double fraction=discount%1;
        if(fraction > 0)
        {
            DecimalFormat precision = new DecimalFormat("0.0");
            return precision.format(discount);
        }else
        {
            return String.valueOf(discount);
        }
    }

    /**
     * Each of onPause, onStop and onDestroy gives the activity's default header (ln2) back. The
     * null check covers a fragment whose view was never created.
     */
    @Override
    public void onDestroy() {
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.GONE);
            ln2.setVisibility(View.VISIBLE);
        }
        super.onDestroy();
    }


    @Override
    public void onStop() {
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.GONE);
            ln2.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.GONE);
            ln2.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }


    /**
     * Shows this screen's header again on returning to the front, since onPause hid it.
     */
    @Override
    public void onResume() {
        if (rlheader2 != null) {
            rlheader2.setVisibility(View.VISIBLE);
            ln2.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
