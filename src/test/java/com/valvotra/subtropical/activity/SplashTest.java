/*
 * Starts Activity_Splash under different stored preferences, server settings and device states,
 * and checks which screen or dialog it ends on. Most cases go through runSplash, which lets the
 * splash delay pass and returns the next started intent, or null when a dialog appeared instead.
 * Preferences such as PF300kfjs3.isloadpopup and pl_login_status are set before the splash runs,
 * and the outcome follows from them. The server-down, no-network and location-off cases then check
 * the buttons on the resulting dialog.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.PF300kfjs3;
import com.valvotra.subtropical.webservices.UpdateApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Where the splash screen goes from the start, after its checks and the settings request. */
public class SplashTest extends AppTestCase {

    /** Starts the splash, lets its delay pass and waits until it opens a screen or a dialog. */
    private Intent runSplash() throws Exception {
        Robolectric.buildActivity(Activity_Splash.class).setup();
        // Advances the main looper by two seconds so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        final Intent[] next = new Intent[1];
        // Stops at whichever comes first; next[0] stays null when only a dialog appears.
        waitFor(() -> (next[0] = nextStarted()) != null || ShadowDialog.getLatestDialog() != null);
        return next[0];
    }

    private void noNetwork() {
        // Clears the active network and both the wifi and mobile entries, so the device looks
        // offline whichever of these the app checks.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    @Test
    public void firstRunOffersCurrentLocationOrLogin() throws Exception {
        // On a first run no screen starts; the popup flag and the setting LPOZM are stored, and a
        // dialog offers the current location.
        assertNull(runSplash());
        assertEquals("1", prefs.GetSharedPreferences(PF300kfjs3.isloadpopup));
        assertEquals("LPOZM.php", prefs.GC("LPOZM"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtlocation).performClick();
        Intent map = nextStarted();
        assertEquals(Activity_Map.class.getName(), map.getComponent().getClassName());
        assertEquals("CurrentLocation", map.getStringExtra("Address"));
    }

    @Test
    public void loggedInWithAnAddressGoesToTheMainScreen() throws Exception {
        // With isloadpopup already "1" the first-run dialog is skipped, and the login state and
        // stored address decide the screen.
        prefs.SetSharedPreferences(PF300kfjs3.isloadpopup, "1");
        prefs.SetSharedPreferences("pl_login_status", "true");
        prefs.SetSharedPreferences("selectectedaddress", "Karve Road, Kothrud, Pune");
        assertEquals(Master_From.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInWithoutAnAddressGoesToTheMap() throws Exception {
        prefs.SetSharedPreferences(PF300kfjs3.isloadpopup, "1");
        prefs.SetSharedPreferences("pl_login_status", "true");
        // Without a stored selectectedaddress, a logged-in user is sent to the map.
        assertEquals(Activity_Map.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void notLoggedInGoesToLogin() throws Exception {
        prefs.SetSharedPreferences(PF300kfjs3.isloadpopup, "1");
        assertEquals(Activity_Login.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void anotherServerVersionWithAnUpdateOpensTheUpdateScreen() throws Exception {
        // UPDT "1" together with another server version VRN sends the splash to UpdateApp.
        restartServer(data -> data.getJSONObject("settings").put("UPDT", "1").put("VRN", "5.1"));
        prefs.SetSharedPreferences(PF300kfjs3.isloadpopup, "1");
        assertEquals(UpdateApp.class.getName(), runSplash().getComponent().getClassName());
    }

    @Test
    public void serverDownOffersRetryAndExit() throws Exception {
        String address = System.getProperty("subtropical.server");
        // Points the server at port 1 on the local host so the settings request fails. The finally
        // block puts the address back so the retry below and the later tests reach the server
        // again.
        System.setProperty("subtropical.server", "127.0.0.1:1");
        try {
            assertNull(runSplash());
        } finally {
            System.setProperty("subtropical.server", address);
        }
        assertEquals("Something went wrong please try again...", alertText());
        assertEquals("Exit", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnno)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        // The retry runs with the real address restored, so it succeeds and stores LPOZM.
        waitFor(() -> !prefs.GetSharedPreferences("LPOZM").isEmpty());
    }

    @Test
    public void noNetworkOffersRetry() throws Exception {
        noNetwork();
        assertNull(runSplash());
        assertEquals("No internet connection please try again.", alertText());
        assertEquals("Try Again..", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnyes)).getText());
    }

    @Test
    public void backDuringTheDelayShowsNothingMore() throws Exception {
        noNetwork();
        // Back is pressed right after setup, before the two-second delay ends. Offline, the splash
        // otherwise shows an alert, so the absence of any dialog shows that the delayed step did
        // not run.
        Robolectric.buildActivity(Activity_Splash.class).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void locationOffAsksToEnableIt() throws Exception {
        // With location mode off, the splash's dialog offers "Enable Location", which opens the
        // location settings screen.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        assertNull(runSplash());
        assertEquals("Enable Location", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnno)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnno).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        // Once location is on, the yes button retries, and the first-run dialog with txtlocation
        // appears.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtlocation) != null);
    }
}
