package com.valvotra.subtropical.webservices;

/**
 * Suffix of the settings route (JEIDU3BC) and the separator before a route name (TZ).
 */
public class JEIDU {
    /**
     * Both methods ignore their argument.
     */
    public static String JEIDU3BC(String s) {
        return ".php";
    }

    public static String TZ(String s) {
        return "/";
    }
}
