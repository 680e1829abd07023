/*
 * Keeps the app's shared state and a few UI helpers in one class whose every member is static, so
 * there is one copy per process and any class may read or overwrite any field; none is final, so a
 * later assignment changes what every later reader sees. Most fields are Strings holding fixed
 * label text, alongside selection fields, HashMap<String,String> maps and ArrayList lists of such
 * maps that start empty when the class loads. The two alert helpers each build and show a fresh
 * one-button Dialog on the Activity passed in, and stripHtml turns HTML text into a Spanned, or
 * returns null for null or empty input. Nothing here synchronizes access to the shared fields.
 */
package com.valvotra.subtropical.webservices;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvotra.subtropical.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance carries
 * no state of its own: every field and method is static and is reached through the class name.
 */
public class Helper {
    /**
     * The values in this group repeat their field names in full, Key_ prefix included, whereas
     * most label fields further down drop that prefix; code that builds or reads these entries has
     * to use the exact text shown.
     */
    public static String Key_review = "Key_review";
    public static String Key_review_booking_id = "Key_review_booking_id";
    public static String Key_review_customer_id = "Key_review_customer_id";
    public static String Key_review_customer_image = "Key_review_customer_image";
    public static String Key_review_customer_name = "Key_review_customer_name";
    public static String Key_review_id = "Key_review_id";
    public static String Key_review_item_id = "Key_review_item_id";
    public static String Key_review_rating = "Key_review_rating";
    public static String Key_review_ratingtag = "Key_review_ratingtag";
    public static String Key_review_review_date_time = "Key_review_review_date_time";
    /**
     * Starts as null because no initializer is given; any code reading it must check for null
     * until some other code assigns a File.
     */
    public static File actualImage;
    /**
     * Starts as the empty string rather than null, so calling equals or length on it does not
     * throw NullPointerException before the first assignment, and an emptiness check tells whether
     * anything has been stored.
     */
    public static String currentaddress = "";
    /**
     * Holds a number as text, starting at "0"; code that needs an int must parse it:
     * Integer.parseInt("0") gives 0, while parsing empty or non-numeric text throws
     * NumberFormatException.
     */
    public static String currentpage = "0";
    /**
     * drop_latitude and drop_longitude are Strings, not doubles like latitude and longitude below;
     * Double.parseDouble("") throws NumberFormatException, so a caller converting them must check
     * for the starting empty text first.
     */
    public static String drop_address = "";
    public static String drop_isdrop = "";
    public static String drop_latitude = "";
    public static String drop_longitude = "";
    /**
     * An int with no initializer, so it reads 0 until assigned; nothing here can tell that
     * starting 0 apart from a 0 stored on purpose.
     */
    public static int frommenu;
    /**
     * Starts as "cart"; being a String, comparisons against it are exact and case-sensitive, so
     * "Cart" would not match.
     */
    public static String isaddresslistfrom = "cart";
    /**
     * Keeps a true/false flag as text starting at "false" instead of a boolean; a test must
     * compare text, and Boolean.parseBoolean maps anything other than a case-insensitive "true" to
     * false.
     */
    public static String isapplypromo = "false";
    /**
     * Same default-0 rule as frommenu; the field name is spelled as it stands and must be
     * referenced that way.
     */
    public static int isvarificaiton;
    /**
     * Primitive doubles default to 0.0, so before assignment latitude and longitude read as the
     * pair 0.0, 0.0, which nothing here distinguishes from a stored pair of zeros.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Starts as "home", the same text as loginfrom; the two are separate fields, so writing one
     * leaves the other unchanged.
     */
    public static String resumefrom = "home";
    /**
     * Like currentpage, a number kept as text that starts at "0" and must be parsed before
     * arithmetic.
     */
    public static String searchsection = "0";
    /**
     * Starts empty; an emptiness check only separates no text from some text, and a string of
     * spaces counts as text.
     */
    public static String searchtext = "";
    public static int selectedcityimage;
    /**
     * Holds a strong static reference and starts null; whatever Fragment is stored stays
     * reachable, along with everything it references, until this field is set to another value or
     * to null.
     */
    public static Fragment selectedfrag;
    public static int selectedpos;
    /**
     * Defaults to 0 like the other int selection fields.
     */
    public static int selectedrestimage;
    /**
     * Unlike most String fields here it has no initializer and starts null, so calling a method on
     * it before assignment throws NullPointerException.
     */
    public static String selectedrestimagestr;
    /**
     * Starts as "normal", lower case, so comparisons must match that exact case.
     */
    public static String selectedsearchtype = "normal";
    /**
     * Created once when the class loads and not reassigned in this class, so until other code
     * assigns null it is a non-null, initially empty list; each element is a
     * HashMap<String,String>, so every value in a row is text and numbers must be parsed.
     */
    public static ArrayList<HashMap<String, String>> arr_all_product = new ArrayList<>();
    public static String loginfrom = "home";
    /**
     * The list is shared process-wide; adding to it or clearing it while a for-each loop walks the
     * same list makes ArrayList's fail-fast iterator throw ConcurrentModificationException.
     */
    public static ArrayList<HashMap<String, String>> ArrNotificaitonlist = new ArrayList<>();
    /**
     * arrfiltersection and arrfiltercategory are two independent lists; filling one does not touch
     * the other.
     */
    public static ArrayList<HashMap<String, String>> arrfiltersection = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrfiltercategory = new ArrayList<>();
    /**
     * currentaddressgps, gpsaddress and loadaddres all start empty and are separate fields, so
     * writing one does not update the others.
     */
    public static String currentaddressgps = "";
    public static String gpsaddress = "";
    public static String loadaddres = "";
    public static String selecteddeliverytype = "";
    public static String resetpass_mobile = "";
    /**
     * Starts empty; selectedcityname and selectedcityid further down are distinct fields and are
     * not kept in step with this one here.
     */
    public static String selectedcity = "";
    public static String resetpass_password = "";
    /**
     * From here most label fields hold text without the Key_ prefix; Key_state_countryid holds
     * "state_country_id", with its words in a different order from the field name, so the value,
     * not the name, is what must match.
     */
    public static String Key_country_id = "country_id";
    public static String Key_country_name = "country_name";
    public static String Key_country_phonecode = "country_phonecode";
    public static String Key_country_state = "country_state";
    /**
     * The promobanner labels keep a "promobanner_" prefix in their text, so they never share a key
     * with the banner_ labels further down.
     */
    public static String Key_promobanner_id = "promobanner_id";
    public static String Key_promobanner_promo_image = "promobanner_promo_image";
    public static String Key_state_city = "state_city";
    public static String Key_state_id = "state_id";
    public static String Key_state_name = "state_name";
    public static String Key_state_countryid = "state_country_id";
    /**
     * Key_city_id holds "city_id" while Key_cityid further down holds "cityid"; as map keys they
     * name different entries.
     */
    public static String Key_city_id = "city_id";
    public static String Key_city_name = "city_name";
    public static String Key_city_state_id = "city_state_id";

    /* profile Api Keys*/
    public static String KEY_first_name = "first_name";
    /**
     * Field names here mix KEY_ and Key_ prefixes; Java identifiers are case-sensitive, so
     * KEY_first_name and a field spelled Key_first_name would be two different fields.
     */
    public static String Key_last_name = "last_name";
    public static String Key_fullname = "fullname";
    public static String Key_mobile_number = "mobile_number";
    public static String Key_email = "email";
    public static String Key_password = "password";
    public static String Key_my_referral_code = "my_referral_code";
    public static String Key_parent_referral_code = "parent_referral_code";
    public static String Key_ref_status = "ref_status";
    public static String Key_wallet_balance = "wallet_balance";
    public static String Key_otp = "otp";
    public static String Key_user_status = "user_status";
    public static String Key_device_token = "device_token";
    /**
     * Key_image and KEY_image are distinct fields that hold the same text "image"; used as keys in
     * one HashMap they name the same entry, so a put through one overwrites the value stored
     * through the other.
     */
    public static String Key_image = "image";
    public static String KEY_age = "age";
    /**
     * KEY_shortbyname and KEY_shortbyid hold "shortbyname" and "shortbyid" exactly; readers and
     * writers of an entry must agree on that spelling.
     */
    public static String KEY_shortbyname = "shortbyname";
    public static String KEY_shortbyid = "shortbyid";
    public static String KEY_sex = "sex";
    public static String KEY_sex_id = "sex_id";
    public static String KEY_sex_name = "sex_name";
    public static String KEY_create_date = "create_date";
    public static String KEY_image = "image";
    public static String KEY_address = "address";
    /**
     * KEY_state holds "state", the same text as Key_state further down; KEY_city holds "city",
     * which differs from both Key_city_name's "city_name" and Key_cityname's "cityname".
     */
    public static String KEY_city = "city";
    public static String KEY_state = "state";
    public static String KEY_country = "country";
    public static String KEY_contactno = "contactno";
    /**
     * Section labels hold their field names minus the prefix, except Key_section_description,
     * whose text is "sectiondiscription".
     */
    public static String Key_section_id = "section_id";
    public static String Key_section_title = "section_title";
    public static String Key_search_id = "search_id";
    public static String Key_search_tag = "search_tag";
    public static String Key_subcategory_id = "subcategory_id";
    public static String Key_subcategory_image = "subcategory_image";
    public static String Key_subcategory_name = "subcategory_name";
    public static String Key_subcategory_Category_name = "subcategory_Category_name";
    public static String Key_subcategory_cat_id = "subcategory_cat_id";
    public static String Key_subcategory_status = "subcategory_status";
    public static String Key_subcategory_is_home = "subcategory_is_home";
    public static String Key_subcategory_sno = "subcategory_sno";
    public static String Key_subcategory_upto = "subcategory_upto";
    public static String Key_subcategory_is_select = "subcategory_is_select";
    public static String Key_sectionimage = "sectionimage";
    /**
     * The text here is "sectiondiscription", which differs from the field name; data keyed by
     * "section_description" would not be found under this label.
     */
    public static String Key_section_description = "sectiondiscription";
    public static String Key_sectionicon = "sectionicon";
    public static String Key_sectionstatus = "sectionstatus";
    public static String Key_remark_item = "remarkitem";
    public static String Key_item_status = "item_status";
    /**
     * The item price labels drop the underscore after item, "itemmrp" and "itemsellingprice",
     * while Key_item_qtyunit holds "itemsqtyunit" with an extra s.
     */
    public static String Key_item_mrp = "itemmrp";
    public static String Key_item_sellingprice = "itemsellingprice";
    public static String Key_item_qtyunit = "itemsqtyunit";
    public static String Key_item_imagelist = "imagelist";
    /**
     * Key_category_id holds "category_id", the same text as Key_h_category_id near the end, and
     * Key_category_name matches Key_h_category_name; in one map each pair shares an entry.
     */
    public static String Key_category_id = "category_id";
    /**
     * The _sub suffix keeps "category_id_sub" and "category_name_sub" distinct from the plain
     * category labels.
     */
    public static String Key_category_id_sub = "category_id_sub";
    public static String Key_category_name_sub = "category_name_sub";
    public static String Key_category_name = "category_name";
    public static String Key_city_arealist = "city_arealist";
    public static String Key_category_subcatlist = "category_subcatlist";
    public static String Key_category_image = "category_image";
    public static String Key_category_sno = "category_sno";
    public static String Key_serialno = "serialno";
    /**
     * These main_timeslot labels stay distinct from the timeslot_ labels further down, for example
     * "main_timeslot_tag_date" versus "timeslot_tag_date".
     */
    public static String Key_main_timeslot_value_date = "main_timeslot_value_date";
    public static String Key_main_timeslot_timeslot = "main_timeslot_timeslot";
    public static String Key_main_timeslot_tag_date = "main_timeslot_tag_date";
    public static String Key_category_status = "category_status";
    public static String Key_onlineshopping_itemlist = "onlineshopping_itemlist";
    public static String Key_itemlist = "itemlist";
    /**
     * Starts as an empty map; HashMap.get returns null for any key not yet put, so a reader must
     * handle null before the first put.
     */
    public static HashMap<String, String> selectedsortby = new HashMap<>();
    public static String Key_select_status = "select_status";
    public static String Key_sectioncdate = "sectioncdate";
    public static String Key_noofplace = "noofplace";
    /**
     * A boxed Boolean rather than a boolean; it starts false, but if null is ever assigned,
     * unboxing it in an if test throws NullPointerException.
     */
    public static Boolean isveg = false;
    /**
     * Starts as "Manual" with a capital M, so comparisons need that exact case.
     */
    public static String locationtype = "Manual";
    /**
     * h_favcartid and h_favcarname start empty and are set independently.
     */
    public static String h_favcartid = "";
    public static String h_favcarname = "";
    public static String h_addr_id = "";
    /**
     * The of_addr_ fields start with empty text except of_addr_strlabel, which starts as "Office".
     */
    public static String of_addr_stretstreatlocality = "";
    public static String of_addr_strbuildingno = "";
    public static String of_addr_strlandmark = "";
    public static String of_addr_strlabel = "Office";
    public static String of_addr_id = "";
    /**
     * The o_addr_ fields, label included, all start empty, unlike the of_addr_ and h_addr_ labels.
     */
    public static String o_addr_stretstreatlocality = "";
    public static String o_addr_strbuildingno = "";
    public static String o_addr_strlandmark = "";
    public static String o_addr_strlabel = "";
    public static String o_addr_id = "";
    /**
     * Starts as "Home", the same text h_addr_strlabel starts with, but the two are separate
     * fields.
     */
    public static String selectedaddres = "Home";
    public static String h_addr_stretstreatlocality = "";
    public static String h_addr_strbuildingno = "";
    public static String h_addr_strlandmark = "";
    /**
     * Starts as "Home"; reassigning selectedaddres does not change this field.
     */
    public static String h_addr_strlabel = "Home";
    /**
     * Another true/false flag held as text, starting at "false".
     */
    public static String isupdatedevicetoken = "false";
    /**
     * The three selected_vendor_ fields start empty and are written independently, so nothing here
     * keeps id, name and image consistent with each other.
     */
    public static String selected_vendor_id = "";
    public static String selected_vendor_name = "";
    public static String selected_vendor_image = "";
    /**
     * Holds "image_id" with no doctor_ prefix, unlike the other doctor image labels.
     */
    public static String Key_doctor_image_id = "image_id";
    public static String Key_description_id = "description_id";
    public static String Key_description_tag = "description_tag";
    public static String Key_description_value = "description_value";
    public static String Key_doctor_image = "doctor_image";
    public static String Key_doctor_image_sno = "doctor_image_sno";
    public static String Key_doctor_image_doctor_id = "doctor_image_doctor_id";
    public static String Key_doctor_hospital_id = "doctor_hospital_id";
    /**
     * Key_doctor_hospital__distance (two underscores) and Key_doctor_hospital_distance a few lines
     * below hold different text, so as map keys they are two separate entries.
     */
    public static String Key_doctor_hospital__distance = "doctor_hospital__distance";
    public static String Key_doctor_listing = "doctor_listing";
    /**
     * Starts with non-empty text equal to its own name rather than empty, so an emptiness check
     * cannot tell whether an id has been stored yet; only comparing with this starting text can.
     */
    public static String selected_doctor_hospital_id = "selected_doctor_hospital_id";
    public static String Key_doctor_hospital_distance = "doctor_hospital_distance";
    public static String Key_doctor_hospital_name = "doctor_hospital_name";
    public static String Key_campaddress = "campaddress";
    public static String Key_campdistance = "campdistance";
    public static String Key_camp_image = "camp_image";
    public static String Key_camp_lat = "camp_lat";
    public static String Key_camp_long = "camp_long";
    public static String Key_camp_id = "camp_id";
    public static String Key_unit_id = "unit_id";
    public static String Key_unit_sno = "unit_sno";
    public static String Key_unit_unit = "unit_unit";
    public static String Key_unit_mrp = "unit_mrp";
    public static String Key_unit_stock = "unit_stock";
    public static String Key_unit_selling_price = "unit_selling_price";
    public static String Key_unit_item_id = "unit_item_id";
    public static String Key_unit_imagelist = "unit_imagelist";
    /**
     * Each hospital label holds its field name minus Key_; spellings such as "specialiazation" are
     * part of the text and must be kept as shown.
     */
    public static String Key_doctor_hospital_sno = "doctor_hospital_sno";
    public static String Key_doctor_hospital_location = "doctor_hospital_location";
    public static String Key_doctor_hospital_profilepic = "doctor_hospital_profilepic";
    public static String Key_doctor_hospital_address = "doctor_hospital_address";
    public static String Key_doctor_hospital_lat = "doctor_hospital_lat";
    public static String Key_doctor_hospital_long = "doctor_hospital_long";
    public static String Key_doctor_hospital_description = "doctor_hospital_description";
    public static String Key_doctor_hospital_mobileno = "doctor_hospital_mobileno";
    public static String Key_doctor_hospital_emailid = "doctor_hospital_emailid";
    public static String Key_doctor_hospital_discount = "doctor_hospital_discount";
    public static String Key_doctor_hospital_password = "doctor_hospital_password";
    public static String Key_doctor_hospital_profilephoto = "doctor_hospital_profilephoto";
    public static String Key_doctor_hospital_workinghour = "doctor_hospital_workinghour";
    /**
     * Holds "doctor_hospitalfees", with no underscore before fees.
     */
    public static String Key_doctor_hospitalfees = "doctor_hospitalfees";
    public static String Key_doctor_hospital_experience = "doctor_hospital_experience";
    public static String Key_doctor_hospital_specialiazation = "doctor_hospital_specialiazation";
    public static String Key_doctor_hospital_services = "doctor_hospital_services";
    public static String Key_doctor_hospital_registration_no = "doctor_hospital_registration_no";
    public static String Key_doctor_hospital_create_date = "doctor_hospital_create_date";
    public static String Key_doctor_hospital_commentlist = "doctor_hospital_commentlist";
    public static String Key_doctor_hospital_imagelist = "doctor_hospital_imagelist";
    public static String Key_doctor_hospital_doctorlisting = "doctor_hospital_doctorlisting";
    public static String Key_doctor_hospital_rating = "doctor_hospital_rating";
    public static String Key_doctor_hospital_totalcountrating = "doctor_hospital_totalcountrating";
    /**
     * "doctor_totalcountrating" differs from "doctor_hospital_totalcountrating", so the two counts
     * never share an entry.
     */
    public static String Key_doctor_totalcountrating = "doctor_totalcountrating";
    public static String Key_doctor_hospital_my_rating_status = "doctor_hospital_my_rating_status";
    public static String Key_doctor_surgical_servicelist = "doctor_surgical_servicelist";
    public static String Key_doctor_about_us = "doctor_about_us";
    public static String Key_imagelist_image = "imagelist_image";
    /**
     * Surgical labels follow the same rule: the text equals the field name minus Key_.
     */
    public static String Key_doctor_surgical_id = "doctor_surgical_id";
    public static String Key_doctor_surgical_distance = "doctor_surgical_distance";
    public static String Key_doctor_surgical_name = "doctor_surgical_name";
    public static String Key_doctor_surgical_sno = "doctor_surgical_sno";
    public static String Key_doctor_surgical_working_hour = "doctor_surgical_working_hour";
    public static String Key_doctor_surgical_profilephoto = "doctor_surgical_profilephoto";
    public static String Key_doctor_surgical_imagelist = "doctor_surgical_imagelist";
    public static String Key_doctor_surgical_commentlist = "doctor_surgical_commentlist";
    public static String Key_doctor_surgical_my_rating_status = "doctor_surgical_my_rating_status";
    public static String Key_doctor_surgical_rating = "doctor_surgical_rating";
    public static String Key_doctor_surgical_mobile = "doctor_surgical_mobile";
    public static String Key_doctor_surgical_lat = "doctor_surgical_lat";
    public static String Key_doctor_surgical_long = "doctor_surgical_long";
    public static String Key_doctor_surgical_location = "doctor_surgical_location";
    public static String Key_doctor_surgical_address = "doctor_surgical_address";
    public static String Key_doctor_medical_servicelist = "doctor_medical_servicelist";
    public static String Key_doctor_surgical_fees = "doctor_surgical_fees";
    public static String Key_doctor_surgical_experience = "doctor_surgical_experience";
    public static String Key_doctor_surgical_description = "doctor_surgical_description";
    public static String Key_doctor_surgical_specialization = "doctor_surgical_specialization";
    public static String Key_doctor_surgical_services = "doctor_surgical_services";
    public static String Key_doctor_surgical_registration_no = "doctor_surgical_registration_no";
    public static String Key_doctor_surgical_status = "doctor_surgical_status";
    public static String Key_doctor_surgical_doctorlisting = "doctor_surgical_doctorlisting";
    /**
     * As with the hospital pair, "doctor_surgical__distance" with two underscores and
     * "doctor_surgical_distance" are different keys.
     */
    public static String Key_doctor_surgical__distance = "doctor_surgical__distance";
    public static String Key_doctor_surgical_degree = "doctor_surgical_degree";
    public static String Key_doctor_surgical_speciality = "doctor_surgical_speciality";
    public static String Key_doctor_diagnostic_totalcountrating = "doctor_diagnostic_totalcountrating";
    public static String Key_doctor_surgical_totalcountrating = "doctor_surgical_totalcountrating";
    /**
     * Key_doctor_surgical_discount and Key_doctor_surgical_surgical_discount further down hold
     * different text, so they are two separate entries.
     */
    public static String Key_doctor_surgical_discount = "doctor_surgical_discount";
    public static String Key_doctor_surgical_surgical_is_home_delivery = "doctor_surgical_surgical_is_home_delivery";
    /**
     * These comment labels begin with "surgical_comment" rather than "doctor_surgical", so they
     * cannot collide with the surgical entries above.
     */
    public static String Key_surgical_comment_id = "surgical_comment_id";
    public static String Key_surgical_comment_user_id = "surgical_comment_user_id";
    public static String Key_surgical_comment = "surgical_comment";
    public static String Key_surgical_comment_rating = "surgical_comment_rating";
    public static String Key_surgical_comment_rating_datetime = "surgical_comment_rating_datetime";
    public static String Key_surgical_comment_username = "surgical_comment_username";
    public static String Key_surgical_comment_userimage = "surgical_comment_userimage";
    public static String Key_doctor_working_hospital_name = "doctor_working_hospital_name";
    /**
     * Brand labels keep the Key_ prefix in their text, as the group at the top does.
     */
    public static String Key_brand_id = "Key_brand_id";
    public static String Key_brand_name = "Key_brand_name";
    public static String Key_diagnostic_comment_id = "diagnostic_comment_id";
    public static String Key_diagnostic_comment_user_id = "diagnostic_comment_user_id";
    public static String Key_diagnostic_comment_diagnostic_id = "diagnostic_comment_diagnostic_id";
    public static String Key_doctor_diagnostic_comment = "doctor_diagnostic_comment";
    public static String Key_doctor_diagnostic_comment_rating = "doctor_diagnostic_comment_rating";
    public static String Key_doctor_diagnostic_comment_rating_datetime = "doctor_diagnostic_comment_rating_datetime";
    public static String Key_doctor_diagnostic_comment_username = "doctor_diagnostic_comment_username";
    public static String Key_doctor_diagnostic_comment_userimage = "doctor_diagnostic_comment_userimage";
    /**
     * These labels spell "diagnotic", while the doctor_diagnostic labels below spell "diagnostic";
     * the two families never match each other.
     */
    public static String Key_diagnotic_category_id = "diagnotic_category_id";
    public static String Key_diagnotic_category_name = "diagnotic_category_name";
    public static String Key_diagnotic_category_suno = "diagnotic_category_suno";
    /**
     * Starts with the same text as Key_diagnotic_category_id, and selected_diagnotic_category_name
     * starts equal to Key_diagnotic_category_name, so until assigned they read as label text
     * rather than a stored id or name.
     */
    public static String selected_diagnotic_category_id = "diagnotic_category_id";
    public static String selected_diagnotic_id = "diagnotic_id";
    public static String selected_diagnotic_category_name = "diagnotic_category_name";
    /**
     * The text repeats "medical" as written, "doctor_medical_medical_discount".
     */
    public static String Key_doctor_medical_medical_discount = "doctor_medical_medical_discount";
    /**
     * Key_doctor_diagnostic_profilephoto and Key_doctor_diagnostic_profile_pic below hold
     * different text, so a value put under one is not found under the other.
     */
    public static String Key_doctor_diagnostic_profilephoto = "doctor_diagnostic_profilephoto";
    public static String Key_doctor_diagnostic_degree = "doctor_diagnostic_degree";
    public static String Key_doctor_diagnostic_exp = "doctor_diagnostic_exp";
    public static String Key_doctor_surgical_surgical_discount = "doctor_surgical_surgical_discount";
    public static String Key_doctor_diagnostic_id = "doctor_diagnostic_id";
    public static String Key_doctor_diagnostic_category_id = "doctor_diagnostic_category_id";
    public static String Key_doctor_diagnostic_status = "doctor_diagnostic_status";
    public static String Key_doctor_diagnostic_distance = "doctor_diagnostic_distance";
    public static String Key_doctor_diagnostic_name = "doctor_diagnostic_name";
    public static String Key_doctor_diagnostic_sno = "doctor_diagnostic_sno";
    public static String Key_doctor_diagnostic_location = "doctor_diagnostic_location";
    /**
     * The text keeps "blud" exactly as written.
     */
    public static String Key_doctor_diagnostic_home_blud_collection = "doctor_diagnostic_home_blud_collection";
    public static String Key_doctor_diagnostic_address = "doctor_diagnostic_address";
    public static String Key_doctor_diagnostic_lat = "doctor_diagnostic_lat";
    public static String Key_doctor_diagnostic_long = "doctor_diagnostic_long";
    public static String Key_doctor_diagnostic_mobile = "doctor_diagnostic_mobile";
    public static String Key_doctor_diagnostic_profile_pic = "doctor_diagnostic_profile_pic";
    public static String Key_doctor_diagnostic_working_hour = "doctor_diagnostic_working_hour";
    public static String Key_doctor_diagnostic_specialiazation = "doctor_diagnostic_specialiazation";
    public static String Key_doctor_diagnostic_services = "doctor_diagnostic_services";
    public static String Key_doctor_diagnostic_registration_no = "doctor_diagnostic_registration_no";
    public static String Key_doctor_diagnostic_servicelisting = "doctor_diagnostic_servicelisting";
    public static String Key_doctor_diagnostic_commentlist = "doctor_diagnostic_commentlist";
    public static String Key_doctor_diagnostic_imagelist = "doctor_diagnostic_imagelist";
    public static String Key_doctor_diagnostic_rating = "doctor_diagnostic_rating";
    public static String Key_doctor_diagnostic_about_us = "doctor_diagnostic_about_us";
    public static String Key_doctor_diagnostic_discount = "doctor_diagnostic_discount";
    public static String Key_doctor_diagnostic_established_from = "doctor_diagnostic_established_from";
    public static String Key_doctor_diagnostic_doctorlisting = "doctor_diagnostic_doctorlisting";
    public static String Key_doctor_diagnostic_my_rating_status = "doctor_diagnostic_my_rating_status";
    /**
     * Medical labels again equal the field name minus Key_; Key_selected_booking_id, placed among
     * them, keeps its Key_ prefix in the text.
     */
    public static String Key_doctor_medical_id = "doctor_medical_id";
    public static String Key_selected_booking_id = "Key_selected_booking_id";
    public static String Key_doctor_medical_distance = "doctor_medical_distance";
    public static String Key_doctor_medical_name = "doctor_medical_name";
    public static String Key_doctor_medical_sno = "doctor_medical_sno";
    public static String Key_doctor_medical_working_hour = "doctor_medical_working_hour";
    public static String Key_doctor_medical_profilephoto = "doctor_medical_profilephoto";
    public static String Key_doctor_medical_imagelist = "doctor_medical_imagelist";
    public static String Key_doctor_medical_commentlist = "doctor_medical_commentlist";
    public static String Key_doctor_medical_my_rating_status = "doctor_medical_my_rating_status";
    public static String Key_doctor_medical_rating = "doctor_medical_rating";
    public static String Key_doctor_medical_totalcountrating = "doctor_medical_totalcountrating";
    public static String Key_doctor_medical_mobile = "doctor_medical_mobile";
    public static String Key_doctor_medical_lat = "doctor_medical_lat";
    public static String Key_doctor_medical_location = "doctor_medical_location";
    public static String Key_doctor_medical_long = "doctor_medical_long";
    public static String Key_doctor_medical_address = "doctor_medical_address";
    public static String Key_doctor_medical_fees = "doctor_medical_fees";
    public static String Key_doctor_medical_experience = "doctor_medical_experience";
    public static String Key_doctor_medical_about = "doctor_medical_about";
    public static String Key_doctor_medical_specialization = "doctor_medical_specialization";
    public static String Key_doctor_medical_services = "doctor_medical_services";
    public static String Key_doctor_medical_is_home_delivery = "doctor_medical_is_home_delivery";
    public static String Key_doctor_medical_status = "doctor_medical_status";
    public static String Key_doctor_medical_doctorlisting = "doctor_medical_doctorlisting";
    public static String Key_doctor_medical_registration_no = "doctor_medical_registration_no";
    /**
     * Key_doctor_servicelist and Key_doctor_hospital_servicelist hold text distinct from
     * Key_doctor_medical_servicelist and Key_doctor_surgical_servicelist above.
     */
    public static String Key_doctor_servicelist = "doctor_servicelist";
    public static String Key_doctor_hospital_servicelist = "doctor_hospital_servicelist";
    /**
     * Starts equal to its own name, like selected_doctor_hospital_id, so empty does not mean unset
     * here.
     */
    public static String selected_doctor_medical_id = "selected_doctor_medical_id";
    public static String Key_medical_comment_id = "medical_comment_id";
    public static String Key_medical_comment_user_id = "medical_comment_user_id";
    public static String Key_medical_comment = "medical_comment";
    public static String Key_medical_comment_rating = "medical_comment_rating";
    public static String Key_medical_comment_rating_datetime = "medical_comment_rating_datetime";
    public static String Key_medical_comment_username = "medical_comment_username";
    public static String Key_medical_comment_userimage = "medical_comment_userimage";
    /**
     * Spelled "suno", as in the diagnotic category labels.
     */
    public static String Key_otherservices_category_id = "otherservices_category_id";
    public static String Key_otherservices_category_name = "otherservices_category_name";
    public static String Key_otherservices_category_suno = "otherservices_category_suno";
    /**
     * Starts with the same text as Key_otherservices_category_id, and
     * selected_otherservices_category_name starts equal to Key_otherservices_category_name.
     */
    public static String selected_otherservices_category_id = "otherservices_category_id";
    public static String selected_otherservices_category_name = "otherservices_category_name";
    /**
     * Other-services labels follow the name-minus-Key_ rule; spellings like "establishedsince" are
     * kept as written.
     */
    public static String Key_doctor_otherservices_id = "doctor_otherservices_id";
    public static String Key_doctor_otherservices_distance = "doctor_otherservices_distance";
    public static String Key_doctor_otherservices_name = "doctor_otherservices_name";
    public static String Key_doctor_otherservices_location = "doctor_otherservices_location";
    public static String Key_doctor_otherservices_sno = "doctor_otherservices_sno";
    public static String Key_doctor_otherservices_working_hour = "doctor_otherservices_working_hour";
    public static String Key_doctor_otherservices_imagelist = "doctor_otherservices_imagelist";
    public static String Key_doctor_otherservices_commentlist = "doctor_otherservices_commentlist";
    public static String Key_doctor_otherservices_discount = "doctor_otherservices_discount";
    public static String Key_doctor_otherservices_rating = "doctor_otherservices_rating";
    public static String Key_doctor_otherservices_mobile_no = "doctor_otherservices_mobile_no";
    public static String Key_doctor_otherservices_lat = "doctor_otherservices_lat";
    public static String Key_doctor_otherservices_long = "doctor_otherservices_long";
    public static String Key_doctor_otherservices_totalcountrating = "doctor_otherservices_totalcountrating";
    public static String Key_doctor_otherservices_address = "doctor_otherservices_address";
    public static String Key_doctor_otherservices_registration_no = "doctor_otherservices_registration_no";
    public static String Key_doctor_otherservices_servicelisting = "doctor_otherservices_servicelisting";
    public static String Key_doctor_otherservices_plan_id = "doctor_otherservices_plan_id";
    public static String Key_doctor_otherservices_category_id = "doctor_otherservices_category_id";
    public static String Key_doctor_otherservices_status = "doctor_otherservices_status";
    public static String Key_doctor_otherservices_my_rating_status = "doctor_otherservices_my_rating_status";
    public static String Key_doctor_otherservices_profile_pic = "doctor_otherservices_profile_pic";
    public static String Key_doctor_otherservices_about = "doctor_otherservices_about";
    public static String Key_doctor_otherservices_establishedsince = "doctor_otherservices_establishedsince";
    /**
     * Starts as "parent_id", while Key_doctor_parent_id holds "doctor_parent_id" and
     * Key_doctor_otherservices_parent_id holds "doctor_otherservices_parent_id"; none of the three
     * texts match.
     */
    public static String selected_parent_id = "parent_id";
    public static String Key_doctor_parent_id = "doctor_parent_id";
    public static String Key_doctor_otherservices_comment_id = "doctor_otherservices_comment_id";
    public static String Key_doctor_otherservices_comment_user_id = "doctor_otherservices_comment_user_id";
    public static String Key_doctor_otherservices_parent_id = "doctor_otherservices_parent_id";
    public static String Key_doctor_otherservices_comment_rating = "doctor_otherservices_comment_rating";
    public static String Key_doctor_otherservices_comment = "doctor_otherservices_comment";
    public static String Key_doctor_otherservices_comment_rating_datetime = "doctor_otherservices_comment_rating_datetime";
    public static String Key_doctor_otherservices_comment_username = "doctor_otherservices_comment_username";
    public static String Key_doctor_otherservices_comment_userimage = "doctor_otherservices_comment_userimage";
    /**
     * Every label in this booking-history group holds its field name minus Key_, including the
     * spelling "appoinntment".
     */
    public static String Key_doctor_history_booking_user_id = "doctor_history_booking_user_id";
    public static String Key_doctor_history_booking_id = "doctor_history_booking_id";
    public static String Key_doctor_history_booking_patient_name = "doctor_history_booking_patient_name";
    public static String Key_doctor_history_booking_patient_age = "doctor_history_booking_patient_age";
    public static String Key_doctor_history_booking_patient_gender = "doctor_history_booking_patient_gender";
    public static String Key_doctor_history_booking_patient_address = "doctor_history_booking_patient_address";
    public static String Key_doctor_history_booking_patient_contactno = "doctor_history_booking_patient_contactno";
    public static String Key_doctor_history_booking_description = "doctor_history_booking_description";
    public static String Key_doctor_history_booking_appointment_status = "doctor_history_booking_appointment_status";
    public static String Key_doctor_history_booking_appoinntment_time = "doctor_history_booking_appoinntment_time";
    public static String Key_doctor_history_booking_doctor_name = "doctor_history_booking_doctor_name";
    public static String Key_doctor_history_booking_doctor_degree = "doctor_history_booking_doctor_degree";
    public static String Key_doctor_history_booking_doctor_mobile = "doctor_history_booking_doctor_mobile";
    public static String Key_doctor_history_booking_doctor_address = "doctor_history_booking_doctor_address";
    public static String Key_doctor_history_booking_doctor_lat = "doctor_history_booking_doctor_lat";
    public static String Key_doctor_history_booking_doctor_long = "doctor_history_booking_doctor_long";
    public static String Key_doctor_history_booking_doctor_profile_pic = "doctor_history_booking_doctor_profile_pic";
    public static String Key_doctor_history_booking_doctor_working_hour = "doctor_history_booking_doctor_working_hour";
    public static String Key_doctor_history_booking_doctor_id = "doctor_history_booking_doctor_id";
    public static String Key_doctor_history_booking_hospital_id = "doctor_history_booking_hospital_id";
    public static String Key_doctor_history_booking_hospital_name = "doctor_history_booking_hospital_name";
    public static String Key_doctor_history_booking_hospital_address = "doctor_history_booking_hospital_address";
    public static String Key_doctor_history_booking_hospital_mobile_no = "doctor_history_booking_hospital_mobile_no";
    public static String Key_doctor_history_booking_hospital_registration_no = "doctor_history_booking_hospital_registration_no";
    public static String Key_doctor_history_booking_hospital_lat = "doctor_history_booking_hospital_lat";
    public static String Key_doctor_history_booking_hospital_long = "doctor_history_booking_hospital_long";
    public static String Key_doctor_history_booking_hospital_profile_photo = "doctor_history_booking_hospital_profile_photo";
    public static String Key_doctor_history_booking_surgical_name = "doctor_history_booking_surgical_name";
    public static String Key_doctor_history_booking_surgical_mobile = "doctor_history_booking_surgical_mobile";
    public static String Key_doctor_history_booking_surgical_address = "doctor_history_booking_surgical_address";
    public static String Key_doctor_history_booking_surgical_lat = "doctor_history_booking_surgical_lat";
    public static String Key_doctor_history_booking_surgical_long = "doctor_history_booking_surgical_long";
    public static String Key_doctor_history_booking_surgical_working_hour = "doctor_history_booking_surgical_working_hour";
    public static String Key_doctor_history_booking_surgical_profilephoto = "doctor_history_booking_surgical_profilephoto";
    public static String Key_doctor_history_booking_diagnostic_name = "doctor_history_booking_diagnostic_name";
    public static String Key_doctor_history_booking_diagnostic_id = "doctor_history_booking_diagnostic_id";
    public static String Key_doctor_history_booking_diagnostic_mobile = "doctor_history_booking_diagnostic_mobile";
    public static String Key_doctor_history_booking_diagnostic_address = "doctor_history_booking_diagnostic_address";
    public static String Key_doctor_history_booking_diagnostic_lat = "doctor_history_booking_diagnostic_lat";
    public static String Key_doctor_history_booking_diagnostic_long = "doctor_history_booking_diagnostic_long";
    public static String Key_doctor_history_booking_diagnostic_working_hour = "doctor_history_booking_diagnostic_working_hour";
    public static String Key_doctor_history_booking_diagnostic_profile_pic = "doctor_history_booking_diagnostic_profile_pic";
    public static String Key_doctor_history_booking_medical_name = "doctor_history_booking_medical_name";
    public static String Key_doctor_history_booking_medical_id = "doctor_history_booking_medical_id";
    public static String Key_doctor_history_booking_medical_mobile = "doctor_history_booking_medical_mobile";
    public static String Key_doctor_history_booking_medical_address = "doctor_history_booking_medical_address";
    public static String Key_doctor_history_booking_medical_lat = "doctor_history_booking_medical_lat";
    public static String Key_doctor_history_booking_medical_long = "doctor_history_booking_medical_long";
    public static String Key_doctor_history_booking_medical_working_hour = "doctor_history_booking_medical_working_hour";
    public static String Key_doctor_history_booking_medical_profilephoto = "doctor_history_booking_medical_profilephoto";
    public static String Key_doctor_history_booking_provider_id = "doctor_history_booking_provider_id";
    public static String Key_doctor_history_booking_provider_name = "doctor_history_booking_provider_name";
    public static String Key_doctor_history_booking_provider_mobile_no = "doctor_history_booking_provider_mobile_no";
    public static String Key_doctor_history_booking_provider_address = "doctor_history_booking_provider_address";
    public static String Key_doctor_history_booking_provider_service_lat = "doctor_history_booking_provider_service_lat";
    public static String Key_doctor_history_booking_provider_service_long = "doctor_history_booking_provider_service_long";
    public static String Key_doctor_history_booking_provider_working_hour = "doctor_history_booking_provider_working_hour";
    public static String Key_doctor_history_booking_provider_profile_pic = "doctor_history_booking_provider_profile_pic";
    /**
     * The selected_item_ and selected_section_ fields start empty and are written separately.
     */
    public static String selected_section_id = "";
    public static String selected_item_id = "";
    public static String selected_item_name = "";
    public static String selected_item_image = "";
    public static String selected_item_mrp = "";
    public static String selected_item_sellprice = "";
    public static String selected_item_imagelist = "";
    public static String selected_item_discription = "";
    public static String selected_section_name = "";
    public static String selected_section_image = "";
    /**
     * Each field references one map object, so a put made through it is seen by every reader of
     * the field.
     */
    public static HashMap<String, String> sectionmapcurrent = new HashMap<>();
    public static HashMap<String, String> vendormapcurrent = new HashMap<>();
    /**
     * selectedcityname and selectedcityid start empty.
     */
    public static String selectedcityname = "";
    public static String selectedcityid = "";
    public static String access_token = "YOUR_ACCESS_TOKEN";
    /**
     * selectedareaname and selectedareaid start empty.
     */
    public static String selectedareaname = "";
    public static String selectedareaid = "";
    /**
     * Every selectedrest field holds text, so even numeric-looking values must be parsed before
     * arithmetic, and parsing the starting empty text throws NumberFormatException.
     */
    public static String selectedrestname = "";
    public static String selectedrestminorder = "";
    public static String selectedrestisopen = "";
    public static String selectedrestcusin = "";
    public static String selectedresttime = "";
    public static String selectedrestreting = "";
    public static String selectedrestrs = "";
    public static String selectedrestdeliverycharge = "";
    public static String selectedrestid = "";
    /**
     * Starts empty and is separate from the selected_addr_ fields below.
     */
    public static String selectedaddressid = "";
    public static String selected_productname = "";
    /**
     * The selected_addr_ fields start empty and hold text only.
     */
    public static String selected_addr_locality = "";
    public static String selected_addr_buildingno = "";
    public static String selected_addr_landmark = "";
    public static String selected_addr_label = "";
    public static String selected_addr_areaid = "";
    public static String selected_addr_areaname = "";
    public static String selected_addr_cityname = "";
    public static String selected_addr_cityid = "";
    /**
     * selected_latitude and selected_longitude are Strings, unlike the double latitude and
     * longitude fields; converting them needs Double.parseDouble, which throws on the starting
     * empty text.
     */
    public static String selected_locforlat = "";
    public static String selected_gpsaddress = "";
    public static String selected_latitude = "";
    public static String selected_longitude = "";
    public static String selected_state = "";
    public static String selected_phone = "";
    /**
     * Starts as "Login" with a capital L, while loginfrom starts as "home".
     */
    public static String from = "Login";
    /**
     * Holds "Yes" as text rather than a boolean, so a test must match that exact text.
     */
    public static String filterclear = "Yes";
    /**
     * Key_area_id holds "area_id", the same text as Key_promo_area_id, and Key_area_name matches
     * Key_promo_area_name; in one map each pair shares an entry.
     */
    public static String Key_area_name = "area_name";
    public static String Key_area_pincode = "area_pincode";
    public static String Key_area_id = "area_id";
    public static String Key_location_list = "location_list";
    /**
     * Banner labels start with "banner_", apart from the promobanner labels near the top.
     */
    public static String Key_banner_id = "banner_id";
    public static String Key_banner_image = "banner_image";
    /**
     * Key_item_id holds "item_id", the same text as Key_h_item_id near the end; Key_item_image and
     * Key_h_item_image likewise both hold "item_image".
     */
    public static String Key_item_id = "item_id";
    /**
     * "item_item_name" and "item_item_tag" repeat the word item in their text.
     */
    public static String Key_item_item_name = "item_item_name";
    public static String Key_item_item_tag = "item_item_tag";
    public static String Key_item_subcat_id = "item_subcat_id";
    public static String Key_item_cat_id = "item_cat_id";
    public static String Key_item_cat_name = "item_cat_name";
    public static String Key_item_sno = "item_sno";
    public static String Key_max_item = "max_item";
    public static String Key_veg_nonveg = "veg_nonveg";
    public static String Key_item_Unitlist = "item_Unitlist";
    public static String Key_item_descriptionlist = "item_descriptionlist";
    public static String Key_item_is_home = "item_is_home";
    /**
     * These three item labels keep the Key_ prefix in their text, unlike the item labels around
     * them.
     */
    public static String Key_item_total_rating = "Key_item_total_rating";
    public static String Key_item_image = "item_image";
    public static String Key_item_average_rating = "Key_item_average_rating";
    public static String Key_item_review_list = "Key_item_review_list";
    /**
     * Several hold the same text as the Key_unit_ labels above: "unit_mrp", "unit_imagelist",
     * "unit_unit" and "unit_stock" each appear twice, while "unit_unit_id" and "unit_selling"
     * differ from Key_unit_id's "unit_id" and Key_unit_selling_price's "unit_selling_price". For
     * example, an entry put with Key_unit_mrp can be read back with Key_item_select_unit_mrp.
     */
    public static String Key_item_select_unit_unit_id = "unit_unit_id";
    public static String Key_item_select_unit_mrp = "unit_mrp";
    public static String Key_item_select_unit_selling = "unit_selling";
    public static String Key_item_select_unit_imagelist = "unit_imagelist";
    public static String Key_item_discount_percent = "item_discount_percent";
    public static String Key_item_select_unit_unit = "unit_unit";
    public static String Key_item_select_unit_stock = "unit_stock";
    public static String Key_item_select_unit_image = "unit_image";
    /**
     * bannermap starts empty; arrcat is a single HashMap rather than a list.
     */
    public static HashMap<String, String> bannermap = new HashMap<>();
    public static HashMap<String, String> arrcat = new HashMap<>();
    /**
     * Like the other banner labels, each holds its field name minus Key_.
     */
    public static String Key_banner_sno = "banner_sno";
    public static String Key_banner_type = "banner_type";
    public static String Key_banner_attach_id = "banner_attach_id";
    /**
     * Each list is created when the class loads and is independent of the others;
     * ArrRestaurentlist and ArrRestaurentlistorg, for example, start as two separate empty lists,
     * so adding to one leaves the other as it was.
     */
    public static ArrayList<HashMap<String, String>> ArrArealist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrproduclistR = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrAreaListRest = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Arrbanner = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrRestaurentlist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrRestaurentlistorg = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Arrpopular = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Arrdailyuse = new ArrayList<>();
    /**
     * Arritemlist and Arritemlisttemp stay separate objects only while no code assigns one to the
     * other; after such an assignment both fields reference the same list and a change through
     * either shows in both.
     */
    public static ArrayList<HashMap<String, String>> Arritemlist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Arritemlisttemp = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Arrdiscountlist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Arrfavitemlist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrCitylist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrTimeSlot = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrDateSlot = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ArrAddresslist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrhistorylist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrhistorylist2 = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrpromolist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrcategorylist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrvendorlist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrcategorylistsearch = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrfabcatlist = new ArrayList<>();
    /**
     * Eight maps that each start empty; they are independent objects, so a put into cmap is not
     * visible through cmap2.
     */
    public static HashMap<String, String> cmap = new HashMap<>();
    public static HashMap<String, String> cmapsubcat = new HashMap<>();
    public static HashMap<String, String> cmapaddress = new HashMap<>();
    public static HashMap<String, String> cmapbanner = new HashMap<>();
    public static HashMap<String, String> cmap2 = new HashMap<>();
    public static HashMap<String, String> cmapitem = new HashMap<>();
    public static HashMap<String, String> cmapitem_history = new HashMap<>();
    public static HashMap<String, String> cmapproduct = new HashMap<>();
    /**
     * Holds just "time", shorter than its field name.
     */
    public static String Key_timeslot = "time";
    /**
     * These timeslot labels carry a "timeslot_" prefix and stay distinct from the main_timeslot_
     * labels earlier.
     */
    public static String Key_timeslot_timestart = "timeslot_timestart";
    public static String Key_timeslot_timeend = "timeslot_timeend";
    public static String Key_timeslot_tag_date = "timeslot_tag_date";
    public static String Key_timeslot_value_date = "timeslot_value_date";
    public static String Key_timeslot_id = "timeslot_id";
    public static String Key_dateslot = "dateslot";
    public static String newpassword = "";
    /**
     * arealist is a separate list from ArrArealist and ArrAreaListRest, and ARrAllitemlist is
     * separate from arr_all_product.
     */
    public static ArrayList<HashMap<String, String>> arealist = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> ARrAllitemlist = new ArrayList<>();
    /**
     * Starts as an empty map; get returns null for any key not yet stored.
     */
    public static HashMap<String, String> selectedrestmap = new HashMap<>();
    /**
     * Starts as a zero-length array rather than null, so reading length returns 0 and a for-each
     * loop runs no times before any assignment.
     */
    public static String[] restareaArr = new String[0];
    /**
     * An int starting at 0; Selectedsectionname below starts empty.
     */
    public static int Selectedgrocerytab = 0;
    public static String Selectedsectionname = "";
    /**
     * Address labels hold their field names minus Key_, all starting with "address_".
     */
    public static String Key_address_id = "address_id";
    public static String Key_address_houseno = "address_houseno";
    public static String Key_address_apartment_name = "address_apartment_name";
    public static String Key_address_street = "address_street";
    public static String Key_address_landmark = "address_landmark";
    public static String Key_address_city_id = "address_city_id";
    public static String Key_address_city_name = "address_city_name";
    public static String Key_address_area_id = "address_area_id";
    public static String Key_address_area_name = "address_area_name";
    public static String Key_address_pin_code = "address_pin_code";
    public static String Key_address_address_type = "address_address_type";
    public static String Key_address_added_date_time = "address_added_date_time";
    public static String Key_address_ad_lat = "address_ad_lat";
    public static String Key_address_ad_long = "address_ad_long";
    public static String Key_address_user_id = "address_user_id";
    public static String Key_address_gps_address = "address_gps_address";
    public static String Key_address_isdefault = "address_isdefault";
    public static String Key_address_name = "address_name";
    public static String Key_address_arealist = "address_arealist";
    /**
     * This shorter group holds text with no prefix, e.g. "landmark", distinct from
     * Key_address_landmark's "address_landmark"; Key_streatlocality keeps the spelling
     * "streatlocality".
     */
    public static String Key_streatlocality = "streatlocality";
    public static String Key_buildingno = "buildingno";
    public static String Key_landmark = "landmark";
    public static String Key_areaid = "areaid";
    public static String Key_areaname = "areaname";
    public static String Key_cityname = "cityname";
    public static String Key_cityid = "cityid";
    public static String Key_label = "label";
    /**
     * Key_latitude and Key_longitude hold "latitude" and "longitude", distinct from
     * Key_address_ad_lat and Key_vendorlat.
     */
    public static String Key_latitude = "latitude";
    public static String Key_longitude = "longitude";
    public static String Key_gpsaddress = "gpsaddress";
    /**
     * Holds "state", the same text as KEY_state in the profile group, so both labels address one
     * entry in a shared map.
     */
    public static String Key_state = "state";
    public static String Key_phone = "phone";
    /**
     * Key_vendorlat and Key_vendorlong have no underscore between vendor and the rest, unlike
     * Key_vendor_id and Key_vendor_name.
     */
    public static String Key_vendor_id = "vendor_id";
    public static String Key_vendor_name = "vendor_name";
    public static String Key_vendor_mobile = "vendor_mobile";
    public static String Key_vendor_address = "vendor_address";
    public static String Key_area_distance = "area_distance";
    public static String Key_vendor_email = "vendor_email";
    public static String Key_vendor_status = "vendor_status";
    public static String Key_vendor_open = "vendor_open";
    public static String Key_vendorlat = "vendorlat";
    public static String Key_vendorlong = "vendorlong";
    public static String Key_vendor_image = "vendor_image";
    /**
     * "open_time" and "closing_time" are distinct from "restopentime" and "restclosingtime"
     * further down.
     */
    public static String Key_open_time = "open_time";
    public static String Key_closing_time = "closing_time";
    public static String Key_working_hour = "working_hour";
    public static String Key_testingtime = "testingtime";
    public static String Key_min_order = "min_order";
    public static String Key_area = "area";
    /**
     * Holds "user_id", the same text as Key_h_user_id; likewise Key_vendor_id and Key_h_vendor_id
     * both hold "vendor_id".
     */
    public static String Key_user_id = "user_id";
    public static String Key_promo_id = "promo_id";
    /**
     * Key_referral_status holds "referral_status", a different key from Key_ref_status's
     * "ref_status" in the profile group.
     */
    public static String Key_referral_id = "referral_id";
    public static String Key_referral_fullname = "referral_fullname";
    public static String Key_referral_status = "referral_status";
    /**
     * Transaction labels all start with "transaction_" and hold their field names minus Key_.
     */
    public static String Key_transaction_id = "transaction_id";
    public static String Key_transaction_user_id = "transaction_user_id";
    public static String Key_transaction_amt = "transaction_amt";
    public static String Key_transaction_description = "transaction_description";
    public static String Key_transaction_walletoperation = "transaction_walletoperation";
    public static String Key_transaction_trdatetime = "transaction_trdatetime";
    public static String Key_transaction_refer_to = "transaction_refer_to";
    /**
     * Key_prmo_message and Key_prmo_promo_success_message keep "prmo" in both name and text.
     */
    public static String Key_promo_code = "promo_code";
    public static String Key_prmo_message = "prmo_message";
    public static String Key_prmo_promo_success_message = "prmo_promo_success_message";
    public static String Key_promo_discount = "promo_discount";
    public static String Key_promo_discount_mode = "promo_discount_mode";
    public static String Key_promo_add_in_wallet = "promo_add_in_wallet";
    public static String Key_promo_mode_of_wallet = "promo_mode_of_wallet";
    public static String Key_promo_sno = "promo_sno";
    public static String Key_promo_added_date_time = "promo_added_date_time";
    /**
     * The spellings "wallete" and "wallate" are part of the text and must be matched as written.
     */
    public static String Key_add_to_wallete_rs = "add_to_wallete_rs";
    public static String Key_off_in_order_rs = "off_in_order_rs";
    public static String Key_add_to_wallate_in = "add_to_wallate_in";
    public static String Key_off_in_order_in = "off_in_order_in";
    public static String Key_promo_image = "promo_image";
    public static String Key_promo_status = "promo_status";
    /**
     * Unlike the other promo labels these hold no promo_ prefix: "area_id" and "area_name" equal
     * Key_area_id and Key_area_name.
     */
    public static String Key_promo_area_id = "area_id";
    public static String Key_promo_area_name = "area_name";
    public static String Key_promo_type = "promo_type";
    public static String Key_promo_serial = "promo_serial";
    /**
     * Also unprefixed: "f_status" and "minimumorder", the latter distinct from Key_min_order's
     * "min_order" and Key_minorder's "minorder".
     */
    public static String Key_promo_f_status = "f_status";
    public static String Key_promo_minimumorder = "minimumorder";
    /**
     * Key_productqty holds "qty", the same text as Key_h_qty; Key_productdislke holds "dislike".
     */
    public static String Key_productname = "productname";
    public static String Key_productprice = "productprice";
    public static String Key_productqty = "qty";
    public static String Key_productlike = "like";
    public static String Key_productdislke = "dislike";
    /**
     * Arrpromorest and Arrwherehouselist start empty and are independent of the list group above.
     */
    public static ArrayList<HashMap<String, String>> Arrpromorest = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Arrwherehouselist = new ArrayList<>();
    /**
     * The distance and discount labels hold their field names minus Key_.
     */
    public static String Key_distance = "distance";
    public static String Key_discountlabel = "discountlabel";
    public static String Key_discountfrom = "discountfrom";
    public static String Key_discountto = "discountto";
    /**
     * Key_rest_id, Key_rest_name, Key_rest_lat and Key_rest_long hold the same texts as
     * Key_h_rest_id, Key_h_rest_name, Key_h_rest_lat and Key_h_rest_long.
     */
    public static String Key_rest_id = "rest_id";
    public static String Key_rest_name = "rest_name";
    public static String Key_rest_cusine = "rest_cusine";
    public static String Key_rest_afforddable = "rest_afforddable";
    public static String Key_rating = "rating";
    public static String Key_minorder = "minorder";
    public static String Key_isopen = "isopen";
    public static String Key_delivery_time = "delivery_time";
    public static String Key_rest_image = "rest_image";
    public static String Key_rest_updatedate = "rest_updatedate";
    public static String Key_rest_status = "rest_status";
    public static String Key_rest_lat = "rest_lat";
    public static String Key_rest_long = "rest_long";
    public static String Key_rest_delivery_charge = "rest_delivery_charge";
    public static String Key_rest_vat = "rest_vat";
    /**
     * "paymentmodes", "onlinetransactioncharge" and "deliveryboystatus" carry no rest_ prefix
     * although they sit among the rest_ labels.
     */
    public static String Key_paymentmodes = "paymentmodes";
    public static String Key_onlinetransactioncharge = "onlinetransactioncharge";
    public static String Key_deliveryboystatus = "deliveryboystatus";
    public static String Key_rest_servicetax = "rest_servicetax";
    public static String Key_rest_servicecharge = "rest_servicecharge";
    public static String Key_rest_descountpercent = "rest_descountpercent";
    public static String Key_rest_cityname = "rest_cityname";
    public static String Key_rest_city_id = "rest_city_id";
    public static String Key_rest_address = "rest_address";
    public static String Key_restopentime = "restopentime";
    public static String Key_restclosingtime = "restclosingtime";
    public static String Key_evening_opentime = "evening_opentime";
    public static String Key_evening_closingtime = "evening_closingtime";
    /**
     * "rest_areas" is distinct from Key_areaslist's "areaslist" and Key_area's "area".
     */
    public static String Key_rest_area_range = "rest_area_range";
    public static String Key_rest_areas = "rest_areas";
    public static String Key_areaslist = "areaslist";
    /**
     * selected_doctor_category_id and selected_doctor_category_name start empty, unlike
     * selected_doctor_id and similar fields that start with label text.
     */
    public static String Key_doctor_category_id = "doctor_category_id";
    public static String selected_doctor_category_id = "";
    public static String selected_doctor_category_name = "";
    public static String Key_doctor_category_name = "doctor_category_name";
    public static String Key_doctor_category_image = "doctor_category_image";
    public static String Key_doctor_category_suno = "doctor_category_suno";
    public static String Key_doctor_rating = "doctor_rating";
    public static String Key_doctor_my_rating_status = "doctor_my_rating_status";
    /**
     * Starts with the same text as Key_doctor_surgical_id, so before assignment it reads
     * "doctor_surgical_id".
     */
    public static String selected_doctor_surgical_id = "doctor_surgical_id";
    /**
     * Holds "booking_id", distinct from Key_doctor_history_booking_id and Key_selected_booking_id.
     */
    public static String Key_h_booking_id = "booking_id";
    /**
     * Holds "doctor_id", the same text as Key_id further down, so in one map both labels address
     * one entry.
     */
    public static String Key_doctor_id = "doctor_id";
    /**
     * Starts equal to its own name rather than empty.
     */
    public static String selected_doctor_id = "selected_doctor_id";
    public static String Key_doctor_distance = "doctor_distance";
    public static String Key_doctor_name = "doctor_name";
    public static String Key_doctor_degree = "doctor_degree";
    public static String Key_doctor_speciality = "doctor_speciality";
    public static String Key_doctor_location = "doctor_location";
    public static String Key_doctor_mobile = "doctor_mobile";
    public static String Key_doctor_lat = "doctor_lat";
    public static String Key_doctor_long = "doctor_long";
    public static String Key_doctor_working_hour = "doctor_working_hour";
    public static String Key_doctor_fees = "doctor_fees";
    public static String Key_doctor_experience = "doctor_experience";
    public static String Key_doctor_specialization = "doctor_specialization";
    public static String Key_doctor_services = "doctor_services";
    public static String Key_doctor_status = "doctor_status";
    public static String Key_doctor_sno = "doctor_sno";
    /**
     * Despite its short name it holds "doctor_id", identical to Key_doctor_id.
     */
    public static String Key_id = "doctor_id";
    public static String Key_doctor_comment_id = "doctor_comment_id";
    public static String Key_doctor_comment_user_id = "doctor_comment_user_id";
    public static String Key_doctor_comment = "doctor_comment";
    public static String Key_doctor_comment_rating = "doctor_comment_rating";
    /**
     * The text ends in "ratetime", not "datetime", so data keyed by
     * "doctor_comment_rating_datetime" would not match.
     */
    public static String Key_doctor_comment_rating_datetime = "doctor_comment_rating_ratetime";
    public static String Key_doctor_comment_username = "doctor_comment_username";
    public static String Key_doctor_comment_userimage = "doctor_comment_userimage";
    /**
     * Hospital doctor comment labels start with "hospital_doctor_comment", apart from both the
     * doctor_comment and doctor_hospital labels.
     */
    public static String Key_hospital_doctor_comment_id = "hospital_doctor_comment_id";
    public static String Key_hospital_doctor_comment_user_id = "hospital_doctor_comment_user_id";
    public static String Key_hospital_doctor_comment = "hospital_doctor_comment";
    public static String Key_hospital_doctor_comment_rating = "hospital_doctor_comment_rating";
    /**
     * As with the doctor comment label, the text ends in "ratetime".
     */
    public static String Key_hospital_doctor_comment_rating_datetime = "hospital_doctor_comment_rating_ratetime";
    public static String Key_hospital_doctor_comment_username = "hospital_doctor_comment_username";
    public static String Key_hospital_doctor_comment_userimage = "hospital_doctor_comment_userimage";
    public static String Key_doctor_address = "doctor_address";
    public static String Key_doctor_profile_pic = "doctor_profile_pic";
    public static String Key_doctor_create_date = "doctor_create_date";
    public static String Key_doctor_qualification = "doctor_qualification";
    public static String Key_doctor_registrationno = "doctor_registrationno";
    /**
     * The text spells "commmentlist" with three m's, differing from the field name.
     */
    public static String Key_doctor_commentlist = "doctor_commmentlist";
    public static String Key_doctor_imagelist = "doctor_imagelist";
    public static String Key_doctor_discount = "doctor_discount";
    /**
     * From here the Key_h_ labels mostly drop the h_ prefix in their text, e.g. "user_id" and
     * "user_name"; several equal other labels, such as Key_user_id.
     */
    public static String Key_h_user_id = "user_id";
    public static String Key_h_user_name = "user_name";
    public static String Key_h_user_mobile = "user_mobile";
    public static String Key_h_user_email = "user_email";
    public static String Key_h_booking_lat = "booking_lat";
    public static String Key_h_booking_long = "booking_long";
    public static String Key_h_delivery_address = "delivery_address";
    public static String Key_h_booking_time = "booking_time";
    public static String Key_h_delivery_timeslot = "delivery_timeslot";
    public static String Key_h_rest_id = "rest_id";
    public static String Key_h_rest_name = "rest_name";
    public static String Key_h_feedbackstatus = "feedbackstatus";
    public static String Key_h_vendor_id = "vendor_id";
    public static String Key_h_rest_lat = "rest_lat";
    public static String Key_h_rest_long = "rest_long";
    public static String Key_h_totalitemprice = "totalitemprice";
    public static String Key_h_display_booking_id = "display_booking_id";
    public static String Key_h_vat = "vat";
    public static String Key_h_servicetax = "servicetax";
    public static String Key_h_delivery_charge = "delivery_charge";
    public static String Key_h_total_amount = "total_amount";
    public static String Key_h_pay_by_wallet = "pay_by_wallet";
    public static String Key_h_pay_by_promotional_wallet = "pay_by_promotional_wallet";
    /**
     * These three keep an "h_" prefix in their text, unlike most Key_h_ labels around them.
     */
    public static String Key_h_area_id = "h_area_id";
    public static String Key_h_city_id = "h_city_id";
    public static String Key_h_address_id = "h_address_id";
    /**
     * Each pay_by_ and pay_ label holds its field name minus Key_h_.
     */
    public static String Key_h_pay_by_bindozzcash = "pay_by_bindozzcash";
    public static String Key_h_pay_by_promo = "pay_by_promo";
    public static String Key_h_pay_by_cash = "pay_by_cash";
    public static String Key_h_pay_online = "pay_online";
    public static String Key_h_skip_payableamt = "skip_payableamt";
    /**
     * "delvery_boy_id" is spelled as written, while "delivery_boy_name" and "delivery_boy_mobile"
     * spell delivery in full.
     */
    public static String Key_h_delvery_boy_id = "delvery_boy_id";
    public static String Key_h_delivery_boy_name = "delivery_boy_name";
    public static String Key_h_delivery_boy_mobile = "delivery_boy_mobile";
    public static String Key_h_placed_time = "placed_time";
    public static String Key_h_accept_rest_time = "accept_rest_time";
    public static String Key_h_accept_by_db_time = "accept_by_db_time";
    public static String Key_h_completeby_db_time = "completeby_db_time";
    public static String Key_h_booking_status = "booking_status";
    public static String Key_h_product_list = "product_list";
    /**
     * Keeps "h_" in its text, as Key_h_area_id does.
     */
    public static String Key_h_total_save = "h_total_save";
    public static String Key_h_remark = "remark";
    public static String Key_h_promoid = "promoid";
    public static String Key_h_productlist1 = "productlist1";
    /**
     * These labels keep the full "Key_h_" prefix in their text.
     */
    public static String Key_h_review_username = "Key_h_review_username";
    public static String Key_h_review_comment = "Key_h_review_comment";
    public static String Key_h_average_rating = "Key_h_average_rating";
    public static String Key_h_review_date_time = "Key_h_review_date_time";
    public static String Key_h_rating_status = "Key_h_rating_status";
    public static String Key_h_review_user_image = "Key_h_review_user_image";
    /**
     * These hold unprefixed text; Key_h_id below holds just "id".
     */
    public static String Key_h_subscription_start_from = "subscription_start_from";
    public static String Key_h_today_status = "today_status";
    public static String Key_h_expire_status = "expire_status";
    public static String Key_h_id = "id";
    public static String Key_h_item_id = "item_id";
    public static String Key_h_item_name = "item_name";
    public static String Key_h_item_basic_name = "h_item_basic_name";
    public static String Key_h_item_image = "item_image";
    public static String Key_h_sub_from_date = "sub_from_date";
    public static String Key_h_sub_to_date = "sub_to_date";
    public static String Key_h_no_of_days = "no_of_days";
    public static String Key_h_holdlist = "holdlist";
    /**
     * Key_h_hold_todate holds "to_hold_todate" and Key_h_hold_fromdate holds "to_fromdate"; both
     * differ from their field names.
     */
    public static String Key_h_hold_todate = "to_hold_todate";
    public static String Key_h_hold_fromdate = "to_fromdate";
    public static String Key_h_hold_comment = "hold_comment";
    /**
     * The h_item_ labels keep "h_item_" in their text, so "h_item_mrp" and the bare "mrp" of
     * Key_h_mrp below are separate keys.
     */
    public static String Key_h_item_item_id = "h_item_item_id";
    public static String Key_h_item_booking_id = "h_item_booking_id";
    public static String Key_h_item_qty_unit = "h_item_qty_unit";
    public static String Key_h_item_mrp = "h_item_mrp";
    public static String Key_h_item_sellingprice = "h_item_sellingprice";
    public static String Key_h_item_qty = "h_item_qty";
    public static String Key_h_item_totalamount = "h_item_totalamount";
    /**
     * Keeps "Key_h_" in its text, unlike the h_item_ labels around it.
     */
    public static String Key_h_item_rating_static = "Key_h_item_rating_static";
    public static String Key_h_item_type_veg = "h_item_type_veg";
    public static String Key_h_item_category_id = "h_item_category_id";
    public static String Key_h_item_category_name = "h_item_category_name";
    public static String Key_h_item_hotel_id = "h_item_hotel_id";
    public static String Key_h_item_vendor_id = "h_item_vendor_id";
    public static String Key_h_item_hotel_name = "h_item_hotel_name";
    public static String Key_h_item_isrecomended = "h_item_isrecomended";
    public static String Key_h_item_productdesc = "h_item_productdesc";
    /**
     * This last group holds bare text such as "mrp", "qty" and "category_id", the last two also
     * used by Key_productqty and Key_category_id.
     */
    public static String Key_h_mrp = "mrp";
    public static String Key_h_sellingprice = "sellingprice";
    public static String Key_h_qty = "qty";
    public static String Key_h_qtyunit = "qtyunit";
    public static String Key_h_totalamount = "totalamount";
    public static String Key_h_type_veg = "type_veg";
    public static String Key_h_category_id = "category_id";
    public static String Key_h_category_name = "category_name";
    public static String Key_h_hotel_id = "hotel_id";
    public static String Key_h_hotel_name = "hotel_name";
    public static String Key_h_isrecomended = "isrecomended";
    public static String Key_h_productdesc = "productdesc";

    /**
     * Builds a Dialog on the given Activity, puts message into the layout's text view and wires
     * the button to dismiss it. The call returns right after show, before the user taps, so code
     * after it runs while the dialog is still up. The Activity must still be running, since the
     * dialog attaches to its window.
     */
    public static void customalert(String message, Activity activity) {
        // A new Dialog per call, so two calls in a row put two dialogs on screen; final lets the
        // anonymous listener below capture it.
        final Dialog dialog = new Dialog(activity);
        // Must come before setContentView: Android rejects window features requested after content
        // has been added, throwing AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alertmsg1);
        // findViewById searches the dialog's own content; if custom_alertmsg1 lacks
        // AlertMsgtextview it returns null and setText throws NullPointerException.
        TextView txtmessage = (TextView) dialog.findViewById(R.id.AlertMsgtextview);
        txtmessage.setText(message);
        // Same lookup rule for the button; a Dialog is cancelable by default, so the back key also
        // closes it besides this button.
        Button OK = (Button) dialog.findViewById(R.id.AlertMsgOk);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Non-blocking: show puts the window up and returns at once.
        dialog.show();

    }

    /**
     * Same flow as customalert but inflates customalertnewmsg, writes into txtmessage and lets the
     * button with id btnno dismiss; it also returns before the user responds.
     */
    public static void customalerterror(String errormessage, Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain views with ids txtmessage and btnno; if either is absent, the
        // matching findViewById returns null and the next call on it throws NullPointerException.
        dialog.setContentView(R.layout.customalertnewmsg);
        TextView dialogdata = (TextView) dialog.findViewById(R.id.txtmessage);
        dialogdata.setText(errormessage);
        // Tapping btnno dismisses; since a Dialog is cancelable by default, the back key closes it
        // too.
        Button okbt = (Button) dialog.findViewById(R.id.btnno);
        okbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Like customalert, shown without waiting, and each call makes a new dialog.
        dialog.show();
    }

    /**
     * Parses HTML into a Spanned: tags leave the text but styling is kept as spans, so toString
     * gives plain text while a TextView shows formatting. For example "<b>Hi</b>" yields the text
     * "Hi" carrying a bold span. It returns null for null or "", so callers must check the result
     * before using it.
     */
    public static Spanned stripHtml(String html) {
        // TextUtils.isEmpty is true for null and for length 0; a string of spaces is not empty and
        // goes through parsing.
        if (!TextUtils.isEmpty(html)) {
            // The two-argument fromHtml exists only from API level 24 (N); calling it on an older
            // device would fail with NoSuchMethodError, so older devices take the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Compact mode separates block-level elements such as paragraphs with one line
                // break, so "<p>a</p><p>b</p>" gives a and b on consecutive lines.
                return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            } else {
                // The one-argument form, deprecated from API level 24, behaves like legacy mode
                // and separates block elements with blank lines, so the same input shows a blank
                // line between a and b on older devices.
                return Html.fromHtml(html);
            }
        } else {
            // Null rather than an empty Spanned, so calling toString or length on the result of
            // empty input throws NullPointerException.
            return null;
        }
    }



}
