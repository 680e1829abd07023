/*
 * Checks the two search screens against the test server. Fragment_search lists tags that narrow as
 * text is typed, and a tapped tag opens Fragment_search2, passed on through the static
 * Helper.searchtext. Fragment_search2 lists the items for that tag and narrows them by name. The
 * waits compare joined row texts rather than counts, so the order of rows and any duplicates
 * matter.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.fragment.Fragment_search;
import com.valvotra.subtropical.fragment.Fragment_search2;
import com.valvotra.subtropical.webservices.Helper;

import org.junit.Before;
import org.junit.Test;

/** Searching: the tags, then the items for a tag. */
public class SearchTest extends AppTestCase {

    @Before
    public void settings() throws Exception {
        logIn();
    }

    /**
     * Joins the given text of each attached child row with commas, e.g. "Mango,Milk"; a
     * RecyclerView counts only the rows it has laid out.
     */
    private static String rows(RecyclerView list, int id) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(rows.length() == 0 ? "" : ",").append(text(list.getChildAt(i), id));
        }
        return rows.toString();
    }

    @Test
    public void typingNarrowsTheTagsAndATagOpensItsItems() throws Exception {
        Fragment_search search = start(Fragment_search.class, new Intent());
        RecyclerView tags = search.findViewById(R.id.rv_category);
        waitFor(() -> rows(tags, R.id.txtsearch).equals("Mango,Milk,Rice,Tomato"));
        type(search, R.id.etsearch, "fru");
        // "fru" keeps the tags that contain it in any letter case, including both "fruit" rows.
        waitFor(() -> rows(tags, R.id.txtsearch).equals("fruit,Dragon Fruit,fruit"));
        type(search, R.id.etsearch, "");
        // Clearing the box brings back the full tag list.
        waitFor(() -> rows(tags, R.id.txtsearch).equals("Mango,Milk,Rice,Tomato"));
        tags.getChildAt(0).findViewById(R.id.txtsearch).performClick();
        assertEquals("Mango", Helper.searchtext);
        assertEquals(Fragment_search2.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theItemsOfATagNarrowToAWholeName() throws Exception {
        // Set before start because the results screen takes its tag from this static field, the
        // same field a tapped tag sets in the other test.
        Helper.searchtext = "fruit";
        Fragment_search2 results = start(Fragment_search2.class, new Intent());
        RecyclerView items = results.findViewById(R.id.rv_category);
        waitFor(() -> rows(items, R.id.txtname).equals("Alphonso Mango,Dragon Fruit,Banana"));
        type(results, R.id.etsearch, "banana");
        waitFor(() -> rows(items, R.id.txtsearch).equals("Banana"));
        // Part of a name matches nothing: "ban" leaves no rows, while the whole name "banana"
        // matched "Banana" in any letter case.
        type(results, R.id.etsearch, "ban");
        waitFor(() -> items.getChildCount() == 0);
    }
}
