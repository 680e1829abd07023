/*
 * Edits one saved delivery address and posts the changes to the server. The form is prefilled from
 * the shared map Helper.cmapaddress. The city list is then fetched, and the chosen city's embedded
 * area list fills the area spinner. Control runs from onCreate to makeJsonObjgetCity,
 * parseJsonCity and loadlistcity; each city choice then runs JsonArea and loadlistarea, and the
 * area choice sets the area id, name and pincode. The str* fields are the shared state: spinner
 * listeners and tab clicks write them, the submit handler checks them, and makeJsonObjectRequest
 * posts them.
 */
package com.valvotra.subtropical.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Activity_Update_Address extends AppCompatActivity {

    RelativeLayout rl_bottam;
    ImageView imgback;
    PF300kfjs3 profsession;
    EditText ethouseno,etapartment,etstreet,etlandmark,etpincode,etnickname;
    TextView txthome,txtoffice,txtother;
    Spinner spinnercity,spinnerarea;

    ArrayList<HashMap<String, String>> arrcity;
    ArrayList<HashMap<String, String>> arrarea;

    /**
     * An empty string means "not chosen yet". Only the spinner listeners set strcityid, strareaid
     * and strpincode, and the submit handler refuses to send while any of them is empty.
     */
    String straddresid="",strhouseno="",strapartmentname="",strstreet="",strnickname="",strlandmark="",strcityid="",strcityname="",strareaid="",strareaname="",strpincode="",straddresstype="",strlat="",strlong="",struserid="",strgpsaddress="";

    /**
     * Static field that onCreate assigns, so each new instance of this screen replaces it with its
     * own view.
     */
    public static EditText etgpsaddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update__address);

        profsession = new PF300kfjs3(this);

        arrcity=new ArrayList<HashMap<String, String>>();
        arrarea=new ArrayList<HashMap<String, String>>();


        imgback=(ImageView)findViewById(R.id.imgback) ;
        ethouseno=(EditText) findViewById(R.id.ethouseno);
        etgpsaddress=(EditText) findViewById(R.id.etgpsaddress);
        etapartment=(EditText) findViewById(R.id.etapartment);
        etstreet=(EditText) findViewById(R.id.etstreet);
        etlandmark=(EditText) findViewById(R.id.etlandmark);
        txthome=(TextView) findViewById(R.id.txthome);
        txtoffice=(TextView) findViewById(R.id.txtoffice);
        txtother=(TextView) findViewById(R.id.txtother);
        etpincode=(EditText) findViewById(R.id.etpincode);
        etnickname=(EditText) findViewById(R.id.etnickname);
        rl_bottam=(RelativeLayout) findViewById(R.id.rl_bottam);
        spinnercity=(Spinner) findViewById(R.id.spinnercity);
        spinnerarea=(Spinner) findViewById(R.id.spinnerarea);



        // The text fields are prefilled from the address being edited. City and area are not set
        // here; they are matched against the server lists once those arrive.
        ethouseno.setText(Helper.cmapaddress.get(Helper.Key_address_houseno));
        etapartment.setText(Helper.cmapaddress.get(Helper.Key_address_apartment_name));
        etstreet.setText(Helper.cmapaddress.get(Helper.Key_address_street));
        etlandmark.setText(Helper.cmapaddress.get(Helper.Key_address_landmark));
        etgpsaddress.setText(Helper.cmapaddress.get(Helper.Key_address_gps_address));

        // The request later reads the GPS address and coordinates back from these preference keys
        // rather than from the form. Whatever the keys hold at submit time is what gets sent.
        profsession.SetSharedPreferences("selectectedaddress",Helper.cmapaddress.get(Helper.Key_address_gps_address));
        profsession.SetSharedPreferences("or_selected_latitude",Helper.cmapaddress.get(Helper.Key_address_ad_lat));
        profsession.SetSharedPreferences("or_selected_longitute",Helper.cmapaddress.get(Helper.Key_address_ad_long));


        // Tapping the GPS field opens Activity_Map3 with the extra "Address" set to
        // "CurrentLocation". The submit handler never reads this field's text.
        etgpsaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii=new Intent(Activity_Update_Address.this,Activity_Map3.class);
                ii.putExtra("Address", "CurrentLocation");
                startActivity(ii);
            }
        });

        // The stored type is matched case-insensitively to one of three tabs, which then gets the
        // highlighted drawable and header colour. If the type matches none, straddresstype stays
        // empty, no tab is highlighted, and the empty type is still posted because validation does
        // not check it.
        if(Helper.cmapaddress.get(Helper.Key_address_address_type).equalsIgnoreCase("Home")){
            straddresstype="Home";
            txthome.setBackgroundResource(R.drawable.addadress2);
            txthome.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.headercolor));

            txtoffice.setBackgroundResource(R.drawable.addadress);
            txtoffice.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
            txtother.setBackgroundResource(R.drawable.addadress);
            txtother.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
        }
        else if(Helper.cmapaddress.get(Helper.Key_address_address_type).equalsIgnoreCase("Office")){
            straddresstype="Office";
            txtoffice.setBackgroundResource(R.drawable.addadress2);
            txtoffice.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.headercolor));

            txthome.setBackgroundResource(R.drawable.addadress);
            txthome.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
            txtother.setBackgroundResource(R.drawable.addadress);
            txtother.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
        }
       else if(Helper.cmapaddress.get(Helper.Key_address_address_type).equalsIgnoreCase("Other")){
            straddresstype="Other";
            txtother.setBackgroundResource(R.drawable.addadress2);
            txtother.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.headercolor));

            txthome.setBackgroundResource(R.drawable.addadress);
            txthome.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
            txtoffice.setBackgroundResource(R.drawable.addadress);
            txtoffice.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
        }

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each of the three tab listeners sets straddresstype and restyles all three tabs, so
        // exactly one tab appears selected after any tap.
        txthome.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                straddresstype="Home";
                txthome.setBackgroundResource(R.drawable.addadress2);
                txthome.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.headercolor));

                txtoffice.setBackgroundResource(R.drawable.addadress);
                txtoffice.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
                txtother.setBackgroundResource(R.drawable.addadress);
                txtother.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
            }
        });

        txtoffice.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                straddresstype="Office";
                txtoffice.setBackgroundResource(R.drawable.addadress2);
                txtoffice.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.headercolor));

                txthome.setBackgroundResource(R.drawable.addadress);
                txthome.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
                txtother.setBackgroundResource(R.drawable.addadress);
                txtother.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
            }
        });

        txtother.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                straddresstype="Other";
                txtother.setBackgroundResource(R.drawable.addadress2);
                txtother.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.headercolor));

                txthome.setBackgroundResource(R.drawable.addadress);
                txthome.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
                txtoffice.setBackgroundResource(R.drawable.addadress);
                txtoffice.setTextColor(ContextCompat.getColor(Activity_Update_Address.this, R.color.black));
            }
        });

        // Submit reads the free-text fields at tap time, then checks the required values in a
        // fixed order. Only the first missing value is reported, and the request is sent only when
        // all checks pass and the network is available.
        rl_bottam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strhouseno=ethouseno.getText().toString().trim();
                strapartmentname=etapartment.getText().toString().trim();
                strstreet=etstreet.getText().toString().trim();
                strlandmark=etlandmark.getText().toString().trim();
                strnickname=etnickname.getText().toString().trim();

                if(strhouseno.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter house no.",Activity_Update_Address.this);
                }
                else if(strapartmentname.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter apartmentname.",Activity_Update_Address.this);
                }
                else if(strstreet.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter street deatails.",Activity_Update_Address.this);
                }
                else if(strlandmark.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter landmark.",Activity_Update_Address.this);
                }
                else if(strcityid.equalsIgnoreCase("")) {
                    Helper.customalert("Please select city.",Activity_Update_Address.this);
                }
                else if(strareaid.equalsIgnoreCase("")) {
                    Helper.customalert("Please select area.",Activity_Update_Address.this);
                }

                else if(strpincode.equalsIgnoreCase("")) {
                    Helper.customalert("Please enter pincode.",Activity_Update_Address.this);
                }

                else if (profsession.isNetworkAvailable()) {
                    makeJsonObjectRequest();
                } else {
                    Helper.customalerterror("Please check internet connection", Activity_Update_Address.this);
                }
            }
        });
        // Runs after every listener is attached. Until its response arrives the spinners are
        // empty, so a submit at that point stops at the city check.
        makeJsonObjgetCity();
    }



    /**
     * Binds arrcity to the city spinner and preselects the saved city. The listener is attached
     * after setSelection; the spinner reports its selection on a later layout pass, so the
     * listener still receives the initial city.
     */
    public  void  loadlistcity() {
        Adapter_City adpt = new Adapter_City(Activity_Update_Address.this,arrcity);
        spinnercity.setAdapter(adpt);

        for(int i=0;i<arrcity.size();i++) {

            HashMap<String, String> hp=arrcity.get(i);
            // Compares every entry and does not break, so if two entries share the saved city id
            // the later one is the one selected.
            if(Helper.cmapaddress.get(Helper.Key_address_city_id).equalsIgnoreCase(hp.get(Helper.Key_city_id))) {
                spinnercity.setSelection(i);
            }

        }

        spinnercity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                strcityid=arrcity.get(position).get(Helper.Key_city_id);
                strcityname=arrcity.get(position).get(Helper.Key_city_name);
                // The area of another city does not stay chosen: the new city's area spinner
                // fills these again, and a city without areas leaves them empty.
                strareaid="";
                strareaname="";
                strpincode="";
                etpincode.setText("");
                // The raw area JSON stored with the city is parsed here. On success the area
                // spinner is rebuilt and tries to preselect the saved area id.
                JsonArea(arrcity.get(position).get(Helper.Key_city_arealist));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }



    /**
     * Binds arrarea to the area spinner and preselects the entry whose id equals the saved area
     * id. A city whose list lacks that id keeps the spinner's default position. An empty list
     * selects nothing, so strareaid stays empty and submit stops at the area check.
     */
    public  void  loadlistarea() {
        Adapter_Area adpt = new Adapter_Area(Activity_Update_Address.this,arrarea);
        spinnerarea.setAdapter(adpt);

        for(int i=0;i<arrarea.size();i++) {

            HashMap<String, String> hp=arrarea.get(i);
            if(Helper.cmapaddress.get(Helper.Key_address_area_id).equalsIgnoreCase(hp.get(Helper.Key_area_id))) {
                spinnerarea.setSelection(i);
            }

        }

        spinnerarea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The box and the three area fields are written together, so strpincode always
                // belongs to the area in strareaid.
                etpincode.setText(arrarea.get(position).get(Helper.Key_area_pincode));

                strpincode=arrarea.get(position).get(Helper.Key_area_pincode);
                strareaid=arrarea.get(position).get(Helper.Key_area_id);
                strareaname=arrarea.get(position).get(Helper.Key_area_name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Local time to the second, with no zone or offset. Locale.US keeps the digits ASCII whatever
     * the device language is.
     */
    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return sdf.format(new Date());
    }


    public void makeJsonObjectRequest() {

        // The dialog is dismissed in both the response and error listeners. A response that is not
        // valid JSON is only logged, and no message is shown to the user.
        final ProgressDialog pd = new ProgressDialog(Activity_Update_Address.this);
        pd.show();

        // Appending the timestamp gives each request a tag that is distinct from earlier ones, to
        // the second.
        String tag_json_obj = "%^(%#@login" + getTimestamp();

        // Service URL is assembled from obfuscated parts and stored preferences
        String urlJsonObj = SQAFG.JC37E2("") + YUAJC.TSD("40dfk")+ profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk")+profsession.GC("POE8K");

        StringRequest postreq = new StringRequest(Request.Method.POST, urlJsonObj,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();

                        try {
                            System.out.println("response" + response);
                            JSONObject object = new JSONObject(response);
                            parseJson(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_Update_Address.this, "Something Wrong!", Toast.LENGTH_SHORT).show();

                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            // Volley calls this when it builds the POST body, so the values are those held by the
            // fields when the request runs. They are sent as form parameters.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The address id comes straight from the shared map, so this request updates the
                // address the form was opened with.
                params.put("address_id",Helper.cmapaddress.get(Helper.Key_address_id));
                params.put("houseno",strhouseno);
                params.put("apartment_name",strapartmentname);
                params.put("street",strstreet);
                params.put("landmark",strlandmark);
                params.put("city_id",strcityid);
                params.put("city_name",strcityname);
                params.put("area_id",strareaid);
                params.put("area_name",strareaname);
                params.put("pin_code",strpincode);
                params.put("address_type",straddresstype);
                // Coordinates, user id and GPS address are read from preferences. ad_lat and
                // ad_long are the values onCreate stored, unless those keys have been rewritten
                // since.
                params.put("ad_lat",profsession.GetSharedPreferences("or_selected_latitude"));
                params.put("ad_long",profsession.GetSharedPreferences("or_selected_longitute"));
                params.put("user_id",profsession.GetSharedPreferences("pl_user_id"));
                params.put("gps_address",profsession.GetSharedPreferences("selectectedaddress"));
                params.put("timestampcurrent", getTimestamp());
                return params;
            }
        };
        // Timeout is 2 × 60 × 1000 = 120000 ms with 0 retries. A single attempt therefore waits up
        // to two minutes and is never resent automatically.
        postreq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A fresh AppController is made for each call and given this activity as its context
        // before the request is queued.
        AppController ap1 = new AppController();
        ap1.setContext(Activity_Update_Address.this);
        ap1.addToRequestQueue(postreq, tag_json_obj);
    }


    /**
     * Expects {"response":{"status":…,"message":…}}. If "response" or "status" is missing, a
     * JSONException is thrown and only logged, and the screen stays open.
     */
    private void parseJson(JSONObject jobjres) {
        try {
            JSONObject response = jobjres.getJSONObject("response");
            response.get("status");
            if (response.getString("status").equalsIgnoreCase("1")) {
                Toast.makeText(Activity_Update_Address.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                // Sets a static flag on Activity_Choose_Delivery_Address before this screen
                // closes, so that screen can see an address was changed.
                Activity_Choose_Delivery_Address.isresume="1";
                finish();

            } else {
                Toast.makeText(getApplicationContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }


    /**
     * Fetches the city list. The only parameter sent is the timestamp, and the response is handed
     * to parseJsonCity.
     */
    public void makeJsonObjgetCity() {

        final ProgressDialog pd = new ProgressDialog(Activity_Update_Address.this);
        pd.show();

        String tag_json_obj = "%^(%#@login" + getTimestamp();

        String urlJsonObj = SQAFG.JC37E2("") + YUAJC.TSD("40dfk")+ profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk")+profsession.GC("S2FPK");

        StringRequest postreq = new StringRequest(Request.Method.POST, urlJsonObj,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();

                        try {
                            System.out.println("response" + response);
                            JSONObject object = new JSONObject(response);
                            parseJsonCity(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_Update_Address.this, "Something Wrong!", Toast.LENGTH_SHORT).show();

                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("timestampcurrent", getTimestamp());
                return params;
            }
        };
        postreq.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController ap1 = new AppController();
        ap1.setContext(Activity_Update_Address.this);
        ap1.addToRequestQueue(postreq, tag_json_obj);
    }


    /**
     * Each city in "citylist" needs "id", "name" and "arealist". A status other than "1" shows the
     * server message and leaves both spinners empty.
     */
    private void parseJsonCity(JSONObject jobjres) {
        try {
            JSONObject response = jobjres.getJSONObject("response");
            response.get("status");
            if (response.getString("status").equalsIgnoreCase("1")) {
                if(response.has("citylist")) {
                    JSONArray arrcitylist = response.getJSONArray("citylist");
                    // Replaced rather than cleared, so a second response cannot append to the
                    // first. If an entry fails partway through, arrcity keeps the partial list but
                    // loadlistcity is not reached.
                    arrcity = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < arrcitylist.length(); i++) {

                        JSONObject jobj = arrcitylist.getJSONObject(i);
                        HashMap<String, String> hmcity = new HashMap<String, String>();
                        hmcity.put(Helper.Key_city_id, jobj.getString("id"));
                        hmcity.put(Helper.Key_city_name, jobj.getString("name"));
                        // The area list is kept as its raw JSON text per city. JsonArea parses it
                        // only when that city is selected.
                        hmcity.put(Helper.Key_city_arealist, jobj.getString("arealist"));

                        arrcity.add(hmcity);
                    }

                    // Runs only when "citylist" is present. Without it nothing is bound and
                    // strcityid stays empty.
                    loadlistcity();
                }

            } else {
                Toast.makeText(Activity_Update_Address.this, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }




    /**
     * Parses one city's area JSON. If the string is not a JSON array, arrarea is left untouched
     * and the spinner keeps the previous city's areas. If an entry fails partway through, the
     * partial list is never bound. Either way, no area is chosen until the user picks one.
     */
    public void JsonArea(String strarea) {
        try {
            JSONArray jArea = new JSONArray(strarea);

            // A fresh list per city, so areas from the previously selected city are never mixed
            // in.
            arrarea = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < jArea.length(); i++) {

                JSONObject jobj = jArea.getJSONObject(i);

                HashMap<String, String> hmarea = new HashMap<String, String>();
                hmarea.put(Helper.Key_area_id, jobj.getString("id"));
                hmarea.put(Helper.Key_area_name, jobj.getString("name"));
                hmarea.put(Helper.Key_area_pincode, jobj.getString("pincode"));

                arrarea.add(hmarea);
            }

            // Reached only after every entry parsed, so the spinner is rebuilt only from a
            // complete list.
            loadlistarea();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
