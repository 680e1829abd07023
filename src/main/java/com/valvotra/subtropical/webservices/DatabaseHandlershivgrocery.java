/*
 * Keeps an on-device SQLite store with six tables: an online-shopping cart, an add-on cart, an
 * item-list cart keyed by item and unit, a set of picked brand ids, delivery time slots, and
 * notifications. Write methods look a row up with a CheckExist query and then either insert or
 * update it, so each key normally has one row. Read methods turn rows into lists of string maps,
 * JSON arrays, comma lists or totals. Most values are stored as TEXT, so every total or count
 * parses strings, and a non-numeric quantity or price makes that call throw. Raising
 * DATABASE_VERSION makes onUpgrade drop all tables and rebuild them empty.
 */
package com.valvotra.subtropical.webservices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.StrictMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SQLiteOpenHelper, which opens or creates the database file on the first
 * getReadableDatabase or getWritableDatabase call. It runs onCreate or onUpgrade at that point,
 * not when an instance is built.
 */
public class DatabaseHandlershivgrocery extends SQLiteOpenHelper {
	/**
	 * Any change to this number makes SQLiteOpenHelper call onUpgrade, which drops and rebuilds
	 * every table, so all stored carts, slots, brands and notifications are lost.
	 */
	public static final int DATABASE_VERSION = 7;
	/**
	 * Name of the database file that SQLiteOpenHelper opens in the app's database directory.
	 */
	public static final String DATABASE_NAME = "subtropical";
	/**
	 * These strings are the real SQLite table names. onCreate runs only once per install, so if
	 * one is renamed without raising DATABASE_VERSION, existing installs keep the old table and
	 * queries on the new name fail.
	 */
	public static final String Tablecart_onlineshopping = "table_cart_onlineshopping";
	public static final String Tabletimeslot = "tabletimeslot";
	public static final String Tablecart_addons = "tablablecart_addons";
	public static final String Tablecart_itemlist = "tablablecart_itemlist";
	public static final String Tablecart_filter = "tablablecart_filter";
	public static final String Tablenotification = "tablablenotification";

	/**
	 * Column names. Each table uses only some of them, as listed in onCreate, and a few are shared
	 * across tables.
	 */
	public static final String Key_addons_id = "addons_id";
	public static final String Key_addons_name = "addons_name";
	public static final String Key_addons_quantity = "addons_quantity";
	public static final String Key_addons_image = "addons_image";
	public static final String Key_addons_mrp = "addons_mrp";
	public static final String Key_brand_id = "brand_id";
	public static final String Key_brand_name = "brand_name";
	/**
	 * Autoincrement primary key of the online-shopping cart table. getItemCartOnlineShopping
	 * returns it under the map key "colid", not under this name.
	 */
	public static final String Key_colid_os = "colid_os";
	public static final String Key_colid_or = "colid_or";
	public static final String Key_col_adon = "col_adon";
	public static final String Key_colid_brand = "colid_brand";
	public static final String Key_onlineshopping_itemlist = "onlineshopping_itemlist";
	public static final String Key_onlineshopping_item_id = "onlineshopping_item_id";
	public static final String Key_onlineshopping_item_main_id = "onlineshopping_item_main_id";
	public static final String Key_onlineshopping_item_name = "onlineshopping_item_name";
	public static String Key_onlineshopping_item_image = "onlineshopping_item_image";
	public static final String Key_onlineshopping_item_imagelist = "onlineshopping_item_imagelist";
	public static final String Key_onlineshopping_item_category_id = "onlineshopping_item_category_id";
	public static final String Key_onlineshopping_section_id = "onlineshopping_sectionid";
	public static final String Key_onlineshopping_item_category_name = "onlineshopping_item_category_name";
	public static final String Key_onlineshopping_item_description = "onlineshopping_item_description";
	public static final String Key_onlineshopping_item_mrp = "onlineshopping_item_mrp";
	public static final String Key_onlineshopping_item_selling_price = "onlineshopping_item_selling_price";
	public static final String Key_onlineshopping_item_qty_unite = "onlineshopping_item_qty_unite";
	public static final String Key_onlineshopping_item_qty = "onlineshopping_item_qty";
	public static final String Key_onlineshopping_item_stock = "onlineshopping_item_stock";
	public static final String Key_onlineshopping_item_brandname = "onlineshopping_item_brandname";
	public static final String Key_onlineshopping_item_itemstatus = "onlineshopping_item_itemstatus";
	public static final String Key_onlineshopping_item_item_statuse = "onlineshopping_item_item_status";
	public static final String Key_onlineshopping_item_vendor_id = "onlineshopping_item_vendor_id";
	public static final String Key_onlineshopping_item_vendor_name = "onlineshopping_item_vendor_name";
	public static final String Key_onlineshopping_item_vendor_lat = "onlineshopping_item_vendor_lat";
	public static final String Key_onlineshopping_item_vendor_long = "onlineshopping_item_vendor_long";
	public static final String Key_onlineshopping_item_v_lat = "onlineshopping_item_v_lat";
	public static final String Key_onlineshopping_item_v_long = "onlineshopping_item_v_long";
	public static final String Key_onlineshopping_item_vendor_area_distance = "onlineshopping_item_vendor_area_distance";
	public static final String Key_onlineshopping_item_is_home = "onlineshopping_item_is_home";
	public static final String Key_item_imagelist = "onlineshopping_itemimagelist";
	public static final String Key_itemcolid = "itemcolid";
	public static final String Key_item_name = "item_name";
	public static final String Key_item_id = "item_id";
	public static final String Key_item_image = "item_image";
	public static final String Key_item_mrp = "item_mrp";
	public static final String Key_item_selling = "item_selling";
	public static final String Key_item_unit = "item_unit";
	public static final String Key_item_unitid = "item_unitid";
	public static final String Key_item_tag = "item_tag";
	public static final String Key_item_cat_name = "item_cat_name";
	public static final String Key_item_discount_percent = "item_discount_percent";
	public static final String Key_item_qty = "item_qty";
	public static final String Key_total_item_amount = "total_item_amount";
	/**
	 * Primary key column of both the time-slot table and the notification table.
	 * DeleteNotification matches on it.
	 */
	public static final String Key_colid = "colid";
	public static final String Key_timeslotid = "timeslotid";
	public static final String Key_starttime = "starttime";
	public static final String Key_endtime = "endtime";
	public static final String Key_timeslot = "timeslot";
	public static final String Key_dateslot = "dateslot";
	public static final String Key_total_payableamount = "total_payableamount";
	public static final String Key_delivery_type = "delivery_type";
	public static final String Key_delivery_charge = "delivery_charge";
	public static final String Key_selectstatus = "selectstatus";
	public static final String Key_favcartname = "favcartname";
	public static final String Key_features = "features";
	public static final String Key_home_offer = "homeoffer";
	public static final String Key_discountpercent = "discountpercent";
	public static final String Key_address = "address";
	public static final String Key_notes = "notes";

	/**
	 * Notification columns. getNotification returns them as map keys with the same text.
	 */
	public static final String Key_not_title = "not_title";
	public static final String Key_not_message = "not_message";
	public static final String Key_not_time = "not_time";
	public static final String Key_not_image = "not_image";
	public static final String Key_not_url = "not_url";

	/**
	 * Only records the name and version. The file is opened later, on the first database call.
	 */
	public DatabaseHandlershivgrocery(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Saves the calling thread's current StrictMode policy so it can be put back.
		StrictMode.ThreadPolicy gfgPolicy = StrictMode.getThreadPolicy();
		// Installs a copy of that policy which also permits disk writes on this thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(gfgPolicy).permitDiskWrites().build());
		// Puts the saved policy back in place for the thread.
		StrictMode.setThreadPolicy(gfgPolicy);
	}

	/**
	 * Run by SQLiteOpenHelper when the database file is first created, and again by onUpgrade
	 * after it drops the tables. It must build every table that the other methods query.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Online-shopping cart. Item id is INTEGER, so numeric text bound from Java is stored as
		// an integer by SQLite affinity. Quantities and prices are TEXT and are parsed when totals
		// are read. The delivery, address, vendor and main-id columns are filled only by the
		// update methods, never by the insert.
		String Createcart_onlineshopping = "CREATE TABLE " + Tablecart_onlineshopping
				+ "(" + Key_colid_os + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_onlineshopping_item_id + " INTEGER, "
				+ Key_onlineshopping_item_name + " TEXT," + Key_onlineshopping_item_category_name + " TEXT,"
				+ Key_onlineshopping_item_category_id + " TEXT," + Key_onlineshopping_section_id + " TEXT," + Key_onlineshopping_item_image + " TEXT,"
				+ Key_onlineshopping_item_description + " TEXT," + Key_onlineshopping_item_mrp + " TEXT," + Key_onlineshopping_item_selling_price + " TEXT,"
				+ Key_onlineshopping_item_qty_unite + " TEXT," + Key_onlineshopping_item_qty + " TEXT," + Key_onlineshopping_item_stock + " TEXT,"
				+ Key_onlineshopping_item_itemstatus + " TEXT," +Key_total_item_amount+" TEXT," + Key_delivery_type +" TEXT,"+ Key_delivery_charge +" TEXT," +
				Key_total_payableamount+" TEXT," + Key_address+" TEXT," + Key_notes +" TEXT," + Key_onlineshopping_item_main_id + " TEXT,"
				+ Key_onlineshopping_item_vendor_id + " TEXT," + Key_onlineshopping_item_vendor_name + " TEXT," + Key_onlineshopping_item_v_lat + " TEXT,"
				+ Key_onlineshopping_item_v_long + " TEXT" + ")";
		// Add-on cart, one row per addons_id as kept by InsertItemCartADDONS. getTotalAmountADDON
		// uses addons_mrp as the price.
		String CreateTable_addons = "CREATE TABLE " + Tablecart_addons
				+ "(" + Key_col_adon + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_addons_id + " INTEGER, "
				+ Key_addons_name + " TEXT," + Key_addons_mrp + " TEXT," + Key_addons_quantity + " TEXT," + Key_addons_image + " TEXT" + ")";

		// Start and end times are INTEGER, so the >= filter in gettimeslot compares numbers rather
		// than text.
		String CreateTable_timeslot = "CREATE TABLE " + Tabletimeslot
				+ "(" + Key_colid + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_timeslotid + " INTEGER, "
				+ Key_starttime + " INTEGER," + Key_endtime + " INTEGER," + Key_timeslot + " TEXT," + Key_dateslot + " TEXT" + ")";
		// Notification table. Rows are only added or deleted one at a time, never updated.
		String Createnotification = "CREATE TABLE " + Tablenotification
				+ "(" + Key_colid + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_not_title + " TEXT, "
				+ Key_not_message + " TEXT," + Key_not_image + " TEXT," + Key_not_time + " TEXT," + Key_not_url + " TEXT" + ")";

		// Item-list cart. A row is identified by the pair item_id and item_unitid, with no unique
		// constraint. The insert and update methods keep the pair unique by checking before they
		// write. item_discount_percent is declared but is computed on read instead of being
		// stored.
		String itemlist = "CREATE TABLE " + Tablecart_itemlist
				+ "(" + Key_itemcolid + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_item_id + " INTEGER, "
				+ Key_item_name + " TEXT," + Key_item_image + " TEXT," + Key_item_unitid + " TEXT," + Key_item_mrp + " TEXT," + Key_item_selling + " TEXT,"
				+ Key_item_unit + " TEXT," + Key_item_tag + " TEXT," + Key_item_discount_percent + " TEXT," + Key_item_cat_name + " TEXT," + Key_item_qty + " TEXT" + ")";

		// Brand filter: the set of chosen brand ids, read back as a comma list by
		// getselectedbrands.
		String ftablebrand = "CREATE TABLE " + Tablecart_filter
				+ "(" + Key_colid_brand + " INTEGER PRIMARY KEY   AUTOINCREMENT, " + Key_brand_id + " INTEGER, "
				+ Key_brand_name + " TEXT" + ")";

		// The tables do not reference one another, so the order of these statements does not
		// matter.
		db.execSQL(CreateTable_addons);
		db.execSQL(CreateTable_timeslot);
		db.execSQL(Createnotification);
		db.execSQL(Createcart_onlineshopping);
		db.execSQL(itemlist);
		db.execSQL(ftablebrand);

	}


	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + Tablecart_onlineshopping);
		// Every table is dropped whatever oldVersion is, so any version change clears all local
		// data before onCreate rebuilds the empty schema.
		db.execSQL("DROP TABLE IF EXISTS " + Tabletimeslot);
		db.execSQL("DROP TABLE IF EXISTS " + Tablecart_addons);
		db.execSQL("DROP TABLE IF EXISTS " + Tablecart_itemlist);
		db.execSQL("DROP TABLE IF EXISTS " + Tablecart_filter);
		db.execSQL("DROP TABLE IF EXISTS " + Tablenotification);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Adds or updates a row in the online-shopping cart, keyed by item id, and returns "1" when no
	 * exception was raised and "0" otherwise. The first parameter is the category id, not the item
	 * id, so callers must keep that order. Only the ten columns put below are written. A new row
	 * gets null main id, vendor and delivery columns, and an update leaves those columns as they
	 * were.
	 */
	public String InsertItemCartonlineshopping(String onlineshopping_item_category_id, String onlineshopping_item_id, String onlineshopping_item_name,
											   String onlineshopping_item_image, String onlineshopping_item_description, String onlineshopping_item_mrp,
											   String onlineshopping_item_selling_price, String onlineshopping_item_qty_unite, String onlineshopping_item_itemstatus,
											   String onlineshopping_item_qty) {

		// The database is opened outside the try, so a failure to open it is thrown to the caller
		// instead of being turned into "0".
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();

			values.put(Key_onlineshopping_item_id, onlineshopping_item_id);
			// A null item name throws NullPointerException here, inside the try, so the method
			// returns "0" and writes nothing.
			values.put(Key_onlineshopping_item_name, onlineshopping_item_name.replaceAll("'", "\'"));
			values.put(Key_onlineshopping_item_image, onlineshopping_item_image);
			values.put(Key_onlineshopping_item_category_id, onlineshopping_item_category_id);
			values.put(Key_onlineshopping_item_description, onlineshopping_item_description);
			values.put(Key_onlineshopping_item_mrp, onlineshopping_item_mrp);
			values.put(Key_onlineshopping_item_selling_price, onlineshopping_item_selling_price);
			values.put(Key_onlineshopping_item_qty_unite, onlineshopping_item_qty_unite);
			values.put(Key_onlineshopping_item_itemstatus, onlineshopping_item_itemstatus);
			values.put(Key_onlineshopping_item_qty, onlineshopping_item_qty);

			// Inserting Row
			if (CheckExistitemCartOnlineShopping(onlineshopping_item_id) == 0) {
				// The CheckExist query just above found no row with this item id, so a new row is
				// added.
				db.insert(Tablecart_onlineshopping, null, values);
			} else {
				// Overwrites the listed columns on every row that has this item id. Other columns
				// keep their values.
				db.update(Tablecart_onlineshopping, values, Key_onlineshopping_item_id + "=?", new String[]{onlineshopping_item_id});
			}


			// "1" only means that no exception was thrown on the way.
			return "1";

		} catch (Exception e) {
			// Any failure inside the try ends here, including a null name and SQLite errors.
			return "0";

		}

	}

	/**
	 * Always adds a new notification row and does no duplicate check, so the same message saved
	 * twice appears twice. Returns "1", or "0" if an exception was thrown.
	 */
	public String Insertnot(String not_title, String not_message, String not_time,
							String not_image, String not_url) {

		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();

			values.put(Key_not_title, not_title);
			// A null message throws here, inside the try, so the call returns "0" without
			// inserting.
			values.put(Key_not_message, not_message.replaceAll("'", "\'"));
			values.put(Key_not_time, not_time);
			values.put(Key_not_image, not_image);
			values.put(Key_not_url, not_url);


			// Inserting Row
			db.insert(Tablenotification, null, values);

			return "1";

		} catch (Exception e) {
			return "0";

		}

	}

// Getting All noti
	public ArrayList<HashMap<String, String>> getNotification() {
		// Returns every notification row as a map whose keys equal the column names. The "colid"
		// value is the id that DeleteNotification takes.
		ArrayList<HashMap<String, String>> MyArrList1 = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery("Select * from " + Tablenotification, null);

		// moveToFirst is false for an empty table, so the loop is skipped and an empty list is
		// returned.
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("colid", cursor.getString(cursor.getColumnIndexOrThrow(Key_colid)));
				map.put("not_message", cursor.getString(cursor.getColumnIndexOrThrow(Key_not_message)));
				map.put("not_title", cursor.getString(cursor.getColumnIndexOrThrow(Key_not_title)));
				map.put("not_time", cursor.getString(cursor.getColumnIndexOrThrow(Key_not_time)));
				map.put("not_image", cursor.getString(cursor.getColumnIndexOrThrow(Key_not_image)));
				map.put("not_url", cursor.getString(cursor.getColumnIndexOrThrow(Key_not_url)));
				MyArrList1.add(map);

			}
			while (cursor.moveToNext());
		}
		// Writes the whole list to standard output on every call.
		System.out.println("getArraylist " + MyArrList1.toString());

		return MyArrList1;
	}

	// delete single notification
	public int DeleteNotification(String col_id) {
		// Deletes the notification whose colid equals col_id.
		SQLiteDatabase db = this.getWritableDatabase();
		int deletedcount = 0;
		try {
			// execSQL does not report how many rows were affected, so an id that matches nothing
			// still gives a result of 1.
			db.execSQL("delete from " + Tablenotification + " where " + Key_colid  + " = ?", new Object[]{col_id});
			deletedcount = 1;
		} catch (Exception ex) {

		}
		// 1 means the statement ran and 0 means it threw. Neither value says whether a row
		// existed.
		return deletedcount;
	}


	/**
	 * Adds or updates an add-on cart row keyed by addons_id, the same way as the online-shopping
	 * insert. The image parameter comes before mrp in the argument list, unlike the table's column
	 * order. Returns "1" or "0".
	 */
	public String InsertItemCartADDONS(String addons_id, String addons_name, String addons_image,
			String addons_mrp, String addons_quantity) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();

			values.put(Key_addons_id, addons_id);
			// A null add-on name throws inside the try, which gives "0".
			values.put(Key_addons_name, addons_name.replaceAll("'", "\'"));
			values.put(Key_addons_image, addons_image);
			values.put(Key_addons_mrp, addons_mrp);
			values.put(Key_addons_quantity, addons_quantity);


			// Inserting Row
			if (CheckExistitemCartADDONS(addons_id) == 0) {
				db.insert(Tablecart_addons, null, values);
			} else {
				// Overwrites name, image, mrp and quantity on every row with this add-on id.
				db.update(Tablecart_addons, values, Key_addons_id + "=?", new String[]{addons_id});
			}

			return "1";

		} catch (Exception e) {
			return "0";

		}

	}

	/**
	 * Adds or updates an item-list row keyed by the pair item id and unit id. The same item in two
	 * units gives two rows, and a second call with the same pair replaces the first row's values,
	 * quantity included. Returns "1" or "0".
	 */
	public String InsertItemCartitemlist(String item_id, String item_name, String item_img, String item_unitid,
										 String item_mrp, String item_selling, String item_unit, String item_tag, String item_cat_name,
										 String item_qty) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(Key_item_id, item_id);
			// A null item name throws inside the try, which gives "0".
			values.put(Key_item_name, item_name.replaceAll("'", "\'"));
			values.put(Key_item_image, item_img);
			values.put(Key_item_mrp, item_mrp);
			values.put(Key_item_unitid, item_unitid);
			values.put(Key_item_selling, item_selling);
			values.put(Key_item_unit, item_unit);
			values.put(Key_item_tag, item_tag);
			values.put(Key_item_cat_name, item_cat_name);
			values.put(Key_item_qty, item_qty);

			// Inserting Row
			if (CheckExistitemCartitemlist(item_id, item_unitid) == 0) {
				db.insert(Tablecart_itemlist, null, values);
			} else {
				// Both parts of the key are bound, so other units of the same item are not
				// touched.
				db.update(Tablecart_itemlist, values, Key_item_id + "=? and " + Key_item_unitid + "=?", new String[]{item_id, item_unitid});
			}

			return "1";

		} catch (Exception e) {
			return "0";

		}

	}

	/**
	 * Returns one map per online-shopping cart row. The key is "colid" for the row id and the
	 * column name for the other fields. The delivery, vendor and main-id columns are not included.
	 */
	public ArrayList<HashMap<String, String>> getItemCartOnlineShopping() {
		ArrayList<HashMap<String, String>> MyArrList1 = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery("Select * from " + Tablecart_onlineshopping, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				String colid_os = cursor.getString(cursor.getColumnIndexOrThrow(Key_colid_os));
				String onlineshopping_item_id = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_id));
				String onlineshopping_item_name = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_name));
				String onlineshopping_item_image = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_image));
				String onlineshopping_item_category_id = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_category_id));
				String onlineshopping_item_description = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_description));
				String onlineshopping_item_mrp = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_mrp));
				String onlineshopping_item_selling_price = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_selling_price));
				String onlineshopping_item_qty_unite = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty_unite));
				String onlineshopping_item_itemstatus = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_itemstatus));
				String onlineshopping_item_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty));
				map.put("colid", colid_os);
				map.put(Key_onlineshopping_item_id, onlineshopping_item_id);
				map.put(Key_onlineshopping_item_name, onlineshopping_item_name);
				map.put(Key_onlineshopping_item_image, onlineshopping_item_image);
				map.put(Key_onlineshopping_item_category_id, onlineshopping_item_category_id);
				map.put(Key_onlineshopping_item_description, onlineshopping_item_description);
				map.put(Key_onlineshopping_item_mrp, onlineshopping_item_mrp);
				map.put(Key_onlineshopping_item_selling_price, onlineshopping_item_selling_price);
				map.put(Key_onlineshopping_item_qty_unite, onlineshopping_item_qty_unite);
				map.put(Key_onlineshopping_item_itemstatus, onlineshopping_item_itemstatus);
				map.put(Key_onlineshopping_item_qty, onlineshopping_item_qty);
				MyArrList1.add(map);

			}
			while (cursor.moveToNext());
		}
		System.out.println("getArraylist " + MyArrList1.toString());

		return MyArrList1;
	}

	
	
	/**
	 * Groups the item-list cart by category. Each returned map holds item_cat_name and "itemlist",
	 * a JSON array text of that category's items with a discount percent computed for each. It
	 * runs one extra query per distinct category inside the outer loop.
	 */
	public ArrayList<HashMap<String, String>> getItemCartitemlistnew() {
		ArrayList<HashMap<String, String>> MyArrList1 = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		// GROUP BY on the category gives one outer row per distinct category. Only the category
		// column of that row is read, so which item supplies the other columns does not matter.
		Cursor cursor = database.rawQuery("Select * from " + Tablecart_itemlist + " group by " + Key_item_cat_name, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				String item_cat_name = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_cat_name));
				map.put(Key_item_cat_name, item_cat_name);
				// A null category is bound as the text "null" by String.valueOf, so that group's
				// query matches only rows whose category is the text "null".
				Cursor cursorall = database.rawQuery("Select * from " + Tablecart_itemlist + " where " + Key_item_cat_name + "=?", new String[]{String.valueOf(item_cat_name)});

				JSONArray subcatJsonArr = new JSONArray();
				if (cursorall.moveToFirst()) {
					do {

						// Reads the category from the outer cursor, so it is the same for every
						// item in this group.
						String item_cat_name1 = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_cat_name));
						String item_id = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_id));
						String item_name = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_name));
						String item_image = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_image));
						String item_mrp = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_mrp));
						String item_selling = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_selling));
						String item_unit = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_unit));
						String item_unitid = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_unitid));
						String item_qty = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_qty));
						String item_tag = cursorall.getString(cursorall.getColumnIndexOrThrow(Key_item_tag));

						// Discount is (mrp - selling) / mrp * 100. For example, mrp 120 and
						// selling 90 give 25.0. This parse is outside the try, so a non-numeric
						// price throws NumberFormatException out of the whole method. An mrp of 0
						// with selling 0 gives NaN, which strdiscount returns as "NaN".
						Double dis = (Double.parseDouble(item_mrp) - Double.parseDouble(item_selling)) / Double.parseDouble(item_mrp) * 100;

						JSONObject obj = new JSONObject();
						try {
							obj.put(Key_item_id, item_id);
							obj.put(Key_item_name, item_name);
							obj.put(Key_item_image, item_image);
							obj.put(Key_item_mrp, item_mrp);
							obj.put(Key_item_selling, item_selling);
							obj.put(Key_item_unit, item_unit);
							obj.put(Key_item_unitid, item_unitid);
							obj.put(Key_item_qty, item_qty);
							obj.put(Key_item_tag, item_tag);
							obj.put(Key_item_cat_name, item_cat_name1);
							// The "" concatenation makes the value a string before it goes into
							// the JSON object.
							obj.put(Key_item_discount_percent, strdiscount(dis)+"");
							subcatJsonArr.put(obj);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} while (cursorall.moveToNext());
				}

				// The array is stored as its JSON text because the map holds only strings, so
				// callers must parse it back with JSONArray.
				map.put("itemlist", subcatJsonArr.toString());
				MyArrList1.add(map);

			}
			while (cursor.moveToNext());
		}
		System.out.println("getArraylist " + MyArrList1.toString());

		return MyArrList1;
	}

	
	/**
	 * Returns one map per item-list row, with the discount percent computed from that row's mrp
	 * and selling price in the same way as getItemCartitemlistnew. The category is not included.
	 */
	public ArrayList<HashMap<String, String>> getItemCartitemlist() {
		ArrayList<HashMap<String, String>> MyArrList1 = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery("Select * from " + Tablecart_itemlist, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> map = new HashMap<String, String>();
				String itemcolid = cursor.getString(cursor.getColumnIndexOrThrow(Key_itemcolid));
				String item_id = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_id));
				String item_name = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_name));
				String item_image = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_image));
				String item_mrp = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_mrp));
				String item_selling = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_selling));
				String item_unit = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_unit));
				String item_unitid = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_unitid));
				String item_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_qty));
				String item_tag = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_tag));

				// Parsed outside any try, so one row with a non-numeric or null price makes the
				// call throw. For example, mrp 30 and selling 20 give 33.33…, which strdiscount
				// turns into "33.3".
				Double dis = (Double.parseDouble(item_mrp) - Double.parseDouble(item_selling)) / Double.parseDouble(item_mrp) * 100;
				map.put(Key_item_discount_percent, strdiscount(dis) + "");
				map.put(Key_itemcolid, itemcolid);
				map.put(Key_item_id, item_id);
				map.put(Key_item_name, item_name);
				map.put(Key_item_image, item_image);
				map.put(Key_item_mrp, item_mrp);
				map.put(Key_item_selling, item_selling);
				map.put(Key_item_unit, item_unit);
				map.put(Key_item_unitid, item_unitid);
				map.put(Key_item_qty, item_qty);
				map.put(Key_item_tag, item_tag);
				MyArrList1.add(map);

			}
			while (cursor.moveToNext());
		}
		System.out.println("getArraylist " + MyArrList1.toString());

		return MyArrList1;
	}

	/**
	 * A sum of prices as text: a whole amount as before ("340"), else to the paisa ("20.5").
	 */
	private static String amountText(double amount) {
		// Rounds to two decimals. For example, 20.499 × 100 = 2049.9, which rounds to 2050 and
		// gives 20.5.
		double paise = Math.round(amount * 100) / 100.0;
		// A whole value is cast to long so it prints without ".0". Other values use
		// Double.toString, which switches to exponent form from 10^7 upward, for example
		// 12345678.5 prints as "1.23456785E7".
		return paise % 1 == 0 ? String.valueOf((long) paise) : String.valueOf(paise);
	}

	/**
	 * Sums quantity × selling price over every online-shopping cart row and formats the sum with
	 * amountText. An empty cart gives "0".
	 */
	public String getTotalAmountOnlineShopping() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_onlineshopping;
		Cursor cursor = db.rawQuery(selectQuery, null);

		double OrderTotal=0;
		if (cursor.moveToFirst()) {

			do {

				String onlineshopping_item_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty));
				String onlineshopping_item_selling_price = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_selling_price));

				// Quantity must be integer text. "1.5" or a null column throws
				// NumberFormatException, which is not caught here.
				int qty = Integer.parseInt(onlineshopping_item_qty);
				double price =  Double.parseDouble(onlineshopping_item_selling_price);

				// int times double widens to double, so 3 * 12.5 gives 37.5.
				Double TotalPriceOrder = qty * price;

				// Rows add up with their fractions: rows worth 10.5 and 10.5 sum to 21.
				OrderTotal = OrderTotal + TotalPriceOrder;


			} while (cursor.moveToNext());
		}

		// Logs the unrounded sum, which can differ from the returned text. For example, 20.499 is
		// logged while "20.5" is returned.
		System.out.println("Total Amount " + OrderTotal);

		return amountText(OrderTotal);

	}

	/**
	 * Sums quantity × selling price over the item-list cart. For example, rows of 2 × 4.75 and 1 ×
	 * 10 give 19.5, returned as "19.5".
	 */
	public String getTotalAmountitemlist() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_itemlist;
		Cursor cursor = db.rawQuery(selectQuery, null);

		double OrderTotal=0;
		if (cursor.moveToFirst()) {

			do {

				String item_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_qty));
				String item_selling = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_selling));

				// Non-integer quantity text throws, and the exception is not caught.
				int qty = Integer.parseInt(item_qty);
				double price =  Double.parseDouble(item_selling);

				Double TotalPriceOrder = qty * price;

				// As in the online-shopping total: two rows of 2 x 4.75 give 19.
				OrderTotal = OrderTotal + TotalPriceOrder;


			} while (cursor.moveToNext());
		}

		System.out.println("Total Amount " + OrderTotal);

		return amountText(OrderTotal);

	}


	/**
	 * Same loop as getTotalAmountitemlist but priced with item_mrp. For example, a row of mrp 50
	 * and quantity 3 adds 150.
	 */
	public String getTotalAmountitemlistMRP() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_itemlist;
		Cursor cursor = db.rawQuery(selectQuery, null);

		double OrderTotal=0;
		if (cursor.moveToFirst()) {

			do {

				String item_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_qty));
				String item_mrp = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_mrp));

				int qty = Integer.parseInt(item_qty);
				double price =  Double.parseDouble(item_mrp);

				Double TotalPriceOrder = qty * price;

				// Totals MRP rather than selling price, so comparing this with
				// getTotalAmountitemlist gives the cart's saving.
				OrderTotal = OrderTotal + TotalPriceOrder;


			} while (cursor.moveToNext());
		}

		System.out.println("Total Amount " + OrderTotal);

		return amountText(OrderTotal);

	}



	/**
	 * Sums add-on quantity × add-on mrp. The add-on table has no selling-price column, so mrp is
	 * the only price used.
	 */
	public String getTotalAmountADDON() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_addons;
		Cursor cursor = db.rawQuery(selectQuery, null);

		double OrderTotal=0;
		if (cursor.moveToFirst()) {

			do {

				String addons_quantity = cursor.getString(cursor.getColumnIndexOrThrow(Key_addons_quantity));
				String addons_mrp = cursor.getString(cursor.getColumnIndexOrThrow(Key_addons_mrp));

				// A non-integer add-on quantity throws NumberFormatException out of the method.
				int qty = Integer.parseInt(addons_quantity);
				double price =  Double.parseDouble(addons_mrp);

				Double TotalPriceOrder= qty * price;

				OrderTotal = OrderTotal + TotalPriceOrder;


			} while (cursor.moveToNext());
		}

		System.out.println("Total Amount " + OrderTotal);

		return amountText(OrderTotal);

	}


	/**
	 * Returns 1 if at least one filter row has this brand id and 0 otherwise. The cursor is closed
	 * before returning.
	 */
	public int CheckExistBrand_id(String brand_id) {
		int CheckExists;
		String ItemCheck = "Select * from " + Tablecart_filter + " where " + Key_brand_id + "=?";
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor CC1 = database.rawQuery(ItemCheck, new String[]{brand_id});
		if (CC1.getCount() <= 0) {
			CheckExists = 0;
		} else {
			CheckExists = 1;
		}

		CC1.close();
		return CheckExists;
	}

	// delete single brand from filter
	public int DeleteBrand(String brand_id) {
		// Removes every filter row with this brand id. It returns 1 even when none matched,
		// because execSQL gives no row count.
		SQLiteDatabase db = this.getWritableDatabase();
		int deletedcount = 0;
		try {
			db.execSQL("delete from " + Tablecart_filter + " where " + Key_brand_id + " = ?", new Object[]{brand_id});
			deletedcount = 1;
		} catch (Exception ex) {

		}
		return deletedcount;
	}

	/**
	 * Adds a brand id to the filter set, or rewrites its name if the id is already there. A null
	 * brand name throws inside the try and gives "0".
	 */
	public String InsertItemCartBrandlist(String brand_id, String brand_name) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();

			values.put(Key_brand_id, brand_id);
			values.put(Key_brand_name, brand_name.replaceAll("'", "\'"));


			// Inserting Row
			if (CheckExistBrand_id(brand_id) == 0) {
				db.insert(Tablecart_filter, null, values);
			} else {
				db.update(Tablecart_filter, values, Key_brand_id + "=?", new String[]{brand_id});
			}

			return "1";

		} catch (Exception e) {
			return "0";

		}

	}
	/**
	 * Sums quantity × selling price only over rows with this item id. Inserts are keyed by item
	 * id, so this is normally one row. For example, quantity 3 at 12.5 gives "37.5", and an
	 * unknown id gives "0".
	 */
	public String getTotalAmountOnlineShoppingByItemId(String onlineshopping_item_id) {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "Select * from " + Tablecart_onlineshopping + " where " + Key_onlineshopping_item_id+" = ?";

		double OrderTotal=0;

		Cursor cursor = db.rawQuery(selectQuery, new String[]{onlineshopping_item_id});

		if (cursor.moveToFirst()) {

			do {

				String onlineshopping_item_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty));
				String onlineshopping_item_selling_price = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_selling_price));
				int qty = Integer.parseInt(onlineshopping_item_qty);
				double price =  Double.parseDouble(onlineshopping_item_selling_price);

				Double TotalPriceOrder = qty * price;

				OrderTotal = OrderTotal + TotalPriceOrder;


			} while (cursor.moveToNext());
		}

		System.out.println("Total Amount " + OrderTotal);
		return amountText(OrderTotal);

	}

	/**
	 * Each matching row overwrites grandtotal, so the result is the quantity text of the last row
	 * the query returns for this main id, not a sum. It stays "0" when nothing matches. Rows saved
	 * only through InsertItemCartonlineshopping have a null main id and never match.
	 */
	public String gettotalitemcount(String mainid) {
		String grandtotal="0";
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "Select * from " + Tablecart_onlineshopping+" where " + Key_onlineshopping_item_main_id+" = ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{mainid});

		if (cursor.moveToFirst()) {
			do {

				// getString returns null for a null column, so the result can be null rather than
				// "0".
				grandtotal = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty));

			} while (cursor.moveToNext());
		}

		System.out.println("Total Amount " + grandtotal);

		return grandtotal;

	}


	/**
	 * Returns the stored quantity text for this item id, or "0" when the item is not in the cart.
	 * With several matching rows, the last one returned wins.
	 */
	public String getItemQtybyIdOnlineShopping(String onlineshopping_item_id) {
		String qty="0";
		String selectQuery = "Select * from " + Tablecart_onlineshopping+" where " + Key_onlineshopping_item_id+" = ?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{onlineshopping_item_id});

		if (cursor.moveToFirst()) {
			do {

				qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty));

			} while (cursor.moveToNext());
		}

		return qty;

	}



	/**
	 * Returns the add-on's stored quantity text, or "0" when the add-on is not in the cart.
	 */
	public String getItemQtybyIdADDON(String addons_id) {
		String qty="0";
		String selectQuery = "Select * from " + Tablecart_addons+" where " + Key_addons_id+" = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{addons_id});

		if (cursor.moveToFirst()) {
			do {

				qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_addons_quantity));

			} while (cursor.moveToNext());
		}

		return qty;

	}


	/**
	 * Looks the quantity up by the pair item id and unit id. Another unit of the same item does
	 * not count, and the result is "0" when the pair is absent.
	 */
	public String getItemQtybyIdimglist(String item_id, String item_unitid) {
		String qty="0";
		String selectQuery = "Select * from " + Tablecart_itemlist+" where " + Key_item_id+" = ? and "+Key_item_unitid+" = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{item_id, item_unitid});

		if (cursor.moveToFirst()) {
			do {

				qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_qty));

			} while (cursor.moveToNext());
		}

		return qty;

	}

	/**
	 * Empties whichever table is named but keeps the table itself. The name is concatenated into
	 * the SQL, so callers must pass one of the table constants above. Deleting rows does not reset
	 * the AUTOINCREMENT counter, so later ids continue from the old highest value.
	 */
	public void DeleteAllServiceTabelWisegrocery(String tabelname1) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from "+ tabelname1);
	}

	/**
	 * Does the same thing as DeleteAllServiceTabelWisegrocery: every row of the named table is
	 * deleted.
	 */
	public void DeleteAllServiceTabelWiseOnlineShopping(String tabelname1) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from "+ tabelname1);
	}

	// delete single item from cart
	public int DeleteOneCartOnlineShopping(String onlineshopping_item_id) {
		// Deletes every online-shopping cart row with this item id. The result is 1 whenever no
		// exception is thrown, even if nothing matched.
		SQLiteDatabase db = this.getWritableDatabase();
		int deletedcount = 0;
		try {
			db.execSQL("delete from " + Tablecart_onlineshopping + " where " + Key_onlineshopping_item_id  + " = ?", new Object[]{onlineshopping_item_id});
			deletedcount = 1;
		} catch (Exception ex) {

		}
		return deletedcount;
	}

	// delete single item from cart
	public int DeleteOneCartItemList(String item_id, String item_unitid) {
		// Deletes only the row for this item and unit pair, leaving other units of the item in
		// place.
		SQLiteDatabase db = this.getWritableDatabase();
		int deletedcount = 0;
		try {
			db.execSQL("delete from " + Tablecart_itemlist + " where " + Key_item_id  + " = ? and "+Key_item_unitid+" = ?", new Object[]{item_id, item_unitid});
			deletedcount = 1;
		} catch (Exception ex) {

		}
		return deletedcount;
	}

	// delete single item from cart
	public int DeleteOneCartitemlist(String item_id) {
		// Deletes every unit of this item, unlike DeleteOneCartItemList, which needs the unit id
		// too.
		SQLiteDatabase db = this.getWritableDatabase();
		int deletedcount = 0;
		try {
			db.execSQL("delete from " + Tablecart_itemlist + " where " + Key_item_id  + " = ?", new Object[]{item_id});
			deletedcount = 1;
		} catch (Exception ex) {

		}
		return deletedcount;
	}

	// delete extra items from cart
	public int Deleteextraitems(String mainid, String total) {
		// Keeps only online-shopping cart rows whose main id is in the comma list and deletes the
		// rest. For example, "12, 15" is split and trimmed to "12" and "15", which gives NOT IN
		// (?,?). Under SQL rules, NOT IN on a null main id yields null, so rows with no main id
		// are never deleted here.
		SQLiteDatabase db = this.getWritableDatabase();
		int deletedcount = 0;
		try {
			// An empty string splits into one element "" and gives NOT IN (?) bound to "", so
			// every row with a non-empty main id is deleted. A null mainid throws here, and the
			// method returns 0.
			String[] mainids = mainid.split(",");
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < mainids.length; i++) {
				// Trimming lets callers put spaces after the commas.
				mainids[i] = mainids[i].trim();
				// Builds one placeholder per id so that each value is bound rather than written
				// into the SQL text.
				placeholders.append(i == 0 ? "?" : ",?");
			}
			// execSQL takes the String array as its bind arguments, in the same order as the
			// placeholders.
			db.execSQL("delete from " + Tablecart_onlineshopping + " where " + Key_onlineshopping_item_main_id  + "  NOT IN (" + placeholders + ")", mainids);
			deletedcount = 1;
		} catch (Exception ex) {

		}
		return deletedcount;
	}
	/**
	 * Returns 1 if any online-shopping cart row has this item id and 0 otherwise.
	 * InsertItemCartonlineshopping calls it to choose between insert and update.
	 */
	public int CheckExistitemCartOnlineShopping(String onlineshopping_item_id) {
		int CheckExists;
		String ItemCheck = "Select * from " + Tablecart_onlineshopping + " where " + Key_onlineshopping_item_id + "=?";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor CC1 = database.rawQuery(ItemCheck, new String[]{onlineshopping_item_id});
		if (CC1.getCount() <= 0) {
			CheckExists = 0;
		} else {
			CheckExists = 1;
		}

		CC1.close();
		return CheckExists;
	}

	/**
	 * Existence check for add-ons, used by InsertItemCartADDONS to choose between insert and
	 * update.
	 */
	public int CheckExistitemCartADDONS(String addons_id) {
		int CheckExists;
		String ItemCheck = "Select * from " + Tablecart_addons + " where " + Key_addons_id + "=?";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor CC1 = database.rawQuery(ItemCheck, new String[]{addons_id});
		if (CC1.getCount() <= 0) {
			CheckExists = 0;
		} else {
			CheckExists = 1;
		}

		CC1.close();
		return CheckExists;
	}


	/**
	 * Existence check on the pair item id and unit id, matching the key used by
	 * InsertItemCartitemlist and the item-list update methods.
	 */
	public int CheckExistitemCartitemlist(String item_id, String item_unitid) {
		int CheckExists;
		String ItemCheck = "Select * from " + Tablecart_itemlist + " where " + Key_item_id + "=?"
				+ " and "+Key_item_unitid+" = ?";

		SQLiteDatabase database = this.getReadableDatabase();
		Cursor CC1 = database.rawQuery(ItemCheck, new String[]{item_id, item_unitid});
		if (CC1.getCount() <= 0) {
			CheckExists = 0;
		} else {
			CheckExists = 1;
		}

		CC1.close();
		return CheckExists;
	}


	/**
	 * Sets mrp, selling price and quantity on every cart row with this item id. If there is no
	 * such row, nothing changes and no error is raised, because the method returns nothing.
	 */
	public void updatCartOnlineShopping(String onlineshopping_item_id, String onlineshopping_item_mrp,
			String onlineshopping_item_selling_price, String onlineshopping_item_qty) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues args = new ContentValues();

		args.put(Key_onlineshopping_item_mrp, onlineshopping_item_mrp);
		args.put(Key_onlineshopping_item_selling_price, onlineshopping_item_selling_price);
		args.put(Key_onlineshopping_item_qty, onlineshopping_item_qty);

		db.update(Tablecart_onlineshopping, args, Key_onlineshopping_item_id + "=?", new String[]{onlineshopping_item_id}) ;
	}
	/**
	 * Updates the price, unit and quantity of the row for this item and unit pair. item_unitid is
	 * written with the same value the WHERE clause matches, so it stays as it was. Note the
	 * argument order: item_id and item_unitid come last.
	 */
	public void updatCartitemlistnew(String item_mrp, String item_selling,
									 String item_unit, String item_qty, String item_id, String item_unitid) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues args = new ContentValues();

		args.put(Key_item_mrp, item_mrp);
		args.put(Key_item_unitid, item_unitid);
		args.put(Key_item_selling, item_selling);
		args.put(Key_item_unit, item_unit);
		args.put(Key_item_qty, item_qty);

		db.update(Tablecart_itemlist, args, Key_item_id + "=? and "+Key_item_unitid+"=?", new String[]{item_id, item_unitid}) ;
	}
	/**
	 * Rewrites every column of the row for this item and unit pair, but never adds a row when none
	 * matches. This method has no try, so a null item name throws NullPointerException to the
	 * caller.
	 */
	public void updatCartitemlist(String item_id, String item_name, String item_img, String item_unitid,
								  String item_mrp, String item_selling, String item_unit,
								  String item_tag, String catnm, String item_qty) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues args = new ContentValues();

		args.put(Key_item_id, item_id);
		args.put(Key_item_name, item_name.replaceAll("'", "\'"));
		args.put(Key_item_image, item_img);
		args.put(Key_item_mrp, item_mrp);
		args.put(Key_item_unitid, item_unitid);
		args.put(Key_item_selling, item_selling);
		args.put(Key_item_unit, item_unit);
		args.put(Key_item_tag, item_tag);
		args.put(Key_item_cat_name, catnm);
		args.put(Key_item_qty, item_qty);

		db.update(Tablecart_itemlist, args, Key_item_id + "=? and "+Key_item_unitid+"=?", new String[]{item_id, item_unitid}) ;
	}
	
	/**
	 * Sets mrp, selling price and quantity unit on every row that shares this main id. Rows whose
	 * main id is null never match.
	 */
	public void updatCartOnlineShoppingmainid(String mainid, String mrp, String selling, String qty_unite) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues args = new ContentValues();

		args.put(Key_onlineshopping_item_mrp, mrp);
		args.put(Key_onlineshopping_item_selling_price, selling);
		args.put(Key_onlineshopping_item_qty_unite, qty_unite);

		// This updates every row that shares the main id.
		db.update(Tablecart_onlineshopping, args, Key_onlineshopping_item_main_id + "=?", new String[]{mainid}) ;

	}

	/**
	 * Writes delivery, address, vendor and amount values onto every online-shopping cart row whose
	 * vendor id already equals vendor_id. Rows with a null or different vendor id are left alone.
	 * Writing vendor_id back into the same column does not change the set of matched rows.
	 */
	public void updatCartcompared(String available, String delivery_type,
								  String delivery_charge, String address, String vendorLat, String vendorLong,
								  String payableamount, String item_amount, String vendor_id, String vendor_name, String notes) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues args = new ContentValues();

		// The available parameter is not stored.
		args.put(Key_delivery_charge, delivery_charge);
		args.put(Key_delivery_type, delivery_type);

		args.put(Key_address, address);
		args.put(Key_onlineshopping_item_v_lat, vendorLat);
		args.put(Key_onlineshopping_item_v_long, vendorLong);
		args.put(Key_total_payableamount, payableamount);
		args.put(Key_total_item_amount, item_amount);
		args.put(Key_notes, notes);
		args.put(Key_onlineshopping_item_vendor_id, vendor_id);
		args.put(Key_onlineshopping_item_vendor_name, vendor_name);

		// The vendor id is both one of the values written and the WHERE key.
		db.update(Tablecart_onlineshopping, args, Key_onlineshopping_item_vendor_id + "=?", new String[]{vendor_id}) ;

	}
	
	/**
	 * Adds the integer quantity of every online-shopping cart row and returns the sum as text. For
	 * example, quantities "2" and "3" give "5", and an empty cart gives "0".
	 */
	public String getTotalItemCountOnlineShopping() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String countQuery = "Select * from " + Tablecart_onlineshopping;
		Cursor cursor = db.rawQuery(countQuery, null);

		int TotalQty=0;
		if (cursor.moveToFirst()) {

			do {
				String opi_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty));

				// Non-integer or null quantity text throws NumberFormatException, which is not
				// caught.
				TotalQty = TotalQty + Integer.parseInt(opi_qty);



			} while (cursor.moveToNext());
		}
		String count = "" + TotalQty;

		System.out.println("ItemJsonArr " + count);

		return count;

	}
	/**
	 * Same integer sum over the item-list cart. Each item and unit pair counts its own quantity,
	 * so one item held in two units is counted twice.
	 */
	public String getTotalItemCountitemlist() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Select All Query
		String countQuery = "Select * from " + Tablecart_itemlist;
		Cursor cursor = db.rawQuery(countQuery, null);

		int TotalQty=0;
		if (cursor.moveToFirst()) {

			do {
				String opi_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_qty));

				TotalQty = TotalQty + Integer.parseInt(opi_qty);



			} while (cursor.moveToNext());
		}
		String count = "" + TotalQty;

		System.out.println("ItemJsonArr " + count);

		return count;

	}

	/**
	 * Joins every brand id in the filter table with commas, for example ids 4 and 9 give "4,9". An
	 * empty filter gives "".
	 */
	public String getselectedbrands() {
		SQLiteDatabase db = this.getReadableDatabase();

		String countQuery = "Select * from " + Tablecart_filter;
		Cursor cursor = db.rawQuery(countQuery, null);
		String brands = "";
		if (cursor.moveToFirst()) {

			do {

				// Uses the empty string to mean "no id yet", so the first id is written without a
				// leading comma.
				if (brands.equalsIgnoreCase("")) {
					brands = cursor.getString(cursor.getColumnIndexOrThrow(Key_brand_id));
				}else{
					brands = brands + "," + cursor.getString(cursor.getColumnIndexOrThrow(Key_brand_id));

				}
			} while (cursor.moveToNext());
		}

		System.out.println("ItemJsonArr " + brands.toString());

		return brands;

	}

	/**
	 * Builds one JSON object for each online-shopping cart row whose vendor id matches: item_id,
	 * item_quantity and price, the last being the selling price. All three are strings. In
	 * org.json, putting a null value removes the key, so a null column leaves that key out.
	 */
	public JSONArray getOrderListCategorywise(String vendor_id) {
		SQLiteDatabase db = this.getReadableDatabase();

		JSONArray list_finnal = new JSONArray();
		String selectQuery = "Select * from " + Tablecart_onlineshopping+" where " + Key_onlineshopping_item_vendor_id+"= ?";
		Cursor cursor = db.rawQuery(selectQuery, new String[]{vendor_id});

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {

				JSONObject jobj = new JSONObject();

				try {
					jobj.put("item_id", cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_id)));
					jobj.put("item_quantity", cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty)));
					jobj.put("price", cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_selling_price)));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				list_finnal.put(jobj);

			} while (cursor.moveToNext());
		}

		System.out.println("ItemJsonArr " + list_finnal.toString());

		return list_finnal;

	}

	
	/**
	 * Replaces every stored time slot with the given array. The table is emptied first, then each
	 * entry is inserted, or updated when the same timeslotid appeared earlier in the array, so the
	 * last duplicate wins. Returns "1" on success, or "0" if any entry fails to read or parse.
	 */
	public String Inserttimeslot(JSONArray timeslots) {
		SQLiteDatabase db = this.getWritableDatabase();


		// Runs before the try, so the old slots are gone even when parsing later fails. A failure
		// at entry i leaves entries 0 to i−1 stored.
		DeleteAllServiceTabelWisegrocery(Tabletimeslot);

		try {

			for (int i = 0; i < timeslots.length(); i++) {
				JSONObject slot = timeslots.getJSONObject(i);
				ContentValues cv = new ContentValues();
				// getString throws JSONException when "time_slot" is missing, which ends the loop
				// and returns "0".
				cv.put(Key_timeslot, slot.getString("time_slot").replaceAll("'", "\'"));
				// The date slot is always stored as an empty string.
				cv.put(Key_dateslot, "");

				// timestart and timeend must be integer text. Anything else throws
				// NumberFormatException and returns "0" from this point on.
				cv.put(Key_starttime, Integer.parseInt(slot.getString("timestart")));
				cv.put(Key_endtime, Integer.parseInt(slot.getString("timeend")));
				cv.put(Key_timeslotid, slot.getString("timeslotid"));
				// Insert the slot, or update it if this id already exists

				if (CheckExisttimeslot(slot.getString("timeslotid")) == 0) {
					db.insert(Tabletimeslot, null, cv);
				} else {

					db.update(Tabletimeslot, cv, Key_timeslotid + "=?", new String[]{slot.getString("timeslotid")});

				}

			}

		} catch (Exception e) {
			return "0";
		}

		// Reached only on success. On the "0" path the connection is left open.
		db.close();

		return "1";
	}

	/**
	 * Returns the slots whose start time is at or after current_time, which must use the same
	 * integer units as the stored timestart. If none qualify, it returns one placeholder map with
	 * colid and timeslotid "0" and empty times, so callers always get at least one entry.
	 */
	public ArrayList<HashMap<String, String>> gettimeslot(int current_time) {
		ArrayList<HashMap<String, String>> MyArrList1 = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();

		// current_time is an int, so concatenating it can only add digits or a minus sign to the
		// query text.
		String selectQuery = "Select * from " + Tabletimeslot + " where "
				+ Key_starttime + " >= " + current_time;
		Cursor cursor = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				HashMap<String, String> map = new HashMap<String, String>();
				String colid = cursor.getString(cursor.getColumnIndexOrThrow(Key_colid));
				String dateslot = cursor.getString(cursor.getColumnIndexOrThrow(Key_dateslot));
				String timeslot = cursor.getString(cursor.getColumnIndexOrThrow(Key_timeslot));
				String starttime = cursor.getString(cursor.getColumnIndexOrThrow(Key_starttime));
				String endtime = cursor.getString(cursor.getColumnIndexOrThrow(Key_endtime));
				String timeslotid = cursor.getString(cursor.getColumnIndexOrThrow(Key_timeslotid));

				map.put("colid", colid);
				map.put("dateslot", dateslot);
				map.put("timeslot", timeslot);

				map.put("timeslotid", timeslotid);
				map.put("starttime", starttime);
				map.put("endtime", endtime);

				MyArrList1.add(map);

			} while (cursor.moveToNext());
		}
		// The placeholder is distinguished from real slots by timeslotid "0".
		if (MyArrList1.size() < 1) {
			HashMap<String, String> map = new HashMap<String, String>();
			String colid = "0";
			String dateslot = "";
			String timeslot = "TO  DAY No Time Slot";
			String starttime = "";
			String endtime = "";
			String timeslotid = "0";

			map.put("colid", colid);
			map.put("dateslot", dateslot);
			map.put("timeslot", timeslot);

			map.put("timeslotid", timeslotid);
			map.put("starttime", starttime);
			map.put("endtime", endtime);

			MyArrList1.add(map);
		}

		System.out.println("getArraylist " + MyArrList1.toString());

		return MyArrList1;
	}

	/**
	 * Returns every stored slot with no time filter. If the table is empty, it returns a single
	 * placeholder with timeslotid "0" and a different message text than gettimeslot uses.
	 */
	public ArrayList<HashMap<String, String>> gettimeslotall() {
		ArrayList<HashMap<String, String>> MyArrList1 = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase database = this.getReadableDatabase();

		// Select All Query
		String selectQuery = "Select * from " + Tabletimeslot;
		Cursor cursor = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {

				HashMap<String, String> map = new HashMap<String, String>();
				String colid = cursor.getString(cursor.getColumnIndexOrThrow(Key_colid));
				String dateslot = cursor.getString(cursor.getColumnIndexOrThrow(Key_dateslot));
				String timeslot = cursor.getString(cursor.getColumnIndexOrThrow(Key_timeslot));
				String starttime = cursor.getString(cursor.getColumnIndexOrThrow(Key_starttime));
				String endtime = cursor.getString(cursor.getColumnIndexOrThrow(Key_endtime));
				String timeslotid = cursor.getString(cursor.getColumnIndexOrThrow(Key_timeslotid));

				map.put("colid", colid);
				map.put("dateslot", dateslot);
				map.put("timeslot", timeslot);

				map.put("timeslotid", timeslotid);
				map.put("starttime", starttime);
				map.put("endtime", endtime);

				MyArrList1.add(map);

			} while (cursor.moveToNext());
		}
		// The log is printed before the placeholder is added, so it shows an empty list when there
		// are no slots.
		System.out.println("getArraylist " + MyArrList1.toString());
		if (MyArrList1.size() < 1) {
			HashMap<String, String> map = new HashMap<String, String>();
			String colid = "0";
			String dateslot = "";
			String timeslot = "No Time Slot";
			String starttime = "";
			String endtime = "";
			String timeslotid = "0";

			map.put("colid", colid);
			map.put("dateslot", dateslot);
			map.put("timeslot", timeslot);

			map.put("timeslotid", timeslotid);
			map.put("starttime", starttime);
			map.put("endtime", endtime);

			MyArrList1.add(map);
		}

		return MyArrList1;
	}

	/**
	 * Returns 1 if a slot with this id exists and 0 otherwise. Inserttimeslot uses it to decide
	 * between insert and update.
	 */
	public int CheckExisttimeslot(String timeslot_id) {
		int CheckExists;
		String ItemCheck = "Select * from " + Tabletimeslot + " where " + Key_timeslotid
				+ "=?";
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor CC1 = database.rawQuery(ItemCheck, new String[]{timeslot_id});
		if (CC1.getCount() <= 0) {
			CC1.close();
			CheckExists = 0;
		} else {
			CheckExists = 1;
		}
		CC1.close();
		return CheckExists;
	}


	/**
	 * Builds one JSON object per online-shopping cart row with item_id, item_quantity and qtyunit,
	 * all as stored text.
	 */
	public JSONArray getOrderListgrocery() {
		SQLiteDatabase db = this.getReadableDatabase();

		JSONArray list_finnal = new JSONArray();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_onlineshopping;
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {

				JSONObject jobj = new JSONObject();

				String opi_id = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_id));
				String opi_selling_price = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_selling_price));
				String opi_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty));
				String opi_qty_unite = cursor.getString(cursor.getColumnIndexOrThrow(Key_onlineshopping_item_qty_unite));

				// These parses run on every row even though the JSON holds only the raw strings. A
				// row with a non-numeric quantity or selling price therefore makes the whole call
				// throw NumberFormatException.
				int qty = Integer.parseInt(opi_qty);
				double price =  Double.parseDouble(opi_selling_price);

				Double TotalPriceOrder = qty * price;


				try {
					jobj.put("item_id", opi_id);
					jobj.put("item_quantity", opi_qty);
					jobj.put("qtyunit", opi_qty_unite);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				list_finnal.put(jobj);

			} while (cursor.moveToNext());
		}

		System.out.println("ItemJsonArr " + list_finnal.toString());

		return list_finnal;

	}

	
	/**
	 * Builds one JSON object per item-list cart row with item_id, item_quantity and unit_id, so
	 * two units of one item appear as two objects.
	 */
	public JSONArray getOrderListgroceryItemList() {
		SQLiteDatabase db = this.getReadableDatabase();

		JSONArray list_finnal = new JSONArray();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_itemlist;
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {

				JSONObject jobj = new JSONObject();

				String opi_id = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_id));
				String opi_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_qty));
				String opi_unitid = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_unitid));

				try {
					jobj.put("item_id", opi_id);
					jobj.put("item_quantity", opi_qty);
					jobj.put("unit_id", opi_unitid);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				list_finnal.put(jobj);

			} while (cursor.moveToNext());
		}

		System.out.println("ItemJsonArr " + list_finnal.toString());

		return list_finnal;

	}


	/**
	 * Produces the same array as getOrderListgroceryItemList: item_id, item_quantity and unit_id
	 * for each item-list row.
	 */
	public JSONArray getcartlistjson() {
		SQLiteDatabase db = this.getReadableDatabase();

		JSONArray list_finnal = new JSONArray();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_itemlist;
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {

				JSONObject jobj = new JSONObject();

				String opi_id = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_id));
				String opi_qty = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_qty));
				String opi_unitid = cursor.getString(cursor.getColumnIndexOrThrow(Key_item_unitid));

				try {
					jobj.put("item_id", opi_id);
					jobj.put("item_quantity", opi_qty);
					jobj.put("unit_id", opi_unitid);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				list_finnal.put(jobj);

			} while (cursor.moveToNext());
		}

		System.out.println("ItemJsonArr " + list_finnal.toString());

		return list_finnal;

	}


	/**
	 * Builds one JSON object per add-on row with item_id, item_quantity and a qtyunit that is
	 * always an empty string.
	 */
	public JSONArray getOrderListaddons() {
		SQLiteDatabase db = this.getReadableDatabase();

		JSONArray list_finnal = new JSONArray();
		// Select All Query
		String selectQuery = "Select * from " + Tablecart_addons;
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {

			do {

				JSONObject jobj = new JSONObject();

				try {
					jobj.put("item_id", cursor.getString(cursor.getColumnIndexOrThrow(Key_addons_id)));
					jobj.put("item_quantity", cursor.getString(cursor.getColumnIndexOrThrow(Key_addons_quantity)));
					// Add-ons have no unit column, so an empty string fills the qtyunit key.
					jobj.put("qtyunit", "");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				list_finnal.put(jobj);

			} while (cursor.moveToNext());
		}

		System.out.println("ItemJsonArr " + list_finnal.toString());

		return list_finnal;

	}

	// Whole numbers keep their plain form, fractions get one decimal place
	public String strdiscount(Double dis){
		// Starts from Double.toString, so whole values keep ".0". For example, 25.0 stays "25.0".
		String text= String.valueOf(dis);
		// Java's % keeps the sign of the dividend, so a negative discount such as −12.5 gives −0.5
		// here. That fails the check below, and the full unformatted text is returned. NaN also
		// fails it.
		double fraction= dis % 1;
		if (fraction>0){
			// DecimalFormat uses the default locale, so the separator can be a comma, and it
			// rounds half-even. For example, 33.333… becomes "33.3", or "33,3" in comma-decimal
			// locales.
			DecimalFormat formater = new DecimalFormat("0.0");
			text = formater.format(dis);
		}
		return text;
	}

}
