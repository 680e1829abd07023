/*
 * Checks the home page of Master_From as filled from the server: search hint, category grid,
 * sections of subcategory tiles, item cards and banners, and where taps on them lead. A tap that
 * changes the screen puts a new fragment in R.id.framelayout and stores the chosen ids in shared
 * preferences, which the tests read back. The last test destroys a second master while its
 * requests are still pending.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.slider.library.SliderLayout;
import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_Category;
import com.valvotra.subtropical.fragment.Fragment_Product_List;
import com.valvotra.subtropical.fragment.Fragment_ShopByCategory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

/** The home page: banners, category grid, home sections and item cards from the server. */
public class HomeTest extends AppTestCase {
    private Master_From master;

    @Before
    public void openHome() throws Exception {
        logIn();
        master = start(Master_From.class, new Intent());
        // The item cards' adapter being set is the sign the setup waits on before any test reads
        // the page.
        waitFor(() -> list(R.id.rv_Add).getAdapter() != null);
    }

    private RecyclerView list(int id) {
        return master.findViewById(id);
    }

    /**
     * Lets pending work run once, so a tap's fragment change is in place before the framelayout's
     * fragment is read.
     */
    private Object shown() throws Exception {
        waitFor(() -> true);
        return master.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    @Test
    public void showsTheCatalogueOfTheHomePage() {
        assertEquals("Search 8+ Products", Master_From.etsearch.getHint().toString());
        assertEquals(3, list(R.id.rv_home).getAdapter().getItemCount());
        RecyclerView sections = list(R.id.rv_category);
        assertEquals(2, sections.getAdapter().getItemCount());
        assertEquals("Fruits & Vegetables", text(sections.getChildAt(0), R.id.txttitle));
        RecyclerView tiles = sections.getChildAt(0).findViewById(R.id.rv_home);
        assertEquals("Fresh Fruits", text(tiles.getChildAt(0), R.id.txtcategory));
        assertEquals("Up to 20% off", text(tiles.getChildAt(0), R.id.txtupto));
        // The promo-code card stays hidden on this page.
        assertEquals(View.GONE, master.findViewById(R.id.cvPromocode).getVisibility());
        RecyclerView items = list(R.id.rv_Add);
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals("Alphonso Mango", text(items.getChildAt(0), R.id.txtname));
        assertEquals("Rs. 199", text(items.getChildAt(0), R.id.txtselling));
    }

    @Test
    public void bannersOpenAProductListOrAProduct() throws Exception {
        SliderLayout banners = master.findViewById(R.id.sliderimage);
        // Banner 2 opens nothing, banner 1 opens item 1's details, and banner 0 shows subcategory
        // 11's products and clears the stored category id to "".
        banners.setCurrentPosition(2);
        banners.getCurrentSlider().getView().performClick();
        assertNull(nextStarted());
        banners.setCurrentPosition(1);
        banners.getCurrentSlider().getView().performClick();
        assertEquals(Activity_Product_deatails.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", prefs.GetSharedPreferences("selected_item_id"));
        banners.setCurrentPosition(0);
        banners.getCurrentSlider().getView().performClick();
        assertTrue(shown() instanceof Fragment_Product_List);
        assertEquals("11", prefs.GetSharedPreferences("selected_subcat_id"));
        assertEquals("", prefs.GetSharedPreferences("selected_cat_id"));
    }

    @Test
    public void aCategoryOpensItsPageAndASubcategoryTileItsProducts() throws Exception {
        // Category row 1 opens category 2, Dairy & Eggs; back then leads to tile 1 of the first
        // section, subcategory 12 of category 1.
        list(R.id.rv_home).getChildAt(1).performClick();
        assertTrue(shown() instanceof Fragment_ShopByCategory);
        assertEquals("2", prefs.GetSharedPreferences("selected_cat_id"));
        assertEquals("Dairy & Eggs", text(master, R.id.txttitle2));

        master.findViewById(R.id.ic_back2).performClick();
        waitFor(() -> list(R.id.rv_category) != null && list(R.id.rv_category).getChildCount() > 0);
        RecyclerView tiles = list(R.id.rv_category).getChildAt(0).findViewById(R.id.rv_home);
        tapRow(tiles, 1);
        assertTrue(shown() instanceof Fragment_Product_List);
        assertEquals("12", prefs.GetSharedPreferences("selected_subcat_id"));
        assertEquals("1", prefs.GetSharedPreferences("selected_cat_id"));
        assertEquals("Fruits & Vegetables", text(master, R.id.txttitle2));
    }

    @Test
    public void aRecycledSectionOpensItsOwnSubcategories() throws Exception {
        // The first section's holder is rebound to position 1; its tiles must then be Dairy &
        // Eggs', whose first opens subcategory 21.
        View section = rebind(list(R.id.rv_category), 0, 1);
        drawFrames(master);
        assertEquals("Dairy & Eggs", text(section, R.id.txttitle));
        tapRow(section.findViewById(R.id.rv_home), 0);
        assertTrue(shown() instanceof Fragment_Product_List);
        assertEquals("21", prefs.GetSharedPreferences("selected_subcat_id"));
    }

    @Test
    public void leavingTheHomeAndCategoriesBeforeTheServerAnswersIsQuiet() throws Exception {
        ServerSocket silent = silentServer();
        ActivityController<Master_From> leaving = Robolectric.buildActivity(Master_From.class, new Intent()).setup();
        leaving.get().findViewById(R.id.rl_catrgory).performClick();
        waitFor(() -> leaving.get().getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof Fragment_Category);
        Fragment categories = leaving.get().getSupportFragmentManager().findFragmentById(R.id.framelayout);
        leaving.pause().stop().destroy();
        // After destroy the categories fragment is detached, so its replies arrive with no
        // activity.
        assertNull(categories.getActivity());
        // the failed requests of the home page and the categories now reach fragments without an activity
        silent.close();
        awaitReplies();
    }
}
