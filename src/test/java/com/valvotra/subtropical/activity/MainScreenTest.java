/*
 * Checks the main screen's header, drawer, bottom bar and back key. openMain logs in, puts three
 * of one item into the cart, builds the screen through its full lifecycle and waits for the user's
 * name to show. The helper shown returns the fragment in the main frame after pending transactions
 * run, and opened taps a view and names the target of the next started intent.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Category;
import com.valvotra.subtropical.fragment.Fragment_Home;
import com.valvotra.subtropical.fragment.Fragment_Offers;
import com.valvotra.subtropical.fragment.Fragment_search;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its header, drawer, bottom bar and back key. */
public class MainScreenTest extends AppTestCase {
    private ActivityController<Master_From> controller;
    private Master_From master;

    @Before
    public void openMain() throws Exception {
        logIn();
        // The quantity 3 here is the bottom-bar count the header test expects.
        new DatabaseHandlershivgrocery(app).InsertItemCartitemlist("4", "Tomato", "", "401", "40", "32", "1 kg", "Hybrid", "Fruits & Vegetables", "3");
        controller = Robolectric.buildActivity(Master_From.class, new Intent()).setup();
        master = controller.get();
        // The name arrives with the profile, so the header is complete only once it shows.
        waitFor(() -> text(master, R.id.txtusername).equals("Asha Verma"));
    }

    private Fragment shown() throws Exception {
        // The condition is always true, so the wait only runs the pending fragment transactions;
        // without them a page just tapped would not yet be found in the frame.
        waitFor(() -> master.getSupportFragmentManager().executePendingTransactions() || true);
        return master.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private String opened(int id) {
        master.findViewById(id).performClick();
        Intent next = nextStarted();
        // An intent with no component, such as the dial intent from the support row, is named by
        // its action instead.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void headerShowsTheAddressAndOpensLocationSearchAndProfile() throws Exception {
        assertEquals("Karve Road, Kothrud, Pune", text(master, R.id.txtaddress));
        assertEquals("3", text(master, R.id.txtqtybottomhome));
        assertEquals(Activity_Map.class.getName(), opened(R.id.imgchangeloc));
        assertEquals(Fragment_search.class.getName(), opened(R.id.etsearch));
        assertEquals(Activity_MyAccount.class.getName(), opened(R.id.imgprofile));
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        master.findViewById(R.id.imgmeanu).performClick();
        // drawFrames runs before the check so the drawer's opening has taken effect.
        drawFrames(master);
        // drawerlayout and linearlayout are static fields of the screen, read without the
        // instance.
        assertTrue(Master_From.drawerlayout.isDrawerOpen(Master_From.linearlayout));
        assertEquals(Activity_Map.class.getName(), opened(R.id.lnlocation));
        assertEquals(Intent.ACTION_DIAL, opened(R.id.lncalltosupport));
        assertEquals(Activity_Share.class.getName(), opened(R.id.lnshare));
        assertEquals(Activity_Order_History.class.getName(), opened(R.id.lnhistory));
        assertEquals(Activity_Faq.class.getName(), opened(R.id.lnfaq));
        assertEquals(Activity_MyAccount.class.getName(), opened(R.id.lnprofile));
        assertEquals(Activity_Suggestion.class.getName(), opened(R.id.lncontactus));
        assertEquals(Activity_AboutUs.class.getName(), opened(R.id.lnaboutapp));
        assertEquals(Activity_TermCondition.class.getName(), opened(R.id.lntmc));
        assertEquals(Activity_Notifications.class.getName(), opened(R.id.lnnotification));
        // Home is a page of this screen, not a new activity, so it is checked through the shown
        // fragment and not a started intent.
        master.findViewById(R.id.lnhome).performClick();
        assertTrue(shown() instanceof Fragment_Home);
    }

    @Test
    public void bottomBarSwitchesPagesAndOpensTheCart() throws Exception {
        master.findViewById(R.id.rl_catrgory).performClick();
        assertTrue(shown() instanceof Fragment_Category);
        // The second header shows the category title on the category page and is hidden again on
        // home.
        assertEquals(View.VISIBLE, master.findViewById(R.id.rlheader2).getVisibility());
        assertEquals("Shop by Category", text(master, R.id.txttitle2));
        master.findViewById(R.id.rl_offers).performClick();
        assertTrue(shown() instanceof Fragment_Offers);
        master.findViewById(R.id.rl_home).performClick();
        assertTrue(shown() instanceof Fragment_Home);
        assertEquals(View.GONE, master.findViewById(R.id.rlheader2).getVisibility());
        assertEquals(Activity_Cart.class.getName(), opened(R.id.rl_card));
    }

    @Test
    public void backOnTheHomePageAsksToQuit() throws Exception {
        // On the home page back does not finish at once; it shows a quit dialog, and only its yes
        // button finishes the screen.
        master.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quit_button_yes).performClick();
        assertTrue(master.isFinishing());
    }
}
