/*
 * Fetches a list of promo codes with a Volley POST and shows them in a single-column list.
 * onCreateView takes over the host activity's second header, titling it and wiring its back icon
 * to Fragment_Home, then starts the request behind a progress dialog. The reply is parsed into the
 * static Helper.Arrpromorest, which is rebuilt on every reply and reachable by other code through
 * Helper. A new RecyclerViewAdapterpromocoderailcopy is then bound to that list. A failed request
 * or a status other than "1" shows a toast instead.
 */
package com.valvotra.subtropical.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Master_From;
import com.valvotra.subtropical.adapter.RecyclerViewAdapterpromocoderailcopy;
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

public class Fragment_Offers extends Fragment {
    RecyclerView rv_promocode;
    private GridLayoutManager lLayout;
    PF300kfjs3 profsession;
    ImageView ic_back2;
    RelativeLayout rlheader2;
    TextView txttitle2;
    LinearLayout ln2;

    public Fragment_Offers() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment__offers, container, false);

        rv_promocode = (RecyclerView) v.findViewById(R.id.rv_promocode);
        profsession = new PF300kfjs3(getActivity());
        lLayout = new GridLayoutManager(getActivity(), 1);


        // These views are looked up in the activity's layout, not in v, so the host activity must
        // already contain them; this fragment shows rlheader2 and hides ln2.
        ic_back2 = (ImageView) getActivity().findViewById(R.id.ic_back2);
        rlheader2=(RelativeLayout)getActivity().findViewById(R.id.rlheader2);
        txttitle2=(TextView)getActivity().findViewById(R.id.txttitle2);
        txttitle2.setText("Offers");
        ln2=(LinearLayout)getActivity().findViewById(R.id.ln2);
        rlheader2.setVisibility(View.VISIBLE);
        ln2.setVisibility(View.GONE);
        ic_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment2(new Fragment_Home());
            }
        });


        // The request starts before the view is even returned, so its reply can arrive after the
        // fragment has left, which is why both callbacks check getActivity().
        makeJsonObjectgetPromocode();
        return v;
    }


    public String getTimestamp() {
        // Local time with no zone or milliseconds, for example 2024-03-05T14:07:09; the pattern
        // and its ASCII digits (Locale.US) are fixed by this formatter.
        SimpleDateFormat dateFormats = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return dateFormats.format(new Date());
    }

    public void makeJsonObjectgetPromocode() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.show();
        // The tag gets the current second appended, so requests made in different seconds carry
        // different tags.
        final String key = "%^(%#@login" + getTimestamp();

        // The URL is the concatenation, in this order, of the helper results and two values read
        // through profsession.GetSharedPreferences.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                SQAFG.JC37E2("") + YUAJC.TSD("40dfk")
                        + profsession.GetSharedPreferences("abcd")
                        + profsession.GetSharedPreferences("dcba")
                        + JEIDU.TZ("40dfk")
                        + profsession.GC("8LXUR2"),

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        // A fragment left before the reply has no activity or views left to fill.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            System.out.println("response" + response);
                            JSONObject jobj = new JSONObject(response);
                            // parseJson handles its own JSON errors, so this catch covers only a
                            // reply that is not a JSON object at all.
                            parseJson(jobj);

                        } catch (JSONException e) {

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
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // The body carries only the current time. It is taken again when Volley builds the
                // body, so it can differ from the second appended to the tag.
                Map<String, String> params = new HashMap<String, String>();

                params.put("timestampcurrent", getTimestamp());

                return params;
            }

        };
        // A 120-second timeout with zero retries means a slow or failed request is never resent,
        // and the error listener runs once.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                1.0F));

        // A new AppController is made for each request and given the current activity as its
        // context before the request is queued under key.
        AppController appController = new AppController();
        appController.setContext(getActivity());
        appController.addToRequestQueue(jsonObjReq, key);
    }

    /**
     * Expects an object holding "response", whose "status" is compared to "1" ignoring case and
     * which carries "promocodelist" on success or "message" otherwise.
     */
    private void parseJson(JSONObject response) {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(String.valueOf(response));

            jsonObject = jsonObject.getJSONObject("response");

            String status = jsonObject.get("status").toString();

            // The shared list is replaced before the status check, so rows from an earlier reply
            // never survive, even when this reply fails.
            Helper.Arrpromorest = new ArrayList<HashMap<String, String>>();


            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                JSONArray jsonArray = jsonObject.getJSONArray("promocodelist");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<String, String>();

                    map.put(Helper.Key_promo_id, obj.getString("id"));
                    map.put(Helper.Key_promo_code, obj.getString("promocode"));
                    map.put(Helper.Key_promo_image, obj.getString("promo_image"));
                    map.put(Helper.Key_prmo_message, obj.getString("promo_message"));
                    map.put(Helper.Key_prmo_promo_success_message, obj.getString("promo_success_message"));
                    map.put(Helper.Key_promo_discount, obj.getString("discount"));
                    map.put(Helper.Key_promo_discount_mode, obj.getString("discount_mode"));
                    map.put(Helper.Key_promo_add_in_wallet, obj.getString("add_in_wallet"));
                    map.put(Helper.Key_promo_mode_of_wallet, obj.getString("mode_of_wallet"));
                    map.put(Helper.Key_promo_status, obj.getString("status"));
                    map.put(Helper.Key_promo_sno, obj.getString("sno"));
                    map.put(Helper.Key_promo_added_date_time, obj.getString("added_date_time"));
                    map.put(Helper.Key_promo_minimumorder, obj.getString("minimumorder"));
                    map.put(Helper.Key_promo_minimumorder, "0");
                    // Only codes longer than one character that are not the text "null" are kept:
                    // "SAVE10" is added, while "A" and "null" are skipped. The length test on its
                    // own already excludes the empty string.
                    if (obj.getString("promocode").length() > 1 && !obj.getString("promocode").equals("") && !obj.getString("promocode").equals("null")) {

                        Helper.Arrpromorest.add(map);
                    }


                }
                lLayout = new GridLayoutManager(getActivity(), 1);
                RecyclerViewAdapterpromocoderailcopy adapter = new RecyclerViewAdapterpromocoderailcopy(getActivity(), Helper.Arrpromorest);

                rv_promocode.setLayoutManager(lLayout);
                rv_promocode.setAdapter(adapter);
                if (Helper.Arrpromorest.size() < 1) {
                    lLayout = new GridLayoutManager(getActivity(), 1);
                    Helper.Arrpromorest = new ArrayList<HashMap<String, String>>();
                    adapter = new RecyclerViewAdapterpromocoderailcopy(getActivity(), Helper.Arrpromorest);

                    rv_promocode.setLayoutManager(lLayout);
                    rv_promocode.setAdapter(adapter);
                }

            } else {
                // The list was emptied above, so this block always runs here, binding an empty
                // adapter and clearing any rows shown earlier.
                if (Helper.Arrpromorest.size() < 1) {
                    lLayout = new GridLayoutManager(getActivity(), 1);
                    Helper.Arrpromorest = new ArrayList<HashMap<String, String>>();
                    RecyclerViewAdapterpromocoderailcopy adapter = new RecyclerViewAdapterpromocoderailcopy(getActivity(), Helper.Arrpromorest);

                    rv_promocode.setLayoutManager(lLayout);
                    rv_promocode.setAdapter(adapter);
                }
                // The server's message text is shown as is. A reply without "message" throws and
                // ends in the catch below, after the list has already been cleared.
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }

    }


    /**
     * Replaces whatever is in the activity's framelayout container with targetFragment, then
     * closes the drawer held in Master_From's static fields. The transaction is not added to the
     * back stack, so the back button does not return to this fragment.
     */
    private void changeFragment2(Fragment targetFragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);


        transaction.replace(R.id.framelayout, targetFragment);

        transaction.commit();
        Master_From.drawerlayout.closeDrawer(Master_From.linearlayout);

    }

}
