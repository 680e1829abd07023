/*
 * Tests DatabaseHandlershivgrocery directly on a Robolectric application, with no screen involved.
 * The setup adds three cart lines: two units of item 7 and one of item 9. The tests check keying
 * by item and unit, the count and price totals, grouping by category, deletion of a single unit,
 * the order list and the methods of the second table. The line arguments are, in order, item id,
 * name, image, unit id, MRP, price, unit label, a further text, category and quantity, as the
 * totals below bear out.
 */
package com.valvotra.subtropical.webservices;

import static org.junit.Assert.assertEquals;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The local cart of DatabaseHandlershivgrocery that the cart, product and payment screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {
    private DatabaseHandlershivgrocery db;

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so every test starts from just these
        // three lines.
        db = new DatabaseHandlershivgrocery(RuntimeEnvironment.getApplication());
        // two units of one item in Fruits, one item in Dairy
        db.InsertItemCartitemlist("7", "Mango", "http://img/7", "70", "100", "80", "1 kg", "mango", "Fruits", "2");
        db.InsertItemCartitemlist("7", "Mango", "http://img/7", "71", "50", "45", "500 g", "mango", "Fruits", "1");
        db.InsertItemCartitemlist("9", "Milk", "http://img/9", "90", "30", "30", "1 l", "milk", "Dairy", "3");
    }

    @Test
    public void insertIsKeyedByItemAndUnit() {
        // Same item and unit as the first line, so the quantity becomes 5 and no line is added;
        // there are still 3.
        db.InsertItemCartitemlist("7", "Mango", "http://img/7", "70", "100", "80", "1 kg", "mango", "Fruits", "5");
        assertEquals(3, db.getItemCartitemlist().size());
        assertEquals("5", db.getItemQtybyIdimglist("7", "70"));
        assertEquals("1", db.getItemQtybyIdimglist("7", "71"));
        // A unit that is not in the cart reads as "0".
        assertEquals("0", db.getItemQtybyIdimglist("7", "72"));
    }

    @Test
    public void countsAndTotals() {
        // The count sums the quantities, 2 + 1 + 3 = 6. The amount sums price times quantity, 160
        // + 45 + 90 = 295, and the MRP total is 200 + 50 + 90 = 340.
        assertEquals("6", db.getTotalItemCountitemlist());
        assertEquals(String.valueOf(2 * 80 + 45 + 3 * 30), db.getTotalAmountitemlist());
        assertEquals(String.valueOf(2 * 100 + 50 + 3 * 30), db.getTotalAmountitemlistMRP());
    }

    @Test
    public void groupsLinesByCategory() throws Exception {
        // Each group holds its category name and its lines, the lines as a JSON array string under
        // "itemlist".
        ArrayList<HashMap<String, String>> groups = db.getItemCartitemlistnew();
        assertEquals(2, groups.size());
        for (HashMap<String, String> group : groups) {
            JSONArray lines = new JSONArray(group.get("itemlist"));
            if (group.get(DatabaseHandlershivgrocery.Key_item_cat_name).equals("Fruits")) {
                assertEquals(2, lines.length());
                // The discount of the first Fruits line is (100 - 80) / 100 × 100 = 20.0.
                assertEquals("20.0", lines.getJSONObject(0).getString(DatabaseHandlershivgrocery.Key_item_discount_percent));
            } else {
                assertEquals("Dairy", group.get(DatabaseHandlershivgrocery.Key_item_cat_name));
                assertEquals(1, lines.length());
            }
        }
    }

    @Test
    public void deletingOneUnitKeepsTheOthers() {
        // Removes only unit 70 of item 7; losing its 2 brings the count from 6 to 4.
        db.DeleteOneCartItemList("7", "70");
        assertEquals("0", db.getItemQtybyIdimglist("7", "70"));
        assertEquals("1", db.getItemQtybyIdimglist("7", "71"));
        assertEquals("4", db.getTotalItemCountitemlist());
    }

    @Test
    public void orderProductListNamesEachUnit() throws Exception {
        JSONArray list = db.getOrderListgroceryItemList();
        assertEquals(3, list.length());
        // Lines come in insertion order, so index 1 is unit 71, the 500 g mango with quantity 1.
        JSONObject second = list.getJSONObject(1);
        assertEquals("7", second.getString("item_id"));
        assertEquals("1", second.getString("item_quantity"));
        assertEquals("71", second.getString("unit_id"));
    }

    @Test
    public void fractionalPricesAddUpWithoutLoss() {
        db.InsertItemCartitemlist("8", "Dal", "http://img/8", "80", "10.75", "10.5", "1 kg", "dal", "Staples", "1");
        db.InsertItemCartitemlist("8", "Dal", "http://img/8", "81", "10.75", "10.5", "2 kg", "dal", "Staples", "1");
        // The two dal lines add 10.5 + 10.5 = 21 to 295, giving 316. The MRP total adds 10.75 × 2
        // = 21.5 to 340, giving 361.5, so no fraction is lost.
        assertEquals(String.valueOf(2 * 80 + 45 + 3 * 30 + 21), db.getTotalAmountitemlist());
        assertEquals("361.5", db.getTotalAmountitemlistMRP());
    }

    @Test
    public void theShopTableHoldsTheColumnsItsMethodsUse() throws Exception {
        // Fills the second table and then calls the methods that read and update it; each call
        // must run against that table's columns without failing.
        db.InsertItemCartonlineshopping("1", "7", "Mango", "http://img/7", "", "100", "80", "1 kg", "1", "2");
        db.updatCartcompared("1", "Home", "30", "Kothrud", "18.5", "73.8", "190", "160", "4", "Fresh Farm", "");
        assertEquals(0, db.getOrderListCategorywise("4").length());
        db.updatCartOnlineShoppingmainid("7", "100", "80", "1 kg");
        assertEquals("0", db.gettotalitemcount("7"));
        assertEquals(1, db.Deleteextraitems("7", ""));
    }
}
