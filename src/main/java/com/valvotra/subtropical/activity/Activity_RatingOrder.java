/*
 * Lets the user rate the items of a past booking and submit a comment. onCreate takes a JSON item
 * list string from Helper.cmapitem_history, and JsonItems turns it into maps in the static
 * arrlist, each with a default rating of "5", then shows them through RecyclerView_RatingOrder. On
 * submit, makeJsonObjectUpdate posts the user and booking ids from preferences, the comment, and
 * the item ratings built by JsonSelectedRating from arrlist. parseJsonUpdate closes the screen
 * when the server reports status "1". Ratings are read from arrlist's maps only when the request
 * body is built, so whatever those maps hold at that moment is what gets sent.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_RatingOrder;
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

public class Activity_RatingOrder extends AppCompatActivity {
    PF300kfjs3 profsession;
    ImageView img_back;
    RecyclerView rv_items;
    TextView txtsubmit;
    EditText etcomment;
    String strcomment = "";
    /**
     * Public static and replaced on each JsonItems call; it stays null if parsing fails before the
     * list is created.
     */
    public static ArrayList<HashMap<String, String>> arrlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__rating_order);
        profsession=new PF300kfjs3(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        rv_items = (RecyclerView) findViewById(R.id.rv_items);
        etcomment = (EditText) findViewById(R.id.etcomment);
        txtsubmit = (TextView) findViewById(R.id.txtsubmit);
        TextView txttitle = (TextView) findViewById(R.id.txttitle);


        txttitle.setText("RATE BOOKING");


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        txtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is not checked, so an empty comment is sent as "".
                strcomment = etcomment.getText().toString().trim();
                if (profsession.isNetworkAvailable()){
                    makeJsonObjectUpdate();


                }else {
                    Helper.customalerterror("Please check internet connection",Activity_RatingOrder.this);
                }
            }
        });



        // The value has to be a JSON array string; null or invalid text makes JsonItems throw
        // internally, and the list is then never shown.
        String jsonitemlist = Helper.cmapitem_history.get(Helper.Key_h_productlist1);
        JsonItems(jsonitemlist);



    }




    /**
     * Any missing key or parse error is caught by the broad Exception handler. In that case
     * arrlist can be left partly filled and no adapter is set.
     */
    public void JsonItems(String stritems) {
        try {
            JSONArray jsonMainNode = new JSONArray(stritems);
            arrlist = new ArrayList<>();
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);


                String id = jsonChildNode.getString("id");
                String booking_id = jsonChildNode.getString("booking_id");
                String main_service_id = jsonChildNode.getString("main_service_id");
                String product_name = jsonChildNode.getString("product_name");
                String product_basic_name = jsonChildNode.getString("product_basic_name");
                String qty_unit = jsonChildNode.getString("qty_unit");
                String image = jsonChildNode.getString("image");
                String mrp = jsonChildNode.getString("mrp");
                String selling = jsonChildNode.getString("selling");
                String qty = jsonChildNode.getString("qty");
                String total_amt = jsonChildNode.getString("total_amt");


                HashMap<String, String> mapcompleredordersitm = new HashMap<String, String>();
                mapcompleredordersitm.put(Helper.Key_h_item_id, "" + id);
                mapcompleredordersitm.put(Helper.Key_h_item_booking_id, "" + booking_id);
                // The item id stored here, and later sent back, comes from main_service_id, not
                // from the entry's own id.
                mapcompleredordersitm.put(Helper.Key_h_item_item_id, "" + main_service_id);
                mapcompleredordersitm.put(Helper.Key_h_item_name, "" + product_name);
                mapcompleredordersitm.put(Helper.Key_h_item_basic_name, "" + product_basic_name);
                mapcompleredordersitm.put(Helper.Key_h_item_qty_unit, "" + qty_unit);
                mapcompleredordersitm.put(Helper.Key_h_item_image, "" + image);
                mapcompleredordersitm.put(Helper.Key_h_item_mrp, "" + mrp);
                mapcompleredordersitm.put(Helper.Key_h_item_sellingprice, "" + selling);
                mapcompleredordersitm.put(Helper.Key_h_item_qty, "" + qty);
                mapcompleredordersitm.put(Helper.Key_h_item_totalamount, "" + total_amt);
                // Each item starts with a rating of "5", and this key is the one
                // JsonSelectedRating sends as the rating.
                mapcompleredordersitm.put(Helper.Key_h_item_rating_static, "" + "5");
                arrlist.add(mapcompleredordersitm);

            }

            // The list is shown only after every entry has been parsed.
            loadlistproduct3(arrlist);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Attaches the adapter in a one-column grid; the adapter gets the same list instance plus the
     * fragment manager.
     */
    public void loadlistproduct3(ArrayList<HashMap<String, String>> navDrawerItems) {



        RecyclerView_RatingOrder newTaskAdapter = new RecyclerView_RatingOrder(Activity_RatingOrder.this, navDrawerItems, getSupportFragmentManager());
        GridLayoutManager layout = new GridLayoutManager(Activity_RatingOrder.this, 1);
        rv_items.setLayoutManager(layout);
        rv_items.setAdapter(newTaskAdapter);


    }


    /**
     * Same format as elsewhere: device local time to the second, with no zone offset.
     */
    public String getTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date now = new Date();
        String strDate = df.format(now);
        return strDate;
    }

    /**
     * Shows a progress dialog and posts the rating; a JSON response goes to parseJsonUpdate, and
     * the dialog is dismissed on every path.
     */
    public void makeJsonObjectUpdate() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        final String requestTag = "%^(%#@login" + getTimestamp();


        String baseurl = SQAFG.JC37E2("");
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                baseurl + YUAJC.TSD("40dfk")
                        + profsession.GetSharedPreferences("abcd")
                        + profsession.GetSharedPreferences("dcba")
                        + JEIDU.TZ("40dfk")
                        + profsession.GC("xx8724"), new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                JSONObject jResponse;
                try {
                    System.out.println("response" + response);
                    jResponse = new JSONObject(response);
                    parseJsonUpdate(jResponse);

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_RatingOrder.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("booking_id", profsession.GetSharedPreferences("selected_order_id"));
                params.put("review_comment", strcomment);
                // JsonSelectedRating runs each time the body is built, so it picks up the current
                // values in arrlist. With two items it produces something like
                // [{"item_id":"..","rating":"5"},{"item_id":"..","rating":"5"}].
                params.put("item_list",JsonSelectedRating(arrlist).toString());
                params.put("time", getTimestamp());







                return params;
            }
        };


        // Allows a 120000 ms timeout with zero retries, so a slow server leaves the dialog up for
        // as long as two minutes.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController appController = new AppController();
        appController.setContext(this);
        appController.addToRequestQueue(strReq, requestTag);
    }

    /**
     * On status "1" it shows the message and closes the screen; otherwise it shows the message and
     * stays open so the user can submit again.
     */
    private void parseJsonUpdate(JSONObject response) {
        try {
            JSONObject jsonob = new JSONObject(String.valueOf(response));
            JSONObject json = jsonob.getJSONObject("response");
            json.get("status");

            if (json.getString("status").equalsIgnoreCase("1")) {


                Toast.makeText(Activity_RatingOrder.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                finish();


            } else {


                Toast.makeText(Activity_RatingOrder.this, json.getString("message"), Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }


    /**
     * Produces one object per map, holding item_id and rating. If modelL2 is null, the exception
     * is caught and an empty array is returned, which serializes as "[]".
     */
    public JSONArray JsonSelectedRating(ArrayList<HashMap<String, String>> modelL2) {

        JSONArray jarray = new JSONArray();
        try {


            for (int i = 0; i < modelL2.size(); i++) {
                HashMap<String, String> map = modelL2.get(i);


                JSONObject jsonobj = new JSONObject();

                jsonobj.put("item_id", map.get(Helper.Key_h_item_item_id));
                jsonobj.put("rating", map.get(Helper.Key_h_item_rating_static));
                jarray.put(jsonobj);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jarray;
    }
}
