/*
 * Checkout screen that works out what is still owed for the current cart, lets the user apply a
 * promo code and two stored balances (a wallet and a promotional cash balance), and places the
 * order as cash on delivery. onCreate clears the per-order promo and balance keys in the
 * PF300kfjs3 preference store, binds the views, then sends a profile POST; its parsed reply stores
 * the user fields, sets the wallet cap, and calls promotional_wallet_login, which calls SetValues.
 * SetValues recomputes the grand total and re-attaches both checkbox handlers through loadwallet
 * and loadwallet_pro. All amounts pass between these methods as strings in the preference store,
 * chiefly selectedorderskipforpay, the amount still left to pay. Tapping the cash row or the
 * proceed link sends the create-order POST, and a success reply opens Activity_Thankyou in a
 * cleared task.
 */
package com.valvotra.subtropical.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static views and isresume belong to the class, not to one instance, so code outside this
 * file can reach them by class name; they point at the views of whichever instance last ran
 * onCreate.
 */
public class Activity_Payment_Deatails extends AppCompatActivity {

    TextView txtpaybywallet,txttoalwallet,txtpayablewallet,txtproccedbywallet,txtpaybywallet_pro,txttoalwallet_pro,txtpayablewallet_pro;
    ImageView imgback,imgcancelpromo;
    RelativeLayout rl_paybywallet,rl_paybywallet_pro;
    /**
     * Holds 0 while the wallet is not applied and 1 once it is; the chkwallet handler picks
     * between its apply path and its remove path from this flag rather than from the checkbox
     * state.
     */
    int ispaidbywallet=0;
    /**
     * Same 0/1 flag for the promotional cash checkbox, read and written only by the loadwallet_pro
     * handler.
     */
    int ispaidbywallet_pro=0;
    /**
     * Amount the wallet may cover, in whole units: the smaller of the wallet balance and
     * walletpercent percent of the amount left, truncated by an int cast. It is set to 0 once
     * applied, so the label shows nothing more to use.
     */
    int usablewalletbalance=0;
    /**
     * Counterpart of usablewalletbalance for promotional cash, capped against the cart item total
     * instead of the amount left; it is also set to 0 once applied.
     */
    int usablePromotionalWalletbalance=0;
    /**
     * Replaced in onCreate by the Selectedorder_walletpercent preference; it is a whole
     * percentage, so 10 means a tenth of the amount left.
     */
    int walletpercent=0;
    /**
     * The initial 20 lasts only until onCreate overwrites it from Selectedorder_pro_walletpercent,
     * which happens before any code reads it.
     */
    int walletpercent_pro=20;
    public static  TextView txtdiscount,txtpaybleamount,txttotalsaving;
public static TextView  txttotalamount;
    public static TextView txtdeliverycharge;
    public static TextView txtgetdiscont;
    /**
     * While this is "0", onResume skips SetValues. Nothing in this file changes it, so any other
     * value has to be set through the static field from elsewhere.
     */
    public static String isresume="0";
    /**
     * Key-value store used as the shared state of the whole screen; every read returns a string,
     * which the arithmetic below parses with Double.parseDouble.
     */
    PF300kfjs3 profsession;
    public static LinearLayout lnpromocode,lnpromocodeapply;
    /**
     * Supplies the cart totals as numeric strings plus the product list for the order;
     * getTotalAmountitemlistMRP minus getTotalAmountitemlist is what the screen shows as the
     * saving.
     */
    DatabaseHandlershivgrocery dbshiv;
    RelativeLayout rlonline,rlnetbanking,rlcash;
    public static RelativeLayout rl_discount;
    CheckBox chkwallet,chkwallet_pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceed_to_pay);
        profsession=new PF300kfjs3(Activity_Payment_Deatails.this);
        dbshiv = new DatabaseHandlershivgrocery(Activity_Payment_Deatails.this);
        rl_paybywallet_pro=findViewById(R.id.rl_paybywallet_pro);
        txtpayablewallet_pro=findViewById(R.id.txtpayablewallet_pro);
        txtpaybywallet_pro=findViewById(R.id.txtpaybywallet_pro);
        txttoalwallet_pro=findViewById(R.id.txttoalwallet_pro);
        chkwallet_pro=findViewById(R.id.chkwallet_pro);
        txtproccedbywallet=findViewById(R.id.txtproccedbywallet);

        // Clears the promo and both balance amounts so a previous checkout cannot carry over;
        // SetValues, the balance handlers and the create-order parameters all read these keys.
        profsession.SetSharedPreferences("selectedpromooffinorderrs","0");
        profsession.SetSharedPreferences("selectedpromooffinorderin","");
        profsession.SetSharedPreferences("selectedpromoaddtowalleters","0");
        profsession.SetSharedPreferences("selectedpromoaddtowalletein","0");
        profsession.SetSharedPreferences("selectedpromocodeid","");
        profsession.SetSharedPreferences("selectedpromo_promo_message","");
        profsession.SetSharedPreferences("selectedorderpaybyhungryymoney","0");
        profsession.SetSharedPreferences("selectedorderpaybypromotionalcash","0");


        // Both percent keys must hold integer strings; Integer.parseInt throws
        // NumberFormatException on empty or decimal text such as "10.5", and that would stop
        // onCreate here.
        walletpercent=Integer.parseInt(profsession.GetSharedPreferences("Selectedorder_walletpercent"));
        walletpercent_pro=Integer.parseInt(profsession.GetSharedPreferences("Selectedorder_pro_walletpercent"));
        chkwallet=findViewById(R.id.chkwallet);
        rlonline=findViewById(R.id.rlonline);
        txtdiscount=findViewById(R.id.txtdiscount);
        txtpaybywallet=findViewById(R.id.txtpaybywallet);
        txttoalwallet=findViewById(R.id.txttoalwallet);
        txtpayablewallet=findViewById(R.id.txtpayablewallet);
        txtpaybleamount=findViewById(R.id.txtpaybleamount);
        txttotalsaving=findViewById(R.id.txttotalsaving);
        txtdeliverycharge=findViewById(R.id.txtdeliverycharge);
        txtgetdiscont=findViewById(R.id.txtgetdiscont);
        txttotalamount=findViewById(R.id.txttotalamount);
        rlnetbanking=findViewById(R.id.rlnetbanking);
        rl_discount=findViewById(R.id.rl_discount);
        rl_paybywallet=findViewById(R.id.rl_paybywallet);
        lnpromocode=findViewById(R.id.lnpromocode);
        lnpromocodeapply=findViewById(R.id.lnpromocodeapply);
        rlcash=findViewById(R.id.rlcash);
        imgback=findViewById(R.id.imgback);
        imgcancelpromo=findViewById(R.id.imgcancelpromo);
      // Saving is the MRP total minus the cart total plus the promo discount. The promo key was
      // just reset to "0", so at this point it is only the price difference, e.g. 500 - 420 + 0 =
      // 80.0, shown as "Rs.80.0" because a double prints with a decimal part.
      double totalsave=Double.parseDouble(dbshiv.getTotalAmountitemlistMRP())-Double.parseDouble(dbshiv.getTotalAmountitemlist())+ Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs"));
      txttotalsaving.setText("Rs." + totalsave);
      // The delivery charge is shown exactly as stored, with no parsing, so its text keeps
      // whatever format the earlier screen saved.
      txtdeliverycharge.setText("₹ "+profsession.GetSharedPreferences("selectedorder_deliverycharegeorg"));
      // Removing a promo clears the same six promo keys that onCreate resets, but leaves the two
      // balance amounts alone. SetValues then hides the discount row, brings back the apply link
      // and recomputes the amount left without the discount.
      imgcancelpromo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              profsession.SetSharedPreferences("selectedpromooffinorderrs","0");
              profsession.SetSharedPreferences("selectedpromooffinorderin","");
              profsession.SetSharedPreferences("selectedpromoaddtowalleters","0");
              profsession.SetSharedPreferences("selectedpromoaddtowalletein","0");
              profsession.SetSharedPreferences("selectedpromocodeid","");
              profsession.SetSharedPreferences("selectedpromo_promo_message","");
              SetValues();
          }
      });
        rlonline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rlnetbanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Opens Activity_Promocode on top of this screen. When it returns, onResume calls
        // SetValues only if isresume is no longer "0", so the promo it picked shows up only in
        // that case.
        lnpromocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Activity_Payment_Deatails.this,Activity_Promocode.class);
                startActivity(intent);
            }
        });
        // The cash row and the proceed link send the same create-order request. The proceed link
        // is only shown by the balance handlers when the amount left is zero or below.
        rlcash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeJsonObjgetCREATEORDER();
            }
        });
        txtproccedbywallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeJsonObjgetCREATEORDER();

            }
        });

        // Leaves checkout without sending anything; the preference keys keep whatever this screen
        // last wrote.
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The amounts and wallet figures are filled in only when this asynchronous reply reaches
        // parseJson; until then the labels keep their layout defaults.
        makeJsonObjectRequest();
    }
    /**
     * Returns items + delivery - (promo + wallet + promotional cash), e.g. 420 + 30 - (50 + 0 + 0)
     * = 400.0. It stores that total as the amount left, which drops any earlier deduction made
     * straight on that key, and then calls loadwallet and loadwallet_pro to redraw the balance
     * rows and re-attach their listeners. It leaves the ispaidbywallet flags unchanged.
     */
    public double SetValues() {
        double totaldiscount=0;
        // A promo counts as applied when its id is neither "0" nor empty. Both branches read the
        // same discount key, so a cleared promo adds its stored "0"; the branches differ only in
        // which rows are shown.
        if(!profsession.GetSharedPreferences("selectedpromocodeid").equals("0") && !profsession.GetSharedPreferences("selectedpromocodeid").equals("")) {
            totaldiscount=Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs"));
            rl_discount.setVisibility(View.VISIBLE);
            lnpromocode.setVisibility(View.GONE);
            lnpromocodeapply.setVisibility(View.VISIBLE);
            txtdiscount.setText("₹ " + profsession.GetSharedPreferences("selectedpromooffinorderrs"));
            txtgetdiscont.setText(profsession.GetSharedPreferences("selectedpromo_promo_message"));
        }
        else {
            totaldiscount=Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs"));
            rl_discount.setVisibility(View.GONE);
            lnpromocode.setVisibility(View.VISIBLE);
            lnpromocodeapply.setVisibility(View.GONE);
            txtdiscount.setText("₹ "+profsession.GetSharedPreferences("selectedpromooffinorderrs"));
            txtgetdiscont.setText(profsession.GetSharedPreferences("selectedpromo_promo_message"));
        }
        // An empty wallet amount becomes "0" so the parse below does not throw. The promotional
        // cash key has no such guard and must already hold a number, which onCreate and
        // promotional_wallet_login ensure.
        if(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney").equalsIgnoreCase("")){
            profsession.SetSharedPreferences("selectedorderpaybyhungryymoney","0");
        }
        double grand=(Double.parseDouble(dbshiv.getTotalAmountitemlist())+Double.parseDouble(profsession.GetSharedPreferences("selectedorder_deliverycharegeorg")))-(totaldiscount+Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney"))+Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybypromotionalcash")));
        txttotalamount.setText("₹ "+dbshiv.getTotalAmountitemlist());
        txtpaybleamount.setText("₹ "+grand);
        // selectedorderskipforpay is the running amount left. The checkbox handlers subtract from
        // it, and create-order sends it as both pay_by_cash and skip_payableamt.
        profsession.SetSharedPreferences("selectedorderskipforpay",""+grand);
        // Stores only the cart item total, without delivery or deductions; getgrandtotal does not
        // read this key.
        profsession.SetSharedPreferences("selectedordertotalpayableamount",dbshiv.getTotalAmountitemlist());
        double totalsave=Double.parseDouble(dbshiv.getTotalAmountitemlistMRP())-Double.parseDouble(dbshiv.getTotalAmountitemlist())+ Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs"));
        txttotalsaving.setText("Rs." + (totalsave));
        // Each call replaces the previous click listeners with new anonymous ones, so after
        // repeated calls each checkbox still has a single handler.
        loadwallet();
        loadwallet_pro();
        return grand;


    }
    /**
     * Gives the same grand total as SetValues but reads the promo amount from its key and changes
     * no view. The remove paths use it to rebuild the amount left, e.g. items 420 + delivery 30 -
     * (promo 50 + wallet 0 + promotional cash 60) = 340.0.
     */
    public double getgrandtotal()
    {
        double grand=(Double.parseDouble(dbshiv.getTotalAmountitemlist())+Double.parseDouble(profsession.GetSharedPreferences("selectedorder_deliverycharegeorg")))-(Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs"))+Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney"))+Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybypromotionalcash")));
        return grand;

    }
    /**
     * Local time with no zone or milliseconds. Locale.US keeps the digits ASCII whatever the
     * device language is; the result is used both as a request parameter and as a tag suffix.
     */
    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date date = new Date();
        return sdf.format(date);
    }
    /**
     * Posts the stored mobile number and password with a fixed access_token and the current
     * timestamp. A progress dialog stays up until the reply or error listener dismisses it.
     */
    public void makeJsonObjectRequest() {

        final ProgressDialog pd = new ProgressDialog(Activity_Payment_Deatails.this);
        pd.show();
        // The timestamp suffix gives each call its own tag, which is passed along with the request
        // when it is queued.
        String tag_string_req = "%^(%#@login" + getTimestamp();
        // The URL is a plain concatenation of the helper results and the "abcd" and "dcba"
        // preference values; the create-order request builds its URL the same way, differing only
        // in the key passed to GC.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") +profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("LPOZM") ,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        pd.dismiss();
                        // A reply that is not valid JSON is only logged; the dialog was already
                        // dismissed above, and the second dismiss does nothing extra.
                        try {
                            Activity_Payment_Deatails.this.parseJson(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout, shows one toast and leaves the screen as
                // it was; nothing is retried.
                Toast.makeText(Activity_Payment_Deatails.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile_number", profsession.GetSharedPreferences("KEY_user_mobile_number"));
                params.put("password", profsession.GetSharedPreferences("KEY_user_password"));
                params.put("access_token", "st");
                params.put("time", getTimestamp());
                return params;
            }

        };
        // 120000 ms is a two-minute socket timeout, and with 0 retries the POST is sent only once,
        // so the backoff multiplier never comes into play.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // A new AppController is made for each request and given this activity as its context
        // before the request is queued through it.
        AppController dis = new AppController();
        dis.setContext(Activity_Payment_Deatails.this);
        dis.addToRequestQueue(jsonObjReq, tag_string_req);
    }

    /**
     * Expects a body of the form {"response":{...}} and treats a "status" of "1" (any case) as
     * success. On success it stores the user fields, recomputes the amount left, sets the wallet
     * cap and label, and hands off to promotional_wallet_login, which ends in SetValues.
     */
    private void parseJson(JSONObject response) {
        try {
            // String.valueOf followed by a new JSONObject re-parses the object. A missing
            // "response" object or "status" throws JSONException, which skips to the catch below
            // with nothing stored.
            JSONObject res = new JSONObject(String.valueOf(response)).getJSONObject("response");
            res.get("status");
            if (res.getString("status").equalsIgnoreCase("1")) {
                // getString throws when a key is absent, so a reply missing any of these fields
                // stops partway; the keys above it are already saved and the totals are not
                // redrawn.
                profsession.SetSharedPreferences("pl_user_id", res.getString("id"));
                profsession.SetSharedPreferences("KEY_user_ref_status", res.getString("ref_status"));
                profsession.SetSharedPreferences("KEY_user_fullname", res.getString("fullname"));
                profsession.SetSharedPreferences("KEY_user_password", res.getString("password"));
                profsession.SetSharedPreferences("KEY_user_email", res.getString("email"));
                profsession.SetSharedPreferences("KEY_user_wallet_balance", res.getString("wallet_balance"));
                 profsession.SetSharedPreferences("KEY_user_promotional_balance", res.getString("promotional_balance"));
                profsession.SetSharedPreferences("pl_user_status", res.getString("user_status"));
                profsession.SetSharedPreferences("KEY_user_parent_referral_code", res.getString("parent_referral_code"));
                profsession.SetSharedPreferences("KEY_user_otp_code", res.getString("otp_code"));
                profsession.SetSharedPreferences("KEY_user_mobile_number", res.getString("mobile_number"));
                profsession.SetSharedPreferences("KEY_user_myreferralcode", res.getString("myreferralcode"));

                double totaldiscount=0;
                if(!profsession.GetSharedPreferences("selectedpromocodeid").equals("0") && !profsession.GetSharedPreferences("selectedpromocodeid").equals("")) {
                    totaldiscount=Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                    rl_discount.setVisibility(View.VISIBLE);
                    lnpromocode.setVisibility(View.GONE);
                    lnpromocodeapply.setVisibility(View.VISIBLE);
                    txtdiscount.setText("₹ " + profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                    txtgetdiscont.setText(profsession.GetSharedPreferences("selectedpromo_promo_message"));
                }
                else {
                    totaldiscount=Double.parseDouble(profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                    rl_discount.setVisibility(View.GONE);
                    lnpromocode.setVisibility(View.VISIBLE);
                    lnpromocodeapply.setVisibility(View.GONE);
                    txtdiscount.setText("₹ "+profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                    txtgetdiscont.setText(profsession.GetSharedPreferences("selectedpromo_promo_message"));
                }
                if(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney").equalsIgnoreCase("")){
                    profsession.SetSharedPreferences("selectedorderpaybyhungryymoney","0");
                }
                // Unlike SetValues, this total leaves out the promotional cash term. That key was
                // reset to "0" in onCreate, and promotional_wallet_login below runs SetValues,
                // which writes the full formula over this value.
                double grand=(Double.parseDouble(dbshiv.getTotalAmountitemlist())+Double.parseDouble(profsession.GetSharedPreferences("selectedorder_deliverycharegeorg")))-(totaldiscount+Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney")));
                txttotalamount.setText("₹ "+dbshiv.getTotalAmountitemlist());
                txtpaybleamount.setText("₹ "+grand);
                profsession.SetSharedPreferences("selectedorderskipforpay",""+grand);
                profsession.SetSharedPreferences("selectedordertotalpayableamount",dbshiv.getTotalAmountitemlist());

                // usable wallet amount is capped at walletpercent of the payable amount
                if(profsession.GetSharedPreferences("KEY_user_wallet_balance").equals("")) {
                    // An empty balance is saved as "0", so the cap works out to 0: e.g. balance 0
                    // against 400 * 10 / 100 = 40 is not greater, so the usable amount is 0.
                    profsession.SetSharedPreferences("KEY_user_wallet_balance","0");

                    txttoalwallet.setText("Total Wallet balance " + "₹ " + "0");
                    double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                    double autoapplywamt=Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))*walletpercent/100;
                    if(actualwalletbalance>autoapplywamt)
                    {
                        usablewalletbalance=(int)autoapplywamt;
                    }
                    else {
                        usablewalletbalance=(int)actualwalletbalance;
                    }
                    txtpayablewallet.setText("Pay by Wallet : " + "₹ " + usablewalletbalance);
                }
                else if (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance")) <= 0) {
                    // A zero or negative balance is stored as "0", so the checkbox handler later
                    // treats it the same as no balance and shows the alert.
                    txttoalwallet.setText("Total Wallet balance " + "₹ " + "0");
                    profsession.SetSharedPreferences("KEY_user_wallet_balance","0");
                    txttoalwallet.setText("Total Wallet balance " + "₹ " + "0");
                    double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                    double autoapplywamt=Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))*walletpercent/100;
                    if(actualwalletbalance>autoapplywamt)
                    {
                        usablewalletbalance=(int)autoapplywamt;
                    }
                    else {
                        usablewalletbalance=(int)actualwalletbalance;
                    }
                    txtpayablewallet.setText("Pay by Wallet : " + "₹ " + usablewalletbalance);

                }
                else {
                    // With a positive balance the cap is applied. Example: balance 150, amount
                    // left 400, walletpercent 10 gives a cap of 40.0, and since 150 > 40 the
                    // usable amount is 40; a balance of 25 would give 25. The int cast drops
                    // fractions, so a cap of 39.9 becomes 39.
                    txttoalwallet.setText("Total  Wallet balance " + "₹ " + profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                    double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                    double autoapplywamt=Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))*walletpercent/100;
                    if(actualwalletbalance>autoapplywamt)
                    {
                        usablewalletbalance=(int)autoapplywamt;
                    }
                    else {
                        usablewalletbalance=(int)actualwalletbalance;
                    }
                    txtpayablewallet.setText("Pay by Wallet : " + "₹ " + usablewalletbalance);
                }
                // promotional_wallet_login sets the promotional cap and then runs SetValues, which
                // redraws all totals and attaches both checkbox listeners; only after that is the
                // wallet amount forced to "0".
                promotional_wallet_login();
                profsession.SetSharedPreferences("selectedorderpaybyhungryymoney", "0");


            } else {
                // For any other status the server's message is toasted and no stored value or view
                // changes.
                Toast.makeText(getApplicationContext(), res.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Shows the applied-wallet row when an amount is stored, then attaches the checkbox handler.
     * The handler has three outcomes: no usable balance shows an alert and unchecks the box; flag
     * 0 applies the wallet; flag 1 removes it.
     */
    public void loadwallet()
    {
        // The check compares strings exactly, so "0" hides the row but a stored "0.0" would count
        // as applied.
        if(!profsession.GetSharedPreferences("selectedorderpaybyhungryymoney").equals("") &&!profsession.GetSharedPreferences("selectedorderpaybyhungryymoney").equals("0"))
        {
            txtpaybywallet.setText("₹ "+profsession.GetSharedPreferences("selectedorderpaybyhungryymoney"));
            rl_paybywallet.setVisibility(View.VISIBLE);
        }else{
            rl_paybywallet.setVisibility(View.GONE);

        }

        chkwallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-positive balance shows the alert, forces the box unchecked and
                // zeroes the wallet amount; the amount left is not touched in this case.
                if(profsession.GetSharedPreferences("KEY_user_wallet_balance").equals("")) {
                    customalertconfirmation("You don't have balance in your wallet",Activity_Payment_Deatails.this);
                    chkwallet.setChecked(false);
                    ispaidbywallet=0;
                    profsession.SetSharedPreferences("selectedorderpaybyhungryymoney", "0");
                }else if(Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"))<=0)
                {
                    customalertconfirmation("You don't have balance in your wallet",Activity_Payment_Deatails.this);
                    chkwallet.setChecked(false);
                    ispaidbywallet=0;
                    profsession.SetSharedPreferences("selectedorderpaybyhungryymoney", "0");

                }
                else {
                    // Flag 0 means apply. The wallet either covers the whole amount left or only
                    // up to its cap.
                    if (ispaidbywallet == 0) {
                        // Full cover, e.g. usable 40 and amount left 30: the wallet amount becomes
                        // "30", the amount left becomes 0, the shown balance drops by 30, and the
                        // proceed link appears.
                        if (usablewalletbalance >= Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))) {

                            profsession.SetSharedPreferences("selectedorderpaybyhungryymoney", profsession.GetSharedPreferences("selectedorderskipforpay"));
                            txtpaybywallet.setText("₹ " + profsession.GetSharedPreferences("selectedorderpaybyhungryymoney"));
                            rl_paybywallet.setVisibility(View.VISIBLE);
                            // The int cast truncates the difference toward zero, e.g. 400.5 - 40 =
                            // 360.5 is stored as "360", so the fractional part of the amount left
                            // is dropped.
                            int totalpay = (int) (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) - Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney")));
                            profsession.SetSharedPreferences("selectedorderskipforpay","" + (totalpay));
                            txtpaybleamount.setText("₹ " + profsession.GetSharedPreferences("selectedorderskipforpay"));
                            int remainingwallet = (int) (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance")) - Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney")));
                            txttoalwallet.setText("Total Wallet balance " + "₹ " + remainingwallet);
                            txtpayablewallet.setText("Pay by Wallet " + "₹ " + "0");
                            // Zeroing the cap makes the label and the field agree that nothing
                            // more can be drawn while the wallet is applied.
                            usablewalletbalance = 0;
                            // The proceed link is shown only when nothing is left to pay;
                            // otherwise the order goes through the cash row.
                            if (totalpay > 0) {
                                txtproccedbywallet.setVisibility(View.GONE);
                            } else {
                                txtproccedbywallet.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Partial cover, e.g. usable 40 and amount left 400: the wallet amount
                            // becomes "40", the amount left becomes 360, and a balance of 150 is
                            // shown as 110.
                            profsession.SetSharedPreferences("selectedorderpaybyhungryymoney", "" + usablewalletbalance);
                            txtpaybywallet.setText("₹ " + profsession.GetSharedPreferences("selectedorderpaybyhungryymoney"));
                            rl_paybywallet.setVisibility(View.VISIBLE);
                            int totalpay = (int) (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) - Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney")));
                            profsession.SetSharedPreferences("selectedorderskipforpay","" + (totalpay));
                            txtpaybleamount.setText("₹ " + profsession.GetSharedPreferences("selectedorderskipforpay"));
                            int remainingwallet = (int) (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance")) - Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybyhungryymoney")));
                            txttoalwallet.setText("Total  Wallet balance " + "₹ " + remainingwallet);
                            txtpayablewallet.setText("Pay by  Wallet " + "₹ " + "0");
                            usablewalletbalance = 0;
                            if (totalpay > 0) {
                                txtproccedbywallet.setVisibility(View.GONE);
                            } else {
                                txtproccedbywallet.setVisibility(View.VISIBLE);
                            }

                        }
                        // Setting the flag to 1 sends the next tap to the remove branch, whatever
                        // the checkbox itself shows at that moment.
                        chkwallet.setChecked(true);
                        ispaidbywallet = 1;
                    } else {
                        if(profsession.GetSharedPreferences("KEY_user_wallet_balance").equals(""))
                        {
                            profsession.SetSharedPreferences("KEY_user_wallet_balance","0");
                            txttoalwallet.setText("Total  Wallet balance " + "₹ " + "0");
                            double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                            double autoapplywamt=Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))*walletpercent/100;
                             if(actualwalletbalance>autoapplywamt)
                            {
                                usablewalletbalance=(int)autoapplywamt;
                            }
                            else {
                                usablewalletbalance=(int)actualwalletbalance;

                            }
                            txtpayablewallet.setText("Pay by  Wallet : " + "₹ " + usablewalletbalance);
                        }
                        else  if (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance")) <= 0) {
                            txttoalwallet.setText("Total  Wallet balance " + "₹ " + "0");
                            profsession.SetSharedPreferences("KEY_user_wallet_balance","0");
                            txttoalwallet.setText("Total  Wallet balance " + "₹ " + "0");
                            double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                            double autoapplywamt=Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))*walletpercent/100;
                            if(actualwalletbalance>autoapplywamt)
                            {
                                usablewalletbalance=(int)autoapplywamt;
                            }
                            else {
                                usablewalletbalance=(int)actualwalletbalance;

                            }
                            txtpayablewallet.setText("Pay by Wallet : " + "₹ " + usablewalletbalance);

                        }

                        else {
                            // Remove path: clears the wallet amount and flag, then rebuilds the
                            // amount left with getgrandtotal, truncated to int, e.g. 400.0 becomes
                            // "400". Any promotional cash still applied stays deducted, because
                            // getgrandtotal subtracts it.
                            profsession.SetSharedPreferences("selectedorderpaybyhungryymoney", "0");
                            chkwallet.setChecked(false);
                            ispaidbywallet = 0;
                            double grand = getgrandtotal();
                            profsession.SetSharedPreferences("selectedordertotalpayableamount", dbshiv.getTotalAmountitemlist());
                            profsession.SetSharedPreferences("selectedorderskipforpay","" + (int) (grand));
                              txttotalamount.setText("₹ " + profsession.GetSharedPreferences("selectedordertotalpayableamount"));
                            txtdeliverycharge.setText("₹ " + profsession.GetSharedPreferences("selectedorder_deliverycharegeorg"));
                            txtdiscount.setText("₹ " + profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                            txtpaybleamount.setText("₹ " + profsession.GetSharedPreferences("selectedorderskipforpay"));


                            // The wallet amount was just set to "0", so this always hides the
                            // applied-wallet row.
                            if (!profsession.GetSharedPreferences("selectedorderpaybyhungryymoney").equals("") && !profsession.GetSharedPreferences("selectedorderpaybyhungryymoney").equals("0")) {
                                rl_paybywallet.setVisibility(View.VISIBLE);
                            } else {
                                rl_paybywallet.setVisibility(View.GONE);

                            }
                            // The proceed link can stay visible here if the promo and promotional
                            // cash alone bring the total to zero or below.
                            if (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) <= 0) {
                                txtproccedbywallet.setVisibility(View.VISIBLE);

                            } else {
                                txtproccedbywallet.setVisibility(View.GONE);

                            }

                            txttoalwallet.setText("Total Wallet balance " + "₹ " + profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                            // The cap is recomputed from the restored amount left, so the next
                            // apply uses the larger base, e.g. 400 * 10 / 100 = 40.
                            double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_wallet_balance"));
                            double autoapplywamt=Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))*walletpercent/100;
                            if(actualwalletbalance>autoapplywamt)
                            {
                                usablewalletbalance=(int)autoapplywamt;
                            }
                            else {
                                usablewalletbalance=(int)actualwalletbalance;
                            }
                            txtpayablewallet.setText("Pay by Wallet : " + "₹ " + usablewalletbalance);


                        }
                    }

                }

            }
        });
    }
    /**
     * Shows a dialog with no title and a transparent window background holding the given message.
     * Both buttons close it; yes also sets the static Helper.from to "payment". Back or an outside
     * tap can dismiss it because it is made cancelable after it is shown.
     */
    public  void customalertconfirmation(String message, Activity activity){


        final Dialog dialog;
        dialog = new Dialog(activity);
        Log.i("Dialog","Created");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_alertconfirmation);
        dialog.closeOptionsMenu();
        TextView tx=(TextView)dialog. findViewById(R.id.txtmessage);
        tx.setText(message);

        Button yes = (Button) dialog.findViewById(R.id.btnyes);
        Button no=(Button)dialog.findViewById(R.id.btnno);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.from="payment";
               dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }
    /**
     * Posts the order using the preference values as they are at the moment of the tap. The
     * delivery type is always "Home COD" and pay_online is always "0", so whatever the balances
     * and promo do not cover is sent as the cash amount.
     */
    public void makeJsonObjgetCREATEORDER() {

        final ProgressDialog pd = new ProgressDialog(Activity_Payment_Deatails.this);
        pd.show();
        String tag_string_req = "%^(%#@login" + getTimestamp();
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") +profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("8LXUR") ,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            System.out.println("response" + response);
                            Activity_Payment_Deatails.this.parseJsonCreateOrder(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_Payment_Deatails.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                 // These user fields are the ones parseJson stored. If the order is sent before
                 // that reply arrives, the values saved earlier are sent instead.
                 params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("user_name",profsession.GetSharedPreferences("KEY_user_fullname"));
                params.put("user_mobile", profsession.GetSharedPreferences("KEY_user_mobile_number"));
                params.put("user_email", profsession.GetSharedPreferences("KEY_user_email"));
                params.put("booking_lat", profsession.GetSharedPreferences("selected_booking_lat"));
                params.put("booking_long", profsession.GetSharedPreferences("selected_booking_long"));
                params.put("delivery_address", profsession.GetSharedPreferences("selected_booking_address"));
                params.put("delivery_timeslot", profsession.GetSharedPreferences("selectectedtimeslot"));
                params.put("delivery_type", "Home COD");
                params.put("remark", profsession.GetSharedPreferences("selected_booking_remark"));
                params.put("from", "Android");
                params.put("address_id", profsession.GetSharedPreferences("selected_booking_address_id"));
                // Each amount is "0" unless its promo or balance was applied, since onCreate and
                // the remove paths reset them to "0".
                params.put("pay_by_wallet", profsession.GetSharedPreferences("selectedorderpaybyhungryymoney"));
                params.put("pay_by_wallet_pro", profsession.GetSharedPreferences("selectedorderpaybypromotionalcash"));
                    params.put("pay_by_promo", profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                    // pay_by_cash and skip_payableamt both carry the same amount left, already
                    // reduced by any applied balances.
                    params.put("pay_by_cash", profsession.GetSharedPreferences("selectedorderskipforpay"));
                    params.put("pay_online", "0");
                params.put("skip_payableamt", profsession.GetSharedPreferences("selectedorderskipforpay"));
                params.put("delivery_charge", profsession.GetSharedPreferences("selectedorder_deliverycharegeorg"));
                params.put("promoid", profsession.GetSharedPreferences("selectedpromocodeid"));
                // The product list is sent as the string form of what dbshiv returns.
                params.put("productlist", dbshiv.getOrderListgroceryItemList().toString());
                params.put("timestampcurrent", getTimestamp());

                return params;
            }

        };
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController dis = new AppController();
        dis.setContext(Activity_Payment_Deatails.this);
        dis.addToRequestQueue(jsonObjReq, tag_string_req);
    }

    /**
     * On status "1" it toasts the server message and stores the server's booking ids and amounts
     * over the local ones, so the next screen shows the server's figures. It then opens
     * Activity_Thankyou and closes this screen.
     */
    private void parseJsonCreateOrder(JSONObject response) {
        try {
            JSONObject res = new JSONObject(String.valueOf(response)).getJSONObject("response");
            res.get("status");
            if (res.getString("status").equalsIgnoreCase("1")) {
                Toast.makeText(Activity_Payment_Deatails.this, res.getString("message"), Toast.LENGTH_SHORT).show();

                profsession.SetSharedPreferences("selectedbooking_id", res.getString("booking_id"));
                profsession.SetSharedPreferences("selecteddisplaybookingid", res.getString("display_booking_id"));
                profsession.SetSharedPreferences("selectedorderitemprice", res.getString("total_item_price"));
                profsession.SetSharedPreferences("selectedorder_deliverycharegeorg", res.getString("delivery_charge"));
                profsession.SetSharedPreferences("selectedordertotalpayableamount", res.getString("total_amount"));
                 profsession.SetSharedPreferences("selectedorderpromodiscount", res.getString("pay_by_promo"));
                profsession.SetSharedPreferences("selectedorderpaybyhungryymoney", res.getString("pay_by_wallet"));
                profsession.SetSharedPreferences("selectedorderpaybypromotionalcash", res.getString("pay_by_wallet_pro"));
                profsession.SetSharedPreferences("selectedorderpayonline", res.getString("pay_by_online"));
                profsession.SetSharedPreferences("selectedorderskipforpay", res.getString("skip_for_pay"));
                  Intent intent=new Intent(Activity_Payment_Deatails.this,Activity_Thankyou.class);
                  // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                  // thank-you screen cannot return to checkout and resend the order.
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  startActivity(intent);
                  finish();
            } else {
                // On failure the screen stays open with its amounts unchanged, so the user can
                // send the order again.
                Toast.makeText(getApplicationContext(), res.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        // The first onResume after onCreate skips SetValues while isresume is "0", leaving the
        // totals to the profile reply; SetValues runs before super.onResume.
        if(!isresume.equalsIgnoreCase("0"))
        {
            SetValues();
        }
        super.onResume();
    }
    /**
     * Works out how much promotional cash may be used from the stored balance, with an empty or
     * non-positive balance counted as 0. Example: items 420 at 20 percent gives a cap of 84.0; a
     * balance of 100 gives 84 usable, a balance of 50 gives 50. It then clears the applied amount
     * and redraws everything through SetValues.
     */
    public void promotional_wallet_login() {

        // usable promotional cash is capped at walletpercent_pro of the item total
        if (profsession.GetSharedPreferences("KEY_user_promotional_balance").equals("")) {
            // An empty promotional balance is saved as "0", so the handler later treats it as no
            // balance.
            profsession.SetSharedPreferences("KEY_user_promotional_balance", "0");
            txttoalwallet_pro.setText("Total Subtropical Cash balance " + "₹ " + "0");
            double actualwalletbalance = Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"));
            double autoapplywamt = Double.parseDouble(dbshiv.getTotalAmountitemlist()) * walletpercent_pro / 100;
            if (actualwalletbalance > autoapplywamt) {
                usablePromotionalWalletbalance = (int) autoapplywamt;
            } else {
                usablePromotionalWalletbalance = (int) actualwalletbalance;
            }
            txtpayablewallet_pro.setText("Pay by Subtropical Cash : " + "₹ " + usablePromotionalWalletbalance);
        } else if (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance")) <= 0) {
            txttoalwallet_pro.setText("Total Subtropical Cash " + "₹ " + "0");
            // A non-positive promotional balance is stored as "0", which makes the usable amount
            // 0.
            profsession.SetSharedPreferences("KEY_user_promotional_balance", "0");
            txttoalwallet_pro.setText("Total Subtropical Cash " + "₹ " + "0");
            double actualwalletbalance = Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"));
            double autoapplywamt = Double.parseDouble(dbshiv.getTotalAmountitemlist()) * walletpercent_pro / 100;
            if (actualwalletbalance > autoapplywamt) {
                usablePromotionalWalletbalance = (int) autoapplywamt;
            } else {
                usablePromotionalWalletbalance = (int) actualwalletbalance;
            }
            txtpayablewallet_pro.setText("Pay by Subtropical Cash : " + "₹ " + usablePromotionalWalletbalance);
        } else {
            // The positive case uses the same cap, truncated by the int cast, e.g. a cap of 84.6
            // becomes 84.
            txttoalwallet_pro.setText("Total  Subtropical Cash " + "₹ " + profsession.GetSharedPreferences("KEY_user_promotional_balance"));
            double actualwalletbalance = Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"));
            double autoapplywamt = Double.parseDouble(dbshiv.getTotalAmountitemlist()) * walletpercent_pro / 100;
            if (actualwalletbalance > autoapplywamt) {
                usablePromotionalWalletbalance = (int) autoapplywamt;
            } else {
                usablePromotionalWalletbalance = (int) actualwalletbalance;
            }
            txtpayablewallet_pro.setText("Pay by Subtropical Cash : " + "₹ " + usablePromotionalWalletbalance);
        }
        // Clearing the applied amount before SetValues means the grand total deducts no
        // promotional cash and loadwallet_pro hides its row.
        profsession.SetSharedPreferences("selectedorderpaybypromotionalcash", "0");
        SetValues();

    }

    /**
     * Works like loadwallet but for promotional cash, with the cap based on the item total. Its
     * remove path always clears the amount and flag and rebuilds the amount left, whichever
     * balance branch runs first.
     */
    public void loadwallet_pro()
    {
        if(!profsession.GetSharedPreferences("selectedorderpaybypromotionalcash").equals("") &&!profsession.GetSharedPreferences("selectedorderpaybypromotionalcash").equals("0"))
        {
            txtpaybywallet_pro.setText("₹ "+profsession.GetSharedPreferences("selectedorderpaybypromotionalcash"));
            rl_paybywallet_pro.setVisibility(View.VISIBLE);
        }else{
            rl_paybywallet_pro.setVisibility(View.GONE);

        }

        chkwallet_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-positive promotional balance shows the alert, unchecks the box
                // and zeroes the applied amount; the amount left is not changed.
                if(profsession.GetSharedPreferences("KEY_user_promotional_balance").equals("")) {
                    customalertconfirmation("You don't have balance in your Subtropical Cash",Activity_Payment_Deatails.this);
                    chkwallet_pro.setChecked(false);
                    ispaidbywallet_pro=0;
                    profsession.SetSharedPreferences("selectedorderpaybypromotionalcash", "0");
                }else if(Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"))<=0)
                {
                    customalertconfirmation("You don't have balance in your Subtropical Cash",Activity_Payment_Deatails.this);
                    chkwallet_pro.setChecked(false);
                    ispaidbywallet_pro=0;
                    profsession.SetSharedPreferences("selectedorderpaybypromotionalcash", "0");

                }
                else {
                    if (ispaidbywallet_pro == 0) {
                        // Full cover, e.g. usable 84 and amount left 60: the applied cash becomes
                        // "60", the amount left becomes 0, and the proceed link is shown.
                        if (usablePromotionalWalletbalance >= Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay"))) {

                            profsession.SetSharedPreferences("selectedorderpaybypromotionalcash", profsession.GetSharedPreferences("selectedorderskipforpay"));
                            txtpaybywallet_pro.setText("₹ " + profsession.GetSharedPreferences("selectedorderpaybypromotionalcash"));
                            rl_paybywallet_pro.setVisibility(View.VISIBLE);
                            // The int cast truncates the new amount left, so its fractional part
                            // is dropped just as in the wallet handler.
                            int totalpay = (int) (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) - Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybypromotionalcash")));
                            profsession.SetSharedPreferences("selectedorderskipforpay","" + (totalpay));
                            txtpaybleamount.setText("₹ " + profsession.GetSharedPreferences("selectedorderskipforpay"));
                            int remainingwallet = (int) (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance")) - Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybypromotionalcash")));
                            txttoalwallet_pro.setText("Total Subtropical Cash " + "₹ " + remainingwallet);
                            txtpayablewallet_pro.setText("Pay Subtropical Cash " + "₹ " + "0");
                            usablePromotionalWalletbalance = 0;
                            if (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) > 0) {
                                txtproccedbywallet.setVisibility(View.GONE);
                            } else {
                                txtproccedbywallet.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Partial cover, e.g. usable 84 and amount left 400: the applied cash
                            // becomes "84" and the amount left becomes 316.
                            profsession.SetSharedPreferences("selectedorderpaybypromotionalcash", "" + usablePromotionalWalletbalance);
                            txtpaybywallet_pro.setText("₹ " + profsession.GetSharedPreferences("selectedorderpaybypromotionalcash"));
                            rl_paybywallet_pro.setVisibility(View.VISIBLE);
                            int totalpay = (int) (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) - Double.parseDouble(profsession.GetSharedPreferences("selectedorderpaybypromotionalcash")));
                            profsession.SetSharedPreferences("selectedorderskipforpay","" + (totalpay));
                            txtpaybleamount.setText("₹ " + profsession.GetSharedPreferences("selectedorderskipforpay"));
                            // The remaining balance subtracts the cap, which is the amount just
                            // applied, e.g. 100 - 84 = 16, before the cap is set to 0.
                            int remainingwallet = (int) (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance")) - usablePromotionalWalletbalance);
                            txttoalwallet_pro.setText("Total  Subtropical Cash " + "₹ " + remainingwallet);
                            txtpayablewallet_pro.setText("Pay Subtropical Cash " + "₹ " + "0");
                            usablePromotionalWalletbalance = 0;
                            if (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) > 0) {
                                txtproccedbywallet.setVisibility(View.GONE);
                            } else {
                                txtproccedbywallet.setVisibility(View.VISIBLE);

                            }

                        }
                        // Flag 1 routes the next tap to the remove branch.
                        chkwallet_pro.setChecked(true);
                        ispaidbywallet_pro = 1;
                    } else {
                        // Remove path: each branch first recomputes the cap from the item total
                        // and sets the proceed link from the current amount left. The common lines
                        // after the branches then set the link again from the restored amount.
                        if(profsession.GetSharedPreferences("KEY_user_promotional_balance").equals(""))
                        {
                            profsession.SetSharedPreferences("KEY_user_promotional_balance","0");
                            txttoalwallet_pro.setText("Total  Subtropical Cash " + "₹ " + "0");
                            double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"));
                            double autoapplywamt=Double.parseDouble(dbshiv.getTotalAmountitemlist())*walletpercent_pro/100;
                            if(actualwalletbalance>autoapplywamt)
                            {
                                usablePromotionalWalletbalance=(int)autoapplywamt;
                            }
                            else {
                                usablePromotionalWalletbalance=(int)actualwalletbalance;

                            }
                            txtpayablewallet_pro.setText("Pay by Subtropical Cash : " + "₹ " + usablePromotionalWalletbalance);
                            if (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) > 0) {
                                txtproccedbywallet.setVisibility(View.GONE);
                            } else {
                                txtproccedbywallet.setVisibility(View.VISIBLE);
                            }
                          }
                        else  if (Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance")) <= 0) {
                            txttoalwallet_pro.setText("Total Subtropical Cash " + "₹ " + "0");
                            profsession.SetSharedPreferences("KEY_user_promotional_balance","0");
                            txttoalwallet_pro.setText("Total  Subtropical Cash " + "₹ " + "0");
                            double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"));
                            double autoapplywamt=Double.parseDouble(dbshiv.getTotalAmountitemlist())*walletpercent_pro/100;
                            if(actualwalletbalance>autoapplywamt)
                            {
                                usablePromotionalWalletbalance=(int)autoapplywamt;
                            }
                            else {
                                usablePromotionalWalletbalance=(int)actualwalletbalance;

                            }
                            txtpayablewallet_pro.setText("Pay by Subtropical Cash : " + "₹ " + usablePromotionalWalletbalance);
                            if (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) > 0) {
                                txtproccedbywallet.setVisibility(View.GONE);
                            } else {
                                txtproccedbywallet.setVisibility(View.VISIBLE);

                            }

                        }

                        else {
                            txttoalwallet_pro.setText("Total Subtropical Cash " + "₹ " + profsession.GetSharedPreferences("KEY_user_promotional_balance"));
                            double actualwalletbalance=Double.parseDouble(profsession.GetSharedPreferences("KEY_user_promotional_balance"));
                            double autoapplywamt=Double.parseDouble(dbshiv.getTotalAmountitemlist())*walletpercent_pro/100;
                            if(actualwalletbalance>autoapplywamt)
                            {
                                usablePromotionalWalletbalance=(int)autoapplywamt;
                            }
                            else {
                                usablePromotionalWalletbalance=(int)actualwalletbalance;
                            }
                            txtpayablewallet_pro.setText("Pay by Subtropical Cash : " + "₹ " + usablePromotionalWalletbalance);
                            if (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) > 0) {
                                txtproccedbywallet.setVisibility(View.GONE);
                            } else {
                                txtproccedbywallet.setVisibility(View.VISIBLE);
                            }

                        }
                        // Common remove step: clears the applied cash and flag and rebuilds the
                        // amount left with getgrandtotal, which still deducts any applied wallet
                        // amount, e.g. 420 + 30 - (0 + 40 + 0) = 410.
                        profsession.SetSharedPreferences("selectedorderpaybypromotionalcash", "0");
                        chkwallet_pro.setChecked(false);
                        ispaidbywallet_pro = 0;
                        double grand = getgrandtotal();
                        profsession.SetSharedPreferences("selectedordertotalpayableamount", dbshiv.getTotalAmountitemlist());
                        profsession.SetSharedPreferences("selectedorderskipforpay","" + (int) (grand));
                        txttotalamount.setText("₹ " + profsession.GetSharedPreferences("selectedordertotalpayableamount"));
                        txtdeliverycharge.setText("₹ " + profsession.GetSharedPreferences("selectedorder_deliverycharegeorg"));
                        txtdiscount.setText("₹ " + profsession.GetSharedPreferences("selectedpromooffinorderrs"));
                        txtpaybleamount.setText("₹ " + profsession.GetSharedPreferences("selectedorderskipforpay"));
                        // The applied cash was just set to "0", so this always hides the
                        // promotional row.
                        if (!profsession.GetSharedPreferences("selectedorderpaybypromotionalcash").equals("") && !profsession.GetSharedPreferences("selectedorderpaybypromotionalcash").equals("0")) {
                            rl_paybywallet_pro.setVisibility(View.VISIBLE);
                        } else {
                            rl_paybywallet_pro.setVisibility(View.GONE);

                        }
                        // The proceed link is shown only if the rebuilt amount left is zero or
                        // below, for example when a promo and the wallet already cover the whole
                        // order.
                        if (Double.parseDouble(profsession.GetSharedPreferences("selectedorderskipforpay")) <= 0) {
                            txtproccedbywallet.setVisibility(View.VISIBLE);

                        } else {
                            txtproccedbywallet.setVisibility(View.GONE);
                        }


                    }

                }

            }
        });
    }

}
