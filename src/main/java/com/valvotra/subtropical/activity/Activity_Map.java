/*
 * Turns the device's current position into a readable address and saves it as the chosen location
 * when the user confirms. onCreate asks for fine location permission if needed. findLocation runs
 * directly or from onRequestPermissionsResult and hands onLocationChanged either a last known fix
 * or one fresh update. onLocationChanged keeps the fix in location, reverse-geocodes it into
 * address and txtaddress, and stops further updates. Confirm needs a known location, writes the
 * address, coordinates and pincode to preferences, then calls onConfirm, which subclasses override
 * to change what happens next.
 */
package com.valvotra.subtropical.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;
import com.valvotra.subtropical.webservices.PF300kfjs3;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's position, shows it as an address and, on confirm, stores it as the delivery
 * location (address, position and pincode) before opening the main screen. The variants
 * Activity_Map2, Activity_Map3 and Activity_Map2Farmer differ only in what confirm does next.
 */
public class Activity_Map extends AppCompatActivity implements LocationListener {
    PF300kfjs3 profsession;
    LocationManager locationManager;
    TextView txtaddress;
    /**
     * The first geocoder match, or null when lookup failed or found nothing; on confirm it
     * supplies only the pincode.
     */
    Address address;
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__map);
        profsession = new PF300kfjs3(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        txtaddress = (TextView) findViewById(R.id.txtaddress);
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.txtconfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until the first fix arrives, and the coordinates below are read from it, so
                // nothing is stored before then.
                if (location == null) {
                    Helper.customalert("Your location is not known yet, please wait.", Activity_Map.this);
                    return;
                }
                // Empty when geocoding gave no address or the address has no postal code.
                String strpincode = address == null || address.getPostalCode() == null ? "" : address.getPostalCode();
                // The displayed text is what gets saved, so it may be raw coordinates when no
                // address was found; Activity_Login reads this key to decide whether a location is
                // already chosen.
                profsession.SetSharedPreferences("selectectedaddress", txtaddress.getText().toString());
                profsession.SetSharedPreferences("or_selected_latitude", String.valueOf(location.getLatitude()));
                profsession.SetSharedPreferences("or_selected_longitute", String.valueOf(location.getLongitude()));
                profsession.SetSharedPreferences("or_selected_pincode", strpincode);
                // Called only after the preferences are written, so every override can rely on
                // them.
                onConfirm(txtaddress.getText().toString());
            }
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        } else {
            // The answer arrives in onRequestPermissionsResult; until then nothing looks for a
            // location.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
        }
    }

    /** What confirm does once the location is stored: here, open the main screen. */
    protected void onConfirm(String straddress) {
        Intent intent = new Intent(this, Master_From.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked and requestCode is not compared, since this screen asks
        // for a single permission; an empty result counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findLocation();
        } else {
            txtaddress.setText("Location permission is needed to find your address.");
        }
    }

    /** The last known position of any enabled provider, else one update from the best one. */
    @SuppressLint("MissingPermission")
    void findLocation() {
        // getProviders(true) lists only enabled providers; the first one with a cached fix wins,
        // so the address can appear without waiting for a new reading.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
                return;
            }
        }
        // With no cached fix, the best enabled provider for a default Criteria is asked for
        // updates; null means no provider is enabled.
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            txtaddress.setText("Location is off. Please turn it on.");
        } else {
            // Zero time and distance ask for updates as often as possible, but onLocationChanged
            // removes the listener on the first one, so only a single fix is taken.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location newlocation) {
        // Removing first makes each fix the last, whether it came from the cache or from an
        // update.
        locationManager.removeUpdates(this);
        location = newlocation;
        // Fallback text for when geocoding fails or finds nothing: latitude 1.5 and longitude 2.25
        // give "1.5, 2.25".
        String straddress = location.getLatitude() + ", " + location.getLongitude();
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                // Lines are joined with ", ", so lines A and B give "A, B"; with no lines the max
                // index is -1, the loop is skipped and the text becomes empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    lines.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
                }
                straddress = lines.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        txtaddress.setText(straddress);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Stops any pending updates if the screen closes before a fix arrives.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
