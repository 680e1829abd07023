package com.valvotra.subtropical.webservices;

/**
 * Second path part of the settings route.
 */
public class H293BC {
    /**
     * Ignores its argument.
     */
    public static String FJCH293BC(String s) {
        return "/app";
    }
}
