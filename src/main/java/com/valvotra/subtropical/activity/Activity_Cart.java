/*
 * Shows the cart stored in the local database and reconciles it with the server: it posts the cart
 * as JSON, then for each returned item either updates its prices, unit and stock or deletes it,
 * and redraws the list and totals from the database. A reply whose status is not "1" empties the
 * whole cart table. The static views and isresume flag can be reached without an instance;
 * onResume refetches only when isresume is not "0".
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_Cart_Category;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Cart extends AppCompatActivity {
     ImageView imgback;
    PF300kfjs3 profsession;
    RecyclerView rv_cart;
     DatabaseHandlershivgrocery dbshiv;
    /**
     * Static, so other classes can toggle the empty state and update the counts; they point at the
     * views of the latest instance.
     */
    public static  RelativeLayout rlempty,rlbottom;
    public static TextView txtqtycarthome,txtsize,txttotalamount,txtsavetotal;
    TextView txtcheckout;
    /**
     * Holds "0" when the class loads and this class only reads it, so whether onResume refetches
     * depends on what other code stores here.
     */
    public static String isresume="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__addto_card);
        dbshiv = new DatabaseHandlershivgrocery(this);
        profsession = new PF300kfjs3(this);
        rv_cart = (RecyclerView) findViewById(R.id.rv_cart);
        rlempty = (RelativeLayout) findViewById(R.id.rlempty);
        rlbottom = (RelativeLayout) findViewById(R.id.rlbottom);
        txtcheckout = (TextView) findViewById(R.id.txtcheckout);
        txtqtycarthome = (TextView) findViewById(R.id.txtqtycarthome);
        txtsize = (TextView) findViewById(R.id.txtsize);
        txttotalamount = (TextView) findViewById(R.id.txttotalamount);
        txtsavetotal = (TextView) findViewById(R.id.txtsavetotal);
        imgback = (ImageView) findViewById(R.id.imgback);
        // Counts are drawn from the local database before the server replies, so the screen shows
        // stored data right away.
        txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());
        txtsize.setText(dbshiv.getItemCartitemlistnew().size()+" items");
        if (dbshiv.getItemCartitemlistnew().size() <= 0) {
            rlempty.setVisibility(View.VISIBLE);
            rlbottom.setVisibility(View.GONE);

        } else {
            rlempty.setVisibility(View.GONE);
            rlbottom.setVisibility(View.VISIBLE);
        }
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtcheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the chooser starts, so that screen can see it was opened
                // from the cart.
                Helper.isaddresslistfrom="cart";
                Intent i= new Intent(Activity_Cart.this,Activity_Choose_Delivery_Address.class);
                startActivity(i);
            }
        });
        makeJsonObjectRequest();

    }
    public String getTimestamp() {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String format = s.format(new Date());
        return format;
    }
    /**
     * Same request pattern as the checkout screen: POST, a single attempt of up to two minutes,
     * and a spinner dismissed on every path.
     */
    public void makeJsonObjectRequest() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        final StringRequest mpin=new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk") +
                profsession.GetSharedPreferences("abcd") +
                profsession.GetSharedPreferences("dcba") +
                JEIDU.TZ("40dfk")+
                profsession.GC("xxccb8731"),
// response listener created in anonymous inner class........
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        pd.dismiss();
                        try {
                            System.out.println("response" + response);
                            JSONObject obj = new JSONObject(response);
                            parseJson(obj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_Cart.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();


            }
        }) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap< String, String>();
                params.put("user_id",profsession.GetSharedPreferences("pl_user_id"));
                // The body carries the whole local cart as JSON text, read at send time.
                params.put("productlist",dbshiv.getcartlistjson().toString());
                params.put("longitude",profsession.GetSharedPreferences("or_selected_longitute"));
                params.put("pincode",profsession.GetSharedPreferences("or_selected_pincode"));
                params.put("time",getTimestamp());
                return params;
            }
        };
        mpin.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController pasot = new AppController();
        pasot.setContext(this);
        pasot.addToRequestQueue(mpin, "%^(%#@login"+getTimestamp());
    }

    private void parseJson(JSONObject result) {
        try {
            JSONObject jsob = new JSONObject(String.valueOf(result));
            JSONObject parentObject = jsob.getJSONObject("response");

            if (parentObject.getString("status").equalsIgnoreCase("1")) {
                // On success the itemlist key is required; if it is absent nothing is updated and
                // the list is not redrawn.
                JSONArray Parentarray = parentObject.getJSONArray("itemlist");

                for (int m = 0; m < Parentarray.length(); m++) {
                    JSONObject obData = Parentarray.getJSONObject(m);
                        // Only the exact text "0" keeps an item; any other value deletes the row
                        // matching both item_id and unit_id.
                        if(obData.getString("isdelete").equalsIgnoreCase("0")){
                        dbshiv.updatCartitemlistnew(obData.getString("mrp"),obData.getString("selling_price"),
                                obData.getString("unit"),obData.getString("stock"),obData.getString("item_id"),obData.getString("unit_id"));

                    }
                   else{
                        dbshiv.DeleteOneCartItemList(obData.getString("item_id"),obData.getString("unit_id"));
                     }
                }
                // The list is redrawn once after all rows are updated, not after each row.
                loadlistproduct3();

            } else {
                // Any status other than "1" clears the entire cart table before the redraw, so the
                // screen then shows the empty state.
                dbshiv.DeleteAllServiceTabelWiseOnlineShopping("tablablecart_itemlist");

                loadlistproduct3();
            }

        } catch (JSONException e) {

            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }
    public void loadlistproduct3() {
        // A new adapter is built from a fresh database read on every call, so the list reflects
        // all updates and deletions just made.
        rv_cart = (RecyclerView) findViewById(R.id.rv_cart);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Activity_Cart.this, 1);
        RecyclerView_Cart_Category adapter = new RecyclerView_Cart_Category(Activity_Cart.this, dbshiv.getItemCartitemlistnew(), null);
        rv_cart.setLayoutManager(mLayoutManager);
        rv_cart.setAdapter(adapter);
        txttotalamount.setText("Rs. "+dbshiv.getTotalAmountitemlist());
        // The saving is the MRP total minus the selling total as doubles; with MRP 120 and selling
        // 100 it shows "Saved Rs.20.0".
        txtsavetotal.setText("Saved Rs."+(Double.parseDouble(dbshiv.getTotalAmountitemlistMRP())-Double.parseDouble(dbshiv.getTotalAmountitemlist())));
        txtqtycarthome.setText(dbshiv.getTotalItemCountitemlist());
        txtsize.setText(dbshiv.getItemCartitemlistnew().size()+" items");
        // The home screen's static badge exists only after that screen has created it, so it is
        // null-checked before being updated.
        if(Master_From.txtqtybottomhome!=null) {
            Master_From.txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());
        }
        if (dbshiv.getItemCartitemlistnew().size() <= 0) {
            rlempty.setVisibility(View.VISIBLE);
            rlbottom.setVisibility(View.GONE);

        } else {
            rlempty.setVisibility(View.GONE);
            rlbottom.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onResume() {
        // When the flag is "0", returning to this screen keeps the list built earlier without a
        // new request.
        if(!isresume.equalsIgnoreCase("0")) {
            makeJsonObjectRequest();
        }
        super.onResume();

    }
}
