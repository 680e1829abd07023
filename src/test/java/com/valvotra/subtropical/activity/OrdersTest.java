/*
 * Checks the order history and an order's detail screen against the test server's two orders.
 * openOrders keeps the history screen's controller so tests can pause and resume it after a
 * change; openOrder taps a row's details link, starts the detail screen from the intent that tap
 * sent and draws its frames. The tests cover the list, cancelling a pending order, rating a
 * delivered one, rows rebound to other data, and leaving an order before its cancel is answered.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.Helper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The order history, an order's summary and items, cancelling and rating. */
public class OrdersTest extends AppTestCase {
    /**
     * Kept as a controller, not just the activity, so pause and resume can be driven after a
     * change made on another screen.
     */
    private ActivityController<Activity_Order_History> controller;
    private RecyclerView orders;

    @Before
    public void openOrders() throws Exception {
        logIn();
        controller = Robolectric.buildActivity(Activity_Order_History.class, new Intent()).setup();
        orders = controller.get().findViewById(R.id.rv_history);
        // The two orders come from the server, so rows exist only once the list has filled.
        waitFor(() -> orders.getChildCount() == 2);
    }

    private Activity_Order_History_Deatail openOrder(int position) {
        orders.getChildAt(position).findViewById(R.id.rl_viewdeatails).performClick();
        // The detail screen is started from the intent the tap sent, so it receives whatever
        // extras the history row put in.
        Activity_Order_History_Deatail detail = start(Activity_Order_History_Deatail.class, nextStarted());
        drawFrames(detail);
        return detail;
    }

    @Test
    public void listsOrdersNewestFirstWithTheirStatus() {
        assertEquals("Pending", text(orders.getChildAt(0), R.id.txtstatus));
        assertEquals("Rs. 94", text(orders.getChildAt(0), R.id.txtorderamount));
        assertEquals("Completed", text(orders.getChildAt(1), R.id.txtstatus));
        assertEquals("2", text(orders.getChildAt(1), R.id.txttotalitem));
    }

    @Test
    public void aPendingOrderShowsItsSummaryAndItemsAndCanBeCancelled() throws Exception {
        Activity_Order_History_Deatail detail = openOrder(0);
        assertEquals("#ST00002", text(detail, R.id.txtorderno));
        assertEquals("Rs. 94", text(detail, R.id.txttotal));
        // Page 1 of the detail pager holds the items, and its list appears only after that page is
        // shown and its items load.
        detail.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        waitFor(() -> detail.findViewById(R.id.rv_items) != null && ((RecyclerView) detail.findViewById(R.id.rv_items)).getChildCount() == 1);
        assertEquals("Tomato 1 kg", text(((RecyclerView) detail.findViewById(R.id.rv_items)).getChildAt(0), R.id.txtitemname));

        detail.findViewById(R.id.txtcancel).performClick();
        waitFor(detail::isFinishing);
        // The history screen is paused and resumed before the wait below expects the cancelled
        // status in its first row.
        controller.pause().resume();
        waitFor(() -> text(orders.getChildAt(0), R.id.txtstatus).equals("Cancelled"));
        assertEquals(View.VISIBLE, orders.getChildAt(0).findViewById(R.id.lncancelmessage).getVisibility());
    }

    @Test
    public void aDeliveredOrderIsRatedOnce() throws Exception {
        Activity_Order_History_Deatail detail = openOrder(1);
        // The delivered order offers a review and hides cancel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lngivereview).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.txtcancel).getVisibility());
        detail.findViewById(R.id.txtgiverate).performClick();
        Activity_RatingOrder rating = start(Activity_RatingOrder.class, nextStarted());
        RecyclerView items = rating.findViewById(R.id.rv_items);
        ((RatingBar) items.getChildAt(0).findViewById(R.id.ratingbar)).setRating(4);
        type(rating, R.id.etcomment, "Fresh and on time");
        rating.findViewById(R.id.txtsubmit).performClick();
        waitFor(rating::isFinishing);

        controller.pause().resume();
        // The rating status is read from the static history list refilled after resume; index 1 is
        // the delivered order.
        waitFor(() -> "1".equals(Helper.arrhistorylist.get(1).get("Key_h_rating_status")));
        Activity_Order_History_Deatail rated = openOrder(1);
        assertEquals(View.VISIBLE, rated.findViewById(R.id.lnalreadygivereview).getVisibility());
        assertEquals("Fresh and on time", text(rated, R.id.txtdetalis));
        // The expected 4.5 differs from the 4 set on the first item, so this checks the value the
        // detail screen receives back, not the bar's value.
        assertEquals("4.5", text(rated, R.id.txtrating));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnOrdersSteps() {
        // The second row's view is bound to the first order's data; the pending order must not
        // keep the in-process or delivered tints of the completed one.
        View row = rebind(orders, 1, 0);
        assertEquals("Pending", text(row, R.id.txtstatus));
        assertNull(row.findViewById(R.id.img_inprocess).getBackgroundTintList());
        assertNull(row.findViewById(R.id.img_delivered).getBackgroundTintList());
    }

    @Test
    public void aRecycledRatingRowShowsItsOwnItemsRating() {
        openOrder(1).findViewById(R.id.txtgiverate).performClick();
        RecyclerView items = start(Activity_RatingOrder.class, nextStarted()).findViewById(R.id.rv_items);
        ((RatingBar) items.getChildAt(0).findViewById(R.id.ratingbar)).setRating(2);
        // The first item's view, rated 2, is bound to the second item and must show that item's
        // own 5, while the 2 stays in the first item's entry of the static list as 2.0.
        View row = rebind(items, 0, 1);
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0);
        assertEquals("2.0", Activity_RatingOrder.arrlist.get(0).get(Helper.Key_h_item_rating_static));
    }

    @Test
    public void leavingAnOrderBeforeItsCancelIsAnsweredIsQuiet() throws Exception {
        orders.getChildAt(0).findViewById(R.id.rl_viewdeatails).performClick();
        ActivityController<Activity_Order_History_Deatail> leaving = Robolectric.buildActivity(Activity_Order_History_Deatail.class, nextStarted()).setup();
        drawFrames(leaving.get());
        // The cancel request goes out after the silent server is in place.
        ServerSocket silent = silentServer();
        leaving.get().findViewById(R.id.txtcancel).performClick();
        leaving.pause().stop().destroy();
        silent.close();
        awaitReplies();
        // No toast means neither the reply nor its failure reached the destroyed screen.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
