package com.valvotra.subtropical.webservices;

/**
 * The server's base address, built by UrlBuilder: without (JC37E) and with (JC37E2) the path root.
 */
public class SQAFG {
    /**
     * Both methods pass their argument straight on to UrlBuilder.
     */
    public static String JC37E(String s) {
        return UrlBuilder.buildBaseUrl(s);
    }

    public static String JC37E2(String s) {
        return UrlBuilder.buildUrl(s);
    }
}
