/*
 * Lists promo codes fetched from a server and lets the user apply one typed into a text field.
 * onCreate wires the apply and back buttons and, when the network is up, calls
 * makeJsonObjectgetPromocode. That response goes through parseJson into the shared
 * Helper.Arrpromorest list shown in the RecyclerView. Applying a code posts it with
 * makeJsonObjectApplyPromocode, and parseJsonApply checks the cart total against the code's
 * minimum order and works out the discount. It then stores the promo details in shared preferences
 * through profsession, updates the static views of Activity_Payment_Deatails when they exist, and
 * closes this screen.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerViewAdapterpromocoderail;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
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

public class Activity_Promocode extends AppCompatActivity
{
    PF300kfjs3 profsession;
    DatabaseHandlershivgrocery dbshiv;
    CustomToast ct;
    RecyclerView rv_home;
    Button btnremove, btnapplypromo;

    private GridLayoutManager lLayout;
    ImageView imgback;

    /**
     * Public static, so other classes can reach this field without an instance; it always points
     * at the view of the most recently created instance of this screen.
     */
    public static EditText etpromocode;
    /**
     * Set on each valid apply click and read later by the apply request's getParams, so it has to
     * be assigned before that request is queued.
     */
    String selectedpromocode = "";




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__promocode);
        dbshiv = new DatabaseHandlershivgrocery(this);
        profsession = new PF300kfjs3(this);
        ct = new CustomToast(this);
        rv_home = (RecyclerView) findViewById(R.id.rv_home);
        btnremove = (Button) findViewById(R.id.btnremove);
        btnapplypromo = (Button) findViewById(R.id.btnapplypromo);
        imgback = (ImageView) findViewById(R.id.imgback);
        etpromocode = ( EditText) findViewById(R.id.etpromocode);
        // The remove button starts hidden, and nothing in this class makes it visible again.
        btnremove.setVisibility(View.GONE);
        btnapplypromo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
               // Trimming makes input of only spaces count as empty, and it keeps leading or
               // trailing spaces from reaching the server.
               selectedpromocode = etpromocode.getText().toString().trim();
               if(selectedpromocode.equals(""))
               {
                   ct.showToastError("Please enter promocode first");
               }
               else
               {
                   if (profsession.isNetworkAvailable())
                   {
                       makeJsonObjectApplyPromocode();
                   }
                   else
                   {
                       ct.showToastError("Please check internet connection");
                   }

               }




            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                finish();
            }
        });

        // The list is loaded once per onCreate; with no network the list stays empty, a toast is
        // shown, and nothing retries.
        if (profsession.isNetworkAvailable())
        {
            makeJsonObjectgetPromocode();
        }
        else
        {
            ct.showToastError("Please check your intenet connection and try again");
        }




    }

    /**
     * Formats the current device local time to the second, with no zone offset; Locale.US keeps
     * the digits ASCII whatever the device language.
     */
    public String getTimestamp(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date now = new Date();
        String strDate = df.format(now);
        return strDate;
    }

    /**
     * Shows a progress dialog and posts a request for the promo code list; on success the body is
     * parsed into a JSONObject and handed to parseJson. On a network or server error a generic
     * toast is shown instead, and the dialog is dismissed on every path.
     */
    public void makeJsonObjectgetPromocode(){
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        // The tag is a fixed prefix plus a timestamp with one-second resolution, so two calls
        // within the same second share a tag.
        final String requestTag = "%^(%#@login" + getTimestamp();


        // The URL is built by joining, in this order, the base, the results of several helper
        // calls, two stored preference values and a final segment; changing the order changes the
        // endpoint.
        String baseurl = SQAFG.JC37E2("");
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                baseurl + YUAJC.TSD("40dfk")
                        +   profsession.GetSharedPreferences("abcd")
                        +   profsession.GetSharedPreferences("dcba")
                        +   JEIDU.TZ("40dfk")
                        +   profsession.GC("8LXUR2"), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                // Dismissing before parsing closes the dialog even if the body turns out not to be
                // JSON.
                pd.dismiss();
                JSONObject jResponse;
                try {
                    System.out.println("response" + response);
                    jResponse = new JSONObject(response);
                    parseJson(jResponse);

                }
                catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers timeouts and failed connections as well as HTTP errors; no detail reaches
                // the user.
                Toast.makeText(Activity_Promocode.this,"Something Wrong!",Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr"+error);

                pd.dismiss();
            }
        }) {

            // The only form field sent is timestampcurrent.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();

                params.put("timestampcurrent", getTimestamp());

                return params;
            }
        };

        // Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request above waits up to 120000 ms and is never retried (zero retries). A new
        // AppController is made for each request and given this activity as context before the
        // request is queued.
        AppController appController = new AppController();
        appController.setContext(this);
        appController.addToRequestQueue(strReq, requestTag);
    }

    /**
     * Expects a body like {"response":{"status":..,"message":..,"promocodelist":[..]}}.
     * Helper.Arrpromorest is rebuilt from scratch on each call. If a JSONException occurs partway
     * through, it is only logged, the list can be left partly filled, and no adapter is set.
     */
    private void parseJson(JSONObject response)
    {
        try
        {
            // Re-parses the response from its string form, giving a separate copy to read from.
            JSONObject jsonob = new JSONObject(String.valueOf(response));
            JSONObject json = jsonob.getJSONObject("response");
            json.get("status");
            // The shared list is reset before filling, so repeated loads do not append duplicates.
            Helper.Arrpromorest = new ArrayList<>();

            // Status is compared as a string; a numeric 1 read with getString also becomes "1".
            if (json.getString("status").equalsIgnoreCase("1")) {
                JSONArray jsonMainNode = json.getJSONArray("promocodelist");

                int lengthJsonArr = jsonMainNode.length();

                for (int i = 0; i < lengthJsonArr; i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // getString throws if any of these keys is absent, which aborts the whole
                    // parse at that entry.
                    String stid = jsonChildNode.getString("id");
                    String stpromocode = jsonChildNode.getString("promocode");
                    String stpromo_image = jsonChildNode.getString("promo_image");
                    String stpromo_message = jsonChildNode.getString("promo_message");
                    String stpromo_promo_success_message = jsonChildNode.getString("promo_success_message");
                    String stdiscount = jsonChildNode.getString("discount");
                    String stdiscount_mode = jsonChildNode.getString("discount_mode");
                    String stadd_in_wallet = jsonChildNode.getString("add_in_wallet");
                    String stmode_of_wallet = jsonChildNode.getString("mode_of_wallet");
                    String ststatus = jsonChildNode.getString("status");
                    String stsno = jsonChildNode.getString("sno");
                    String staded_date_time = jsonChildNode.getString("added_date_time");
                    String stminimumarder = jsonChildNode.getString("minimumorder");

                    // Every listed entry stores a minimum order of "0"; the server's real minimum
                    // is checked only later, in parseJsonApply.
                    stminimumarder = "0";



                    // Keys are Helper constants, so code reading these maps has to use the same
                    // constants.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(Helper.Key_promo_id, "" + stid);
                    map.put(Helper.Key_promo_code, "" + stpromocode);
                    map.put(Helper.Key_promo_image, "" + stpromo_image);
                    map.put(Helper.Key_prmo_message, "" + stpromo_message);
                    map.put(Helper.Key_prmo_promo_success_message, "" + stpromo_promo_success_message);
                    map.put(Helper.Key_promo_discount, "" + stdiscount);
                    map.put(Helper.Key_promo_discount_mode, "" + stdiscount_mode);
                    map.put(Helper.Key_promo_add_in_wallet, "" + stadd_in_wallet);
                    map.put(Helper.Key_promo_mode_of_wallet, "" + stmode_of_wallet);
                    map.put(Helper.Key_promo_status, "" + ststatus);
                    map.put(Helper.Key_promo_sno, "" + stsno);
                    map.put(Helper.Key_promo_added_date_time, "" + staded_date_time);
                    map.put(Helper.Key_promo_minimumorder, "" + stminimumarder);






                    map.put(Helper.Key_promo_minimumorder, "" + "0");

                    // A length above 1 already rules out the empty string, and a JSON null read
                    // with getString gives the text "null", which is excluded too. For example,
                    // "A" is dropped and "SAVE10" is kept.
                    if (jsonChildNode.getString("promocode").length() > 1 && !jsonChildNode.getString("promocode").equals("") && !jsonChildNode.getString("promocode").equals("null")) {
                        Helper.Arrpromorest.add(map);

                    }
                }
                // A one-column grid lays the entries out as a vertical list, and the adapter
                // receives the same list instance that was filled above.
                lLayout = new GridLayoutManager(Activity_Promocode.this, 1);
                rv_home = (RecyclerView) findViewById(R.id.rv_home);
                RecyclerViewAdapterpromocoderail rcAdapter = new RecyclerViewAdapterpromocoderail(Activity_Promocode.this, Helper.Arrpromorest);
                rv_home.setLayoutManager(lLayout);
                rv_home.setAdapter(rcAdapter);

                // When every entry was filtered out, a fresh empty list and adapter replace the
                // ones just set.
                if (Helper.Arrpromorest.size() < 1) {
                    lLayout = new GridLayoutManager(Activity_Promocode.this, 1);
                    rv_home = (RecyclerView) findViewById(R.id.rv_home);
                    Helper.Arrpromorest = new ArrayList<>();
                    RecyclerViewAdapterpromocoderail rcAdapterexpire = new RecyclerViewAdapterpromocoderail(Activity_Promocode.this, Helper.Arrpromorest);
                    rv_home.setLayoutManager(lLayout);
                    rv_home.setAdapter(rcAdapterexpire);
                }

            } else {

                // Arrpromorest was reset at the start of this method, so it is empty here, and an
                // empty list is installed before the server message is shown.
                if (Helper.Arrpromorest.size() < 1) {
                    lLayout = new GridLayoutManager(Activity_Promocode.this, 1);
                    rv_home = (RecyclerView) findViewById(R.id.rv_home);
                    Helper.Arrpromorest = new ArrayList<>();
                    RecyclerViewAdapterpromocoderail rcAdapter = new RecyclerViewAdapterpromocoderail(Activity_Promocode.this, Helper.Arrpromorest);
                    rv_home.setLayoutManager(lLayout);
                    rv_home.setAdapter(rcAdapter);

                }
                // A missing message key throws here and lands in the catch below.
                ct.showToastError(json.getString("message"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }






    /**
     * Uses the same request pattern as the list fetch but ends in a different final URL segment.
     * It sends the user id, the typed code and a timestamp, and passes a parsed response to
     * parseJsonApply.
     */
    public   void makeJsonObjectApplyPromocode(){
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        final String requestTag = "%^(%#@login" + getTimestamp();


        String baseurl =  SQAFG.JC37E2("");
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                baseurl
                        + YUAJC.TSD("40dfk")
                        +   profsession.GetSharedPreferences("abcd")
                        +   profsession.GetSharedPreferences("dcba")
                        +  JEIDU.TZ("40dfk")
                        +  profsession.GC("20KBG"), new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                JSONObject jResponse;
                try {
                    System.out.println("response"+response);
                    jResponse = new JSONObject(response);
                    parseJsonApply(jResponse);

                }
                catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(Activity_Promocode.this,"Something Wrong!",Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr"+error);
                pd.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The user id is read from stored preferences when the body is built, not when the
                // button is pressed.
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("promocode", selectedpromocode);
                params.put("timestampcurrent", getTimestamp());

                return params;
            }
        };


        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController appController = new AppController();
        appController.setContext(this);
        appController.addToRequestQueue(strReq, requestTag);
    }

    /**
     * For each entry in promocodelist whose minimumorder is no more than the cart total from
     * dbshiv, the promo fields are saved to preferences and the final discount is computed. The
     * payment screen is then updated and this screen is finished. Each qualifying entry overwrites
     * the previous stored selection. When the minimum is not met, an alert is shown and nothing is
     * stored.
     */
    private void parseJsonApply(JSONObject response)
    {
        try {
            JSONObject jsonob = new JSONObject(String.valueOf(response));
            JSONObject json = jsonob.getJSONObject("response");
            json.get("status");
            // The message is read before the status check, so a body without it fails in both
            // branches.
            final String stmessage = json.getString("message");

            if (json.getString("status").equalsIgnoreCase("1")) {
                JSONArray jsonMainNode = json.getJSONArray("promocodelist");

                int lengthJsonArr = jsonMainNode.length();

                for (int i = 0; i < lengthJsonArr; i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String stminimumarder = jsonChildNode.getString("minimumorder");


                        // Both sides are parsed as doubles. For example, a minimum of 199 with a
                        // total of 250 applies the code, while a total of 150 shows the
                        // minimum-order alert.
                        if(Double.parseDouble(stminimumarder) <= Double.parseDouble(dbshiv.getTotalAmountitemlist()))
                        {
                            profsession.SetSharedPreferences("selectedpromocodeid", jsonChildNode.getString("id"));
                            profsession.SetSharedPreferences("selectedpromocode", jsonChildNode.getString("promocode"));
                            profsession.SetSharedPreferences("selectedpromo_promo_message", jsonChildNode.getString("promo_message"));
                            profsession.SetSharedPreferences("selectedpromoaddtowalleters", jsonChildNode.getString("add_in_wallet"));
                            // Stores "0" as the final discount for now, while the server's raw
                            // discount is kept separately in the _server key; the final value is
                            // worked out below.
                            profsession.SetSharedPreferences("selectedpromooffinorderrs", "0");
                            profsession.SetSharedPreferences("selectedpromooffinorderrs_server", jsonChildNode.getString("discount"));
                            profsession.SetSharedPreferences("selectedpromoaddtowalletein", jsonChildNode.getString("mode_of_wallet"));
                            profsession.SetSharedPreferences("selectedpromooffinorderin", jsonChildNode.getString("discount_mode"));
                            profsession.SetSharedPreferences("selectedpromoaupto_wallet", jsonChildNode.getString("upto_wallet"));
                            profsession.SetSharedPreferences("selectedpromoupto_discount", jsonChildNode.getString("upto_discount"));
                            ct.showToastSuccess(stmessage);




                            // In "rs" mode the discount is a flat amount capped by upto_discount.
                            // For example, a discount of 100 with upto 50 stores 50, while 30 with
                            // upto 50 stores 30.
                            if(profsession.GetSharedPreferences("selectedpromooffinorderin").equals("rs"))
                            {
                                if(Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs_server"))>Double.parseDouble(profsession.GetSharedPreferences("selectedpromoupto_discount")))
                                {
                                    profsession.SetSharedPreferences("selectedpromooffinorderrs_server",profsession.GetSharedPreferences("selectedpromoupto_discount"));
                                }
                                profsession.SetSharedPreferences("selectedpromooffinorderrs", profsession.GetSharedPreferences("selectedpromooffinorderrs_server"));
                            }
                            else
                            {
                                // Any other mode is treated as a percentage of the cart total,
                                // truncated to int. For example, 10 percent of 455 is 45.5, which
                                // becomes 45; if upto_discount is 40, the cap below lowers it to
                                // 40.
                                int final_discount = (int)(Double.parseDouble(dbshiv.getTotalAmountitemlist())*Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs_server"))/100.0);
                                if(final_discount>Double.parseDouble(profsession.GetSharedPreferences("selectedpromoupto_discount")))
                                {
                                    final_discount =  (int) Double.parseDouble(profsession.GetSharedPreferences("selectedpromoupto_discount"));
                                }

                                profsession.SetSharedPreferences("selectedpromooffinorderrs", ""+final_discount);
                            }


                            // Both branches mark the promo as applied and fill the payment
                            // screen's discount row with the stored amount and promo message.
                            if(profsession.GetSharedPreferences("selectedpromooffinorderrs").equals("0") || profsession.GetSharedPreferences("selectedpromooffinorderrs").equals(""))
                            {
                                profsession.SetSharedPreferences("selectedpromocodestatus", "true");
                                // The payment screen's views are static, so they are null until
                                // that screen has been created; the check skips the view updates
                                // in that case.
                                if(Activity_Payment_Deatails.lnpromocode != null)
                                {
                                    Activity_Payment_Deatails.rl_discount.setVisibility(View.VISIBLE);
                                    Activity_Payment_Deatails.lnpromocode.setVisibility(View.GONE);
                                    Activity_Payment_Deatails.lnpromocodeapply.setVisibility(View.VISIBLE);
                                    Activity_Payment_Deatails.txtdiscount.setText("\u20B9 "+ profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                                    Activity_Payment_Deatails. txtgetdiscont.setText( profsession.GetSharedPreferences("selectedpromo_promo_message"));

                                }

                            }
                            else
                            {
                                if(Activity_Payment_Deatails.lnpromocode != null)
                                {
                                    Activity_Payment_Deatails.rl_discount.setVisibility(View.VISIBLE);
                                    Activity_Payment_Deatails.lnpromocode.setVisibility(View.GONE);
                                    Activity_Payment_Deatails.lnpromocodeapply.setVisibility(View.VISIBLE);
                                    Activity_Payment_Deatails.txtdiscount.setText("\u20B9 "+ profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                                    Activity_Payment_Deatails. txtgetdiscont.setText( profsession.GetSharedPreferences("selectedpromo_promo_message"));




                                }
                                profsession.SetSharedPreferences("selectedpromocodestatus", "true");

                            }
                            Activity_Payment_Deatails.isresume = "1";
                            // finish() does not stop the loop, so any remaining entries are still
                            // processed after this.
                            finish();



                        }
                        else
                        {
                            // Shows the server's own minimum order value; this screen stays open
                            // so the user can try another code.
                            Helper.customalerterror("This promocode valid for minimum order of \u20B9  "+jsonChildNode.getString("minimumorder")+"", Activity_Promocode.this);

                        }
                }

            } else {


                // A status other than "1" shows the server's message as a short toast.
                Toast.makeText(Activity_Promocode.this,json.getString("message"),Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }




}
