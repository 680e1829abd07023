package com.valvotra.subtropical.webservices;

/**
 * First path part of the settings route (FJC37E56) and of the route prefix (TSD).
 */
public class YUAJC {
    /**
     * FJC37E56 starts with a slash and TSD ends with one, so they cannot stand in for each other.
     */
    public static String FJC37E56(String s) {
        return "/api";
    }

    public static String TSD(String s) {
        return "api/";
    }
}
