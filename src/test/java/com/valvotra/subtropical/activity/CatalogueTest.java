/*
 * Walks the catalogue inside one Master_From: the category list, a category's page, a
 * subcategory's product list and the filter activity. The filter writes sort and brand choices
 * into static fields of Fragment_Product_List, and they take effect when the master's controller
 * is paused and resumed, which reloads the list. Screens are fragments in R.id.framelayout, so
 * after each tap the tests draw frames and wait for a known row count before touching views. The
 * last test leaves every screen before the server replies, then waits for those replies.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Brands;
import com.valvotra.subtropical.fragment.Fragment_Product_List;
import com.valvotra.subtropical.fragment.Fragment_ShopByCategory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Categories, a category's page, a product list, and its filter. */
public class CatalogueTest extends AppTestCase {
    /**
     * Kept so tests can reload the list by pausing and resuming, and can destroy the master.
     */
    private ActivityController<Master_From> controller;
    private Master_From master;

    @Before
    public void openCategories() throws Exception {
        logIn();
        controller = Robolectric.buildActivity(Master_From.class, new Intent()).setup();
        master = controller.get();
        master.findViewById(R.id.rl_catrgory).performClick();
        drawFrames(master);
        waitFor(() -> list(R.id.rv_category) != null && list(R.id.rv_category).getChildCount() == 3);
    }

    /**
     * Looked up on the master each call, because the shown fragment, and with it the view holding
     * this id, changes between taps.
     */
    private RecyclerView list(int id) {
        return master.findViewById(id);
    }

    /**
     * Joins the shown product names with commas in display order, so a whole list is compared as
     * one string; an empty list gives "".
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        RecyclerView items = list(R.id.rv_prouduct);
        for (int i = 0; i < items.getChildCount(); i++) {
            names.append(names.length() == 0 ? "" : ",").append(text(items.getChildAt(i), R.id.txtname));
        }
        return names.toString();
    }

    /** From the categories to the product list of Fresh Fruits. */
    private void openFreshFruits() throws Exception {
        // First category opens its page, with four item cards; the first subcategory row then
        // opens a product list of three.
        list(R.id.rv_category).getChildAt(0).performClick();
        drawFrames(master);
        waitFor(() -> list(R.id.rv_Add) != null && list(R.id.rv_Add).getChildCount() == 4);
        tapRow(list(R.id.rv_home), 0);
        drawFrames(master);
        waitFor(() -> list(R.id.rv_prouduct) != null && list(R.id.rv_prouduct).getChildCount() == 3);
    }

    @Test
    public void aCategoryPageListsItsSubcategoriesAndItems() throws Exception {
        assertEquals("Staples", text(list(R.id.rv_category).getChildAt(2), R.id.txtcategory));
        list(R.id.rv_category).getChildAt(0).performClick();
        drawFrames(master);
        waitFor(() -> list(R.id.rv_Add) != null && list(R.id.rv_Add).getChildCount() == 4);
        assertTrue(master.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Fragment_ShopByCategory);
        assertEquals("Fruits & Vegetables", text(master, R.id.txttitle2));
        assertEquals(2, list(R.id.rv_home).getAdapter().getItemCount());
        assertEquals("Fresh Vegetables", text(list(R.id.rv_home).getChildAt(1), R.id.txtcategory));
    }

    @Test
    public void aProductListNarrowsToASubSubcategory() throws Exception {
        openFreshFruits();
        assertTrue(master.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Fragment_Product_List);
        assertEquals("Fresh Fruits", text(master, R.id.txtcategory));
        assertEquals("3 items", text(master, R.id.txttotalitems));
        assertEquals("Alphonso Mango,Dragon Fruit,Banana", names());
        // The product list's strip of sub-subcategories; row 1 is Exotic.
        assertEquals("Exotic", text(list(R.id.rv_home).getChildAt(1), R.id.txttop));
        // each tap on the strip sends one request, whatever the reloads before it (the app logs each answer)
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer so the logged answers can be counted, and
        // restored in finally so later tests print as before.
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            for (int tap = 0; tap < 2; tap++) {
                tapRow(list(R.id.rv_home), 1);
                waitFor(() -> text(master, R.id.txttotalitems).equals("1 items"));
            }
            // Waits for every pending reply, so each answer is logged before counting.
            awaitReplies();
        } finally {
            System.setOut(out);
        }
        // Split with limit -1 keeps trailing empty pieces, so pieces minus one is the exact count
        // of the marker: "aXbX" split on X gives 3 pieces, 2 matches. Two taps must give two
        // answers.
        assertEquals(2, log.toString().split("\"is_select\": \"1\"", -1).length - 1);
        assertEquals("Dragon Fruit", names());
    }

    private Filter_Activity openFilter() {
        master.findViewById(R.id.rl_filter).performClick();
        // Robolectric records a started activity without running it, so the filter is built from
        // the captured intent.
        return Robolectric.buildActivity(Filter_Activity.class, nextStarted()).setup().get();
    }

    /** The brand rows of the filter's second page, once they have loaded. */
    private RecyclerView brandRows(Filter_Activity filter) throws Exception {
        // Brands sit on page 1 of the pager and their fragment's view appears later, so all
        // fragments are polled until a Fragment_Brands shows two rows; the one-slot array lets the
        // lambda hand the list out.
        filter.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        final RecyclerView[] rows = new RecyclerView[1];
        waitFor(() -> {
            for (android.support.v4.app.Fragment f : filter.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment_Brands && f.getView() != null
                        && f.getView().<RecyclerView>findViewById(R.id.rv_home).getChildCount() == 2) {
                    rows[0] = f.getView().findViewById(R.id.rv_home);
                }
            }
            return rows[0] != null;
        });
        return rows[0];
    }

    @Test
    public void theFilterSortsAndChoosesBrandsAndMarksItselfOn() throws Exception {
        openFreshFruits();
        // Grey while no filter is applied; the test expects white once a brand filter is in place.
        assertEquals(Color.parseColor("#808080"), ((TextView) master.findViewById(R.id.txtfilter)).getCurrentTextColor());
        Filter_Activity filter = openFilter();
        RecyclerView sorts = filter.findViewById(R.id.rv_home);
        assertEquals("Price - High to Low", text(sorts.getChildAt(1), R.id.txttitle));
        sorts.getChildAt(1).performClick();
        // Tapping a sort row sets the static sort id at once, before apply.
        assertEquals("2", Fragment_Product_List.strshortby_id);

        RecyclerView brandRows = brandRows(filter);
        assertEquals("GreenLeaf", text(brandRows.getChildAt(1), R.id.txtname));
        brandRows.getChildAt(1).performClick();
        filter.findViewById(R.id.txtapply).performClick();
        // Apply stores the ticked brand's id, 2, and finishes the filter.
        assertEquals("2", Fragment_Product_List.strbrand_id);
        assertTrue(filter.isFinishing());

        controller.pause().resume();
        // The reload applies brand 2, leaving only Dragon Fruit.
        waitFor(() -> names().equals("Dragon Fruit"));
        assertEquals(Color.WHITE, ((TextView) master.findViewById(R.id.txtfilter)).getCurrentTextColor());
    }

    @Test
    public void aListOpenedAfterABrandFilterStartsWithNoBrandTicked() throws Exception {
        // The static brand id set here outlives the list, so this test checks that a freshly
        // opened list starts with no brand ticked.
        openFreshFruits();
        Filter_Activity filter = openFilter();
        brandRows(filter).getChildAt(1).performClick();
        filter.findViewById(R.id.txtapply).performClick();
        assertEquals("2", Fragment_Product_List.strbrand_id);

        master.findViewById(R.id.rl_catrgory).performClick();
        drawFrames(master);
        waitFor(() -> list(R.id.rv_category) != null && list(R.id.rv_category).getChildCount() == 3);
        openFreshFruits();
        filter = openFilter();
        // A sort is picked so the filter is applied with a sort and no brand; apply then stores
        // "0" and the full list returns.
        filter.<RecyclerView>findViewById(R.id.rv_home).getChildAt(1).performClick();
        assertTrue(!((android.widget.CheckBox) brandRows(filter).getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        filter.findViewById(R.id.txtapply).performClick();
        assertEquals("0", Fragment_Product_List.strbrand_id);
        controller.pause().resume();
        waitFor(() -> names().equals("Alphonso Mango,Dragon Fruit,Banana"));
    }

    @Test
    public void sortOrdersReachTheList() throws Exception {
        openFreshFruits();
        String[][] orders = {{"1", "Banana,Dragon Fruit,Alphonso Mango"}, {"3", "Alphonso Mango,Banana,Dragon Fruit"},
                {"4", "Dragon Fruit,Banana,Alphonso Mango"}};
        for (final String[] order : orders) {
            // Sets the static sort id directly and reloads; ids 1, 3 and 4 each give their own
            // order of the same three products.
            Fragment_Product_List.strshortby_id = order[0];
            controller.pause().resume();
            waitFor(() -> names().equals(order[1]));
        }
    }

    @Test
    public void aRecycledStripRowShowsItsOwnSelection() throws Exception {
        openFreshFruits();
        tapRow(list(R.id.rv_home), 1);
        waitFor(() -> text(master, R.id.txttotalitems).equals("1 items"));
        // The view that showed the selected row 1 is rebound to position 0; it must show Seasonal
        // in black rather than keep row 1's look.
        View row = rebind(list(R.id.rv_home), 1, 0);
        assertEquals("Seasonal", text(row, R.id.txttop));
        assertEquals(Color.BLACK, ((TextView) row.findViewById(R.id.txttop)).getCurrentTextColor());
    }

    @Test
    public void backFromABannersListShowsTheCategoryAgain() throws Exception {
        list(R.id.rv_category).getChildAt(0).performClick();
        drawFrames(master);
        waitFor(() -> list(R.id.rv_Add) != null && list(R.id.rv_Add).getChildCount() == 4);
        // A banner on the category page opens a list holding only Tomato; back must return to the
        // category page.
        master.<SliderLayout>findViewById(R.id.sliderimage).getCurrentSlider().getView().performClick();
        drawFrames(master);
        waitFor(() -> list(R.id.rv_prouduct) != null && names().equals("Tomato"));
        master.onBackPressed();
        drawFrames(master);
        waitFor(() -> list(R.id.rv_Add) != null && list(R.id.rv_Add).getChildCount() == 4);
        assertEquals("Fruits & Vegetables", text(master, R.id.txttitle2));
    }

    @Test
    public void leavingTheCatalogueBeforeTheServerAnswersIsQuiet() throws Exception {
        openFreshFruits();
        // Later requests go to a socket that does not answer until it is closed, so each stays
        // pending while screens are torn down.
        ServerSocket silent = silentServer();
        controller.pause().resume();
        master.findViewById(R.id.rl_filter).performClick();
        ActivityController<Filter_Activity> filter = Robolectric.buildActivity(Filter_Activity.class, nextStarted()).setup();
        waitFor(() -> filter.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof Fragment_Brands && f.getView() != null));
        // The filter is destroyed while its brands page still waits for its request.
        filter.pause().stop().destroy();
        master.findViewById(R.id.ic_back2).performClick();
        waitFor(() -> master.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Fragment_ShopByCategory);
        controller.pause().stop().destroy();
        // the list, the brands page and the category page get their failed requests without an activity
        silent.close();
        awaitReplies();
    }
}
