/*
 * Shows one product's detail page. onCreate binds the views, hides the content and posts the
 * stored item id to the server, and parseJson then fills the name, rating, veg mark and stock
 * state. parseJson passes the item's unit, description and review JSON to the Json* methods, which
 * fill the lists. Units, images and reviews live in lists of string maps, and the first item map
 * (arritemlist index 0) is shared by the unit-tap handler and the cart buttons, so picking a unit
 * changes what the buttons write. The plus, add and minus buttons write quantities to the local
 * cart database, then refresh count views that this and other screens expose as statics.
 */
package com.valvotra.subtropical.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerItemClickListener;
import com.valvotra.subtropical.adapter.RecyclerView_CardDeatails;
import com.valvotra.subtropical.adapter.RecyclerView_Customer_Saying;
import com.valvotra.subtropical.adapter.RecyclerView_Description;
import com.valvotra.subtropical.adapter.RecyclerView_Quntity_Pack;
import com.valvotra.subtropical.fragment.Fragment_Home;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;
import com.squareup.picasso.Picasso;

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

/**
 * The product shown is chosen by the value stored under selected_item_id in profsession, not by
 * anything in the Intent, so another screen must save that value before starting this activity.
 */
public class Activity_Product_deatails extends AppCompatActivity {
    /**
     * Supplies the stored values read when the request URL and its item_id parameter are built in
     * makeJsonObjectRequest.
     */
    PF300kfjs3 profsession;
    RecyclerView rv_home,rv_home2,rv_discription,rv_review;
    ImageView imgback, itempic,veg_nonveg;
    TextView txttitle, txtname, txtquantity, txtrs, txtoff, txtmrp,txtrating,txttotalreview,txtqty;
    /**
     * Static, so it points at the view of the most recently created instance of this page; each
     * cart button writes the cart's total item count into it after every change.
     */
    public static TextView txtqtycarthome;
    /**
     * rl_add and rloutofstock are toggled as a pair on the selected unit's stock, while ln_add
     * (the plus/minus row) and rl_addtocart are toggled as a pair on whether the cart has a row
     * for this item and unit.
     */
    RelativeLayout btnplus, btnminus, rlcart,rl_addtocart,rl_add,rloutofstock;
    GridLayoutManager llayout3;
    /**
     * URL of the image currently shown in itempic; the itempic click handler reads it at tap time
     * to open the zoom popup, so every change of the main image must also update this field.
     */
    String strimagefull="";
    /**
     * Each list is replaced with a new one on every parse. arrunitlist and arrimagelist are read
     * by tap position in their click handlers, so they must hold the same rows, in the same order,
     * as the adapters built from them.
     */
    ArrayList<HashMap<String, String>> arrunitlist,arrimagelist,arritemlist,arrdescription;
LinearLayout ln_add,lnreview,lntopgone;
NestedScrollView nestedscrollview;
    DatabaseHandlershivgrocery dbshiv;
    RatingBar ratingbar;
    /**
     * Kept so each rebuild of the unit or image list can remove the previous touch listener before
     * adding a new one; on the first build the field is null and removing it does nothing.
     */
    RecyclerItemClickListener unitlistener, imagelistener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__product_deatails);
        profsession = new PF300kfjs3(this);
        dbshiv = new DatabaseHandlershivgrocery(this);
        ratingbar = (RatingBar)findViewById(R.id.ratingbar);
        lnreview=(LinearLayout)findViewById(R.id.lnreview);
        txttotalreview=(TextView)findViewById(R.id.txttotalreview);
        rv_review = (RecyclerView) findViewById(R.id.rv_review);
        txtrating=(TextView)findViewById(R.id.txtrating);
        rl_add=(RelativeLayout) findViewById(R.id.rl_add);
        rloutofstock=(RelativeLayout) findViewById(R.id.rloutofstock);
        rlcart=(RelativeLayout)findViewById(R.id.rlcart);
        nestedscrollview=(NestedScrollView)findViewById(R.id.nestedscrollview);
        lntopgone=(LinearLayout)findViewById(R.id.lntopgone);
        // first set the layout invisible
        lntopgone.setVisibility(View.GONE);
        // The scroll content stays hidden until parseJson sees status "1", so a failed, rejected
        // or unparsable reply leaves only the views outside these two layouts on screen.
        nestedscrollview.setVisibility(View.GONE);
        veg_nonveg=(ImageView)findViewById(R.id.veg_nonveg);
        btnminus=(RelativeLayout) findViewById(R.id.btnminus);
        btnplus=(RelativeLayout)findViewById(R.id.btnplus);
        ln_add=(LinearLayout)findViewById(R.id.ln_add);
        txttitle=(TextView)findViewById(R.id.txttitle);
        txtqtycarthome=(TextView)findViewById(R.id.txtqtycarthome);
        txtqty=(TextView)findViewById(R.id.txtqty);
        txtname=(TextView)findViewById(R.id.txtname);
        txtquantity=(TextView)findViewById(R.id.txtquantity);
        txtrs=(TextView)findViewById(R.id.txtrs);
        txtoff=(TextView)findViewById(R.id.txtoff);
        txtmrp=(TextView)findViewById(R.id.txtmrp);
        rl_addtocart=(RelativeLayout)findViewById(R.id.rl_addtocart);
        imgback = (ImageView) findViewById(R.id.imgback);
        itempic = (ImageView) findViewById(R.id.itempic);
        rv_home = (RecyclerView) findViewById(R.id.rv_home);
        rv_home2 = (RecyclerView) findViewById(R.id.rv_home2);
        rv_discription = (RecyclerView) findViewById(R.id.rv_discription);
        llayout3 = new GridLayoutManager(this, 1);
        // Turned off so these lists scroll as part of the NestedScrollView instead of each taking
        // scroll gestures for itself.
        rv_home.setNestedScrollingEnabled(false);
        rv_home2.setNestedScrollingEnabled(false);
        rv_discription.setNestedScrollingEnabled(false);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not go through onBackPressed, so closing with this arrow leaves
                // Activity_Cart.isresume unchanged.
                finish();
            }
        });
        rlcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is written only when it already holds a value; it is set to "0" just
                // before the cart screen opens from here.
                if(Activity_Cart.isresume!=null){
                    Activity_Cart.isresume = "0";
                }
                Intent intent=new Intent(Activity_Product_deatails.this,Activity_Cart.class);
                startActivity(intent);
            }
        });
        // Sent last, after every view has been bound, because the response handlers write straight
        // into these views.
        makeJsonObjectRequest();

    }

    /**
     * Opens a popup with a zoomable view of imgurl and a close button. The window is first built
     * around the tapped view at screen width and height, then its height is changed to wrap
     * content and its content is replaced by the inflated custom_zoomproduct layout. The image is
     * loaded with this activity as Picasso's context, not the context argument.
     */
    public final void custompopup(final Activity context, View view,String imgurl) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        final View popupView = View.inflate(context, R.layout.custom_zoomproduct, null);
        // The last argument makes the popup focusable, so it takes key input and the back key
        // dismisses it before reaching the activity.
        final PopupWindow popWindow = new PopupWindow(view, width, height, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Replaces the screen height given to the constructor, so the window is only as tall as
        // the inflated content.
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        ImageView imgclose = (ImageView) popupView.findViewById(R.id.imgclose);
        // Looked up in the inflated popup layout, not the activity, so both ids must exist in
        // custom_zoomproduct.
        TouchImageView imghome = (TouchImageView) popupView.findViewById(R.id.imghome);

        // The loading image shows until the download finishes; noimage replaces it when the URL
        // cannot be loaded.
        Picasso.with(this).load(
                imgurl)
                .error(R.drawable.noimage)
                .placeholder(R.drawable.loadingimage)
                .into(imghome);

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });


        popWindow.setContentView(popupView);
        // Shown at the bottom of the window that holds view, offset by view's height.
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, view.getHeight());
    }
    /**
     * Rebuilds the unit list with the given position marked as selected. Picking a unit copies its
     * price, stock and images into the page's item map (the one item of arritemlist), so the cart
     * buttons use the chosen unit.
     */
    public void loadlist_quantity(int cntselectpos) {


        // Each call builds a new adapter with cntselectpos as the selected row, so the highlighted
        // row changes by rebuilding the list rather than by notifying the old adapter.
        RecyclerView_Quntity_Pack cn = new RecyclerView_Quntity_Pack(this, arrunitlist,getSupportFragmentManager(),cntselectpos);
        rv_home.setAdapter(cn);
        rv_home.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The listener of the list's last build is taken off, so each tap reaches this one.
        rv_home.removeOnItemTouchListener(unitlistener);
        rv_home.addOnItemTouchListener(unitlistener = new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes arrunitlist directly, so the adapter must list the
                        // units in the same order as arrunitlist.
                        HashMap<String, String> resultp = arrunitlist.get(position);



                        // Prices are the raw strings from the server after "Rs ", so "45" is shown
                        // as "Rs 45" with no number formatting.
                        txtmrp.setText("Rs "+resultp.get(Helper.Key_unit_mrp));
                        txtrs.setText("Rs "+resultp.get(Helper.Key_unit_selling_price));
                        txtquantity.setText(resultp.get(Helper.Key_unit_unit));
                        // The list is rebuilt with the tapped row as the new selection and a new
                        // listener in place of this one.
                        loadlist_quantity(position);
                        // Images follow the tapped unit: its image JSON replaces the thumbnail
                        // strip, the main image and strimagefull.
                        JsonImagelist(resultp.get(Helper.Key_unit_imagelist));
                        // Percent off from this unit's prices: mrp 30 and selling 25 give (5 *
                        // 100) / 30 = 16.66..., which strdiscount turns into "16.7". A non-numeric
                        // price throws NumberFormatException here, before the try block below.
                        Double discount= ((Double.parseDouble(resultp.get(Helper.Key_unit_mrp)) - Double.parseDouble(resultp.get(Helper.Key_unit_selling_price)))*100) /Double.parseDouble(resultp.get(Helper.Key_unit_mrp));
                        txtoff.setText(""+strdiscount(discount)+" % off");



                        // update data
                        arritemlist.get(0).put(Helper.Key_item_select_unit_unit_id, resultp.get(Helper.Key_unit_id));
                        arritemlist.get(0).put(Helper.Key_item_select_unit_mrp, resultp.get(Helper.Key_unit_mrp));
                        arritemlist.get(0).put(Helper.Key_item_select_unit_selling, resultp.get(Helper.Key_unit_selling_price));
                        arritemlist.get(0).put(Helper.Key_item_select_unit_unit, resultp.get(Helper.Key_unit_unit));
                        arritemlist.get(0).put(Helper.Key_item_select_unit_imagelist, resultp.get(Helper.Key_unit_imagelist));
                        arritemlist.get(0).put(Helper.Key_item_select_unit_imagelist, resultp.get(Helper.Key_unit_imagelist));
                        arritemlist.get(0).put(Helper.Key_item_select_unit_stock, resultp.get(Helper.Key_unit_stock));
                        arritemlist.get(0).put(Helper.Key_item_discount_percent,""+strdiscount(discount));



                        // The unit's first image becomes the thumbnail stored with the cart row;
                        // an empty image array stores an empty string.
                        try {
                            if (new JSONArray(resultp.get(Helper.Key_unit_imagelist)).length() > 0) {
                                JSONArray jsonarray1 = new JSONArray(resultp.get(Helper.Key_unit_imagelist));
                                JSONObject obj1 = jsonarray1.getJSONObject(0);
                                arritemlist.get(0).put(Helper.Key_item_select_unit_image, obj1.getString("image"));
                            } else {
                                arritemlist.get(0).put(Helper.Key_item_select_unit_image, "");
                            }

                            // Cart rows are keyed by item id and unit id, so each unit of the item
                            // has its own quantity; switching units shows that unit's stored
                            // count, or the add button with 0 when it has no row.
                            if (dbshiv.CheckExistitemCartitemlist(arritemlist.get(0).get(Helper.Key_item_id), arritemlist.get(0).get(Helper.Key_item_select_unit_unit_id)) == 0) {
                                txtqty.setText("0");
                                ln_add.setVisibility(View.GONE);
                                rl_addtocart.setVisibility(View.VISIBLE);

                            } else {
                                txtqty.setText(dbshiv.getItemQtybyIdimglist(arritemlist.get(0).get(Helper.Key_item_id), arritemlist.get(0).get(Helper.Key_item_select_unit_unit_id)));
                                ln_add.setVisibility(View.VISIBLE);
                                rl_addtocart.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // An unparsable image list clears the thumbnail and skips the
                            // cart-state refresh above, so the quantity row keeps showing the
                            // previous unit's state.
                            arritemlist.get(0).put(Helper.Key_item_select_unit_image,"");
                        }

                        // Stock "0" or any negative value shows the out-of-stock panel in place of
                        // the cart controls; a fractional stock such as "2.5" still counts as in
                        // stock.
                        if(Double.parseDouble(resultp.get(Helper.Key_unit_stock))<= 0){
                            rloutofstock.setVisibility(View.VISIBLE);
                            rl_add.setVisibility(View.GONE);

                        }
                        else {
                            rloutofstock.setVisibility(View.GONE);
                            rl_add.setVisibility(View.VISIBLE);

                        }
                    }
                }));


    }
    /**
     * Rebuilds the horizontal thumbnail strip with cntselectpos highlighted. A tap loads that
     * image into itempic, records it in strimagefull for the zoom popup and rebuilds the strip
     * with the tapped thumbnail selected, swapping out the old touch listener the same way
     * loadlist_quantity does.
     */
    public void loadlist_image(int cntselectpos) {

        RecyclerView_CardDeatails cn = new RecyclerView_CardDeatails(this, arrimagelist,getSupportFragmentManager(),cntselectpos);
        rv_home2.setAdapter(cn);
        rv_home2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        rv_home2.removeOnItemTouchListener(imagelistener);
        rv_home2.addOnItemTouchListener(imagelistener = new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HashMap<String, String> resultp = arrimagelist.get(position);


                        Picasso.with(Activity_Product_deatails.this).load(
                                resultp.get(Helper.Key_imagelist_image))
                                .error(R.drawable.noimage)
                                .placeholder(R.drawable.loadingimage)
                                .into(itempic);
                        strimagefull = resultp.get(Helper.Key_imagelist_image);

                        loadlist_image(position);
                    }
                }));


    }
    /**
     * Only sets the adapter and layout manager; unlike the unit and image lists, no touch listener
     * is added here.
     */
    public void loadlist_discription() {

        RecyclerView_Description cn = new RecyclerView_Description(this, arrdescription,getSupportFragmentManager());
        rv_discription.setAdapter(cn);
        rv_discription.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


    }
    /**
     * Parses a unit JSON array into a new arrunitlist, storing each unit's discount text, then
     * shows the first unit's prices, builds the unit list with row 0 selected and loads that
     * unit's images. arritemlist is not touched here, because parseJson already filled it from the
     * same first unit. A missing key or non-numeric price stops the loop and is only printed;
     * units parsed before it stay in arrunitlist, but nothing is displayed.
     */
    public void JsonUnitlist(String jsonarr){
        try {
            JSONArray json = new JSONArray(jsonarr);
            arrunitlist = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                JSONObject json_obj = json.getJSONObject(i);

                HashMap<String, String> map = new HashMap<>();
                map.put(Helper.Key_unit_id, json_obj.getString("id"));
                map.put(Helper.Key_unit_item_id, json_obj.getString("item_id"));
                map.put(Helper.Key_unit_mrp, json_obj.getString("mrp"));
                map.put(Helper.Key_unit_sno, json_obj.getString("sno"));
                map.put(Helper.Key_unit_unit, json_obj.getString("unit"));
                map.put(Helper.Key_unit_selling_price, json_obj.getString("selling_price"));
                map.put(Helper.Key_unit_stock, json_obj.getString("stock"));
                // Example: mrp 50 and selling 45 give (5 * 100) / 50 = 10.0, which strdiscount
                // keeps as "10.0".
                Double discount= ((Double.parseDouble(json_obj.getString("mrp")) - Double.parseDouble(json_obj.getString("selling_price")))*100) /Double.parseDouble(json_obj.getString("mrp"));

                map.put(Helper.Key_item_discount_percent,""+strdiscount(discount));
                // Kept as JSON text and parsed only when the unit is shown or tapped.
                map.put(Helper.Key_unit_imagelist, json_obj.getString("imagelist"));

                arrunitlist.add(map);
            }
            // An empty unit array leaves the price texts, the unit list and the images as they
            // were.
            if (arrunitlist.size() > 0) {
                HashMap<String, String> resultp = arrunitlist.get(0);

                txtmrp.setText("Rs "+resultp.get(Helper.Key_unit_mrp));
                txtrs.setText("Rs "+resultp.get(Helper.Key_unit_selling_price));
                txtquantity.setText(resultp.get(Helper.Key_unit_unit));
                txtoff.setText(""+resultp.get(Helper.Key_item_discount_percent)+" % off");
                // Row 0 is highlighted to match the default unit that parseJson stored in
                // arritemlist.
                loadlist_quantity(0);
                JsonImagelist(resultp.get(Helper.Key_unit_imagelist));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses one unit's image array into a new arrimagelist, then shows the first image in itempic
     * and as the highlighted thumbnail. Each key needs an "image" string; a parse error is printed
     * and leaves the strip, itempic and strimagefull as they were.
     */
    public void JsonImagelist(String jsonarr){
        try {
            JSONArray json = new JSONArray(jsonarr);
            arrimagelist = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                JSONObject json_obj = json.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(Helper.Key_imagelist_image, json_obj.getString("image"));

                arrimagelist.add(map);
            }
            if (arrimagelist.size() > 0) {
                HashMap<String, String> resultp = arrimagelist.get(0);
                Picasso.with(this).load(
                        resultp.get(Helper.Key_imagelist_image))
                        .error(R.drawable.noimage)
                        .placeholder(R.drawable.loadingimage)
                        .into(itempic);
                strimagefull = resultp.get(Helper.Key_imagelist_image);
                // Thumbnail 0 is highlighted to match the image just loaded into itempic.
                loadlist_image(0);


                // A new handler is set on each non-empty load; it reads strimagefull when tapped,
                // not now, so it opens whichever image a later thumbnail tap put there.
                itempic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        custompopup(Activity_Product_deatails.this,view,strimagefull);
                    }
                });

            }else{
                // With no images the strip is rebuilt empty, but itempic, strimagefull and the
                // click handler keep what the previous unit set.
                arrimagelist = new ArrayList<>();
                loadlist_image(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses tag/value rows into a new arrdescription and rebuilds the description list. An empty
     * array still sets an empty adapter, while a parse error skips the rebuild and leaves the list
     * on screen as it was.
     */
    public void JsonDescription(String jsonarr){
        try {
            JSONArray json = new JSONArray(jsonarr);
            arrdescription = new ArrayList<>();

            for (int i = 0; i < json.length(); i++) {
                JSONObject json_obj = json.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(Helper.Key_description_id, json_obj.getString("id"));
                map.put(Helper.Key_description_tag, json_obj.getString("tag"));
                map.put(Helper.Key_description_value, json_obj.getString("value"));


                arrdescription.add(map);
            }

                loadlist_discription();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Formats the current time as year-month-dayThour:minute:second in the device's default time
     * zone; Locale.US keeps the digits ASCII whatever the device language. Used for the request's
     * time parameter and to vary the request tag.
     */
    public String getTimestamp() {
        String timestamp;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date currentDate = new Date();
        timestamp = df.format(currentDate);

        return timestamp;
    }

    /**
     * Posts the stored item id and the current time, then passes the JSON reply to parseJson. A
     * progress dialog is shown first and dismissed on every outcome: a parsed reply, an unparsable
     * reply or a network error. The URL is joined from helper results and stored preference
     * values, so changing any of those calls or stored keys changes the endpoint.
     */
    public void makeJsonObjectRequest() {

        // The dialog keeps default settings, so the back key can close it while the request keeps
        // running.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        // Tag under which AppController queues the request; only the timestamp part changes, at
        // one-second resolution.
        String tag_json_obj = "%^(%#@login" + getTimestamp();
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("HL2CZ"),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        // Dismissed before parsing so the dialog closes even when parseJson fails
                        // part way.
                        pd.dismiss();

                        try {
                            System.out.println("response" + response);

                            // A reply that is not a JSON object throws JSONException here, which
                            // is printed; the page then stays hidden.
                            JSONObject jObj = new JSONObject(response);

                            parseJson(jObj);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts end here with a short toast; the content stays
                // hidden because parseJson never runs.
                Toast.makeText(Activity_Product_deatails.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The value saved under selected_item_id before this page opened decides which
                // product the server returns.
                params.put("item_id", profsession.GetSharedPreferences("selected_item_id"));
                params.put("time", getTimestamp());
                return params;
            }
        };



        // Timeout of 120000 ms with 0 retries: one slow reply can hold the dialog for up to two
        // minutes, and a failure is reported at once without sending the POST again.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // A new AppController is made for each call and given this activity as context before the
        // request is queued under the tag.
        AppController app = new AppController();
        app.setContext(this);
        app.addToRequestQueue(jsonObjReq, tag_json_obj);

    }
    /**
     * Acts only when response.status equals "1", ignoring case; any other status leaves the page
     * hidden with no message. Each element of response.itemlist becomes a map whose select_unit
     * keys start as the first unit's values. The display and button setup sits inside the loop, so
     * it runs after each element is added, and it always binds arritemlist's first map. Only
     * JSONException is caught here.
     */
    private void parseJson(JSONObject jObj) {
        try {


            // The object is turned back into a string and parsed again before each lookup; a
            // missing response object or status key throws JSONException.
            if (new JSONObject(String.valueOf(jObj)).getJSONObject("response").getString("status").equalsIgnoreCase("1")) {

                lntopgone.setVisibility(View.VISIBLE);
                nestedscrollview.setVisibility(View.VISIBLE);

                            JSONArray json = new JSONObject(String.valueOf(jObj)).getJSONObject("response").getJSONArray("itemlist");
                            arritemlist = new ArrayList<>();

                            for (int i = 0; i < json.length(); i++) {
                                JSONObject json_obj = json.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<>();
                                map.put(Helper.Key_item_id, json_obj.getString("id"));
                                map.put(Helper.Key_item_item_name, json_obj.getString("item_name"));
                                map.put(Helper.Key_item_item_tag, json_obj.getString("item_tag"));
                                map.put(Helper.Key_item_subcat_id, json_obj.getString("subcat_id"));
                                map.put(Helper.Key_item_cat_id, json_obj.getString("cat_id"));
                                map.put(Helper.Key_item_cat_name, json_obj.getString("cat_name"));
                                map.put(Helper.Key_item_is_home, json_obj.getString("is_home"));
                                map.put(Helper.Key_item_sno, json_obj.getString("sno"));
                                map.put(Helper.Key_veg_nonveg, json_obj.getString("veg_nonveg"));
                                map.put(Helper.Key_max_item, json_obj.getString("max_item"));
                                // The unit, description and review arrays are stored as their JSON
                                // text and parsed again later by JsonUnitlist, JsonDescription and
                                // JsonReviewList.
                                map.put(Helper.Key_item_Unitlist, json_obj.getString("Unitlist"));
                                map.put(Helper.Key_item_descriptionlist, json_obj.getString("descriptionlist"));
                                map.put(Helper.Key_item_total_rating, json_obj.getString("total_rating"));
                                map.put(Helper.Key_item_average_rating, json_obj.getString("average_rating"));
                                map.put(Helper.Key_item_review_list, json_obj.getString("review_list"));
                                // The first unit is the default selection: its id, prices, stock
                                // and image list are copied into the select_unit keys that the
                                // cart buttons read, and its first image becomes the cart
                                // thumbnail.
                                if (new JSONArray(json_obj.getString("Unitlist")).length() > 0) {
                                    JSONArray jsonarray1 = new JSONArray(json_obj.getString("Unitlist"));
                                    JSONObject obj1 = jsonarray1.getJSONObject(0);
                                    map.put(Helper.Key_item_select_unit_unit_id, obj1.getString("id"));
                                    map.put(Helper.Key_item_select_unit_mrp, obj1.getString("mrp"));
                                    map.put(Helper.Key_item_select_unit_selling, obj1.getString("selling_price"));
                                    map.put(Helper.Key_item_select_unit_unit, obj1.getString("unit"));
                                    map.put(Helper.Key_item_select_unit_imagelist, obj1.getString("imagelist"));
                                    map.put(Helper.Key_item_select_unit_stock, obj1.getString("stock"));
                                    Double discount= ((Double.parseDouble(obj1.getString("mrp")) - Double.parseDouble(obj1.getString("selling_price")))*100) /Double.parseDouble(obj1.getString("mrp"));
                                    map.put(Helper.Key_item_discount_percent,""+strdiscount(discount));
                                    if (new JSONArray(obj1.getString("imagelist")).length() > 0) {
                                        JSONArray jsonarray2 = new JSONArray(obj1.getString("imagelist"));
                                        JSONObject obj2 = jsonarray2.getJSONObject(0);
                                        map.put(Helper.Key_item_select_unit_image, obj2.getString("image"));
                                    } else {
                                        map.put(Helper.Key_item_select_unit_image, "");
                                    }
                                } else {
                                    // With no units, placeholder values are stored: price "0",
                                    // unit "N/A", empty unit id, stock "0" (out of stock).
                                    map.put(Helper.Key_item_select_unit_unit_id, "");
                                    map.put(Helper.Key_item_select_unit_mrp, "0");
                                    map.put(Helper.Key_item_select_unit_selling, "0");
                                    map.put(Helper.Key_item_select_unit_unit, "N/A");
                                    map.put(Helper.Key_item_select_unit_imagelist, "");
                                    map.put(Helper.Key_item_select_unit_image, "[]");
                                    map.put(Helper.Key_item_select_unit_stock, "0");
                                }

                                arritemlist.add(map);
                            if (arritemlist.size() > 0) {
                                // cnmap is always the first map, even when itemlist has several
                                // elements, and the three cart button handlers below capture it
                                // and read its values at click time.
                                final HashMap<String, String> cnmap = arritemlist.get(0);

                                // Name and tag may hold HTML markup, so they go through
                                // setTexthtml rather than plain setText.
                                setTexthtml(txtname, cnmap.get(Helper.Key_item_item_name));
                                setTexthtml(txttitle, cnmap.get(Helper.Key_item_item_tag));




                                // total_rating is shown as given, so "12" becomes "12 Review >".
                                txttotalreview.setText(""+map.get(Helper.Key_item_total_rating)+" Review >");

                                DecimalFormat df = new DecimalFormat("0.0");
                                // The average is shown with one decimal, so "3.666" is shown as
                                // "3.7"; the rating bar below gets the same value across five
                                // stars.
                                txtrating.setText(df.format(Float.parseFloat(map.get(Helper.Key_item_average_rating))));

                                ratingbar.setNumStars(5);
                                ratingbar.setRating(Float.parseFloat(map.get(Helper.Key_item_average_rating)));

                                // Same stock rule as in the unit-tap handler, applied to the
                                // default unit chosen above; with no units the stored stock "0"
                                // shows the out-of-stock panel.
                                if(Double.parseDouble(cnmap.get(Helper.Key_item_select_unit_stock))<= 0){
                                    rloutofstock.setVisibility(View.VISIBLE);
                                    rl_add.setVisibility(View.GONE);

                                }
                                else {
                                    rloutofstock.setVisibility(View.GONE);
                                    rl_add.setVisibility(View.VISIBLE);

                                }

                                // Only the text "veg", in any letter case, gets the veg mark;
                                // every other value, including an empty one, gets the non-veg
                                // mark.
                                if(cnmap.get(Helper.Key_veg_nonveg).equalsIgnoreCase("veg")){
                                    veg_nonveg.setBackgroundResource(R.drawable.vegimage);

                                }
                                else {
                                    veg_nonveg.setBackgroundResource(R.drawable.nonveg);

                                }


                                // JsonUnitlist also loads the first unit's images through
                                // JsonImagelist. Each of these three methods catches its own parse
                                // errors, so a bad review or description array does not stop the
                                // cart setup below.
                                JsonUnitlist( cnmap.get(Helper.Key_item_Unitlist));
                                JsonDescription( cnmap.get(Helper.Key_item_descriptionlist));
                                JsonReviewList( cnmap.get(Helper.Key_item_review_list));


                                // No row for this item and default unit shows the add button with
                                // quantity 0; otherwise the stored quantity and the plus/minus row
                                // are shown.
                                if (dbshiv.CheckExistitemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                                    txtqty.setText("0");
                                    ln_add.setVisibility(View.GONE);
                                    rl_addtocart.setVisibility(View.VISIBLE);

                                } else {
                                    txtqty.setText(dbshiv.getItemQtybyIdimglist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)));
                                    ln_add.setVisibility(View.VISIBLE);
                                    rl_addtocart.setVisibility(View.GONE);
                                }

                                // Adds one to the quantity shown in txtqty, so the text on screen
                                // is the count the new total starts from, with an empty text
                                // counted as 0. The new total is checked against max_item first
                                // and then the unit's stock; either limit shows an alert and
                                // leaves the cart unchanged. Example: max_item "5", stock "3" and
                                // 3 shown give 4, which passes the first check and fails the
                                // second with "Only 3 Items in stock.".
                                btnplus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Fragment_Home.isresume = "1";
                                        String strqty = txtqty.getText().toString().trim();
                                        if (strqty.equalsIgnoreCase("")) {
                                            strqty = "0";
                                        }
                                        int itemtotal = Integer.parseInt(strqty) + 1;
                                        if (itemtotal <= 0) {
                                            dbshiv.DeleteOneCartitemlist(cnmap.get(Helper.Key_item_id));
                                        } else {
                                            if (itemtotal > Double.parseDouble(cnmap.get(Helper.Key_max_item))) {
                                                Helper.customalert("Maximam " + cnmap.get(Helper.Key_max_item) + " Items allowed in single order.", Activity_Product_deatails.this);

                                            } else if (itemtotal > Double.parseDouble(cnmap.get(Helper.Key_item_select_unit_stock))) {
                                                Helper.customalert("Only " + cnmap.get(Helper.Key_item_select_unit_stock) + " Items in stock.", Activity_Product_deatails.this);
                                            } else {
                                                // Inserts when there is no row for this item and
                                                // unit, writes over the row otherwise; the quantity
                                                // is passed as text.
                                                if (dbshiv.CheckExistitemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)) == 0) {

                                                    dbshiv.InsertItemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_item_name), cnmap.get(Helper.Key_item_select_unit_image), cnmap.get(Helper.Key_item_select_unit_unit_id), cnmap.get(Helper.Key_item_select_unit_mrp), cnmap.get(Helper.Key_item_select_unit_selling), cnmap.get(Helper.Key_item_select_unit_unit), cnmap.get(Helper.Key_item_item_tag), cnmap.get(Helper.Key_item_cat_name), "" + itemtotal);
                                                } else {
                                                    dbshiv.updatCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_item_name), cnmap.get(Helper.Key_item_select_unit_image), cnmap.get(Helper.Key_item_select_unit_unit_id), cnmap.get(Helper.Key_item_select_unit_mrp), cnmap.get(Helper.Key_item_select_unit_selling), cnmap.get(Helper.Key_item_select_unit_unit), cnmap.get(Helper.Key_item_item_tag), cnmap.get(Helper.Key_item_cat_name), "" + itemtotal);
                                                }
                                            }

                                        }

                                        // The quantity shown is read back from the database rather
                                        // than taken from itemtotal, so an increase blocked by an
                                        // alert leaves the old count on screen.
                                        if (dbshiv.CheckExistitemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                                            txtqty.setText("0");
                                            ln_add.setVisibility(View.GONE);
                                            rl_addtocart.setVisibility(View.VISIBLE);

                                        } else {
                                            txtqty.setText(dbshiv.getItemQtybyIdimglist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)));
                                            ln_add.setVisibility(View.VISIBLE);
                                            rl_addtocart.setVisibility(View.GONE);
                                        }

                                        // Refreshes the count on Master_From's static view and on
                                        // this page; Activity_Cart's static views are refreshed
                                        // only when its count view has been set.
                                        Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());
                                        txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());

                                        if (Activity_Cart.txtqtycarthome != null) {
                                            Activity_Cart.txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());
                                            Activity_Cart.txttotalamount.setText("Rs. " + dbshiv.getTotalAmountitemlist());
                                            // Savings are the MRP total minus the selling total as
                                            // doubles, so totals "120" and "100" show "Saved
                                            // Rs.20.0".
                                            Activity_Cart.txtsavetotal.setText("Saved Rs." + (Double.parseDouble(dbshiv.getTotalAmountitemlistMRP()) - Double.parseDouble(dbshiv.getTotalAmountitemlist())));

                                            // An empty cart swaps the cart screen's bottom bar for
                                            // its empty panel, and a non-empty one does the
                                            // reverse.
                                            if (dbshiv.getItemCartitemlist().size() <= 0) {
                                                Activity_Cart.rlempty.setVisibility(View.VISIBLE);
                                                Activity_Cart.rlbottom.setVisibility(View.GONE);
                                            } else {
                                                Activity_Cart.rlempty.setVisibility(View.GONE);
                                                Activity_Cart.rlbottom.setVisibility(View.VISIBLE);

                                            }
                                        }


                                    }
                                });

                                // Adds one of the selected unit to the cart: the shown quantity, 0
                                // when nothing is in the cart, plus one is inserted or written
                                // over the row for this item and unit, and then the same counter
                                // refresh as the plus button runs.
                                rl_addtocart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Fragment_Home.isresume = "1";

                                        String strqty = txtqty.getText().toString().trim();
                                        if (strqty.equalsIgnoreCase("")) {
                                            strqty = "0";
                                        }
                                        // With nothing in the cart the shown quantity is "0", so a
                                        // new row with quantity 1 is inserted.
                                        int itemtotal = Integer.parseInt(strqty) + 1;
                                        if (itemtotal <= 0) {
                                            dbshiv.DeleteOneCartitemlist(cnmap.get(Helper.Key_item_id));
                                        } else {


                                            if (dbshiv.CheckExistitemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)) == 0) {

                                                dbshiv.InsertItemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_item_name), cnmap.get(Helper.Key_item_select_unit_image), cnmap.get(Helper.Key_item_select_unit_unit_id), cnmap.get(Helper.Key_item_select_unit_mrp), cnmap.get(Helper.Key_item_select_unit_selling), cnmap.get(Helper.Key_item_select_unit_unit), cnmap.get(Helper.Key_item_item_tag), cnmap.get(Helper.Key_item_cat_name), "" + itemtotal);
                                            } else {
                                                dbshiv.updatCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_item_name), cnmap.get(Helper.Key_item_select_unit_image), cnmap.get(Helper.Key_item_select_unit_unit_id), cnmap.get(Helper.Key_item_select_unit_mrp), cnmap.get(Helper.Key_item_select_unit_selling), cnmap.get(Helper.Key_item_select_unit_unit), cnmap.get(Helper.Key_item_item_tag), cnmap.get(Helper.Key_item_cat_name), "" + itemtotal);
                                            }


                                        }

                                        if (dbshiv.CheckExistitemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                                            txtqty.setText("0");
                                            ln_add.setVisibility(View.GONE);
                                            rl_addtocart.setVisibility(View.VISIBLE);

                                        } else {
                                            txtqty.setText(dbshiv.getItemQtybyIdimglist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)));
                                            ln_add.setVisibility(View.VISIBLE);
                                            rl_addtocart.setVisibility(View.GONE);
                                        }

                                        // Same refresh of this page's and the other screens'
                                        // counters as in the plus button.
                                        Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());
                                        txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());

                                        if (Activity_Cart.txtqtycarthome != null) {
                                            Activity_Cart.txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());
                                            Activity_Cart.txttotalamount.setText("Rs. " + dbshiv.getTotalAmountitemlist());
                                            Activity_Cart.txtsavetotal.setText("Saved Rs." + (Double.parseDouble(dbshiv.getTotalAmountitemlistMRP()) - Double.parseDouble(dbshiv.getTotalAmountitemlist())));


                                            if (dbshiv.getItemCartitemlist().size() <= 0) {
                                                Activity_Cart.rlempty.setVisibility(View.VISIBLE);
                                                Activity_Cart.rlbottom.setVisibility(View.GONE);
                                            } else {
                                                Activity_Cart.rlempty.setVisibility(View.GONE);
                                                Activity_Cart.rlbottom.setVisibility(View.VISIBLE);

                                            }
                                        }

                                        txtqty.setText(dbshiv.getItemQtybyIdimglist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)));

                                    }
                                });

                                // The minus button takes one from the quantity. When the result is
                                // 0 or less, only this unit's row is deleted.
                                btnminus.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Fragment_Home.isresume = "1";

                                        String strqty = txtqty.getText().toString().trim();
                                        if (strqty.equalsIgnoreCase("")) {
                                            strqty = "0";
                                        }
                                        // Example: "3" shown gives 2 and the row is updated to 2;
                                        // "1" gives 0, the row for this item and unit is deleted
                                        // and the add button comes back.
                                        int itemtotal = Integer.parseInt(strqty) - 1;
                                        if (itemtotal <= 0) {
                                            dbshiv.DeleteOneCartItemList(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id));
                                        } else {

                                            if (dbshiv.CheckExistitemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)) == 0) {

                                                dbshiv.InsertItemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_item_name), cnmap.get(Helper.Key_item_select_unit_image), cnmap.get(Helper.Key_item_select_unit_unit_id), cnmap.get(Helper.Key_item_select_unit_mrp), cnmap.get(Helper.Key_item_select_unit_selling), cnmap.get(Helper.Key_item_select_unit_unit), cnmap.get(Helper.Key_item_item_tag), cnmap.get(Helper.Key_item_cat_name), "" + itemtotal);
                                            } else {
                                                dbshiv.updatCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_item_name), cnmap.get(Helper.Key_item_select_unit_image), cnmap.get(Helper.Key_item_select_unit_unit_id), cnmap.get(Helper.Key_item_select_unit_mrp), cnmap.get(Helper.Key_item_select_unit_selling), cnmap.get(Helper.Key_item_select_unit_unit), cnmap.get(Helper.Key_item_item_tag), cnmap.get(Helper.Key_item_cat_name), "" + itemtotal);
                                            }


                                        }

                                        if (dbshiv.CheckExistitemCartitemlist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)) == 0) {
                                            txtqty.setText("0");
                                            ln_add.setVisibility(View.GONE);
                                            rl_addtocart.setVisibility(View.VISIBLE);

                                        } else {
                                            txtqty.setText(dbshiv.getItemQtybyIdimglist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)));
                                            ln_add.setVisibility(View.VISIBLE);
                                            rl_addtocart.setVisibility(View.GONE);
                                        }

                                        // Same counter refresh as the other two buttons, run after
                                        // every minus tap.
                                        Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());

                                        txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());

                                        if (Activity_Cart.txtqtycarthome != null) {
                                            Activity_Cart.txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());
                                            Activity_Cart.txttotalamount.setText("Rs. " + dbshiv.getTotalAmountitemlist());
                                            Activity_Cart.txtsavetotal.setText("Saved Rs." + (Double.parseDouble(dbshiv.getTotalAmountitemlistMRP()) - Double.parseDouble(dbshiv.getTotalAmountitemlist())));
                                            if (dbshiv.getItemCartitemlist().size() <= 0) {
                                                Activity_Cart.rlempty.setVisibility(View.VISIBLE);
                                                Activity_Cart.rlbottom.setVisibility(View.GONE);
                                            } else {
                                                Activity_Cart.rlempty.setVisibility(View.GONE);
                                                Activity_Cart.rlbottom.setVisibility(View.VISIBLE);

                                            }
                                        }
                                        txtqty.setText(dbshiv.getItemQtybyIdimglist(cnmap.get(Helper.Key_item_id), cnmap.get(Helper.Key_item_select_unit_unit_id)));


                                    }
                                });


                            }
                            }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key or wrong type anywhere in the reply lands here, is printed and logged,
            // and leaves whatever was already filled in on screen.
            Log.d("Error", e.getMessage());
        }

    }
    /**
     * Renders HTML markup in the text: API 24 and above use the compact mode flag, older versions
     * the one-argument fromHtml, which is deprecated from API 24.
     */
    public void setTexthtml(TextView text, String htmlasstring) {
        if (Build.VERSION.SDK_INT >= 24) {
            text.setText(Html.fromHtml(htmlasstring, Html.FROM_HTML_MODE_COMPACT));
        } else {
            text.setText(Html.fromHtml(htmlasstring));
        }
    }

    /**
     * A whole percent is returned as Double.toString gives it, so 10.0 becomes "10.0", and a
     * fractional one is rounded to one decimal, so 16.666 becomes "16.7". A negative discount has
     * a remainder of zero or less and skips rounding, so -16.666 stays "-16.666...". A zero mrp
     * makes the callers' division give NaN or an infinity, returned as "NaN" or "-Infinity".
     */
    public String strdiscount(Double discount) {

        double modulusResult = discount % 1;
        String stramount;
        if (modulusResult > 0) {

            DecimalFormat df = new DecimalFormat("0.0");
            stramount=df.format(discount);

        }else{
            stramount=String.valueOf(discount);
        }
        return stramount;
    }
    @Override
    public void onBackPressed() {
        // The back key sets the flag to "1", only if it already holds a value, before the default
        // back handling closes the page.
        if(Activity_Cart.isresume!=null){
            Activity_Cart.isresume = "1";
        }
        super.onBackPressed();
    }

    /**
     * Parses the review array into a local list that goes straight to the review adapter; the
     * review block is shown only when at least one review exists. A parse error skips both steps,
     * so lnreview keeps its visibility and the previous adapter stays.
     */
    public void JsonReviewList(String jsonarr){
        final ArrayList<HashMap<String, String>>  arrreview = new ArrayList<>();
        try {
            JSONArray json = new JSONArray(jsonarr);



            for (int i = 0; i < json.length(); i++) {
                JSONObject json_obj = json.getJSONObject(i);

                HashMap<String, String> map = new HashMap<>();
                map.put(Helper.Key_review_id, json_obj.getString("review_id"));
                map.put(Helper.Key_review_item_id, json_obj.getString("review_item_id"));
                // The server's review_user_id and username are stored under the customer keys,
                // which is where the review adapter finds the reviewer id and name.
                map.put(Helper.Key_review_customer_id, json_obj.getString("review_user_id"));
                map.put(Helper.Key_review_customer_name, json_obj.getString("username"));
                map.put(Helper.Key_review_booking_id, json_obj.getString("review_booking_id"));
                map.put(Helper.Key_review_rating, json_obj.getString("review_star_rating"));
                map.put(Helper.Key_review, json_obj.getString("review_comment"));
                map.put(Helper.Key_review_review_date_time, json_obj.getString("review_date_time"));




                arrreview.add(map);
            }

            if(arrreview.size()>0){
                lnreview.setVisibility(View.VISIBLE);
            }else{
                lnreview.setVisibility(View.GONE);
            }
            loadlist_review(arrreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes the list as a parameter, so reviews are kept in no field; each call sets a new
     * horizontal adapter over the given list.
     */
    public void loadlist_review(ArrayList<HashMap<String, String>> arr) {


        RecyclerView_Customer_Saying cn = new RecyclerView_Customer_Saying(this,arr,getSupportFragmentManager());
        rv_review.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL, false));
        rv_review.setAdapter(cn);


    }

}
