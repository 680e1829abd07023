/*
 * Runs the checkout screen: it posts the user id, stored address id, cart total and a timestamp to
 * the server on create and on every resume. From a successful reply it stores the delivery charge,
 * wallet percentages and charge message in preferences, builds the time-slot list and shows the
 * first returned address as the selected one. The proceed button reads two preference keys in a
 * fixed order: with no slot stored it opens the slot popup, with no address id it opens the
 * address chooser, otherwise it opens payment. The stored slot is cleared on create, so each visit
 * starts with no slot chosen.
 */
package com.valvotra.subtropical.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.RecyclerView_time_slot;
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

public class Activity_Address_List extends AppCompatActivity {
    ImageView imgback,deliveryinfo;
    LinearLayout lnaddress;
    TextView txtaddnewaddress;
    RelativeLayout rl_time,rl_proceed;
    /**
     * Static, so other classes can set the slot and address-type text without an instance; they
     * point at the views of the most recently created instance of this screen.
     */
    public static TextView txttime,txtaddresstype;
    TextView txtchange,txtdeliverycharge;
    TextView txtmassage;
    public static TextView txtaddress;
    EditText etmassage, etremark;
    DatabaseHandlershivgrocery dbshiv;
    PF300kfjs3 profsession;
    /**
     * Holds the latest slot popup; each customalert_timeslot call replaces it, so only the newest
     * dialog is reachable through this field.
     */
    public static Dialog dialogp;
    RecyclerView rv_time;
    RadioButton radiobutton;
    /**
     * Both lists are replaced, not cleared, on each reply; listeners read the field at click time,
     * so they always see the latest list.
     */
    ArrayList<HashMap<String,String>> arrlist, arrtimeslot;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__checkout);
        profsession = new PF300kfjs3(this);
        // Clearing the slot key makes the proceed check take the popup branch until a slot is
        // stored again during this visit.
        profsession.SetSharedPreferences("selectectedtimeslot","");
        dbshiv = new DatabaseHandlershivgrocery(this);
        arrlist = new ArrayList<HashMap<String, String>>();
        arrtimeslot = new ArrayList<HashMap<String, String>>();
        txtchange = (TextView) findViewById(R.id.txtchange);
        deliveryinfo = (ImageView) findViewById(R.id.deliveryinfo);
        txtaddresstype = (TextView) findViewById(R.id.txtaddresstype);
        txtdeliverycharge = (TextView) findViewById(R.id.txtdeliverycharge);
        lnaddress = (LinearLayout) findViewById(R.id.lnaddress);
        txtaddress = (TextView) findViewById(R.id.txtaddress);
        txtaddnewaddress = (TextView) findViewById(R.id.txtaddnewaddress);
        txtmassage = (TextView) findViewById(R.id.txtmassage);
        etremark = (EditText) findViewById(R.id.etremark);
        txttime = (TextView) findViewById(R.id.txttime);
        etmassage = (EditText) findViewById(R.id.etmassage);
        imgback = (ImageView) findViewById(R.id.imgback);
        rl_proceed = (RelativeLayout) findViewById(R.id.rl_proceed);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        etmassage.setVisibility(View.GONE);


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        deliveryinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the message stored by the last successful reply; before any reply arrives,
                // whatever value was stored earlier is shown.
                Helper.customalert(profsession.GetSharedPreferences("deliverychargemsg"),Activity_Address_List.this);
            }
        });
        rl_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark is stored before branching, so it is kept even when proceed only
                // opens the popup or the address chooser.
                profsession.SetSharedPreferences("selected_booking_remark", etremark.getText().toString().trim());
                // The slot is checked before the address, so a user with neither is asked for the
                // slot first.
                if(profsession.GetSharedPreferences("selectectedtimeslot").equalsIgnoreCase("")){
                    // Before the first reply arrives this is the empty list from onCreate, and the
                    // popup shows no rows.
                    customalert_timeslot(arrtimeslot);
                }
                else if(profsession.GetSharedPreferences("selected_booking_address_id").equalsIgnoreCase("")){
                    Intent i = new Intent(Activity_Address_List.this,Activity_Choose_Delivery_Address.class);
                    startActivity(i);
                }
                else{
                    Intent i = new Intent(Activity_Address_List.this,Activity_Payment_Deatails.class);
                    startActivity(i);
                }
            }
        });
        txtchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Activity_Address_List.this,Activity_Choose_Delivery_Address.class);
                startActivity(i);
            }
        });
        makeJsonObjget();
    }
    @Override
    protected void onResume() {
        // Refetches on every return to the foreground, sending whatever address id and cart total
        // are stored at that moment.
        makeJsonObjget();
        super.onResume();
    }
    public ArrayList<HashMap<String, String>> getArraylist2() {
        // Builds a fixed two-entry list in which each map holds only a "title" key.
        String[] title={"Tomarrow","30, Nov, Sat"};

        ArrayList<HashMap<String, String>> arraylist = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < title.length; i++) {
            HashMap<String, String> map;
            map = new HashMap<String, String>();
            map.put("title", title[i]);
            arraylist.add(map);
        }


        return arraylist;

    }
    public void loadlistproduct2(RecyclerView rv_category,ArrayList<HashMap<String, String>> data) {
        // The adapter also gets the fragment manager; a one-column grid lays the slots out as a
        // vertical list.
        RecyclerView_time_slot adapter = new RecyclerView_time_slot(Activity_Address_List.this,data,getSupportFragmentManager());
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Activity_Address_List.this, 1);
        rv_category.setLayoutManager(mLayoutManager);
        rv_category.setAdapter(adapter);
    }
    public void customalert_timeslot(ArrayList<HashMap<String,String>> arraylistcart) {
        // A new dialog is built on each call; the slot list is bound to the RecyclerView inside
        // the popup layout.
        dialogp = new Dialog(Activity_Address_List.this);
        dialogp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogp.setContentView(R.layout.poupup_timeslot);
        RecyclerView rv_category=(RecyclerView) dialogp.findViewById(R.id.rv_poppup);
        loadlistproduct2(rv_category,arraylistcart);

        dialogp.show();
    }
    public String getTimestamp() {
        // Local time to the second with no zone offset: year-month-day, a literal T, then
        // hours:minutes:seconds; Locale.US keeps the digits ASCII.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String format = s.format(new Date());
        return format;
    }
    public void makeJsonObjget() {
        // Dismissed in the success path, the JSON failure path and the error listener, so the
        // spinner does not outlive the request.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.show();
        // The POST target is the concatenation of several helper results and two stored preference
        // values; the form body comes from getParams below.
        final StringRequest mpin=new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk") +
                profsession.GetSharedPreferences("abcd") +
                profsession.GetSharedPreferences("dcba") +
                JEIDU.TZ("40dfk")+
                profsession.GC("CWESK"),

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
                            // On malformed JSON only the stack trace is printed; the user sees no
                            // message and the views keep their previous state.
                            pd.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_Address_List.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();


            }
        }) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap< String, String>();
                params.put("user_id",profsession.GetSharedPreferences("pl_user_id"));
                params.put("address_id",profsession.GetSharedPreferences("selected_booking_address_id"));
                // The total comes from the local cart database, not from this screen's views.
                params.put("total_amount",dbshiv.getTotalAmountitemlist());
                params.put("timestampcurrent",getTimestamp());
                return params;
            }
        };
        // A 120000 ms timeout with zero retries gives a single attempt of up to two minutes before
        // the error listener runs.
        mpin.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController pasot = new AppController();
        pasot.setContext(this);
        // The tag is a fixed prefix plus the second-precision timestamp, so two requests queued in
        // the same second share a tag.
        pasot.addToRequestQueue(mpin, "%^(%#@login"+getTimestamp());
    }
    private void parseJson(JSONObject result) {
        try {
            JSONObject jsob = new JSONObject(String.valueOf(result));
            JSONObject parentObject = jsob.getJSONObject("response");

            // Status is compared as text; any value other than "1" shows the server's message and
            // changes nothing else.
            if (parentObject.getString("status").equalsIgnoreCase("1")) {
                // Each getString throws if its key is absent, which skips every later step,
                // including the slots and the address list.
                profsession.SetSharedPreferences("selectedorder_deliverycharegeorg",parentObject.getString("delivery_charge"));
                profsession.SetSharedPreferences("Selectedorder_walletpercent",parentObject.getString("walletpercent"));
                profsession.SetSharedPreferences("Selectedorder_pro_walletpercent",parentObject.getString("promotional_wallet_percent"));
                profsession.SetSharedPreferences("deliverychargemsg",parentObject.getString("deliverychargemsg"));
                txtdeliverycharge.setText("Delivery Charge Rs."+profsession.GetSharedPreferences("selectedorder_deliverycharegeorg"));
                JSONArray Parentarray1 = parentObject.getJSONArray("timeslotdatelist");
                // Slots are parsed before addresses; JsonTimeSlot catches its own failures, so a
                // bad slot entry does not stop the address parsing.
                JsonTimeSlot(Parentarray1);

                // The address list is optional; without it the screen falls back to the
                // add-address prompt.
                if (parentObject.has("addresslist")) {
                    JSONArray Parentarray = parentObject.getJSONArray("addresslist");
                    arrlist = new ArrayList<HashMap<String,String>>();
                    for (int m = 0; m < Parentarray .length(); m++) {
                            JSONObject obData = Parentarray.getJSONObject(m);
                            HashMap<String,String> map = new HashMap<String,String>();
                            // Every field is required; one missing key aborts the whole parse
                            // through the outer catch, leaving arrlist partly filled and the views
                            // unchanged.
                            map.put(Helper.Key_address_id,obData.getString("id"));
                           map.put(Helper.Key_address_houseno,obData.getString("houseno"));
                            map.put(Helper.Key_address_apartment_name,obData.getString("apartment_name"));
                            map.put(Helper.Key_address_street,obData.getString("street"));
                            map.put(Helper.Key_address_landmark,obData.getString("landmark"));
                            map.put(Helper.Key_address_city_id,obData.getString("city_id"));
                            map.put(Helper.Key_address_city_name,obData.getString("city_name"));
                            map.put(Helper.Key_address_area_id,obData.getString("area_id"));
                            map.put(Helper.Key_address_area_name,obData.getString("area_name"));
                            map.put(Helper.Key_address_pin_code,obData.getString("pin_code"));
                            map.put(Helper.Key_address_address_type,obData.getString("address_type"));
                            map.put(Helper.Key_address_added_date_time,obData.getString("added_date_time"));
                            map.put(Helper.Key_address_ad_lat,obData.getString("ad_lat"));
                            map.put(Helper.Key_address_ad_long,obData.getString("ad_long"));
                            map.put(Helper.Key_address_user_id,obData.getString("user_id"));
                            map.put(Helper.Key_address_gps_address,obData.getString("gps_address"));
                            arrlist.add(map);
                    }
                    if (arrlist.size()>0) {
                        lnaddress.setVisibility(View.VISIBLE);
                        txtaddnewaddress.setVisibility(View.GONE);
                        // Entry 0 becomes the stored selection whatever id was sent in the
                        // request, so the server's order decides which address is selected.
                        HashMap<String,String> map= arrlist.get(0);
                        profsession.SetSharedPreferences("selected_booking_lat",map.get(Helper.Key_address_ad_lat));
                        profsession.SetSharedPreferences("selected_booking_long",map.get(Helper.Key_address_ad_long));
                        profsession.SetSharedPreferences("selected_booking_address_id",map.get(Helper.Key_address_id));
                        // Seven parts joined with ", "; an empty landmark yields two adjacent
                        // separators, as in "12, Tower, Main St, , ...". getString never returns
                        // null, so no part prints as "null".
                        profsession.SetSharedPreferences("selected_booking_address",map.get(Helper.Key_address_houseno)+", "+map.get(Helper.Key_address_apartment_name)+", "
                        +map.get(Helper.Key_address_street)+", "+map.get(Helper.Key_address_landmark)+", "+map.get(Helper.Key_address_city_name)+", "+map.get(Helper.Key_address_area_name)+", "+map.get(Helper.Key_address_pin_code) );
                        txtaddress.setText(map.get(Helper.Key_address_houseno)+", "+map.get(Helper.Key_address_apartment_name)+", "
                                +map.get(Helper.Key_address_street)+", "+map.get(Helper.Key_address_landmark)+", "+map.get(Helper.Key_address_city_name)+", "+map.get(Helper.Key_address_area_name)+", "+map.get(Helper.Key_address_pin_code) );

                    } else{
                        lnaddress.setVisibility(View.GONE);
                        txtaddnewaddress.setVisibility(View.VISIBLE);
                        // The listener is attached only in this branch; opening the map screen
                        // with the "CurrentLocation" extra lets the user add a first address.
                        txtaddnewaddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Activity_Address_List.this,Activity_Map2.class);
                                i.putExtra("Address","CurrentLocation");
                                startActivity(i);
                            }
                        });
                    }
                }
                else{
                    // Same prompt as an empty list, used when the reply has no addresslist key at
                    // all.
                    lnaddress.setVisibility(View.GONE);
                    txtaddnewaddress.setVisibility(View.VISIBLE);
                    txtaddnewaddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(Activity_Address_List.this,Activity_Map2.class);
                            i.putExtra("Address","CurrentLocation");
                            startActivity(i);
                        }
                    });
                }
            } else {
                // The message key is required here too; if it is absent the outer catch only logs.
                String reason = parentObject.getString("message");
                Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {

            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }
    public void JsonTimeSlot(JSONArray Parentarray) {
        try {
            // A fresh list is assigned before the loop, so a failure partway keeps only the
            // entries added before it.
            arrtimeslot = new ArrayList<HashMap<String, String>>();
            for (int m = 0; m < Parentarray.length(); m++) {
                    JSONObject obData = Parentarray.getJSONObject(m);
                    HashMap<String,String> map = new HashMap<String,String>();
                    // tag_date and value_date are required; timeslot is optional and stored as raw
                    // JSON text, defaulting to the text "[]" so readers can always parse an array.
                    map.put(Helper.Key_main_timeslot_tag_date,obData.getString("tag_date"));
                    map.put(Helper.Key_main_timeslot_value_date,obData.getString("value_date"));
                    if (obData.has("timeslot")) {
                        map.put(Helper.Key_main_timeslot_timeslot,obData.getString("timeslot"));
                            } else{
                        map.put(Helper.Key_main_timeslot_timeslot,"[]");
                            }
                    arrtimeslot.add(map);
                }

            // The listener is set only for a non-empty list; a listener from an earlier reply
            // stays attached and then opens a popup built from the current list, even if it is
            // empty.
            if (arrtimeslot.size()>0) {
                rl_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customalert_timeslot(arrtimeslot);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
