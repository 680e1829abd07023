/*
 * Fills in Activity_Registration and submits, then checks the alerts for bad input, the hand-off
 * to Activity_Otp and the server's refusal of a number already registered. The code check types
 * the value the sign-up stored under KEY_user_otp_code, so it can only pass once the sign-up
 * request has completed. A right code sets pl_login_status to "true" and opens Activity_Map on the
 * current location.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;

import org.junit.Before;
import org.junit.Test;

/** Signing up, then confirming the mobile number with the code the server sent. */
public class SignUpTest extends AppTestCase {
    private Activity_Registration registration;

    @Before
    public void openSignUp() throws Exception {
        loadSettings();
        registration = start(Activity_Registration.class, new Intent());
    }

    private void signUp(String name, String mobile, String password) {
        type(registration, R.id.etfullname, name);
        type(registration, R.id.etmobile, mobile);
        type(registration, R.id.etpassword, password);
        registration.findViewById(R.id.txtsignup).performClick();
    }

    @Test
    public void refusesMissingFieldsAndAShortNumber() {
        // Each call fixes the previous fault and breaks the next field, so the alerts show the
        // order of the checks: name, empty mobile, mobile length, password. Six digits are refused
        // because ten are needed.
        signUp("", "9000000001", "pw");
        assertEquals("Please enter full name", alertText());
        signUp("Neha Shah", "", "pw");
        assertEquals("Please enter mobile number", alertText());
        signUp("Neha Shah", "900000", "pw");
        assertEquals("Please enter 10-digit mobile number", alertText());
        signUp("Neha Shah", "9000000001", "");
        assertEquals("Please enter password", alertText());
    }

    @Test
    public void theRightCodeLogsTheNewUserIn() throws Exception {
        signUp("Neha Shah", "9000000001", "neha123");
        // A one-element array lets the lambda store the started intent, since local variables a
        // lambda captures must be effectively final.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(Activity_Otp.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Neha Shah", prefs.GetSharedPreferences("KEY_user_fullname"));

        Activity_Otp otp = start(Activity_Otp.class, next[0]);
        type(otp, R.id.etotp, "0000");
        otp.findViewById(R.id.txtverify).performClick();
        assertEquals("Wrong verification code, please try again", alertText());
        // A wrong code leaves the login status empty.
        assertEquals("", prefs.GetSharedPreferences("pl_login_status"));

        type(otp, R.id.etotp, prefs.GetSharedPreferences("KEY_user_otp_code"));
        otp.findViewById(R.id.txtverify).performClick();
        assertEquals("true", prefs.GetSharedPreferences("pl_login_status"));
        Intent map = nextStarted();
        assertEquals(Activity_Map.class.getName(), map.getComponent().getClassName());
        assertEquals("CurrentLocation", map.getStringExtra("Address"));
    }

    @Test
    public void aRegisteredNumberIsRefusedByTheServer() throws Exception {
        signUp("Asha Again", "9876543210", "pw");
        // This refusal comes from the server's reply and appears as a toast, not as an alert.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("This mobile number is already registered.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
