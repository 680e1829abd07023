package com.valvotra.subtropical.webservices;

/**
 * Name of the settings route.
 */
public class Y4K7WG {
    /**
     * Ignores its argument.
     */
    public static String Y4K7WGFJCH293BC(String s) {
        return "/settings";
    }
}
