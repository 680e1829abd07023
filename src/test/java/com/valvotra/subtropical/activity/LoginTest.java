/*
 * Checks the login form. openLogin loads the settings and starts the screen without a session, and
 * the private logIn types a number and password and taps login. The tests cover the local checks,
 * a refused password, and where a successful login leads depending on whether a delivery address
 * is already stored.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in with mobile number and password. */
public class LoginTest extends AppTestCase {
    private Activity_Login login;

    @Before
    public void openLogin() throws Exception {
        loadSettings();
        login = start(Activity_Login.class, new Intent());
    }

    private void logIn(String mobile, String password) {
        type(login, R.id.etmobile, mobile);
        type(login, R.id.etpassword, password);
        login.findViewById(R.id.txtlogin).performClick();
    }

    @Test
    public void refusesAMissingOrShortNumberAndAMissingPassword() {
        logIn("", "asha123");
        assertEquals("Please enter mobile number", alertText());
        logIn("98765", "asha123");
        assertEquals("Please enter 10-digit mobile number", alertText());
        logIn("9876543210", "");
        assertEquals("Please enter password", alertText());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        logIn("9876543210", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid mobile number or password.", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the login flag empty rather than writing false.
        assertEquals("", prefs.GetSharedPreferences("pl_login_status"));
    }

    @Test
    public void successStoresTheProfileAndAsksForALocation() throws Exception {
        logIn("9876543210", "asha123");
        // The screen finishes only after the server's reply is handled, so the profile values are
        // read once it is finishing.
        waitFor(() -> login.isFinishing());
        assertEquals("true", prefs.GetSharedPreferences("pl_login_status"));
        assertEquals("1", prefs.GetSharedPreferences("pl_user_id"));
        assertEquals("Asha Verma", prefs.GetSharedPreferences("KEY_user_fullname"));
        assertEquals("150", prefs.GetSharedPreferences("KEY_user_wallet_balance"));
        assertEquals("ASHA10", prefs.GetSharedPreferences("KEY_user_myreferralcode"));
        // With no stored address the next screen is the map, told through the Address extra to use
        // the current location.
        Intent next = nextStarted();
        assertEquals(Activity_Map.class.getName(), next.getComponent().getClassName());
        assertEquals("CurrentLocation", next.getStringExtra("Address"));
    }

    @Test
    public void withAnAddressAlreadyChosenSuccessOpensTheMainScreen() throws Exception {
        // The stored address is the only difference from the previous test, and it sends the user
        // to the main screen instead of the map.
        prefs.SetSharedPreferences("selectectedaddress", "Karve Road, Kothrud, Pune");
        logIn("9876543210", "asha123");
        waitFor(() -> login.isFinishing());
        assertEquals(Master_From.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void linksToSignUpAndToTheFarmersOffer() {
        login.findViewById(R.id.txtsignup).performClick();
        assertEquals(Activity_Registration.class.getName(), nextStarted().getComponent().getClassName());
        login.findViewById(R.id.txtfarmer).performClick();
        assertEquals(Activity_Farmerquery.class.getName(), nextStarted().getComponent().getClassName());
    }
}
