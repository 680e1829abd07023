/*
 * Main screen of the app, hosting fragments in a frame with a side drawer and a bottom bar. The
 * drawer entries and most buttons open other activities, while the home, category and offers tabs
 * swap fragments through changeFragment. On creation the screen shows the home fragment and posts
 * a Volley request carrying the stored mobile number and password. parseJson copies the user
 * fields from the reply into PF300kfjs3 preferences and shows the name. The isresume flag and
 * several views are public static, so they are shared across instances and reachable from other
 * classes. onResume re-sends the request when isresume is not "0", and the back button either asks
 * to quit or falls back to the home fragment.
 */
package com.valvotra.subtropical.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.valvotra.subtropical.customview.EditTextLatoRegular;
import com.valvotra.subtropical.fragment.Fragment_Category;
import com.valvotra.subtropical.fragment.Fragment_Home;
import com.valvotra.subtropical.fragment.Fragment_Offers;
import com.valvotra.subtropical.fragment.Fragment_search;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.YUAJC;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Master_From extends AppCompatActivity {
    /**
     * Drawer panel; changeFragment and several drawer entries close it, so it must be assigned
     * before the first changeFragment call.
     */
    public static LinearLayout linearlayout;
    public static TextView txttitle, txtaddress;
    FrameLayout framelayout;

    /**
     * Drawer menu rows; each gets a click listener in onCreate.
     */
    LinearLayout lncalltosupport, lnhome, lnshare, lnhistory, lnfaq, lnprofile, lncontactus, lntmc, lnaboutapp, lnnotification, lnlocation;
    ImageView imgmeanu, imgprofile;
    public static DrawerLayout drawerlayout;
    public static ImageView imgfilter;
    public static TextView txtfilter;
    View view;
    TextView txtusername;
    /**
     * Bottom bar tabs: home, offers and category swap the fragment in framelayout, while rl_card
     * opens the cart activity.
     */
    RelativeLayout rl_card, rl_home, rl_offers, rl_catrgory;
    /**
     * Cart badge, filled once in onCreate from the local database count.
     */
    public static TextView txtqtybottomhome;
    PF300kfjs3 profsession;
    /**
     * Not read in this class.
     */
    ArrayList<HashMap<String, String>> arruserlist;
    DatabaseHandlershivgrocery dbshiv;
    /**
     * Static, so shared by every instance; onResume sends the profile request again only when it
     * is not "0", and nothing in this class sets it to anything else.
     */
    public static String isresume = "0";
    public static EditTextLatoRegular etsearch;
    RelativeLayout rllocation;
    RelativeLayout rl_multi;
    CircleImageView imgankita;
    ImageView imgchangeloc;

    String strradius = "", strrating = "";

    /**
     * View lookups come before changeFragment, because changeFragment closes the drawer through
     * drawerlayout and linearlayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master__from);

        dbshiv = new DatabaseHandlershivgrocery(this);
        profsession = new PF300kfjs3(Master_From.this);
        // Same view as drawerlayout, kept under a plain View type.
        view = findViewById(R.id.drawerlayout);

        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        imgmeanu = (ImageView) findViewById(R.id.imgmeanu);
        imgchangeloc = (ImageView) findViewById(R.id.imgchangeloc);
        imgankita = (CircleImageView) findViewById(R.id.imgankita);
        rl_multi = (RelativeLayout) findViewById(R.id.rl_multi);

        etsearch = (EditTextLatoRegular) findViewById(R.id.etsearch);
        // An intent carrying "Exit me" true, as sent by customexit, makes this instance finish;
        // finish() only schedules the close, so the rest of onCreate still runs.
        try {
            Intent i = getIntent();
            Boolean exit = i.getBooleanExtra("Exit me", false);
            if (exit) {
                finish();
            }

            // getStringExtra returns null when "from" is absent, so equalsIgnoreCase throws; the
            // empty catch absorbs that and startup goes on.
            if (getIntent().getStringExtra("from").equalsIgnoreCase("fcm")) {

            }
        } catch (Exception ex) {

        }

        // The search field and the rl_multi area both open Fragment_search as a separate activity
        // instead of taking text input here.
        etsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Master_From.this, Fragment_search.class);
                startActivity(i);
            }
        });

        rl_multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Master_From.this, Fragment_search.class);
                startActivity(i);
            }
        });
        imgprofile = (ImageView) findViewById(R.id.imgprofile);
        txtaddress = (TextView) findViewById(R.id.txtaddress);
        txtusername = (TextView) findViewById(R.id.txtusername);

        txtqtybottomhome = (TextView) findViewById(R.id.txtqtybottomhome);
        // Cart count comes from DatabaseHandlershivgrocery and is not refreshed later in this
        // class.
        txtqtybottomhome.setText(dbshiv.getTotalItemCountitemlist());

        //side custom code
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        lnprofile = (LinearLayout) findViewById(R.id.lnprofile);
        lnhistory = (LinearLayout) findViewById(R.id.lnhistory);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        lncontactus = (LinearLayout) findViewById(R.id.lncontactus);
        lnfaq = (LinearLayout) findViewById(R.id.lnfaq);
        lnnotification = (LinearLayout) findViewById(R.id.lnnotification);
        lnaboutapp = (LinearLayout) findViewById(R.id.lnaboutapp);
        lnlocation = (LinearLayout) findViewById(R.id.lnlocation);
        lntmc = (LinearLayout) findViewById(R.id.lntmc);

        rl_catrgory = (RelativeLayout) findViewById(R.id.rl_catrgory);
        rl_offers = (RelativeLayout) findViewById(R.id.rl_offers);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        rl_home = (RelativeLayout) findViewById(R.id.rl_home);

        lncalltosupport = (LinearLayout) findViewById(R.id.lncalltosupport);
        lnshare = (LinearLayout) findViewById(R.id.lnshare);
        lnhome = (LinearLayout) findViewById(R.id.lnhome);

        // The home fragment is the initial content; this runs after linearlayout and drawerlayout
        // are set, since changeFragment uses both.
        Fragment fragment = new Fragment_Home();
        changeFragment(fragment);

        // Profile request on every creation; its reply updates preferences and txtusername.
        makeJsonObjectRequest();

        // Shows the address saved under the "selectectedaddress" preference key.
        if (!profsession.GetSharedPreferences("selectectedaddress").equalsIgnoreCase("") | profsession.GetSharedPreferences("selectectedaddress") != null) {
            txtaddress.setText(profsession.GetSharedPreferences("selectectedaddress"));
        }

        lnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new Fragment_Home();
                changeFragment(fragment);
            }
        });

        // The drawer location row and the change-location icon both open Activity_Map with Address
        // set to "CurrentLocation".
        lnlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Master_From.this, Activity_Map.class);
                i.putExtra("Address", "CurrentLocation");
                startActivity(i);
            }
        });

        imgchangeloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(Master_From.this, Activity_Map.class);
                a.putExtra("Address", "CurrentLocation");
                startActivity(a);
            }
        });

        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; the drawer is closed first so it is shut on return.
        lncalltosupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerlayout.closeDrawer(linearlayout);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:5550100100"));
                startActivity(intent);
            }
        });

        lnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerlayout.closeDrawer(linearlayout);
                Intent i = new Intent(Master_From.this, Activity_Share.class);
                startActivity(i);
            }
        });

        // Toggles the drawer: closes it if open, otherwise opens it.
        imgmeanu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerlayout.isDrawerOpen(linearlayout)) {
                    drawerlayout.closeDrawer(linearlayout);
                } else {

                    drawerlayout.openDrawer(linearlayout);
                }
            }
        });

        lnhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Master_From.this, Activity_Order_History.class);
                startActivity(intent);
            }
        });

        lnfaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Master_From.this, Activity_Faq.class);
                startActivity(i);
            }
        });

        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Master_From.this, Activity_MyAccount.class);
                startActivity(i);
            }
        });

        rl_catrgory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new Fragment_Category();
                changeFragment(fragment);
            }
        });

        rl_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new Fragment_Home();
                changeFragment(fragment);
            }
        });

        rl_offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment = new Fragment_Offers();
                changeFragment(fragment);
            }
        });

        // Before opening the cart, resets the isresume flags of Activity_Cart and Fragment_Home to
        // "0"; only the cart flag is null-checked.
        rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Activity_Cart.isresume != null) {
                    Activity_Cart.isresume = "0";
                }
                Fragment_Home.isresume = "0";

                Intent i = new Intent(Master_From.this, Activity_Cart.class);
                startActivity(i);
            }
        });

        lnprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Master_From.this, Activity_MyAccount.class);
                startActivity(i);
            }
        });
        lncontactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Master_From.this, Activity_Suggestion.class);
                startActivity(intent);
            }
        });
        lnaboutapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Master_From.this, Activity_AboutUs.class);
                startActivity(i);
            }
        });
        lntmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Master_From.this, Activity_TermCondition.class);
                startActivity(i);
            }
        });
        lnnotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Master_From.this, Activity_Notifications.class);
                startActivity(i);
            }
        });
    }

    /**
     * Builds a popup from custom_change_location that is as wide as the screen. The constructor
     * sets the anchor as content and sizes the popup to the full screen. Both are then overridden:
     * height becomes WRAP_CONTENT and the content becomes popupView. The popup is focusable and
     * needs the input method, so text fields in it can raise the keyboard. It is shown at the
     * bottom of the window, lifted by the anchor's height; the close icon dismisses it.
     */
    public final void custompopup(Activity context, View anchorview) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        View popupView = View.inflate(context, R.layout.custom_change_location, null);
        final PopupWindow popWindow = new PopupWindow(anchorview, screenWidth, screenHeight, true);
        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView imgclose = (ImageView) popupView.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
        popWindow.setContentView(popupView);
        popWindow.showAtLocation(anchorview, Gravity.BOTTOM, 0, anchorview.getHeight());
    }

    /**
     * Shows the same layout as a bottom sheet. Because it is not cancelable, back and outside taps
     * do nothing. Only the close icon, the location text (which opens Activity_Map) or the login
     * text (which opens Activity_Login) dismiss it.
     */
    public final void custompopup_location(Activity context) {

        final View sheetView = View.inflate(context, R.layout.custom_change_location, null);
        final BottomSheetDialog dialogView = new BottomSheetDialog(context);
        dialogView.setContentView(sheetView);
        dialogView.setCancelable(false);

        sheetView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Views are found on the dialog after setContentView, so they resolve inside sheetView.
        ImageView imgclose = (ImageView) dialogView.findViewById(R.id.imgclose);
        TextView txtlocation = (TextView) dialogView.findViewById(R.id.txtlocation);
        TextView txtlogin = (TextView) dialogView.findViewById(R.id.txtlogin);

        txtlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                Intent i = new Intent(Master_From.this, Activity_Map.class);
                i.putExtra("Address", "CurrentLocation");
                startActivity(i);
            }
        });

        txtlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
                Intent i = new Intent(Master_From.this, Activity_Login.class);
                startActivity(i);
            }
        });
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();

            }
        });

        dialogView.show();

    }

    /**
     * Local time as year-month-day, a literal T, then hours, minutes and seconds, with no zone;
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    public String getTimestamp() {
        SimpleDateFormat sm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return sm.format(new Date());
    }

    /**
     * Posts the stored credentials to a URL joined from several pieces. These are the SQAFG, YUAJC
     * and JEIDU results, the "abcd" and "dcba" preferences and profsession.GC("LPOZM"). A parsed
     * reply goes to parseJson; a network or server error shows a toast. The request is queued
     * through a new AppController given this activity as context.
     */
    public void makeJsonObjectRequest() {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.hide();
        // The tag is a fixed prefix plus the current timestamp, so requests sent in different
        // seconds get different tags.
        String tag_string_req = "%^(%#@login" + getTimestamp();
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, SQAFG.JC37E2("") + YUAJC.TSD("40dfk") + profsession.GetSharedPreferences("abcd") + profsession.GetSharedPreferences("dcba") + JEIDU.TZ("40dfk") + profsession.GC("LPOZM"), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    // Only a body that is not valid JSON lands in this catch; parseJson handles
                    // its own JSON errors.
                    parseJson(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Master_From.this, "Something Wrong!", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
                pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form body: mobile_number and password read from preferences, a fixed
                // access_token "st", and the current timestamp.
                Map<String, String> params = new HashMap<String, String>();

                params.put("mobile_number", profsession.GetSharedPreferences("KEY_user_mobile_number"));
                params.put("password", profsession.GetSharedPreferences("KEY_user_password"));
                params.put("access_token", "st");
                params.put("time", getTimestamp());
                return params;
            }
        };
        int socketTimeout = 120000;//120 seconds, no retries
        // Arguments are timeout in milliseconds, retry count and backoff multiplier; with zero
        // retries the multiplier never applies, so one attempt waits up to 120 s.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController c = new AppController();
        c.setContext(this);
        c.addToRequestQueue(jsonObjReq, tag_string_req);
    }

    /**
     * Expects an object with a "response" member. When its status reads "1" (compared as text, so
     * a numeric 1 also matches, since getString coerces), twelve user fields are saved to
     * preferences and the name is shown. Any other status shows the server "message" as a toast.
     */
    private void parseJson(JSONObject response) {
        try {
            // Re-parses the object from its own string form, giving a separate copy to read.
            JSONObject jsnObj = new JSONObject(String.valueOf(response));
            JSONObject jobjresult = jsnObj.getJSONObject("response");
            // Throws JSONException when "status" is absent, sending that case straight to the
            // catch.
            jobjresult.get("status");

            if (jobjresult.getString("status").equalsIgnoreCase("1")) {
                // Keys are written in order; if one is missing, getString throws part-way, so
                // earlier keys are already saved and txtusername is not updated.
                profsession.SetSharedPreferences("pl_user_id", jobjresult.getString("id"));
                profsession.SetSharedPreferences("KEY_user_ref_status", jobjresult.getString("ref_status"));
                profsession.SetSharedPreferences("KEY_user_fullname", jobjresult.getString("fullname"));
                profsession.SetSharedPreferences("KEY_user_password", jobjresult.getString("password"));
                profsession.SetSharedPreferences("KEY_user_email", jobjresult.getString("email"));
                profsession.SetSharedPreferences("KEY_user_wallet_balance", jobjresult.getString("wallet_balance"));
                profsession.SetSharedPreferences("KEY_user_promotional_balance", jobjresult.getString("promotional_balance"));
                profsession.SetSharedPreferences("pl_user_status", jobjresult.getString("user_status"));
                profsession.SetSharedPreferences("KEY_user_parent_referral_code", jobjresult.getString("parent_referral_code"));
                profsession.SetSharedPreferences("KEY_user_otp_code", jobjresult.getString("otp_code"));
                profsession.SetSharedPreferences("KEY_user_mobile_number", jobjresult.getString("mobile_number"));
                profsession.SetSharedPreferences("KEY_user_myreferralcode", jobjresult.getString("myreferralcode"));
                // The name is read back from preferences rather than from the reply, so it shows
                // what was just stored.
                txtusername.setText(profsession.GetSharedPreferences("KEY_user_fullname"));
            } else {
                Toast.makeText(Master_From.this, jobjresult.getString("message"), Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }
    }

    /**
     * Replaces whatever sits in framelayout with the given fragment and closes the drawer. The
     * transaction is not added to the back stack, so these swaps never raise the back stack count
     * and the pop animations do not play for them. commit() runs the swap asynchronously on the
     * main thread.
     */
    private void changeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        ft.replace(R.id.framelayout, fragment);
        ft.commit();
        drawerlayout.closeDrawer(linearlayout);
    }

    /**
     * Worked cases: Helper.from equal to "Home" in any letter case opens the quit dialog.
     * Otherwise, an empty back stack reloads the home fragment and a non-empty one does the
     * default pop. A null Helper.from throws, and the catch also reloads home, so back never
     * closes the screen from here.
     */
    @Override
    public void onBackPressed() {
        try {
            if (Helper.from.equalsIgnoreCase("Home")) {
                customexit();
            } else {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count == 0) {
                    Fragment cartFragment = new Fragment_Home();
                    changeFragment(cartFragment);
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception ex) {
            Fragment cartFragment = new Fragment_Home();
            changeFragment(cartFragment);

        }
    }

    /**
     * Quit dialog with no title and a transparent window background, so only the layout's own
     * shape shows.
     */
    public void customexit() {
        final Dialog dialog = new Dialog(Master_From.this);
        Log.i("Dialog", "Created");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_dialog_quit);
        dialog.closeOptionsMenu();
        ImageView imgsmile = (ImageView) dialog.findViewById(R.id.ic_face);
        imgsmile.setVisibility(View.VISIBLE);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialog_quit_button_yes);

        Button dialogButtonno = (Button) dialog.findViewById(R.id.dialog_quit_button_no);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relaunches this activity with CLEAR_TOP and "Exit me" true, then finishes this
                // one; onCreate finishes any instance started with that extra.
                Intent a = new Intent(Master_From.this, Master_From.class);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                a.putExtra("Exit me", true);
                startActivity(a);
                Master_From.this.finish();
            }
        });
        dialogButtonno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // Set after show, so back or an outside tap still dismisses the dialog like the No button.
        dialog.setCancelable(true);
    }


    @Override
    protected void onResume() {

        // Re-fetches the profile on return only when isresume is not "0", which keeps the request
        // from being sent twice on first start after onCreate.
        if (!isresume.equalsIgnoreCase("0")) {
            makeJsonObjectRequest();
        }

        super.onResume();
    }

}
