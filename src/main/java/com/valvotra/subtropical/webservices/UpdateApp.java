/*
 * Shows an update screen whose text and buttons come from strings in the default shared
 * preferences, read through ProfileSessionManager. onCreate fills in the version, the date and the
 * message, then branches on the "UPDT" value. "1" shows both buttons and "2" shows only the update
 * button. "0" or any other value, including an unset one, leads straight to the main screen or the
 * login screen, chosen by "pl_login_status". The update button opens the app's store page when a
 * network is connected, and the later button leads on in the same way as the direct case.
 * download() only checks for the write-storage permission and asks for it when it is missing; a
 * refusal shows a short toast.
 */
package com.valvotra.subtropical.webservices;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Activity_Login;
import com.valvotra.subtropical.activity.Master_From;

public class UpdateApp extends AppCompatActivity {
    ProfileSessionManager profsession;
    private TextView versionText;
    private String version;
    /**
     * Request code that onRequestPermissionsResult compares against, so a reply to this request
     * can be told apart from others.
     */
    private static final int MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The policy that allows disk writes is installed and then at once replaced by the saved
        // original, so none of the following statements run under the relaxed policy.
        StrictMode.ThreadPolicy policy= StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(policy).permitDiskWrites().build());
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_update_app);
        // Built after setContentView; all the strings read below come from the default
        // preferences, and an unset key reads as empty.
        profsession=new ProfileSessionManager(UpdateApp.this);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tv_version=(TextView)findViewById(R.id.version);
        TextView tv_date=(TextView)findViewById(R.id.date);
        TextView tv_newfeature=(TextView)findViewById(R.id.whatsnew);
        Button updateButton=(Button)findViewById(R.id.updateButton);
        Button laterButton=(Button)findViewById(R.id.laterButton);
        // An unset key yields an empty string, so the text becomes "New Version: v" instead of
        // failing.
        tv_version.setText("New Version: "+ "v"+profsession.GetSharedPreferences("newversion"));
        tv_date.setText("Updated On: "+ ""+profsession.GetSharedPreferences("Lastupdateon"));
        tv_newfeature.setText(""+ profsession.GetSharedPreferences("messageupdate"));


        // An unset "UPDT" reads as "" and so matches none of "0", "1" or "2"; it falls to the
        // final else, which leads on in the same way as "0".
        if(profsession.GetSharedPreferences("UPDT").equalsIgnoreCase("0"))
        {
            // Only the exact text "true", ignoring case, counts as logged in; an unset value opens
            // the login screen. finish() removes this screen, so Back does not return to it.
            if(profsession.GetSharedPreferences("pl_login_status").equalsIgnoreCase("true"))
            {
                Intent mainIntent=new Intent(UpdateApp.this,Master_From.class);
                startActivity(mainIntent);
                finish();
            }
            else
            {

                Intent login=new Intent(UpdateApp.this,Activity_Login.class);
                startActivity(login);
                finish();
            }
        }
        else if (profsession.GetSharedPreferences("UPDT").equalsIgnoreCase("1"))
        {
            updateButton.setVisibility(View.VISIBLE);
            laterButton.setVisibility(View.VISIBLE);
        }
        else if (profsession.GetSharedPreferences("UPDT").equalsIgnoreCase("2"))
        {
            // With "2", the later button is hidden and update is the only button left on the
            // screen.
            updateButton.setVisibility(View.VISIBLE);
            laterButton.setVisibility(View.GONE);
        }
        else
        {
            // Same choice as the "0" branch, so any unrecognised or unset UPDT value also leaves
            // the screen at once.
            if(profsession.GetSharedPreferences("pl_login_status").equalsIgnoreCase("true"))
            {
                Intent mainIntent=new Intent(UpdateApp.this,Master_From.class);
                startActivity(mainIntent);
                finish();
            }
            else
            {
                Intent login=new Intent(UpdateApp.this,Activity_Login.class);
                startActivity(login);
                finish();
            }

        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for a connection first; without one, an alert with the message is shown
                // and nothing is opened.
                if(profsession.isNetworkAvailable())
                {
                    Intent playstoreintent = new Intent(Intent.ACTION_VIEW);
                    playstoreintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valvotra.subtropical"));

                    startActivity(playstoreintent);
                }
                else
                {
                    Helper.customalert("Check your internet connection",UpdateApp.this);
                }

            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login-based choice as in onCreate, made when the button is tapped.
                if(profsession.GetSharedPreferences("pl_login_status").equalsIgnoreCase("true"))
                {
                    Intent intent = new Intent(UpdateApp.this,Master_From.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent(UpdateApp.this,Activity_Login.class);
                    startActivity(intent);
                    finish();

                }

            }
        });

    }
    /**
     * Asks for the permission only when it is not granted yet.
     */
    private void checkWriteExternalStoragePermission() {
        // check if WRITE_EXTERNAL_STORAGE permission is already available.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            // permission has not been granted.
            requestWriteExternalStoragePermission();
        }
    }
    /**
     * Both branches make the same request, so calling this directly always sends a request, even
     * when the permission is already granted.
     */
    private void requestWriteExternalStoragePermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Request the permission. The result will be received in onRequestPermissionResult().
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any reply other than exactly one granted result for this request code shows the toast,
        // including a reply for another request code and the empty result arrays of a cancelled
        // request.
        if (requestCode != MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE || grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(UpdateApp.this,"Permission Not Granted.", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Only starts the permission check; the result arrives later in onRequestPermissionsResult.
     */
    public void download(){
        checkWriteExternalStoragePermission();
    }
    private void downloadTask() {

    }
}
