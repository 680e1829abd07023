/*
 * Checks the payment screen's sums, the ways they are reduced, and placing the order. openPayment
 * logs in, writes cart rows from comma-separated lines, picks the first address and first delivery
 * slot on checkout, builds the payment screen from the intent checkout started and waits for the
 * wallet total. applyPromo opens the promo screen, applies a code and waits for whichever outcome
 * comes first, then pauses and resumes the payment screen. Amounts are compared as shown text, so
 * spacing, the rupee sign and a trailing .0 all matter.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Payment: the sums, promo codes, wallet and promotional cash, and placing the order. */
public class PaymentTest extends AppTestCase {
    private DatabaseHandlershivgrocery cart;
    private ActivityController<Activity_Payment_Deatails> controller;
    private Activity_Payment_Deatails payment;

    /** Logs in, fills the cart, and goes through checkout (slot chosen) to the payment screen. */
    private void openPayment(String... lines) throws Exception {
        logIn();
        cart = new DatabaseHandlershivgrocery(app);
        for (String line : lines) {
            // Fields 0 to 7 are item id, name, unit id, two prices (price before discount and
            // selling price), unit, category and quantity, so no field may contain a comma.
            String[] f = line.split(",");
            cart.InsertItemCartitemlist(f[0], f[1], "", f[2], f[3], f[4], f[5], "", f[6], f[7]);
        }
        Activity_Address_List checkout = start(Activity_Address_List.class, new Intent());
        // The first proceed is tapped only after a booking address id has been stored.
        waitFor(() -> !prefs.GetSharedPreferences("selected_booking_address_id").isEmpty());
        checkout.findViewById(R.id.rl_proceed).performClick();
        // The first proceed opens the slot dialog; once its dates load, the first slot of the
        // first date is picked before proceeding again.
        RecyclerView dates = ShadowDialog.getLatestDialog().findViewById(R.id.rv_poppup);
        waitFor(() -> dates.getChildCount() > 0);
        tapRow(dates.getChildAt(0).findViewById(R.id.rv_home), 0);
        checkout.findViewById(R.id.rl_proceed).performClick();
        controller = Robolectric.buildActivity(Activity_Payment_Deatails.class, nextStarted()).setup();
        payment = controller.get();
        waitFor(() -> text(payment, R.id.txttoalwallet).length() > 0);
    }

    /** Applies a code typed in, or with no code the one copied from the list's first row. */
    private void applyPromo(String code) throws Exception {
        payment.findViewById(R.id.lnpromocode).performClick();
        Activity_Promocode promo = start(Activity_Promocode.class, nextStarted());
        if (code == null) {
            RecyclerView codes = promo.findViewById(R.id.rv_home);
            waitFor(() -> codes.getChildCount() == 3);
            codes.getChildAt(0).findViewById(R.id.btncopy).performClick();
            assertEquals("SAVE50", text(promo, R.id.etpromocode));
        } else {
            type(promo, R.id.etpromocode, code);
        }
        promo.findViewById(R.id.btnapplypromo).performClick();
        // The counts are taken after the tap, so the wait ends on a new toast or dialog as well as
        // on the promo screen finishing; a refused code leaves that screen open.
        int toasts = ShadowToast.shownToastCount();
        int dialogs = ShadowDialog.getShownDialogs().size();
        waitFor(() -> promo.isFinishing() || ShadowToast.shownToastCount() > toasts || ShadowDialog.getShownDialogs().size() > dialogs);
        // Pausing and resuming lets the payment screen show the code's result.
        controller.pause().resume();
    }

    /**
     * Two mangoes at 199 and one milk at 54 make 2 × 199 + 54 = 452; their savings are 2 × (240 −
     * 199) + (56 − 54) = 84.
     */
    private static final String MANGOES = "1,Alphonso Mango,101,240,199,1 kg,Fruits & Vegetables,2";
    private static final String MILK = "5,Toned Milk,501,56,54,1 l,Dairy & Eggs,1";

    @Test
    public void promoWalletAndPromotionalCashAreTakenOffUpToTheirLimits() throws Exception {
        openPayment(MANGOES, MILK);
        assertEquals("\u20b9 452", text(payment, R.id.txttotalamount));
        assertEquals("\u20b9 30", text(payment, R.id.txtdeliverycharge));
        // 452 plus the 30 delivery charge gives 482.
        assertEquals("\u20b9 482.0", text(payment, R.id.txtpaybleamount));
        assertEquals("Rs.84.0", text(payment, R.id.txttotalsaving));

        applyPromo("FRESH10");
        assertEquals("\u20b9 40", text(payment, R.id.txtdiscount));
        // The expected FRESH10 discount of 40 comes off 482, giving 442.
        assertEquals("\u20b9 442.0", text(payment, R.id.txtpaybleamount));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.lnpromocodeapply).getVisibility());

        payment.findViewById(R.id.chkwallet).performClick();
        assertEquals("\u20b9 48", text(payment, R.id.txtpaybywallet));
        // The wallet takes 48, leaving 442 − 48 = 394, and the promotional cash takes another 80,
        // leaving 314; these payable figures drop the .0.
        assertEquals("\u20b9 394", text(payment, R.id.txtpaybleamount));
        payment.findViewById(R.id.chkwallet_pro).performClick();
        assertEquals("\u20b9 80", text(payment, R.id.txtpaybywallet_pro));
        assertEquals("\u20b9 314", text(payment, R.id.txtpaybleamount));

        payment.findViewById(R.id.rlcash).performClick();
        waitFor(payment::isFinishing);
        Activity_Thankyou thanks = start(Activity_Thankyou.class, nextStarted());
        // The thank-you screen repeats each part: 452 + 30 − 40 − 48 − 80 = 314.
        assertEquals("Rs. 452", text(thanks, R.id.txtcardvalue));
        assertEquals("Rs. 40", text(thanks, R.id.txtdiscount));
        assertEquals("Rs. 48", text(thanks, R.id.txtpaybywallet));
        assertEquals("Rs. 80", text(thanks, R.id.txtpaybywalletpro));
        assertEquals("Rs. 314", text(thanks, R.id.txttotalamount));
        assertEquals("2 items", text(thanks, R.id.txtitems));
        thanks.findViewById(R.id.txtcontinue).performClick();
        // Continuing empties the cart and returns to the main screen.
        assertEquals(0, cart.getItemCartitemlist().size());
        assertEquals(Master_From.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReopenedScreenStartsAfreshAndAReappliedCodeStillTakesOffBothWallets() throws Exception {
        openPayment(MANGOES, MILK);
        payment.findViewById(R.id.chkwallet).performClick();
        // Going back and building a fresh screen from an empty intent must not carry over the
        // ticked wallet.
        payment.findViewById(R.id.imgback).performClick();
        controller = Robolectric.buildActivity(Activity_Payment_Deatails.class, new Intent()).setup();
        payment = controller.get();
        waitFor(() -> text(payment, R.id.txttoalwallet).length() > 0);
        assertEquals(View.GONE, payment.findViewById(R.id.rl_paybywallet).getVisibility());
        assertEquals("\u20b9 482.0", text(payment, R.id.txtpaybleamount));

        applyPromo("FRESH10");
        payment.findViewById(R.id.chkwallet).performClick();
        payment.findViewById(R.id.chkwallet_pro).performClick();
        payment.findViewById(R.id.imgcancelpromo).performClick();
        // Removing the code keeps both wallet parts taken, so the payable is 452 + 30 − 48 − 80 =
        // 354.
        assertEquals("\u20b9 " + (452 + 30 - 48 - 80) + ".0", text(payment, R.id.txtpaybleamount));
        applyPromo("FRESH10");
        assertEquals("\u20b9 40", text(payment, R.id.txtdiscount));
        assertEquals("\u20b9 48", text(payment, R.id.txtpaybywallet));
        assertEquals("\u20b9 80", text(payment, R.id.txtpaybywallet_pro));
        // Reapplying the code must take the 40 off again without dropping either wallet part: 354
        // − 40 = 314.
        assertEquals("\u20b9 " + (452 + 30 - 40 - 48 - 80) + ".0", text(payment, R.id.txtpaybleamount));

        payment.findViewById(R.id.rlcash).performClick();
        waitFor(payment::isFinishing);
        assertEquals("Rs. 314", text(start(Activity_Thankyou.class, nextStarted()), R.id.txttotalamount));
    }

    @Test
    public void aRupeePromoCopiedFromTheListAndItsRemoval() throws Exception {
        openPayment(MANGOES, MILK);
        // With no code, the first row's SAVE50 is copied in; it takes 50 off 482, giving 432.
        applyPromo(null);
        assertEquals("\u20b9 50", text(payment, R.id.txtdiscount));
        assertEquals("\u20b9 432.0", text(payment, R.id.txtpaybleamount));
        payment.findViewById(R.id.imgcancelpromo).performClick();
        assertEquals("\u20b9 482.0", text(payment, R.id.txtpaybleamount));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.lnpromocode).getVisibility());
    }

    @Test
    public void aCodeBelowItsMinimumOrUnknownIsRefused() throws Exception {
        // Milk alone makes 54 + 30 = 84, below SAVE50's 300 minimum; the unknown code is refused
        // by a toast, and the payable stays 84.
        openPayment(MILK);
        applyPromo("SAVE50");
        assertEquals("This promocode valid for minimum order of \u20b9  300", alertText());
        applyPromo("NOSUCH");
        assertEquals("Unknown promocode.", ShadowToast.getTextOfLatestToast());
        assertEquals("\u20b9 84.0", text(payment, R.id.txtpaybleamount));
    }

    @Test
    public void anOrderPaidWhollyByTheWallet() throws Exception {
        // The server data is copied with walletpercent set to 100 and the server is restarted on
        // the copy, so the wallet can cover a whole order.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server_data.json")), StandardCharsets.UTF_8));
        data.getJSONObject("config").put("walletpercent", "100");
        File file = File.createTempFile("wallet", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        stopServer();
        startServer(file.getPath());

        // One dozen bananas at 48 plus 30 delivery make 78; with the wallet at 100 percent it
        // takes all of it, leaving 0 and showing the wallet-only button.
        openPayment("3,Banana,301,60,48,1 dozen,Fruits & Vegetables,1");
        assertEquals("\u20b9 78.0", text(payment, R.id.txtpaybleamount));
        payment.findViewById(R.id.chkwallet).performClick();
        assertEquals("\u20b9 0", text(payment, R.id.txtpaybleamount));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.txtproccedbywallet).getVisibility());
        payment.findViewById(R.id.txtproccedbywallet).performClick();
        waitFor(payment::isFinishing);
        Activity_Thankyou thanks = start(Activity_Thankyou.class, nextStarted());
        assertEquals("Rs. 78", text(thanks, R.id.txtpaybywallet));
        assertEquals("Rs. 0", text(thanks, R.id.txttotalamount));
    }
}
