/*
 * Shows the details of one past order, read field by field from the shared Helper.cmapitem_history
 * map, and lets the user cancel the order or go rate it, depending on its status. onCreateView
 * binds the views and fills the address, order numbers, item count and price lines. It then
 * branches on the booking status to choose which of the cancel link, the rating prompt and the
 * stored review are shown. Cancelling goes through makeJsonObjectCancelOrder, which posts the user
 * and booking ids with Volley and hands the parsed reply to parseJson; a success status finishes
 * the hosting activity. The map must already hold this order's values when the view is created,
 * since every field is read from it there.
 */
package com.valvotra.subtropical.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_RatingOrder;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Summary extends Fragment
{


    /**
     * lnreviewall wraps the whole review area, and inside it only one of lngivereview (the prompt
     * to rate) and lnalreadygivereview (the stored review) is made visible, for delivered orders.
     */
    LinearLayout lnalreadygivereview,lngivereview,lnreviewall;
    TextView txtgiverate,txtname,txtwalletpro,txtdate,txtdetalis,txtrating,txttag;
TextView txtdatetime,txtaddress,txtorderno,txtinvoiceno,txtstatus,txtorderitems,
		txtonline,txtsubtotal,txtdeliverycharge,txtdiscount,txtwallet,txttotal,txtcancel;
    RatingBar ratingbar;
ImageView image;
    /**
     * Built from the activity; it supplies the stored values, read through GetSharedPreferences
     * and GC, that go into the cancel URL and the user_id parameter.
     */
    PF300kfjs3 profsession;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(
                R.layout.fragment_fragment__summary, container, false);

        profsession = new PF300kfjs3(getActivity());
        lnalreadygivereview=(LinearLayout)rootView.findViewById(R.id.lnalreadygivereview);
        lngivereview=(LinearLayout)rootView.findViewById(R.id.lngivereview);
        lnreviewall=(LinearLayout)rootView.findViewById(R.id.lnreviewall);
        ratingbar=(RatingBar)rootView.findViewById(R.id.ratingbar);
        txtrating=(TextView)rootView.findViewById(R.id.txtrating);
        txtname=(TextView)rootView.findViewById(R.id.txtname);
        txtwalletpro=(TextView)rootView.findViewById(R.id.txtwalletpro);
        txtdate=(TextView)rootView.findViewById(R.id.txtdate);
        txtdetalis=(TextView)rootView.findViewById(R.id.txtdetalis);
        txttag=(TextView)rootView.findViewById(R.id.txttag);
        txtgiverate=(TextView)rootView.findViewById(R.id.txtgiverate);
        image=(ImageView)rootView.findViewById(R.id.image);
        txtdatetime=(TextView)rootView.findViewById(R.id.txtdatetime);
        txtstatus=(TextView)rootView.findViewById(R.id.txtstatus);
        txtaddress=(TextView)rootView.findViewById(R.id.txtaddress);
        txtorderno=(TextView)rootView.findViewById(R.id.txtorderno);
        txtinvoiceno=(TextView)rootView.findViewById(R.id.txtinvoiceno);
        txtorderitems=(TextView)rootView.findViewById(R.id.txtorderitems);
        txtsubtotal=(TextView)rootView.findViewById(R.id.txtsubtotal);
        txtonline=(TextView)rootView.findViewById(R.id.txtonline);
        txtdeliverycharge=(TextView)rootView.findViewById(R.id.txtdeliverycharge);
        txtdiscount=(TextView)rootView.findViewById(R.id.txtdiscount);
        txtwallet=(TextView)rootView.findViewById(R.id.txtwallet);
        txttotal=(TextView)rootView.findViewById(R.id.txttotal);
        txtcancel=(TextView)rootView.findViewById(R.id.txtcancel);
        // Hidden by default so that only a pending order ("0") gets the cancel link; a status
        // value matched by no branch below leaves it hidden.
        txtcancel.setVisibility(View.GONE);
		txtdatetime.setText(Helper.cmapitem_history.get(Helper.Key_h_delivery_timeslot));
		txtaddress.setText(Helper.cmapitem_history.get(Helper.Key_h_delivery_address));
		// The order and invoice lines both show the display booking id with a leading "#"; the id
		// sent when cancelling comes from a different key.
		txtorderno.setText("#"+Helper.cmapitem_history.get(Helper.Key_h_display_booking_id));
		txtinvoiceno.setText("#"+Helper.cmapitem_history.get(Helper.Key_h_display_booking_id));
        try{
            // The product list is stored as a JSON array string and only its length is shown, so
            // three entries give "3 items". If the string does not parse, the exception is
            // swallowed and the field keeps its layout text.
            JSONArray productlist=new JSONArray(Helper.cmapitem_history.get(Helper.Key_h_productlist1));
            txtorderitems.setText(productlist.length()+" items");
        }catch (Exception e) {

        }
		// Each price line prefixes the stored string as it is with "Rs. " and a sign; no
		// formatting or arithmetic happens here, so the total shown is exactly what
		// Key_h_skip_payableamt holds.
		txtsubtotal.setText("Rs. "+Helper.cmapitem_history.get(Helper.Key_h_totalitemprice));
		txtdeliverycharge.setText("+ Rs. "+Helper.cmapitem_history.get(Helper.Key_h_delivery_charge));
		txtdiscount.setText("- Rs. "+Helper.cmapitem_history.get(Helper.Key_h_pay_by_promo));
		txtwallet.setText("- Rs. "+Helper.cmapitem_history.get(Helper.Key_h_pay_by_wallet));
		txtwalletpro.setText("- Rs. "+Helper.cmapitem_history.get(Helper.Key_h_pay_by_promotional_wallet));
		txttotal.setText("Rs. "+Helper.cmapitem_history.get(Helper.Key_h_skip_payableamt));
		txtonline.setText("Rs. "+Helper.cmapitem_history.get(Helper.Key_h_pay_online));
        // Status codes: "0" pending (cancellable), "1" in process, "2" picked up, "3" delivered
        // (review area shown), and "4" and "5" both shown as cancelled; any other value leaves the
        // status text from the layout.
        if(Helper.cmapitem_history.get(Helper.Key_h_booking_status).equalsIgnoreCase("0")){
            txtstatus.setText("Pending");
            txtcancel.setVisibility(View.VISIBLE);
            // The listener is attached only in this branch, so the cancel request can be sent only
            // for a pending order.
            txtcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeJsonObjectCancelOrder();
                }
            });
            lnreviewall.setVisibility(View.GONE);
        }else if(Helper.cmapitem_history.get(Helper.Key_h_booking_status).equalsIgnoreCase("1")){
            txtcancel.setVisibility(View.GONE);
            txtstatus.setText("In Process");
            lnreviewall.setVisibility(View.GONE);
        }
        else if(Helper.cmapitem_history.get(Helper.Key_h_booking_status).equalsIgnoreCase("2")){
            txtstatus.setText("Picked up");
            txtcancel.setVisibility(View.GONE);
            lnreviewall.setVisibility(View.GONE);
        }
        else if(Helper.cmapitem_history.get(Helper.Key_h_booking_status).equalsIgnoreCase("4")) {
            txtstatus.setText("Cancelled");
            txtcancel.setVisibility(View.GONE);
            lnreviewall.setVisibility(View.GONE);
        }else if(Helper.cmapitem_history.get(Helper.Key_h_booking_status).equalsIgnoreCase("3")){
            txtstatus.setText("Delivered");
            txtcancel.setVisibility(View.GONE);
            lnreviewall.setVisibility(View.VISIBLE);
            // A rating status of "0" means no review exists yet, so the prompt is shown; any other
            // value shows the stored review instead.
            if(Helper.cmapitem_history.get(Helper.Key_h_rating_status).equalsIgnoreCase("0")){
                lngivereview.setVisibility(View.VISIBLE);
                lnalreadygivereview.setVisibility(View.GONE);
                txtgiverate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The intent carries no extras; nothing about the order is passed through
                        // it.
                        Intent intent=new Intent(getActivity(),Activity_RatingOrder.class);
                        startActivity(intent);
                    }
                });
            }else{
                lngivereview.setVisibility(View.GONE);
                lnalreadygivereview.setVisibility(View.VISIBLE);
                txtname.setText(Helper.cmapitem_history.get(Helper.Key_h_review_username));
                txtdetalis.setText(Helper.cmapitem_history.get(Helper.Key_h_review_comment));
                txtdate.setText(Helper.cmapitem_history.get(Helper.Key_h_review_date_time));
                // The average rating must be a numeric string for Float.parseFloat. It is shown
                // with one decimal, so "4" gives "4.0" and "3.67" gives "3.7", and the same value
                // sets the five-star bar.
                DecimalFormat df = new DecimalFormat("0.0");
                txtrating.setText(df.format(Float.parseFloat(Helper.cmapitem_history.get(Helper.Key_h_average_rating))));
                ratingbar.setNumStars(5);
                ratingbar.setRating(Float.parseFloat(Helper.cmapitem_history.get(Helper.Key_h_average_rating)));
                // Picasso loads the reviewer image asynchronously, showing noimage while it loads
                // and if the load fails.
                Picasso.with(getActivity())
                        .load(Helper.cmapitem_history.get(Helper.Key_h_review_user_image))
                        .error(R.drawable.noimage)
                        .placeholder(R.drawable.noimage)
                        .into(image);
            }
        }
        else if(Helper.cmapitem_history.get(Helper.Key_h_booking_status).equalsIgnoreCase("5")){
            txtstatus.setText("Cancelled");
            txtcancel.setVisibility(View.GONE);
            lnreviewall.setVisibility(View.GONE);
        }


        return rootView;
    }

    /**
     * Formats the current time as year-month-day, a literal T, then 24-hour hours, minutes and
     * seconds; Locale.US keeps the digits ASCII whatever the device locale.
     */
    public String getTimestamp() {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String date = format.format(today);
        return date;
    }

    /**
     * Posts a cancel request for the order held in the shared map and keeps a progress dialog up
     * until Volley calls back on either listener.
     */
    public void makeJsonObjectCancelOrder() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.show();
        // The queue tag is a fixed prefix plus the second-resolution timestamp, so it changes from
        // one second to the next.
        String tag_json_obj = "%^(%#@login" + getTimestamp();
        // The URL is joined from helper results and two stored preference values, with the last
        // segment chosen by the key passed to GC; the pieces are used as returned.
        String url = SQAFG.JC37E2("") + YUAJC.TSD("40dfk") +profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk")+profsession.GC("xx8723");
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed first so the dialog closes even when the body does not parse.
                pd.dismiss();
                // A fragment left before the reply has no activity or views left to fill.
                if (getActivity() == null) {
                    return;
                }
                try {

                    System.out.println("response" + response);
                    // A body that is not a JSON object lands in the catch, which only logs it; the
                    // user sees no message.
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
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("booking_id", Helper.cmapitem_history.get(Helper.Key_h_booking_id));
                return params;
            }
        };
        // Waits up to 120000 ms (two minutes) with zero retries, so the backoff multiplier never
        // applies and a timeout goes straight to the error listener.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0f));
        // A new AppController is created for each call and given the activity as its context
        // before the request is queued.
        AppController controller = new AppController();
        controller.setContext(getActivity());
        controller.addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    private void parseJson(JSONObject response) {
        try {

            // Round-trips the object through its string form; the reply must hold an object under
            // "response" with "status" and "message" inside it.
            String jsonobj = String.valueOf(response);
            JSONObject jobjmain = new JSONObject(jsonobj);
            JSONObject jobj = jobjmain.getJSONObject("response");
            // Throws JSONException when "status" is absent, which sends control to the catch
            // before any toast is shown.
            jobj.get("status");
            // Status "1" shows the server message and finishes the hosting activity, closing the
            // order screen; any other status only shows the message. getActivity() is non-null
            // here because onResponse returns early when it is null.
            if (jobj.getString("status").equalsIgnoreCase("1")) {
                Toast.makeText(getActivity(), jobj.getString("message"), Toast.LENGTH_SHORT).show();
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), jobj.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            // JSON error
            e.printStackTrace();

            // Failures are only logged; nothing is shown to the user.
            Log.d("Error", e.getMessage());

        }
    }
}
