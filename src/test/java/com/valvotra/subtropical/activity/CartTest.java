/*
 * Checks the cart screen against rows written straight into the local cart database before each
 * test. The setup logs in, opens Master_From, and inserts three lines: mango 1 kg and milk 1 l at
 * prices older than the server's, and item 9, which the tests expect the server check to drop.
 * Opening Activity_Cart runs that check, which rewrites the database, so each test waits on the
 * row count before reading the database or the screen.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;
import com.valvotra.subtropical.webservices.Helper;

import org.junit.Before;
import org.junit.Test;

/** The cart: lines grouped by category, totals, deleting, and the check with the server and its stock. */
public class CartTest extends AppTestCase {
    private DatabaseHandlershivgrocery cart;

    @Before
    public void fillCart() throws Exception {
        logIn();
        start(Master_From.class, new Intent());
        // Arguments run item id, name, an empty field, variant id, listed price, selling price,
        // unit, description, category and quantity, as the later asserts by item and variant id
        // show.
        cart = new DatabaseHandlershivgrocery(app);
        // prices as they were when added: the server now sells mango 1 kg at 199 and milk at 54
        cart.InsertItemCartitemlist("1", "Alphonso Mango", "", "101", "240", "210", "1 kg", "Sweet", "Fruits & Vegetables", "2");
        cart.InsertItemCartitemlist("5", "Toned Milk", "", "501", "56", "54", "1 l", "Pasteurised", "Dairy & Eggs", "3");
        // Expected gone after the check, which is why each test waits for one row fewer than it
        // inserted.
        cart.InsertItemCartitemlist("9", "Old Item", "", "901", "10", "10", "1 pc", "", "Dairy & Eggs", "1");
    }

    @Test
    public void theCheckWithTheServerRepricesCutsToStockAndDropsWhatIsGone() throws Exception {
        // mango 500 g has 3 in stock, milk 500 ml none
        cart.InsertItemCartitemlist("1", "Alphonso Mango", "", "102", "130", "110", "500 g", "Sweet", "Fruits & Vegetables", "5");
        cart.InsertItemCartitemlist("5", "Toned Milk", "", "502", "29", "28", "500 ml", "Pasteurised", "Dairy & Eggs", "1");
        Activity_Cart screen = start(Activity_Cart.class, new Intent());
        // Five rows go in and three stay: Old Item and milk 500 ml, with no stock, are dropped.
        waitFor(() -> cart.getItemCartitemlist().size() == 3);
        // The first row's selling price is the server's 199, not the stored 210.
        assertEquals("199", cart.getItemCartitemlist().get(0).get(DatabaseHandlershivgrocery.Key_item_selling));
        assertEquals("2", cart.getItemQtybyIdimglist("1", "101"));
        // Mango 500 g asked for 5 but is cut to its stock of 3; milk 500 ml reads "0" once it is
        // gone.
        assertEquals("3", cart.getItemQtybyIdimglist("1", "102"));
        assertEquals("3", cart.getItemQtybyIdimglist("5", "501"));
        assertEquals("0", cart.getItemQtybyIdimglist("5", "502"));
        // Total 2×199 + 3×110 + 3×54 = 398 + 330 + 162 = 890, at server prices and cut quantities.
        assertEquals("Rs. " + (2 * 199 + 3 * 110 + 3 * 54), text(screen, R.id.txttotalamount));
        // Listed total 480 + 390 + 168 = 1038, minus 890, gives "Saved Rs.148.0"; the ".0" shows
        // the sum is printed as a floating value.
        assertEquals("Saved Rs." + (2 * 240 + 3 * 130 + 3 * 56 - (2 * 199 + 3 * 110 + 3 * 54)) + ".0", text(screen, R.id.txtsavetotal));
        // 2 + 3 + 3 units across the three kept lines.
        assertEquals("8", text(screen, R.id.txtqtycarthome));

        RecyclerView groups = screen.findViewById(R.id.rv_cart);
        // Two category groups, with Dairy & Eggs shown first.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Dairy & Eggs", text(groups.getChildAt(0), R.id.txtcategory));
    }

    @Test
    public void deletingTheLastLinesShowsTheEmptyCart() throws Exception {
        Activity_Cart screen = start(Activity_Cart.class, new Intent());
        waitFor(() -> cart.getItemCartitemlist().size() == 2);
        RecyclerView groups = screen.findViewById(R.id.rv_cart);
        // After the check each group holds a single line, so deleting the first line of both
        // empties the cart.
        for (int group = 0; group < 2; group++) {
            RecyclerView lines = groups.getChildAt(group).findViewById(R.id.rv_cartsub);
            waitFor(() -> lines.getChildCount() > 0);
            lines.getChildAt(0).findViewById(R.id.imgdelete).performClick();
        }
        assertEquals(0, cart.getItemCartitemlist().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlempty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlbottom).getVisibility());
    }

    @Test
    public void checkoutOpensTheAddressChooser() throws Exception {
        Activity_Cart screen = start(Activity_Cart.class, new Intent());
        // Set to something else first, so the assertion proves that checkout itself writes "cart".
        Helper.isaddresslistfrom = "profile";
        screen.findViewById(R.id.txtcheckout).performClick();
        assertEquals("cart", Helper.isaddresslistfrom);
        assertEquals(Activity_Choose_Delivery_Address.class.getName(), nextStarted().getComponent().getClassName());
    }
}
