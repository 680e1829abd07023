/*
 * Checks the offers page of the main screen: its three promo codes, expanding one code's details
 * and copying a code to the clipboard. The second test opens the page and destroys the screen
 * before the server answers, once with the normal server and once with one that does not reply,
 * and passes if the late replies raise no error.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Offers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The offers page: the promo codes, expanding one, copying its code. */
public class OffersTest extends AppTestCase {

    @Test
    public void listsCodesExpandsOneAndCopiesIt() throws Exception {
        logIn();
        Master_From master = start(Master_From.class, new Intent());
        master.findViewById(R.id.rl_offers).performClick();
        drawFrames(master);
        // The list view exists only once the fragment is shown, so the null check comes before the
        // cast.
        waitFor(() -> master.findViewById(R.id.rv_promocode) != null
                && ((RecyclerView) master.findViewById(R.id.rv_promocode)).getChildCount() == 3);
        RecyclerView codes = master.findViewById(R.id.rv_promocode);
        View save50 = codes.getChildAt(0);
        assertEquals("SAVE50", text(save50, R.id.txtpromoapply));
        // The third code must be shown as not applicable.
        assertEquals("Not Applicable", text(codes.getChildAt(2), R.id.status));

        // Tapping the first part of a row shows its second part, which holds the code's message.
        save50.findViewById(R.id.layoutf1).performClick();
        assertEquals(View.VISIBLE, save50.findViewById(R.id.layoutf2).getVisibility());
        assertEquals("Rs. 50 off on orders of Rs. 300 and above", text(save50, R.id.txtpromomessage));

        codes.getChildAt(1).findViewById(R.id.btncopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FRESH10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is checked exactly as the app spells it.
        assertEquals("FRESH10 Text copied to Clipboar", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the offers and leaves the app before the codes arrive. */
    private void leaveTheOffersAtOnce() {
        ActivityController<Master_From> leaving = Robolectric.buildActivity(Master_From.class, new Intent()).setup();
        leaving.get().findViewById(R.id.rl_offers).performClick();
        // Pending transactions run so the offers fragment is attached before the screen is torn
        // down.
        leaving.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(leaving.get().getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Fragment_Offers);
        // Pause, stop and destroy run in lifecycle order while the fragment's request is still
        // outstanding.
        leaving.pause().stop().destroy();
    }

    @Test
    public void leavingTheOffersBeforeTheServerAnswersIsQuiet() throws Exception {
        logIn();
        leaveTheOffersAtOnce();
        ServerSocket silent = silentServer();
        leaveTheOffersAtOnce();
        // the codes of the first visit and the failure of the second reach fragments without an activity
        silent.close();
        awaitReplies();
    }
}
