/*
 * Collects a delivery address from the user and posts it to the server. On start it fetches a city
 * list, and each city entry carries its own area list as JSON text, so choosing a city fills the
 * area spinner without another request and choosing an area fills the pincode. The address-type
 * tabs, the spinner listeners and the submit handler all write into the shared string fields,
 * which getParams reads when the POST is built. A successful save sets a static flag on
 * Activity_Choose_Delivery_Address and closes the screen.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.adapter.Adapter_Area;
import com.valvotra.subtropical.adapter.Adapter_City;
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

public class Activity_Add_New_Address extends AppCompatActivity {
    ImageView imgback;
    TextView txthome, txtoffice, txtother;
    EditText ethouseno, etstreet, etnickname, etlandmark, etgpsaddress, etpincode;
    RelativeLayout rl_bottam, rlpincode;
    Spinner spinnercity, spinnerarea;
    LinearLayout lnareapincode;
    /**
     * Gives access to stored preference values (the selected GPS address, coordinates, user id and
     * URL parts) and to the network check done before submitting.
     */
    PF300kfjs3 profsession;

    /**
     * An empty string means "not entered or not chosen": submit validation and the spinner
     * placeholder rows both depend on this, so these fields must start as "" rather than null.
     */
    String straddresid="",strhouseno = "", strapartmentname = "",strstreet="",strnickname="",strlandmark="",strcityid="",strcityname="",
            strareaid="",strareaname="",strpincode="",straddresstype="",strlat="",strlong="",struserid="",strgpsaddress="";

    /**
     * Spinner backing lists. Index 0 of each is a placeholder row, so a spinner position maps
     * directly to the same list index.
     */
    ArrayList<HashMap<String, String>> arrcity, arrarea;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__add__new__address);

        profsession = new PF300kfjs3(this);
        arrcity = new ArrayList<>();
        arrarea = new ArrayList<>();
        lnareapincode =  findViewById(R.id.lnareapincode);
        rlpincode =  findViewById(R.id.rlpincode);
        imgback = findViewById(R.id.imgback);
        ethouseno = findViewById(R.id.ethouseno);
        etgpsaddress = findViewById(R.id.etgpsaddress);
        etstreet = findViewById(R.id.etstreet);
        etlandmark = findViewById(R.id.etlandmark);
        txthome = findViewById(R.id.txthome);
        txtoffice = findViewById(R.id.txtoffice);
        txtother = findViewById(R.id.txtother);
        etpincode = findViewById(R.id.etpincode);
        etnickname = findViewById(R.id.etnickname);
        rl_bottam = findViewById(R.id.rl_bottam);
        spinnercity = (Spinner) findViewById(R.id.spinnercity);
        spinnerarea = (Spinner) findViewById(R.id.spinnerarea);
        // Shows the address stored under "selectectedaddress". getParams reads that same
        // preference again, so what is sent as gps_address is the stored value, not this field's
        // text.
        etgpsaddress.setText(profsession.GetSharedPreferences("selectectedaddress"));


        // Home is the default type, so a submit made without tapping a tab still sends a type. The
        // styling below matches what the Home tab's click handler applies.
        straddresstype = "Home";
        txthome.setBackgroundResource(R.drawable.addadress2);
        txthome.setTextColor(ContextCompat.getColor(this, R.color.headercolor));
        txtoffice.setBackgroundResource(R.drawable.addadress);
        txtoffice.setTextColor(ContextCompat.getColor(this, R.color.black));
        txtother.setBackgroundResource(R.drawable.addadress);
        txtother.setTextColor(ContextCompat.getColor(this, R.color.black));

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three tab handlers behave as a radio group. Each stores its type, gives its own tab
        // the addadress2 background and header colour, and resets the other two to addadress and
        // black.
        txthome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                straddresstype = "Home";
                txthome.setBackgroundResource(R.drawable.addadress2);
                txthome.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.headercolor));
                txtoffice.setBackgroundResource(R.drawable.addadress);
                txtoffice.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.black));
                txtother.setBackgroundResource(R.drawable.addadress);
                txtother.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.black));
            }
        });

        txtoffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                straddresstype = "Office";
                txtoffice.setBackgroundResource(R.drawable.addadress2);
                txtoffice.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.headercolor));
                txthome.setBackgroundResource(R.drawable.addadress);
                txthome.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.black));
                txtother.setBackgroundResource(R.drawable.addadress);
                txtother.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.black));
            }
        });

        txtother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                straddresstype = "Other";
                txtother.setBackgroundResource(R.drawable.addadress2);
                txtother.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.headercolor));
                txthome.setBackgroundResource(R.drawable.addadress);
                txthome.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.black));
                txtoffice.setBackgroundResource(R.drawable.addadress);
                txtoffice.setTextColor(ContextCompat.getColor(Activity_Add_New_Address.this, R.color.black));
            }
        });

        // Checks run in a fixed order and stop at the first empty value, so only one alert is
        // shown. The request is sent only when every check passes and the network is available.
        rl_bottam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strhouseno = ethouseno.getText().toString().trim();
                // The apartment name is not read from any field and is always sent as an empty
                // string.
                strapartmentname = "";
                strstreet = etstreet.getText().toString().trim();
                strlandmark = etlandmark.getText().toString().trim();
                strnickname = etnickname.getText().toString().trim();
                if (strhouseno.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter house no.", Activity_Add_New_Address.this);
                } else if (strstreet.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter street deatails.", Activity_Add_New_Address.this);
                }  else if (strlandmark.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter landmark.", Activity_Add_New_Address.this);
                } else if (strcityid.equalsIgnoreCase("")) {
                    Helper.customalert("Please select city.", Activity_Add_New_Address.this);
                } else if (strareaid.equalsIgnoreCase("")) {
                    Helper.customalert("Please select area.", Activity_Add_New_Address.this);
                }  else if (strpincode.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter pincode.", Activity_Add_New_Address.this);
                }  else {
                    if (profsession.isNetworkAvailable()) {
                        makeJsonObjectRequest();
                    } else {
                        Helper.customalerterror("Please check internet connection", Activity_Add_New_Address.this);
                    }
                }
            }

        });

        // The city request starts only after every view and listener is set up, because its
        // response fills spinnercity through loadlistcity.
        makeJsonObjgetCity();

        // Keeps the keyboard closed when the screen opens. Any failure while setting the mode is
        // ignored.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ignored) {
        }

    }

    /**
     * Called from parseJsonCity after arrcity has been rebuilt with its placeholder row.
     */
    public void loadlistcity() {
        Adapter_City adt = new Adapter_City(this, arrcity);
        spinnercity.setAdapter(adt);
        spinnercity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select City" placeholder. It clears the city and hides the
                // area and pincode block, so an area cannot be picked without a city.
                if (i == 0) {
                    strcityid = "";
                    strcityname = "";
                    straddresid = "";
                    lnareapincode.setVisibility(View.GONE);
                } else {
                    lnareapincode.setVisibility(View.VISIBLE);
                    strcityid = arrcity.get(i).get(Helper.Key_city_id);
                    strcityname = arrcity.get(i).get(Helper.Key_city_name);
                    // Parses the area list stored as JSON text for this city; no request is made.
                    // For example, with two cities from the server, position 2 reads
                    // arrcity.get(2), which is the second city.
                    JsonArea(arrcity.get(i).get(Helper.Key_city_arealist));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Called from JsonArea each time a city is chosen. The new adapter replaces the previous
     * city's areas and starts on the placeholder row.
     */
    public void loadlistarea() {
        Adapter_Area adt = new Adapter_Area(this, arrarea);
        spinnerarea.setAdapter(adt);
        spinnerarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder row clears the area name, id and pincode, empties the pincode
                // field and hides its row, so the pincode check fails until a real area is chosen.
                if (i == 0) {
                    strareaid = "";
                    strareaname = "";
                    strpincode = "";
                    etpincode.getText().clear();
                    rlpincode.setVisibility(View.GONE);
                } else {
                    rlpincode.setVisibility(View.VISIBLE);
                    // The pincode comes from the chosen area entry. The same value goes into
                    // strpincode, which the submit handler checks and sends.
                    etpincode.setText(arrarea.get(i).get(Helper.Key_area_pincode));
                    strpincode = arrarea.get(i).get(Helper.Key_area_pincode);
                    strareaid = arrarea.get(i).get(Helper.Key_area_id);
                    strareaname = arrarea.get(i).get(Helper.Key_area_name);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    // Get Current Timestamp
    public String getTimestamp() {
        // Locale.US keeps digits and separators in ASCII whatever the device language. The time
        // uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String currentTimestamp = sdf.format(new Date());
        return currentTimestamp;

    }

    /**
     * Sends the entered address to the server.
     */
    public void makeJsonObjectRequest() {

        // The dialog stays up until the response or error listener dismisses it.
        final ProgressDialog pd = new ProgressDialog(Activity_Add_New_Address.this);
        pd.show();
        // Tag used when queuing the request. Adding the timestamp makes each tag unique to the
        // second.
        String tag_string_req = "%^(%#@login" + getTimestamp();
        // The URL is joined from helper results and two stored preference values. Only the last
        // part differs from the URL in makeJsonObjgetCity, and that part selects the endpoint.
        String addAddressUrl = SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("POE8K");
        StringRequest jsonObjectReq = new StringRequest(Request.Method.POST,
                addAddressUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                pd.dismiss();
                try {
                    System.out.println("response" + response);
                    // A body that is not valid JSON ends in the catch below, with no message shown
                    // to the user.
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
                // Handles any Volley failure, including the timeout set below, with a generic
                // toast.
                Toast.makeText(Activity_Add_New_Address.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the form body, so each value is whatever
                // the submit handler last stored. timestampcurrent is taken again here and can
                // differ from the timestamp in the tag.
                Map<String, String> params = new HashMap<String, String>();
                params.put("address_id", straddresid);
                params.put("houseno", strhouseno);
                params.put("apartment_name", strapartmentname);
                params.put("street", strstreet);
                params.put("landmark", strlandmark);
                params.put("city_id", strcityid);
                params.put("city_name", strcityname);
                params.put("area_id", strareaid);
                params.put("area_name", strareaname);
                params.put("pin_code", strpincode);
                params.put("address_type", straddresstype);
                // Coordinates, user id and GPS address come from stored preferences, not from this
                // screen's fields.
                params.put("ad_lat", profsession.GetSharedPreferences("or_selected_latitude"));
                params.put("ad_long", profsession.GetSharedPreferences("or_selected_longitute"));
                params.put("user_id", profsession.GetSharedPreferences("pl_user_id"));
                params.put("gps_address", profsession.GetSharedPreferences("selectectedaddress"));
                params.put("timestampcurrent", getTimestamp());
                return params;
            }
        };
        // The request waits up to 120000 ms and is sent once, with 0 retries.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new AppController is created for each request and given this activity as context
        // before the request is queued.
        AppController jsonOrder = new AppController();
        jsonOrder.setContext(Activity_Add_New_Address.this);
        jsonOrder.addToRequestQueue(jsonObjectReq, tag_string_req);
    }

    // @method parse JSON format data
    private void parseJson(JSONObject response) {
        try {
            // Expects a body shaped like {"response":{"status":...,"message":...}}. A missing key
            // throws JSONException, which is only logged.
            JSONObject obj = new JSONObject(String.valueOf(response));
            JSONObject jObj = obj.getJSONObject("response");
            // Throws if status is absent, which sends that case to the catch.
            jObj.get("status");
            // getString also turns a numeric 1 into "1", so either form counts as success. Any
            // other status shows the server's message and keeps the screen open for another try.
            if (jObj.getString("status").equalsIgnoreCase("1")) {
                Activity_Choose_Delivery_Address.isresume = "1";
                Toast.makeText(Activity_Add_New_Address.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Loads the city list from the server.
     */
    public void makeJsonObjgetCity() {

        // Shown until the city response or error arrives. Until then the city spinner has no
        // adapter.
        final ProgressDialog pd = new ProgressDialog(Activity_Add_New_Address.this);
        pd.show();
        String tag_string_req = "%^(%#@login" + getTimestamp();
        String countryListrequest = SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("S2FPK");
        StringRequest jsonObjectReq = new StringRequest(Request.Method.POST,
                countryListrequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                pd.dismiss();
                try {
                    System.out.println("response" + response);
                    JSONObject jObj = new JSONObject(response);
                    parseJsonCity(jObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_Add_New_Address.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The city list request sends only a timestamp.
                params.put("timestampcurrent", getTimestamp());
                return params;
            }
        };
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController jsonOrder = new AppController();
        jsonOrder.setContext(Activity_Add_New_Address.this);
        jsonOrder.addToRequestQueue(jsonObjectReq, tag_string_req);
    }

    // @method parse JSON format data
    private void parseJsonCity(JSONObject response) {
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            JSONObject jObj = obj.getJSONObject("response");
            jObj.get("status");
            if (jObj.getString("status").equalsIgnoreCase("1")) {
                // Without a citylist key nothing is built, and the city spinner keeps no adapter.
                if (jObj.has("citylist")) {
                    JSONArray cityArray = jObj.getJSONArray("citylist");
                    arrcity = new ArrayList<>();
                    // Placeholder row at index 0 with an empty id and area list; loadlistcity
                    // treats position 0 as no selection. For example, three cities from the server
                    // give four rows.
                    HashMap<String, String> city = new HashMap<>();
                    city.put(Helper.Key_city_id, "");
                    city.put(Helper.Key_city_name, "Select City");
                    city.put(Helper.Key_city_arealist, "");
                    arrcity.add(city);

                    for (int i = 0; i < cityArray.length(); i++) {
                        JSONObject catObj = cityArray.getJSONObject(i);
                        city = new HashMap<>();
                        city.put(Helper.Key_city_id, catObj.getString("id"));
                        city.put(Helper.Key_city_name, catObj.getString("name"));
                        // The area list is kept as JSON text (getString on a nested array returns
                        // the array's text). JsonArea parses it when this city is chosen.
                        city.put(Helper.Key_city_arealist, catObj.getString("arealist"));
                        arrcity.add(city);
                    }

                    loadlistcity();
                }
            } else {
                Toast.makeText(Activity_Add_New_Address.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    // @method parse JSON format data
    public void JsonArea(String arealist) {
        try {
            // Any parse failure, including an entry without an id, name or pincode key, lands in
            // the catch.
            JSONArray jsonArray = new JSONArray(arealist);

            arrarea = new ArrayList<HashMap<String, String>>();
            // Area placeholder at index 0, matching the city list layout, so loadlistarea can
            // treat position 0 as no area chosen.
            HashMap<String, String> city = new HashMap<>();
            city.put(Helper.Key_area_id, "");
            city.put(Helper.Key_area_name, "Select Area");
            city.put(Helper.Key_area_pincode, "");
            arrarea.add(city);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject CountryObj = jsonArray.getJSONObject(i);
                city = new HashMap<>();
                city.put(Helper.Key_area_id, CountryObj.getString("id"));
                city.put(Helper.Key_area_name, CountryObj.getString("name"));
                city.put(Helper.Key_area_pincode, CountryObj.getString("pincode"));
                arrarea.add(city);
            }

            loadlistarea();

        } catch (Exception e) {
            e.printStackTrace();
            // An area list that cannot be read leaves only the placeholder, so no area of the
            // previous city stays chosen.
            JsonArea("[]");
        }
    }

}
