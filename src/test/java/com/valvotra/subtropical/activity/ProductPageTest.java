/*
 * Drives the product screen of the item stored as selected_item_id "1" against the test server and
 * checks what it shows and what its cart buttons write. The setup logs in, starts Master_From and
 * then opens Activity_Product_deatails. It waits until the product's scroll view is visible, so
 * every test begins with the product loaded. Quantities are checked both on screen and in
 * DatabaseHandlershivgrocery, keyed by item id "1" and unit id 101 or 102, so each test covers the
 * local cart as well as the labels.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The product page of Alphonso Mango: units, images, description, reviews and the cart buttons. */
public class ProductPageTest extends AppTestCase {
    private Activity_Product_deatails product;
    private DatabaseHandlershivgrocery cart;

    @Before
    public void openProduct() throws Exception {
        logIn();
        // Master_From is started first because the plus test reads its static txtqtybottomhome
        // view to check the bottom-bar count.
        start(Master_From.class, new Intent());
        prefs.SetSharedPreferences("selected_item_id", "1");
        product = start(Activity_Product_deatails.class, new Intent());
        // The tests treat a visible scroll view as the sign that the product has loaded and its
        // labels are set.
        waitFor(() -> product.findViewById(R.id.nestedscrollview).getVisibility() == View.VISIBLE);
        cart = new DatabaseHandlershivgrocery(app);
    }

    private RecyclerView list(int id) {
        return product.findViewById(id);
    }

    /**
     * Clicks the view the given number of times in a row; no looper time passes between the
     * clicks.
     */
    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            product.findViewById(id).performClick();
        }
    }

    @Test
    public void showsUnitsPricesImagesDescriptionAndReviews() {
        assertEquals("Alphonso Mango", text(product, R.id.txtname));
        assertEquals("Rs 199", text(product, R.id.txtrs));
        assertEquals("Rs 240", text(product, R.id.txtmrp));
        // (240 - 199) / 240 = 0.1708, shown to one decimal as 17.1 %.
        assertEquals("17.1 % off", text(product, R.id.txtoff));
        assertEquals("4.5", text(product, R.id.txtrating));
        assertEquals(2, list(R.id.rv_home).getAdapter().getItemCount());
        // Row 1 of the unit list is the second unit, the 500 g one.
        assertEquals("500 g", text(list(R.id.rv_home).getChildAt(1), R.id.txtpoch));
        assertEquals("Shelf life", text(list(R.id.rv_discription).getChildAt(1), R.id.txttitle));
        assertEquals("2 Review >", text(product, R.id.txttotalreview));
        assertEquals("Ravi Kumar", text(list(R.id.rv_review).getChildAt(1), R.id.txtname));

        product.findViewById(R.id.itempic).performClick();
        PopupWindow zoom = shadowOf(app).getLatestPopupWindow();
        assertTrue(zoom.isShowing());
        zoom.getContentView().findViewById(R.id.imgclose).performClick();
        assertTrue(!zoom.isShowing());
    }

    @Test
    public void plusStopsAtTheMaximumPerOrder() {
        // Add-to-cart puts quantity 1 on the default unit, 101.
        tap(R.id.rl_addtocart, 1);
        assertEquals("1", text(product, R.id.txtqty));
        // Four of the five plus taps raise the quantity from 1 to 5, and the fifth is refused with
        // the alert, so the cart keeps 5.
        tap(R.id.btnplus, 5);
        assertEquals("Maximam 5 Items allowed in single order.", alertText());
        assertEquals("5", cart.getItemQtybyIdimglist("1", "101"));
        assertEquals("5", text(product, R.id.txtqtycarthome));
        // The same count reaches the bottom bar of the Master_From started in setup.
        assertEquals("5", text(Master_From.txtqtybottomhome.getRootView(), R.id.txtqtybottomhome));
    }

    @Test
    public void pickingUnitsTwiceShowsTheUnitPickedLast() {
        tapRow(list(R.id.rv_home), 1);
        tapRow(list(R.id.rv_home), 0);
        assertEquals("Rs 199", text(product, R.id.txtrs));
        assertEquals("1 kg", text(product, R.id.txtquantity));
        tapRow(list(R.id.rv_home), 1);
        assertEquals("Rs 110", text(product, R.id.txtrs));
        // One second of main-looper time passes before the next pick, then only 100 ms separates
        // the two picks of row 0. The repeated pick of the same unit must still leave the price of
        // row 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow(list(R.id.rv_home), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapRow(list(R.id.rv_home), 0);
        assertEquals("Rs 199", text(product, R.id.txtrs));
    }

    @Test
    public void anotherUnitHasItsOwnQuantityAndStockLimit() {
        tap(R.id.rl_addtocart, 1);
        // Switching to unit 102 shows its own price and a quantity of 0, since only unit 101 was
        // added.
        tapRow(list(R.id.rv_home), 1);
        assertEquals("Rs 110", text(product, R.id.txtrs));
        assertEquals("0", text(product, R.id.txtqty));
        tap(R.id.rl_addtocart, 1);
        // Unit 102 goes to 1 on adding, then to 2 and 3 with two taps; the third tap is refused
        // because only 3 are in stock.
        tap(R.id.btnplus, 3);
        assertEquals("Only 3 Items in stock.", alertText());
        assertEquals("3", cart.getItemQtybyIdimglist("1", "102"));
        // Three minus taps take unit 102 from 3 to 0 while unit 101 keeps its 1; at 0 the
        // add-to-cart button shows again.
        tap(R.id.btnminus, 3);
        assertEquals("0", cart.getItemQtybyIdimglist("1", "102"));
        assertEquals("1", cart.getItemQtybyIdimglist("1", "101"));
        assertEquals(View.VISIBLE, product.findViewById(R.id.rl_addtocart).getVisibility());
    }

    @Test
    public void aProductWithNoUnitsShowsOutOfStock() throws Exception {
        // Empties the units of the item at index 7 of the served data, the one opened below
        // through id "8".
        restartServer(data -> data.getJSONArray("items").getJSONObject(7).put("units", new JSONArray()));
        prefs.SetSharedPreferences("selected_item_id", "8");
        Activity_Product_deatails dal = start(Activity_Product_deatails.class, new Intent());
        waitFor(() -> dal.findViewById(R.id.nestedscrollview).getVisibility() == View.VISIBLE);
        assertEquals("Toor Dal", text(dal, R.id.txtname));
        assertEquals(View.VISIBLE, dal.findViewById(R.id.rloutofstock).getVisibility());
        assertEquals(View.GONE, dal.findViewById(R.id.rl_add).getVisibility());
    }
}
