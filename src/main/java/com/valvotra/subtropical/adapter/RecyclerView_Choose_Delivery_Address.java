/*
 * Shows the user's saved delivery addresses as selectable rows and acts on the row the user picks.
 * onBindViewHolder shows each address with its type and default marker. A tap on the row, the
 * address text or the radio button goes to next(position), and the edit icon opens the update
 * screen. When Helper.isaddresslistfrom is "profile", next saves the chosen address locally and
 * closes the screen. Otherwise makeJsonObjectRequest2 posts the choice to the server, and
 * parseJson2 stores the id only if the server's status is "1". The context must be an Activity,
 * because next and the response handlers cast it to one.
 */
package com.valvotra.subtropical.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Address_List;
import com.valvotra.subtropical.activity.Activity_MyAccount;
import com.valvotra.subtropical.activity.Activity_Update_Address;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerView_Choose_Delivery_Address extends RecyclerView.Adapter<RecyclerView_Choose_Delivery_Address.ViewHolder> {
    LayoutInflater inflater;
    Context context;
    FragmentManager fm;
    /**
     * The constructor replaces this empty list with the caller's list object itself, so changes
     * the caller later makes to that list show up in getItemCount and in binding.
     */
    ArrayList<HashMap<String, String>> arrlist = new ArrayList<>();

    /**
     * Built from the context in the constructor; next and both request methods read and write
     * keyed string values through it.
     */
    PF300kfjs3 profsession;
    public RecyclerView_Choose_Delivery_Address(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fm ) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.fm = fm;
        profsession = new PF300kfjs3(context);

        this.arrlist = arrlist;

    }

    @Override
    public RecyclerView_Choose_Delivery_Address.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_choose_delivery_address, parent, false);
        RecyclerView_Choose_Delivery_Address.ViewHolder holder = new RecyclerView_Choose_Delivery_Address.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView_Choose_Delivery_Address.ViewHolder holder, final int position) {



        // The click listeners below capture position rather than this map, so each click reads the
        // list again at that index.
        final HashMap<String,String> map = arrlist.get(position);


        holder.txtdefault2.setText(map.get(Helper.Key_address_address_type));
        // Joins seven fields with ", ", for example "12, Palm Court, Main Road, Near Park, Pune,
        // Aundh, 411007". A missing field appears as the text "null" because of string
        // concatenation.
        holder.txtaddress.setText(map.get(Helper.Key_address_houseno) + ", "+
                map.get(Helper.Key_address_apartment_name) + ", "+
                map.get(Helper.Key_address_street) +", "+
                map.get(Helper.Key_address_landmark) +", "+
                map.get(Helper.Key_address_city_name) +", "+
                map.get(Helper.Key_address_area_name) +", "+
                map.get(Helper.Key_address_pin_code) );

        // Stops the soft keyboard from opening when the radio button takes focus.
        holder.radiobutton.setShowSoftInputOnFocus(false);
        // Only the value "0", in any case, counts as not default; any other value, such as "1",
        // checks the radio and shows the default label. The map must contain this key.
        if (map.get(Helper.Key_address_isdefault).equalsIgnoreCase("0")) {
            holder.radiobutton.setChecked(false);
            holder.txtdefault.setVisibility(View.GONE);
        } else {
            holder.radiobutton.setChecked(true);
            holder.txtdefault.setVisibility(View.VISIBLE);

        }

        // The row, the address text and the radio button all call next with the same position, so
        // tapping any of the three has the same effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                next(position);
            }
        });
        holder.txtaddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                next(position);
            }
        });
        holder.radiobutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                next(position);
            }
        });

        holder.imgedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The update screen is started without extras, so the chosen row's map is handed
                // over through this static field. It is the same map object that is stored in the
                // list.
                Helper.cmapaddress=arrlist.get(position);
                Intent intent = new Intent(context, Activity_Update_Address.class);
                context.startActivity(intent);
            }
        });

    }


    /**
     * Picks one of two outcomes for the tapped address: in the profile flow it applies the address
     * locally and returns; in any other flow it asks the server to record the choice first.
     */
    public void next(int position){
        final HashMap<String,String> map = arrlist.get(position);

        // Compared case-insensitively, so "Profile" also selects the local path.
        if (Helper.isaddresslistfrom.equalsIgnoreCase("profile")){
            // The static text view may be null, so the account screen is updated only while it is
            // set; txtaddresstype is used inside without its own check.
            if (Activity_MyAccount.txtaddress != null) {
                Activity_MyAccount.txtaddress.setText(map.get(Helper.Key_address_houseno) + ", "+
                        map.get(Helper.Key_address_apartment_name) + ", "+
                        map.get(Helper.Key_address_street) +", "+
                        map.get(Helper.Key_address_landmark) +", "+
                        map.get(Helper.Key_address_city_name) +", "+
                        map.get(Helper.Key_address_area_name) +", "+
                        map.get(Helper.Key_address_pin_code));
                // Uses the same default rule as binding; a default "Home" address shows as "Home
                // Default".
                if (map.get(Helper.Key_address_isdefault).equalsIgnoreCase("0")) {
                    Activity_MyAccount.txtaddresstype.setText(map.get(Helper.Key_address_address_type));
                }else {
                    Activity_MyAccount.txtaddresstype.setText(map.get(Helper.Key_address_address_type) + " Default");
                }
            }
            // These four values are saved whether or not the account screen's views were present.
            // The address text is built the same way as the row text.
            profsession.SetSharedPreferences("selected_booking_lat",map.get(Helper.Key_address_ad_lat));
            profsession.SetSharedPreferences("selected_booking_long",map.get(Helper.Key_address_ad_long));
            profsession.SetSharedPreferences("selected_booking_address_id",map.get(Helper.Key_address_id));
            profsession.SetSharedPreferences("selected_booking_address", map.get(Helper.Key_address_houseno) + ", "+
                    map.get(Helper.Key_address_apartment_name) + ", "+
                    map.get(Helper.Key_address_street) +", "+
                    map.get(Helper.Key_address_landmark) +", "+
                    map.get(Helper.Key_address_city_name) +", "+
                    map.get(Helper.Key_address_area_name) +", "+
                    map.get(Helper.Key_address_pin_code));
            // Closing the hosting activity returns the user to the screen that opened the list.
            Activity activity = (Activity) context;
            activity.finish();
        }else {
            // In this path nothing is stored locally until parseJson2 sees a successful status.
            Activity act = (Activity) context;
            makeJsonObjectRequest2(act,map.get(Helper.Key_address_id));
        }
    }

    @Override
    public int getItemCount() {
        return arrlist.size();
    }

    /**
     * Looks up the row's views once for each inflated row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imghome;
        LinearLayout liner;
        TextView txtname,txtitemname;
        TextView txtaddress,txtdefault2;
        TextView txtdefault;
        ImageView imgedit;
        RadioButton radiobutton;
        public ViewHolder(View itemView) {
            super(itemView);
            imgedit = (ImageView) itemView.findViewById(R.id.imgedit);
            liner = (LinearLayout) itemView.findViewById(R.id.liner);
            txtdefault2 = (TextView) itemView.findViewById(R.id.txtdefault2);
            txtname = (TextView) itemView.findViewById(R.id.txtname);
            txtitemname = (TextView) itemView.findViewById(R.id.txtitemname);
            txtaddress = (TextView) itemView.findViewById(R.id.txtaddress);
            txtdefault = (TextView) itemView.findViewById(R.id.txtdefault);
            radiobutton = (RadioButton) itemView.findViewById(R.id.radiobutton);
        }
    }

    /**
     * Swaps the fragment inside R.id.framelayout with enter/exit animations. It adds the change to
     * the back stack, so Back undoes it.
     */
    private void changeFragment(Fragment fragment) {

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, fragment).addToBackStack(null);
        transaction.commit();
    }
    //timestamp
    public String getTimestamp() {
        // Uses the device's local time with ASCII digits, with no zone suffix. An example result
        // is 2000-01-01T09:05:00.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        Date today = Calendar.getInstance().getTime();
        String reportDate = df.format(today);
        return reportDate;
    }




    /**
     * Posts the chosen address id for the current user while a progress dialog is shown. The
     * dialog is dismissed on success, on a JSON parse error and on a network error. A successful
     * body is passed on to parseJson2 together with the id.
     */
    public void makeJsonObjectRequest2(Activity act, String straddressid) {
        final ProgressDialog pd = new ProgressDialog(act);
        pd.show();


        // The request tag is a fixed prefix plus the current second, so requests sent in different
        // seconds get different tags.
        String tag_json_obj = "%^(%#@login"+getTimestamp();
        // The endpoint is the concatenation of these helper calls and two stored preference
        // values, in this order.
        String url = SQAFG.JC37E2("")+YUAJC.TSD("40dfk")+profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+ JEIDU.TZ("40dfk")+ profsession.GC("xxgm8727");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            // parsing json object response
                            System.out.println("response"+response);
                            JSONObject responsenew = new JSONObject(response);
                            // The address id goes along so that parseJson2 can save it only after
                            // the server accepts it.
                            parseJson2(responsenew,straddressid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error shows a short toast and does not change the stored
                // selection.
                Toast.makeText(act, "Something Wrong!" ,Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr"+error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields. The timestamp comes from a separate getTimestamp call, so
                // it can differ from the one in the tag.
                Map<String, String> params = new HashMap();
                params.put("address_id",straddressid);

                params.put("user_id",profsession.GetSharedPreferences("pl_user_id"));
                params.put("timestampcurrent",getTimestamp());
                return params;
            }
        };
        // 120000 ms is a two-minute timeout. With a retry count of 0 the request is tried only
        // once, so the backoff multiplier has no effect.
        int socketTimeout = 120000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // A new controller is created for each call and given this activity before the request is
        // queued under the tag.
        AppController appController = new AppController();
        appController.setContext(act);
        appController.addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Expects a body shaped like {"response":{"status":...,"message":...}}. A missing key throws a
     * JSONException, which is logged, and nothing else happens.
     */
    private void parseJson2(JSONObject response,String straddressid) {
        try {
            JSONObject obj = new JSONObject(String.valueOf(response));
            JSONObject responsenew = obj.getJSONObject("response");
            responsenew.get("status");
            // Only status "1", in any case, counts as success. It records the id and opens the
            // address list screen; any other status shows the server's message in an alert.
            if (responsenew.getString("status").equalsIgnoreCase("1")) {
                profsession.SetSharedPreferences("selected_booking_address_id",straddressid);
                Intent intent = new Intent(context, Activity_Address_List.class);
                context.startActivity(intent);
            } else {
                Helper.customalert(responsenew.getString("message"),(Activity) context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error",e.getMessage());
        }
    }


}
