/*
 * Logs in and lets Master_From store the user's referral code in preferences, then opens
 * Activity_Share. It checks the code, the share message, the one friend who joined and that
 * friend's status. Share now starts a chooser whose wrapped send intent carries the invite text
 * with the code appended directly after it.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;

import org.junit.Test;

/** Share and earn: the referral code and message, the share sheet, the friends who joined. */
public class ShareTest extends AppTestCase {

    @Test
    public void sharesTheCodeAndListsTheFriendsWhoJoined() throws Exception {
        logIn();
        start(Master_From.class, new Intent());
        // The share screen is opened only after Master_From has stored the code, and it is then
        // expected to show that same code.
        waitFor(() -> prefs.GetSharedPreferences("KEY_user_myreferralcode").equals("ASHA10"));
        Activity_Share share = start(Activity_Share.class, new Intent());
        RecyclerView friends = share.findViewById(R.id.rv_share);
        waitFor(() -> friends.getChildCount() == 1);
        assertEquals("ASHA10", text(share, R.id.txtreferralcode));
        assertEquals("Shop fresh fruit, vegetables and groceries with Subtropical.", text(share, R.id.txtsharemessage));
        assertEquals("Ravi Kumar", text(friends.getChildAt(0), R.id.txtusername));
        assertEquals("Not Done", text(friends.getChildAt(0), R.id.txtstatus));

        share.findViewById(R.id.txtsharenow).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join with my code and get Rs. 50 of promotional cash.ASHA10"));
    }
}
