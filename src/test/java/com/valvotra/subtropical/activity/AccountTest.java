/*
 * Robolectric tests of the account screens against the test server's seed data. Each test logs in,
 * starts Master_From and waits until the profile reply has stored the full name, then opens
 * Activity_MyAccount. Follow-on screens are built by hand from the intent the app asked to start,
 * and list checks wait until the row counts reach the expected values.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The profile, its wallet and the default address. */
public class AccountTest extends AppTestCase {
    private Activity_MyAccount account;

    @Before
    public void openProfile() throws Exception {
        logIn();
        start(Master_From.class, new Intent());
        // Waiting for the name means the profile reply is stored before the account screen reads
        // it.
        waitFor(() -> prefs.GetSharedPreferences("KEY_user_fullname").equals("Asha Verma"));
        account = start(Activity_MyAccount.class, new Intent());
    }

    private static int background(View view) {
        // Gives the drawable resource a background was inflated from, so row borders can be
        // compared by resource ID.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsTheUserAndChoosesTheDefaultAddress() throws Exception {
        assertEquals("Asha Verma", text(account, R.id.txtname));
        assertEquals("9876543210", text(account, R.id.txtmobile));
        assertEquals("asha@example.com", text(account, R.id.txtemail));

        account.findViewById(R.id.rladdress).performClick();
        // The click records the profile as the address list's caller before the chooser is built
        // from the started intent.
        assertEquals("profile", Helper.isaddresslistfrom);
        Activity_Choose_Delivery_Address chooser = start(Activity_Choose_Delivery_Address.class, nextStarted());
        RecyclerView addresses = chooser.findViewById(R.id.rv_delete);
        waitFor(() -> addresses.getChildCount() == 1);
        // Tapping the one seeded address finishes the chooser and fills the account screen's
        // address and type fields.
        addresses.getChildAt(0).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("B-12, Green Park, Karve Road, Near City Pride, Pune, Kothrud, 411038", text(account, R.id.txtaddress));
        assertEquals("Home Default", text(account, R.id.txtaddresstype));
    }

    @Test
    public void theWalletShowsBothBalancesAndTheirTransactions() throws Exception {
        account.findViewById(R.id.rlwallet).performClick();
        Activity_Wallet wallet = start(Activity_Wallet.class, nextStarted());
        // The total is checked with its decimal because the screen formats it unlike the two
        // balances: 150 plus 80 gives 230.0.
        waitFor(() -> text(wallet, R.id.txttotalwallet).equals("\u20b9 230.0"));
        assertEquals("\u20b9 150", text(wallet, R.id.txtwallet));
        assertEquals("\u20b9 80", text(wallet, R.id.txtpromowallet));

        wallet.findViewById(R.id.rlwallet).performClick();
        Activity_transaction_wallet walletList = start(Activity_transaction_wallet.class, nextStarted());
        RecyclerView rows = walletList.findViewById(R.id.rv_home);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Paid for order ST00001", text(rows.getChildAt(0), R.id.txtremark));
        assertEquals("Rs. 50", text(rows.getChildAt(0), R.id.txtamount));
        // The first seeded row, a payment, expects the red border, and the second expects the
        // green one.
        assertEquals(R.drawable.etredborder, background(rows.getChildAt(0).findViewById(R.id.rlcontent)));
        assertEquals(R.drawable.etgreenborder, background(rows.getChildAt(1).findViewById(R.id.rlcontent)));

        wallet.findViewById(R.id.rlpromocash).performClick();
        Activity_transaction_promocash promoList = start(Activity_transaction_promocash.class, nextStarted());
        RecyclerView promoRows = promoList.findViewById(R.id.rv_home);
        waitFor(() -> promoRows.getChildCount() == 1);
        assertEquals("Welcome cash", text(promoRows.getChildAt(0), R.id.txtremark));
    }

    @Test
    public void anEmptyTransactionListShowsTheServersMessage() throws Exception {
        // User 2 has no wallet transactions in the seed data, so the list request yields the
        // server's message, which is shown as a toast.
        prefs.SetSharedPreferences("pl_user_id", "2");
        start(Activity_transaction_wallet.class, new Intent());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No wallet transactions yet.", ShadowToast.getTextOfLatestToast());
    }
}
