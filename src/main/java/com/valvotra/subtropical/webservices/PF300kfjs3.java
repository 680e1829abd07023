package com.valvotra.subtropical.webservices;

import android.content.Context;

import com.valvotra.subtropical.fragment.PCC;

/**
 * ProfileSessionManager under another name: both share one store. GC gives the route stored
 * under a key (by the settings request) with its suffix.
 */
public class PF300kfjs3 extends ProfileSessionManager {
    /**
     * These key names are in the store shared with ProfileSessionManager.
     */
    public static final String isloadpopup = "isloadpopup";
    public static final String KEY_first_name = "first_name";
    public static final String KEY_image = "image";

    public PF300kfjs3(Context context) {
        super(context);
    }

    /**
     * The stored route comes first and PCC.JC37E() is appended after it.
     */
    public String GC(String key) {
        return GetSharedPreferences(key) + PCC.JC37E();
    }
}
