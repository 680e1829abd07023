/*
 * Shows shop categories as a two-column grid and switches the host activity's header to a titled
 * bar with a back button. onCreateView looks up the header views in the activity rather than in
 * its own layout, sets the title, shows rlheader2, hides ln2, and wires the back icon to
 * Fragment_Home before posting a request carrying the stored latitude, longitude and pincode. A
 * successful reply is parsed into maps of id, image, name, sno and status, and loadlistproduct2
 * binds them through a RecyclerView_ShopCategory adapter. Two navigation helpers replace the
 * content of R.id.framelayout with custom animations and close Master_From's static drawer; only
 * changeFragment adds the change to the back stack.
 */
package com.valvotra.subtropical.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.valvotra.subtropical.adapter.RecyclerView_ShopCategory;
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

public class Fragment_Category extends Fragment {
    LinearLayout ln2;
    RecyclerView rv_category;
    PF300kfjs3 profsession;
    GridLayoutManager llayout3;
    /**
     * Starts empty so the field is never null before the first reply; parseJson assigns a new list
     * on each successful reply.
     */
    ArrayList<HashMap<String, String>> arrcategory = new ArrayList<>();
    ImageView ic_back2;
    TextView txttitle2;
    RelativeLayout rlheader2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__category, container, false);
        profsession = new PF300kfjs3(getActivity());
        rv_category = (RecyclerView) view.findViewById(R.id.rv_category);
        llayout3 = new GridLayoutManager(getActivity(), 1);

         // These ids belong to the host activity's layout and are looked up through getActivity(),
         // so the fragment must be attached and the activity must contain them, or setText below
         // throws NullPointerException.
         ic_back2 = (ImageView) getActivity().findViewById(R.id.ic_back2);
        rlheader2 = (RelativeLayout) getActivity().findViewById(R.id.rlheader2);
         txttitle2 = (TextView) getActivity().findViewById(R.id.txttitle2);
        txttitle2.setText("Shop by Category");
                 ln2 = (LinearLayout)getActivity().findViewById(R.id.ln2);
        rlheader2.setVisibility(View.VISIBLE);
        // The titled header replaces the ln2 bar for as long as this screen is shown; the fragment
        // reverses neither change when it leaves.
        ln2.setVisibility(View.GONE);

        ic_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses changeFragment2, which adds nothing to the back stack, so going back from
                // Fragment_Home does not return to this screen.
                changeFragment2(new Fragment_Home());

            }

        });


        makeJsonObjectRequest();
        return view;
    }
    public String getTimestamp(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        String formattedDate = df.format(new Date());
        return formattedDate.toString();
    }
    /**
     * Posts the category request and parses the JSON object response
     */
    public void makeJsonObjectRequest() {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.show();
        String urlJsonObj = "%^(%#@login" + getTimestamp();
        // Same URL construction as the brand request except for the last part, which comes from
        // profsession.GC with a different argument.
        StringRequest request = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk")+profsession.GetSharedPreferences("abcd")+profsession.GetSharedPreferences("dcba")+JEIDU.TZ("40dfk") + profsession.GC("0Y8KF"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // A fragment left before the reply has no activity or views left to fill.
                if (getActivity() == null) {
                    return;
                }
                try {
                    System.out.println("response" + response);
                    parseJson(new JSONObject(response));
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("latitude", profsession.GetSharedPreferences("or_selected_latitude"));
                // Preference keys must match the stored keys character for character, including
                // "or_selected_longitute" as spelled.
                params.put("longitude", profsession.GetSharedPreferences("or_selected_longitute"));
                params.put("pincode", profsession.GetSharedPreferences("or_selected_pincode"));
                // This endpoint receives the timestamp under "time" rather than the
                // "timestampcurrent" field used by the brand request.
                params.put("time", getTimestamp());
                return params;
            }
        };
        // 120000 ms is a two-minute timeout; zero retries means a single attempt before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController appController = new AppController();
        appController.setContext(getActivity());
        appController.addToRequestQueue(request, urlJsonObj);

    }
    /**
     * Expects {"response":{"status":…,"categorylist":[…]}}; when status is not "1", compared
     * case-insensitively, nothing is shown and the grid stays as it was.
     */
    private void parseJson(JSONObject s) {
        try {
            JSONObject jObj = new JSONObject(String.valueOf(s));
            JSONObject reportObj = jObj.getJSONObject("response");
            reportObj.get("status");
            if (reportObj.getString("status").equalsIgnoreCase("1")) {
                JSONArray ja_data = reportObj.getJSONArray("categorylist");
                arrcategory = new ArrayList<>();

                for (int i = 0; i < ja_data.length(); i++) {
                    JSONObject e = ja_data.getJSONObject(i);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(Helper.Key_category_id, e.getString("id"));
                    hashMap.put(Helper.Key_category_image, e.getString("image"));
                    hashMap.put(Helper.Key_category_name, e.getString("name"));
                    // All five keys are read with getString, so one item lacking any of them
                    // throws, skips loadlistproduct2 and leaves the grid showing the previous
                    // adapter.
                    hashMap.put(Helper.Key_category_sno, e.getString("sno"));
                    hashMap.put(Helper.Key_category_status, e.getString("status"));
                    arrcategory.add(hashMap);
                }

                loadlistproduct2();

            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    public void loadlistproduct2() {
        // Uses its own two-column manager, so five categories lay out as three rows with a single
        // cell in the last row.
        GridLayoutManager llayout2 = new GridLayoutManager(getActivity(), 2);
        RecyclerView_ShopCategory rep_adapter1 = new RecyclerView_ShopCategory(getActivity(), arrcategory, getFragmentManager());
        rv_category.setAdapter(rep_adapter1);
        rv_category.setLayoutManager(llayout2);
    }

    /**
     * Adds the replacement to the back stack, so system back restores this fragment with the pop
     * animations.
     */
    private void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        // Must come before replace, because animations apply only to operations added after they
        // are set.
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // Relies on Master_From's static drawer fields having been set by the host activity;
        // otherwise this line throws.
        Master_From.drawerlayout.closeDrawer(Master_From.linearlayout);
    }
    private void changeFragment2(Fragment targetFragment) {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter,
                R.anim.pop_exit);
        transaction.replace(R.id.framelayout, targetFragment);
        // commit schedules the replacement rather than running it at once, and without
        // addToBackStack the back key cannot undo it.
        transaction.commit();
        Master_From.drawerlayout.closeDrawer(Master_From.linearlayout);
    }
}
