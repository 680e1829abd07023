/*
 * Opens UpdateApp with the update settings already in preferences, as the splash leaves them, and
 * checks its labels and buttons. UPDT decides which buttons show: "1" shows both update and later,
 * and "2" shows update only. Update opens the app's store listing as a view intent, and later goes
 * to Activity_Login.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.UpdateApp;

import org.junit.Test;

/** The update screen shown for another server version, from the settings the splash stored. */
public class UpdateAppTest extends AppTestCase {

    @Test
    public void optionalUpdateShowsUpdateAndLater() throws Exception {
        prefs.SetSharedPreferences("UPDT", "1");
        prefs.SetSharedPreferences("newversion", "5.1");
        prefs.SetSharedPreferences("Lastupdateon", "01-12-2026");
        prefs.SetSharedPreferences("messageupdate", "Faster checkout");
        UpdateApp update = start(UpdateApp.class, new Intent());
        // The stored version is shown with a "v" prefix.
        assertEquals("New Version: v5.1", ((TextView) update.findViewById(R.id.version)).getText().toString());
        assertEquals("Updated On: 01-12-2026", ((TextView) update.findViewById(R.id.date)).getText().toString());
        assertEquals("Faster checkout", ((TextView) update.findViewById(R.id.whatsnew)).getText().toString());

        update.findViewById(R.id.updateButton).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The listing is addressed by the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.valvotra.subtropical", store.getDataString());

        update.findViewById(R.id.laterButton).performClick();
        assertEquals(Activity_Login.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateHidesLater() throws Exception {
        // Only UPDT is set here, since the buttons depend on it alone.
        prefs.SetSharedPreferences("UPDT", "2");
        UpdateApp update = start(UpdateApp.class, new Intent());
        assertEquals(View.VISIBLE, update.findViewById(R.id.updateButton).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.laterButton).getVisibility());
    }
}
