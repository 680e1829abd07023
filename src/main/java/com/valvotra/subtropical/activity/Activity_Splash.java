/*
 * Shows a fading logo for two seconds, then runs a startup chain: a network check, the storage
 * permission, the fine-location permission, a location-services check, and finally a POST whose
 * JSON reply is copied into the preferences held by profsession and used to pick the next screen.
 * The permission steps run through checkStorage, CheckPermission and onRequestPermissionsResult
 * using request codes 112 and 111, so each step starts again once the system permission dialog
 * answers. Network or server failures open customalertconfirmation, and location being off opens
 * customalertgps; the buttons in both dialogs re-enter the chain. profsession is the shared state:
 * its popup flag, login status and saved address decide between the location popup, the map, the
 * main form, login or the update screen.
 */
package com.valvotra.subtropical.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.AppController;
import com.valvotra.subtropical.webservices.H293BC;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.JEIDU;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.SQAFG;
import com.valvotra.subtropical.webservices.UpdateApp;
import com.valvotra.subtropical.webservices.Y4K7WG;
import com.valvotra.subtropical.webservices.YUAJC;
import com.google.firebase.FirebaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Splash extends AppCompatActivity {
    /**
     * Its trimmed text is the input to SQAFG.JC37E, which produces the first part of the request
     * URL in EISDT, so it must be bound before EISDT runs.
     */
    TextView D1E04;

    /**
     * Preference and network helper built in onCreate; the delayed runnable, both dialogs and
     * EISDT all read and write through it, so it must exist before any of them run.
     */
    PF300kfjs3 profsession;

    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__splash);

        // Firebase is initialised before any other startup work in this activity.
        FirebaseApp.initializeApp(this);
        profsession = new PF300kfjs3(this);

        D1E04 = findViewById(R.id.D1E04);

        //logoicon
        ImageView imglogoicon = (ImageView) findViewById(R.id.image);

        // The fade-in plays at once while the two-second delay below runs, so the logo animates
        // during the wait.
        Animation animlogo = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);

        imglogoicon.startAnimation(animlogo);

        // The Handler binds to the main looper, so the runnable runs on the UI thread, where it
        // can show dialogs and request permissions.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash closed (back) during the delay shows nothing more.
                if (isFinishing()) {
                    return;
                }
                // Without network the retry dialog is shown instead of asking for permissions; its
                // retry button starts again from the permission steps.
                if (profsession.isNetworkAvailable()) {
                    checkStorage();
                } else {
                    customalertconfirmation("No internet connection please try again.", Activity_Splash.this);
                }
            }
        }, 2000);  // 2000 ms == 2 Seconds

        // Runs immediately in onCreate, not after the delay, so the status bar is already
        // transparent while the logo fades in.
        transparentToolbar();
    }

    /**
     * On API 19 and 20 a translucent status bar is the only way to draw under it. On 19 and above
     * the layout flags let content extend beneath the bar. On 21 and above the translucent flag is
     * cleared again, because the transparent color set next only takes effect when that flag is
     * off.
     */
    private void transparentToolbar() {
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    /**
     * Reads the window attributes, sets or clears only the given bits, then writes the attributes
     * back so the window applies them. For example, flags 0x10 with bits 0x04000000 on give
     * 0x04000010, and clearing those bits returns 0x10 with the other bit untouched.
     */
    private void setWindowFlag(Activity activity, final int bits, boolean on) {

        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The pattern gives a four-digit year, month and day, a literal T, then 24-hour time to the
     * second, with no zone or milliseconds, taken from the device's local clock; Locale.US keeps
     * the digits ASCII on any device locale.
     */
    public String getTimestamp() {
        SimpleDateFormat tmpTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        return tmpTime.format(new Date());
    }

    /**
     * The final step of the chain, reached from CheckPermission, from a granted 111 result, or
     * from Proceed in customalertgps. The URL is five helper results joined together, the first
     * fed by D1E04's text. The reply's fields are stored, then UPDT, VRN and the stored login and
     * address values choose the next screen.
     */
    public void EISDT() {

        StringRequest sr = new StringRequest(Request.Method.POST, SQAFG.JC37E(D1E04.getText().toString().trim()) + YUAJC.FJC37E56("lkgf") + H293BC.FJCH293BC("40dfk") + Y4K7WG.Y4K7WGFJCH293BC("40dfk") + JEIDU.JEIDU3BC("40dfk"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // The body must be a JSON object holding a "response" object; anything
                            // else throws JSONException and lands in the catch below.
                            JSONObject jsonObj = new JSONObject(response);
                            JSONObject json1 = jsonObj.getJSONObject("response");

                            String isstatus = json1.getString("status");

                            // Any status other than "true", in any case, only shows the server's
                            // message, and the splash stays where it is.
                            if (isstatus.equalsIgnoreCase("true")) {

                                // Each field is saved under its own JSON name. getString throws
                                // when a key is absent, so one missing field stops the copying
                                // there: earlier fields stay saved and the retry dialog appears.
                                profsession.SetSharedPreferences("abcd", json1.getString("abcd"));
                                profsession.SetSharedPreferences("dcba", json1.getString("dcba"));

                                profsession.SetSharedPreferences("xx8720", json1.getString("xx8720"));
                                profsession.SetSharedPreferences("LPOZM", json1.getString("LPOZM"));


                                profsession.SetSharedPreferences("xx9820", json1.getString("xx9820"));
                                profsession.SetSharedPreferences("U15QOBN", json1.getString("U15QOBN"));

                                profsession.SetSharedPreferences("S2FPK2", json1.getString("S2FPK2"));

                                profsession.SetSharedPreferences("LNGKR", json1.getString("LNGKR"));
                                profsession.SetSharedPreferences("8LXUR2", json1.getString("8LXUR2"));

                                profsession.SetSharedPreferences("20KBG", json1.getString("20KBG"));
                                profsession.SetSharedPreferences("DWLSP", json1.getString("DWLSP"));

                                profsession.SetSharedPreferences("3TKFZ", json1.getString("3TKFZ"));

                                profsession.SetSharedPreferences("U15QO", json1.getString("U15QO"));
                                profsession.SetSharedPreferences("xx8722", json1.getString("xx8722"));

                                profsession.SetSharedPreferences("POE8K", json1.getString("POE8K"));
                                profsession.SetSharedPreferences("S2FPK", json1.getString("S2FPK"));

                                profsession.SetSharedPreferences("JA60O", json1.getString("JA60O"));
                                profsession.SetSharedPreferences("xx8723", json1.getString("xx8723"));

                                profsession.SetSharedPreferences("HL2CZ", json1.getString("HL2CZ"));
                                profsession.SetSharedPreferences("CWESK", json1.getString("CWESK"));

                                profsession.SetSharedPreferences("G7140", json1.getString("G7140"));
                                profsession.SetSharedPreferences("5F1T4", json1.getString("5F1T4"));

                                profsession.SetSharedPreferences("YJNET", json1.getString("YJNET"));
                                profsession.SetSharedPreferences("8LXUR", json1.getString("8LXUR"));
                                profsession.SetSharedPreferences("8XQYT", json1.getString("8XQYT"));
                                profsession.SetSharedPreferences("KDFKD49", json1.getString("KDFKD49"));
                                profsession.SetSharedPreferences("YTSXK", json1.getString("YTSXK"));
                                profsession.SetSharedPreferences("AV15M", json1.getString("AV15M"));
                                profsession.SetSharedPreferences("3OZ4Q", json1.getString("3OZ4Q"));
                                profsession.SetSharedPreferences("0Y8KF", json1.getString("0Y8KF"));

                                profsession.SetSharedPreferences("xx8725", json1.getString("xx8725"));
                                profsession.SetSharedPreferences("xx8724", json1.getString("xx8724"));

                                profsession.SetSharedPreferences("xxcmb8726", json1.getString("xxcmb8726"));
                                profsession.SetSharedPreferences("xxgm8727", json1.getString("xxgm8727"));
                                profsession.SetSharedPreferences("xxghlt8728", json1.getString("xxghlt8728"));

                                profsession.SetSharedPreferences("xxhgr8729", json1.getString("xxhgr8729"));
                                profsession.SetSharedPreferences("xxhco8730", json1.getString("xxhco8730"));
                                profsession.SetSharedPreferences("xxccb8731", json1.getString("xxccb8731"));


                                profsession.SetSharedPreferences("UPDT", json1.getString("UPDT"));
                                profsession.SetSharedPreferences("VRN", json1.getString("VRN"));
                                profsession.SetSharedPreferences("newversion", json1.getString("newversion"));

                                profsession.SetSharedPreferences("Lastupdateon", json1.getString("Lastupdateon"));

                                profsession.SetSharedPreferences("messageupdate", json1.getString("messageupdate"));


                                // Read back from the value just stored. "1" or "2" triggers the
                                // version check, and any other value, including empty, goes
                                // straight to routing.
                                String Updaterequired = profsession.GetSharedPreferences("UPDT");

                                if (Updaterequired.equalsIgnoreCase("1") || Updaterequired.equalsIgnoreCase("2")) {

                                    String AppVersion = profsession.GetSharedPreferences("VRN");

                                    // The stored version must equal "5.0" exactly to continue; for
                                    // example "5.1" opens UpdateApp and closes the splash.
                                    if (AppVersion.equalsIgnoreCase("5.0")) {

                                        // An empty isloadpopup means the popup has never been
                                        // shown. It is shown now and the flag is set to "1", so
                                        // later launches skip to routing; the splash itself stays
                                        // open behind the sheet.
                                        if (profsession.GetSharedPreferences(PF300kfjs3.isloadpopup).equalsIgnoreCase("")) {

                                            custompopup_location(Activity_Splash.this);
                                            profsession.SetSharedPreferences(PF300kfjs3.isloadpopup, "1");

                                        } else {
                                            // A login status of "true" in any case counts as
                                            // logged in. An empty stored address then opens the
                                            // map asking for the current location, and any other
                                            // address opens Master_From, both clearing the stack
                                            // above them. Otherwise Activity_Login opens without
                                            // that flag.
                                            String pl_login_status = profsession.GetSharedPreferences("pl_login_status");

                                            if (pl_login_status.equalsIgnoreCase("true")) {

                                                String selectectedaddress = profsession.GetSharedPreferences("selectectedaddress");

                                                if ("".equals(selectectedaddress)) {
                                                    Intent i = new Intent(Activity_Splash.this, Activity_Map.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    i.putExtra("Address", "CurrentLocation");
                                                    startActivity(i);
                                                    finish();
                                                } else {
                                                    Intent i = new Intent(Activity_Splash.this, Master_From.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(i);
                                                    finish();
                                                }
                                            } else {

                                                Intent i = new Intent(Activity_Splash.this, Activity_Login.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        }

                                    } else {
                                        Intent a = new Intent(Activity_Splash.this, UpdateApp.class);
                                        startActivity(a);
                                        finish();
                                    }

                                } else {

                                    // Same popup and routing as the version-checked branch above.
                                    if (profsession.GetSharedPreferences(PF300kfjs3.isloadpopup).equalsIgnoreCase("")) {

                                        custompopup_location(Activity_Splash.this);
                                        profsession.SetSharedPreferences(PF300kfjs3.isloadpopup, "1");

                                    } else {
                                        String pl_login_status = profsession.GetSharedPreferences("pl_login_status");

                                        if (pl_login_status.equalsIgnoreCase("true")) {

                                            String selectectedaddress = profsession.GetSharedPreferences("selectectedaddress");

                                            if ("".equals(selectectedaddress)) {
                                                // Unlike the version-checked branch, this map intent
                                                // carries no "Address" extra.
                                                Intent i = new Intent(Activity_Splash.this, Activity_Map.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);
                                                finish();
                                            } else {
                                                Intent i = new Intent(Activity_Splash.this, Master_From.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);
                                                finish();
                                            }
                                        } else {

                                            Intent i = new Intent(Activity_Splash.this, Activity_Login.class);
                                            startActivity(i);
                                            finish();
                                        }
                                    }
                                }

                            } else {
                                // Only a toast is shown here, with no dialog, so this case offers
                                // no retry button.
                                Toast.makeText(getApplicationContext(), json1.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Reached on malformed JSON or any missing field, including fields
                            // missing partway through the copying above.
                            customalertconfirmation("Something went wrong please try again...", Activity_Splash.this);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports network failures, error statuses and the timeout set below here,
                // all leading to the same retry dialog.
                customalertconfirmation("Something went wrong please try again...", Activity_Splash.this);
                System.out.println("Errrrrr" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("timestamp", getTimestamp());

                return params;
            }
        };

        // With zero retries the backoff multiplier never applies; a request that takes longer than
        // 120000 ms goes to onErrorResponse.
        sr.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));// 120 second timeout, no retries

        // A new AppController is built on every call, and its context is set before the request is
        // queued under the given tag.
        AppController rq = new AppController();
        rq.setContext(this);
        rq.addToRequestQueue(sr, "%^(%#@");
    }

    /**
     * Non-cancelable, so only its two buttons close it. Retry checks the network first; with no
     * network this dialog stays open and Helper shows a second alert on top. Exit ends the splash.
     */
    public void customalertconfirmation(String message, Activity activity) {

        final Dialog dialog = new Dialog(activity);
        // Clearing the window background leaves only the custom layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_alertconfirmation);

        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtmessage);
        txtMsg.setText(message);

        Button btnExit = dialog.findViewById(R.id.btnno);
        Button btnretry = (Button) dialog.findViewById(R.id.btnyes);

        // The same layout is relabelled in customalertgps, where btnno and btnyes carry different
        // actions.
        btnExit.setText("Exit");
        btnretry.setText("Try Again..");

        btnretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profsession.isNetworkAvailable()) {
                    dialog.dismiss();
                    // Retry goes through the permission and location checks again before EISDT.
                    checkStorage();
                } else {
                    Helper.customalert("Internet connection not available.", activity);
                }
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Bottom sheet that cannot be dismissed by back or an outside touch. Current location opens
     * the map with the CurrentLocation extra, and manual login opens Activity_Login; neither
     * finishes the splash, so back returns to it. Close only dismisses the sheet.
     */
    public final void custompopup_location(final Activity activity) {
        View view = View.inflate(activity, R.layout.custom_change_location, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // The sheet's view gets a transparent background so the layout's own shape shows instead
        // of a filled sheet.
        view.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgclose = dialog.findViewById(R.id.imgclose);
        TextView txtcurrentlocation = dialog.findViewById(R.id.txtlocation);
        TextView txtloginmanually = dialog.findViewById(R.id.txtlogin);

        txtcurrentlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Activity_Splash.this, Activity_Map.class);
                i.putExtra("Address", "CurrentLocation");
                startActivity(i);
                dialog.dismiss();
            }
        });

        txtloginmanually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(Activity_Splash.this, Activity_Login.class);
                startActivity(i);

            }
        });

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * finish runs before the default handling, so back always ends the splash rather than leaving
     * it in the stack.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * First permission step. On API 23 and above, a missing storage grant is requested with code
     * 112 and the chain resumes in onRequestPermissionsResult; below 23 permissions are granted at
     * install, so it moves straight to the location step.
     */
    public void checkStorage() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
            } else {
                CheckPermission();
            }
        } else {
            CheckPermission();
        }


    }

    /**
     * Second step. On API 23 and above, a missing fine-location grant is requested with code 111.
     * Once granted, or below 23, location services must be on for EISDT to run; otherwise
     * customalertgps asks the user to enable them.
     */
    public void CheckPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);

            } else {
                if (isLocationEnabled(Activity_Splash.this)) {
                    EISDT();
                } else {
                    customalertgps("To continue, let your device turn on location, which uses Google's location service", Activity_Splash.this);
                }
            }
        } else {
            if (isLocationEnabled(Activity_Splash.this)) {
                EISDT();


            } else {
                customalertgps("To continue, let your device turn on location, which uses Google's location service", Activity_Splash.this);

            }
        }
    }

    /**
     * An empty results array, as when a request is interrupted, counts the same as a denial and
     * closes the splash. A storage grant (112) moves to the location permission, and a location
     * grant (111) checks location services. Other codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isLocationEnabled(Activity_Splash.this)) {
                        EISDT();
                    } else {
                        customalertgps("To continue, let your device turn on location, which uses Google's location service", Activity_Splash.this);
                    }
                } else {

                    finish();

                }
                break;

            case 112:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CheckPermission();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * On API 19 and above, any location mode other than off counts as enabled, and a missing
     * setting counts as disabled. Older versions read the allowed-providers list, where any
     * non-empty value, such as "gps,network", counts as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Unlike customalertconfirmation, this dialog keeps the default cancelable behaviour.
     */
    public void customalertgps(String message, Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alertconfirmation);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txtmessage);
        txtMsg.setText(message);
        Button txtclose = dialog.findViewById(R.id.btnno);
        Button txtproceed = dialog.findViewById(R.id.btnyes);
        txtproceed.setText("Proceed");
        txtclose.setText("Enable Location");

        // Proceed checks location again; only when it is on does it start EISDT and close the
        // dialog, otherwise a toast asks the user to enable location first.
        txtproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocationEnabled(Activity_Splash.this)) {
                    EISDT();
                    dialog.dismiss();
                } else {
                    Toast.makeText(Activity_Splash.this, "Please enable your location first.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens the system location settings and leaves the dialog showing, so after returning the
        // user can press Proceed.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.show();
    }


}
