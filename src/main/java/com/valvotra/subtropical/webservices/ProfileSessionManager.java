/*
 * Wraps Android SharedPreferences for the app: public key-string constants, string read/write
 * helpers, JSON-encoded map storage, a connectivity check, a stored login flag and a stored token
 * with its expiry. The string helpers and the map helpers use the default shared preferences,
 * looked up again on each call. The login flag and the token pair use a separate private file,
 * opened once in the constructor and held in pref and editor. A value written through one group
 * cannot be read through the other. Every write commits synchronously, and every method works
 * through the context given to the constructor.
 */
package com.valvotra.subtropical.webservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The suppressed lint check flags an edit() whose editor is not committed in the same method; the
 * constructor creates editor without committing, and the setters further down commit it later.
 */
@SuppressLint("CommitPrefEdits")
public class ProfileSessionManager {

    /**
     * Handle to the private file named by PREF_NAME. Only the login-flag and token methods read or
     * write it; GetSharedPreferences, SetSharedPreferences, saveMap and loadMap go to the default
     * preferences instead.
     */
    SharedPreferences pref;
    /**
     * One editor shared by every write to pref. Pending edits stay in it until the next commit, so
     * each setter commits right after its puts; a put left without a commit would be written by
     * whichever setter commits next.
     */
    SharedPreferences.Editor editor;

    /**
     * Every preference lookup and the connectivity service go through this context, including
     * CheckInternet, which ignores its own argument.
     */
    Context _context;
    /**
     * Private mode limits the file to this app, or to apps running under the same user ID.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * File name behind pref; changing it starts from an empty store and leaves values written
     * earlier in the file with the old name.
     */
    private static final String PREF_NAME = "Boosterprefrence";
    /**
     * What gets stored is each constant's quoted value, not its Java name. Two constants with the
     * same value would therefore share one entry, and changing a value makes data saved under the
     * old string unreachable through that constant. None of these constants is read by the methods
     * of this class; they only supply key text.
     */
    public static final String KEY_is_updatemadantory = "is_updatemadantory";
    public static final String KEY_is_updatestatus = "is_updatestatus";
    public static final String KEY_app_updatemadantory = "app_updatemadantory";
    public static final String KEY_app_updatestatus = "app_updatestatus";
    public static final String KEY_currentversion = "currentversion";
    public static final String KEY_upgrademessage = "upgrademessage";
    public static final String KEY_app_version = "app_version";
    public static final String KEY_LoginStatus = "ormidcustomerloginstatus";
    public static final String KEY_ID = "ormidcustomer_id";
    public static final String KEY_randamNo = "randomno";

    public static final String KEY_base_url = "base_url";

    public static final String KEY_selectedservicetype = "selectedservicetype";
    public static final String KEY_SUCCESS_URL = "SUCCESS_URL";
    public static final String KEY_FAILED_URL = "FAILED_URL";
    public static final String KEY_CurrentPVRID = "urrentPVRID";
    public static final String KEY_imi_number = "imi_number";
    public static final String KEY_islocation = "islocation";
    public static final String KEY_selectedservicetypeid = "selectedservicetypeid";
    public static final String KEY_selectedcartype = "selectedcartype";
    public static final String KEY_selectedcityid = "selectectedcityid";
    public static final String KEY_selectedareaid = "selectectedareaid";
    public static final String KEY_selectedcity = "selectectedcity";
    public static final String KEY_selectedarea = "selectectedarea";



    public static final String KEY_imageorderpath = "imageorderpath";


    public static final String KEY_user_varified_status ="varified_status";

    public static final String KEY_currentaddressstatus = "currentaddressstatus";
    public static final String KEY_islastpicuploaded = "islastpicupload";
    public static final String KEY_devicetoken = "devicetoken";
    public static final String KEY_verifiedstatus = "verifiedstatus";
    public static final String KEY_salt = "salt";
    public static final String KEY_verificationcode = "verificationcode";
    public static final String KEY_login = "login";
    public static final String KEY_notificationstatus = "notification";
    public static final String KEY_sharmsg = "sharemsg";
    public static final String KEY_complimentorylavel1 = "complimentorylavel1";
    public static final String KEY_complimentorylavel2 = "complimentorylavel2";
    public static final String KEY_complimentorylavel3 = "complimentorylavel3";
    public static final String KEY_complimentorylavel4 = "complimentorylavel4";

    public static final String KEY_notficationsound = "notifcaitionsound";

    public static final String KEY_merchant_key = "merchant_key";
    public static final String KEY_website = "website";
    public static final String KEY_poweredbyurlinner = "poweredbyurlinner";
    public static final String KEY_poweredbyurlhome = "poweredbyurlhome";
    public static final String Key_selectedrestmap = "selectedrestmap";
    public static final String KEY_poweredbynamehome = "poweredbynamehome";
    public static final String KEY_poweredbynameinner = "poweredbynameinner";
    public static final String KEY_user_create_date = "create_date";
    public static final String KEY_selecteddate = "selecteddate";
    public static final String KEY_selectedtime = "selectedtime";
    public static final String KEY_selectedtimeslot = "selectectedtimeslot";
    public static final String KEY_selectedduration = "selectedduration";
    public static final String KEY_selectedlat = "selectectedlat";
    public static final String KEY_selectedlong = "selectectedlong";
    public static final String KEY_userlat = "userlat";
    public static final String KEY_userlong = "userlong";
    public static final String KEY_distance = "distance";
    public static final String KEY_gpslocation = "gpslocation";
    public static final String KEY_selectedgpscity = "selectectedgpscity";
    public static final String KEY_selectedzipcode = "selectedzipcode";
    public static final String KEY_selectedname = "selectectedname";
    public static final String KEY_selectedmobileno = "selectedmobileno";
    public static final String KEY_selectedlabel = "selectectedlabel";
    public static final String KEY_selectedflat = "selectectedflat";
    public static final String KEY_selectedaddress = "selectectedaddress";
    public static final String KEY_selectedfullname = "selectedfullname";

    public static final String KEY_selectedemailid = "selectedemailid";

    public static final String KEY_selectedpromocode="selectedpromocode";
    public static final String KEY_selectedpromocodeid="selectedpromocodeid";
    public static final String KEY_selectedpromocodestatus="selectedpromocodestatus";

    public static final String KEY_updatetime = "updatetime";
    public static final String KEY_lastupdatedatetime = "lastupdatedatetime";
    public static final String KEY_newversionname = "newversionname";
    public static final String KEY_newdatetime = "newdatetime";
    public static final String KEY_updatemessage = "updatemessage";

    public static final String KEY_notificationurl = "notificationurl";
    public static final String KEY_sharemsgstatus = "sharesmssatus";
    public static final String KEY_user_image = "user_image";
    public static final String KEY_user_imagename = "user_imagename";
    public static final String KEY_sharmsg2 = "sharemsg2";
    public static final String KEY_dailyofferstatus = "dailyofferstatus";
    public static final String KEY_remark = "remark";

    public static final String KEY_paytm_chanelid = "paytmchanelid";
    public static final String KEY_paytm_website = "paytmwebsite";
    public static final String KEY_paytm_industrytype = "paytmindustrytype";
    public static final String KEY_paytm_mid = "paytmmid";


    public static final String KEY_paytm_verifyChecksum = "paytmverifyChecksum";
    public static final String KEY_paytm_generateChecksum = "paytmgenerateChecksum";
    public static final String KEY_calltosupport = "user_calltosupport";


    public static final String KEY_userpassword = "userpassword";
    public static final String KEY_userEmail = "user_email";
    public static final String KEY_userMobile = "user_mobile";

    public static final String KEY_Selectedtotalpaidamt = "totalpaidamt";


    /// booking selected value

    public static final String KEY_or_selectedsection = "or_selectedsection";
    public static final String KEY_or_selectedsection_name = "or_selectedsection_name";

    //wallate
    public static final String KEY_walletbalace = "walletbalace";
    public static final String KEY_pramotionalbalance = "pramotionalbalance";
    public static final String KEY_selectedordertype = "shivselectedordertype";

    /// medical details
    public static final String KEY_selectedmedicalimg1 ="selectedmedicalimg1";
    public static final String KEY_selectedmedicalimg2 ="selectedmedicalimg2";
    public static final String KEY_selectedmedicalordertype="selectedmedicalordertype";
    public static final String KEY_selectedtypemedicinedetails="selectedtypemedicinedetails";


    public static final String KEY_isearned = "isearned";

    public static final String KEY_paycartamt = "paycartamt";
    public static final String KEY_paybywallateamt = "paybywallateamt";


    public static final String Key_selectedfiltersection = "selectedfiltersection";
    public static final String Key_selectedfiltercategory = "selectedfiltercategory";


    ///--------cart
    public static final String KEY_cart_number = "cart_number";
    public static final String KEY_cart_balance = "cart_balance";
    public static final String KEY_cart_expstatus = "cartexpstatus";



    public static final String KEY_mainsectionlength = "mainsectionlength";
    public static final String KEY_submenulistlength = "submenulistlength";
    public static final String KEY_itemlistlength = "itemlistlength";
    public static final String KEY_pre_cat_id ="precatid";
    public static final String KEY_pre_product_id ="preproduct_id";
    public static final String KEY_pre_delivery_date ="predelivery_date";
    public static final String KEY_pre_grandtotal ="pregrandtotal";
    public static final String KEY_pre_product_totalqty ="preproduct_totalqty";
    public static final String KEY_pre_product_totalprice ="preproduct_totalprice";


    ///------mochant order
    public static final String KEY_lastorderid = "lastorderid";
    public static final String KEY_lastupdateimage = "lastupdateimage";
    public static final String KEY_lastorderproduct = "lastorderproduct";
    public static final String KEY_totalorder = "totalorder";
    public static final String KEY_minordermessage = "minordermessage";
    public static final String KEY_minorder = "minorder";
    public static final String KEY_minordermessagecongratulation = "minordermessagecongratulation";
    /////---------homeresult
    public static final String KEY_homeresult = "homeresult";
    public static final String KEY_subscription_startdate = "subscription_startdate";
    public static final String KEY_discountfrom = "discountfrom";
    public static final String KEY_discountto = "discountto";


    ///-----------Section length
    public static final String KEY_submenulist_grocerylength = "submenulist_grocerylength";
    public static final String KEY_mainsection_grocerylength = "mainsection_grocerylength";
    public static final String KEY_itemlistgrocerylength = "itemlistgrocerylength";
    public static final String KEY_Selectedorder_vatamt = "selectedorder_vatamt";
    public static final String KEY_Selectedorder_servicetaxamt = "selectedorder_servicetaxamt";
    ////---------------MessgaeTo_Delivery
    public static final String KEY_message_orderdetails = "messageorderdetails";

    ////----------selected verder id

    public static final String KEY_selected_vendor_id = "selected_vendor_id";
    public static final String KEY_selected_vendor_name = "selected_vendor_name";
    public static final String KEY_selected_vendor_closingtime = "selected_vendor_closingtime";
    public static final String KEY_selected_vendor_opentime = "selected_vendor_opentime";
    public static final String KEY_selected_vendor_mobile = "selected_vendor_mobile";
    public static final String KEY_selected_vendor_email = "selected_vendor_email";
    public static final String KEY_selected_vendor_image = "selected_vendor_image";
    public static final String KEY_selected_vendor_address = "selected_vendor_address";
    public static final String KEY_selected_vendor_working_hour = "selected_vendor_working_hour";

    //----------selected Address
    public static final String KEY_selectedaddrid = "selectectedaddrid";
    public static final String KEY_selectedaddrname = "selectectedaddrname";
    public static final String KEY_selectedaddrflat = "selectectedaddrflat";
    public static final String KEY_selectedaddrstreet = "selectectedaddrstreet";
    public static final String KEY_selectedaddrarea = "selectectedaddrarea";
    public static final String KEY_selectedaddrcity = "selectectedaddrcity";
    public static final String KEY_selectedaddrlabel = "selectectedaddrlabel";
    public static final String KEY_selectedareapincode ="selectectedareapincode";
    //--------booking
    public static final String KEY_paymentmode = "shivpaymentmode";
    //-----------category
    public static final String KEY_SelectedCategoryid = "selectedcategoryid";
    public static final String KEY_SelectedCategory = "selectedcategory";

    public static final String KEY_searchtype = "searchtype";
    //----------delivery
    public static final String KEY_Selectedorder_itemprice = "selectedorderitemprice";
    public static final String KEY_Selectedtotalitemprice = "totalitemprice";
    public static final String KEY_Selectedorder_deliverycharege = "selectedorder_deliverycharege";
    public static final String KEY_Selectedorder_deliverycharegeorg = "selectedorder_deliverycharegeorg";
    public static final String KEY_Selectedvatpercent = "vatpercent";
    public static final String KEY_Selectedservicetaxpercent = "servicetaxpercent";
    public static final String KEY_Selectedservicetaxpercentg = "servicetaxpercentg";
    public static final String KEY_Selectedvatpercentg = "vatpercentg";
    public static final String KEY_Selectedservicechargepercent = "servicechargepercent";
    public static final String KEY_Selectedservicechargepercentg = "servicechargepercentg";
    public static final String KEY_Selectedservicechargeamt = "servicechargeamt";
    public static final String KEY_Selectedorder_paybyhungryymoney = "selectedorderpaybyhungryymoney";
    public static final String KEY_Selectedorder_paypramotionalwallet= "selectedorderpaybypromotionalcash";
    public static final String KEY_Selectedorder_promodiscount = "selectedorderpromodiscount";
    public static final String KEY_Selectedorder_totalpayableamount = "selectedordertotalpayableamount";
    public static final String KEY_Selectedorder_skipforpay= "selectedorderskipforpay";
    public static final String KEY_Selectedorder_payonline= "selectedorderpayonline";
    public static final String KEY_Selectedskippayableamt= "skippayableamt";
    public static final String KEY_Selectedtotalpayableamt = "totalpayableamt";
    //----------login

    public static final String KEY_remember = "rememberstatus";
    public static final String KEY_USERNAME = "username";


    //-----serving status
    public static final String KEY_offerstatus= "offerstatus";
    public static final String KEY_earnfromorder= "earnfromorder";
    public static final String KEY_cardoffpercent = "cardoffpercent";
    public static final String KEY_bonanzaamt = "bonanzaamt";
    public static final String KEY_bonanzaamtapplied = "bonanzaamtapplied";
    public static final String KEY_earninwallet= "earninwallet";
    public static final String KEY_walletstatus= "walletstatus";
    public static final String KEY_walletstatusmsg= "walletstatusmsg";
    public static final String KEY_bonanzaserverstatus= "bonanzaserverstatus";
    public static final String KEY_bonanzastatus= "bonanzastatus";
    public static final String KEY_bonanzamsg= "bonanzamsg";
    ///---------share message link
    public static final String KEY_selectedbookingid= "bookingidselected";
    public static final String KEY_selectedbookingurl= "selectedbookingurl";
    //-----------status usrer card

    public static final String KEY_card_name = "card_name";
    public static final String KEY_card_expdate = "card_expdate";
    public static final String KEY_card_mobile = "card_mobile";


    public static final String KEY_ownrefrellcode= "ownrefrellcode";
    public static final String KEY_parentreferralcode= "parentreferralcode";
    public static final String KEY_otherreferalcode= "otherreferalcode";
    public static final String KEY_refferedstatus = "refferedstatus";
    public static final String KEY_other_refstatus= "other_refstatus";



    //-----------addcart
    public static final String KEY_Servingmessage = "servingmessage";
    public static final String KEY_AddStatus= "addstatus";
    public static final String KEY_Servingstatus = "servingstatus";


    //-------coupn code
    public static final String KEY_selectedpromo_offinorder_rs = "selectedpromooffinorderrs";
    public static final String KEY_selectedpromo_offinorder_rs_server = "selectedpromooffinorderrs_server";
    public static final String KEY_selectedpromo_addtowallate_rs = "selectedpromoaddtowalleters";
    public static final String KEY_selectedpromo_offinorder_in = "selectedpromooffinorderin";
    public static final String KEY_selectedpromo_addtowallate_in = "selectedpromoaddtowalletein";

    public static final String KEY_SelectedService = "SelectedService";



    public static final String KEY_fs_status="fs_status";
    public static final String KEY_fs_selectedpromocode="fs_selectedpromocode";
    public static final String KEY_fs_selectedpromocodeid="fs_selectedpromocodeid";

    //-----------fs-promocode apply
    public static final String KEY_fs_selectedpromo_minorder = "fs_selectedpromo_minorder";
    public static final String KEY_fs_selectedpromo_offinorder_rs = "fs_selectedpromo_offinorder_rs";
    public static final String KEY_fs_selectedpromo_offinorder_rs_server = "fs_selectedpromo_offinorder_rs_server";
    public static final String KEY_fs_selectedpromo_addtowallate_rs = "fs_selectedpromo_addtowallate_rs";
    public static final String KEY_fs_selectedpromo_offinorder_in = "fs_selectedpromo_offinorder_in";
    public static final String KEY_fs_selectedpromo_addtowallate_in = "fs_selectedpromo_addtowallate_in";


    // Constructor
    public ProfileSessionManager(Context context) {
        this._context = context;
        // Within one process, getSharedPreferences returns the same instance for the same file
        // name, so several managers share one in-memory store, each with its own editor.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Created once and reused, so every pref setter commits through this same editor object.
        editor = pref.edit();
    }

    /**
     * Reads from the default preferences, not from pref, and returns an empty string when the key
     * was never set, so the result can go straight into string methods. For example, an unset key
     * checked with equalsIgnoreCase("0") gives false rather than a NullPointerException. A key
     * that holds a non-string value, such as a boolean, makes getString throw ClassCastException.
     */
    public String GetSharedPreferences(String key)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(_context);
        return settings.getString(key, "");
    }


    /**
     * Uses a fresh editor on the default preferences and commits on the calling thread, so a
     * following GetSharedPreferences with the same key already sees the new value. The boolean
     * result of commit is not passed back to the caller.
     */
    public void SetSharedPreferences(String key,String value)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(_context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();

    }
    /**
     * Stores the whole map as one JSON text under key, for example {a=1, b=2} becomes
     * {"a":"1","b":"2"}, with key order not fixed. loadMap turns that text back into a map. An
     * earlier value of any type under the same key is replaced.
     */
    public void saveMap(String key, Map<String, String> inputMap) {
        SharedPreferences pSharedPref = PreferenceManager.getDefaultSharedPreferences(_context);
        if (pSharedPref != null) {
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            SharedPreferences.Editor editor = pSharedPref.edit();
            // This first commit deletes the old entry and clears the editor's pending changes. The
            // put and the second commit then store the new text, so between the two commits a
            // reader sees no entry for the key.
            editor.remove(key).commit();
            editor.putString(key, jsonString);
            editor.commit();
        }
    }



    /**
     * Rebuilds a map from the JSON text saved by saveMap. The method never returns null: a missing
     * key yields an empty map, and any failure ends the loop and returns whatever entries were
     * copied before it.
     */
    public HashMap<String, String> loadMap(String key) {
        HashMap<String, String> outputMap = new HashMap<String, String>();
        SharedPreferences pSharedPref = PreferenceManager.getDefaultSharedPreferences(_context);
        try {
            if (pSharedPref != null) {
                // A missing key falls back to the text "{}", which parses to an object with no
                // keys and gives an empty map. Text that is not valid JSON throws here, so the map
                // comes back empty.
                String jsonString = pSharedPref.getString(key, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String k = keysItr.next();
                    // The cast assumes every value is a JSON string, which holds for text written
                    // by saveMap. A number, boolean, nested object or JSON null under this key
                    // throws ClassCastException at its entry. Entries met earlier in the key
                    // iteration stay in the map, and later ones are skipped.
                    String v = (String) jsonObject.get(k);
                    outputMap.put(k, v);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on success and after a caught exception alike, so the caller cannot tell a full
        // map from a partial one.
        return outputMap;
    }
    //---------check internet connection
    public boolean CheckInternet(Context context) {
        // The context argument plays no part; the answer comes from isNetworkAvailable, using the
        // constructor's context.
        return isNetworkAvailable();
    }

    /**
     * Returns true at the first of three checks that finds a connected network: first the Wi-Fi
     * type, then the mobile type, then whatever network the system reports as active. Each lookup
     * may return null when that network does not exist, and null counts as not connected. For
     * example, with Wi-Fi off and mobile data connected, the first check fails and the second
     * returns true.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (mWifi != null && mWifi.isConnected()) {
            return true;
        }
        NetworkInfo mMobileData = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileData != null && mMobileData.isConnected()) {
            return true;
        }
        // Covers a connected active network of a type the two lookups above do not ask about.
        NetworkInfo mMobile = connManager.getActiveNetworkInfo();
        if (mMobile!=null && mMobile.isConnected()){
            return true;
        }
        // Reached only when none of the three checks found a network that is both present and
        // connected.
        return false;
    }

    /**
     * Key for a boolean in pref. GetSharedPreferences reads the default preferences, so it cannot
     * see this flag.
     */
    private String IS_GOOGLELOGIN = "IS_GOOGLELOGIN";
    /**
     * The overload with an argument writes the flag and commits it straight away.
     */
    public void isGoogleLogin(boolean isGoogleLogin){
        editor.putBoolean(IS_GOOGLELOGIN, isGoogleLogin);
        editor.commit();
    }
    /**
     * Gives false until the setter above has stored a value.
     */
    public boolean isGoogleLogin(){
        return pref.getBoolean(IS_GOOGLELOGIN, false);
    }

    /**
     * Keys in pref for a token string and its expiry number; the setter below always writes both
     * together.
     */
    private String FACEBOOKTOKEN = "facebookToken";
    private String FACEBOOKEXPIRE = "facebookExpire";

    /**
     * Null until the setter has run, unlike GetSharedPreferences, which gives an empty string for
     * a missing key.
     */
    public String getFacebookToken(){
        return pref.getString(FACEBOOKTOKEN,null);
    }


    /**
     * Gives 0 when no expiry was stored. The unit is whatever the caller passed to the setter,
     * because the number is stored unchanged.
     */
    public long getFacebookExpire(){
        return pref.getLong(FACEBOOKEXPIRE,0);
    }

    /**
     * Token and expiry go into one commit, so a reader in this process never sees a new token
     * paired with the old expiry.
     */
    public void setFacebookToken(String token,long expire){
        editor.putString(FACEBOOKTOKEN, token);
        editor.putLong(FACEBOOKEXPIRE, expire);
        editor.commit();
    }

}
