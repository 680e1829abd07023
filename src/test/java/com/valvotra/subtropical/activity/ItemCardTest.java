/*
 * Drives the first and fourth cards of the home list against the cart database. openHome logs in,
 * waits for four cards and keeps the first card, and each test taps card buttons and checks both
 * the card's text and the cart rows, which are keyed by item id and unit id. Quantities are kept
 * separately for each unit of an item, and the bottom bar shows the total over all units.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.DatabaseHandlershivgrocery;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The item cards of the home page: add, plus, minus, choose a unit, open the product. */
public class ItemCardTest extends AppTestCase {
    private Master_From master;
    private View mango;
    private DatabaseHandlershivgrocery cart;

    @Before
    public void openHome() throws Exception {
        logIn();
        master = start(Master_From.class, new Intent());
        // The cards come from the server, so their views exist only once all four children are
        // bound.
        waitFor(() -> ((RecyclerView) master.findViewById(R.id.rv_Add)).getChildCount() == 4);
        mango = ((RecyclerView) master.findViewById(R.id.rv_Add)).getChildAt(0);
        cart = new DatabaseHandlershivgrocery(app);
    }

    private void tap(int id) {
        mango.findViewById(id).performClick();
    }

    /**
     * Opens the card's unit popup and taps the row at position; position 1 is the second unit.
     */
    private void chooseUnit(int position) {
        tap(R.id.txtqtyunit);
        tapRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_poppup), position);
    }

    @Test
    public void addPlusMinusAndAnotherUnitKeepEachUnitsQuantity() {
        tap(R.id.txtadd);
        tap(R.id.btnplus);
        assertEquals("2", text(mango, R.id.txtqty));
        assertEquals("2", text(master, R.id.txtqtybottomhome));

        // Worked trace: unit 101 holds 2 after add and plus; switching to the 500 g unit shows 0
        // for that unit, and adding one makes 2 + 1 = 3 in the bottom bar.
        chooseUnit(1);
        assertEquals("500 g", text(mango, R.id.txtqtyunit));
        assertEquals("110", text(mango, R.id.txtselling));
        assertEquals("15.4% \n off", text(mango, R.id.txtdiscount));
        assertEquals("0", text(mango, R.id.txtqty));
        tap(R.id.txtadd);
        assertEquals("3", text(master, R.id.txtqtybottomhome));

        // Minus on the single 500 g piece drops unit 102 to 0 and shows Add again, while unit 101
        // keeps its 2.
        tap(R.id.btnminus);
        assertEquals("0", cart.getItemQtybyIdimglist("1", "102"));
        assertEquals("2", cart.getItemQtybyIdimglist("1", "101"));
        assertEquals(View.VISIBLE, mango.findViewById(R.id.txtadd).getVisibility());
        assertEquals("2", text(master, R.id.txtqtybottomhome));
    }

    @Test
    public void plusStopsAtTheUnitsStock() {
        chooseUnit(1);
        tap(R.id.txtadd);
        // Add gives 1 and the first two plus taps give 3; the third is refused with the stock
        // alert and the quantity stays 3.
        tap(R.id.btnplus);
        tap(R.id.btnplus);
        tap(R.id.btnplus);
        assertEquals("Only 3 Items in stock.", alertText());
        assertEquals("3", text(mango, R.id.txtqty));
    }

    @Test
    public void anOutOfStockUnitCannotBeAddedAndTheCardOpensTheProduct() {
        View milk = ((RecyclerView) master.findViewById(R.id.rv_Add)).getChildAt(3);
        milk.findViewById(R.id.txtqtyunit).performClick();
        tapRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_poppup), 1);
        assertEquals(View.VISIBLE, milk.findViewById(R.id.rloutofstock).getVisibility());
        assertEquals(View.GONE, milk.findViewById(R.id.rl_add).getVisibility());
        milk.findViewById(R.id.rlleft).performClick();
        assertEquals(Activity_Product_deatails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("5", prefs.GetSharedPreferences("selected_item_id"));
    }
}
