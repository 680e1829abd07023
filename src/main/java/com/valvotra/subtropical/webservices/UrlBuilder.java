package com.valvotra.subtropical.webservices;

/**
 * Builds service addresses from the scheme prefix "ht" plus parts returned by FHU45.
 */
public class UrlBuilder {
    // The service address is assembled from parts kept in FHU45
    public static String buildUrl(String endpoint) {
        return "ht"+FHU45.JC37E()+FHU45.GIYV() +endpoint;
    }

    /**
     * Returns the prefix together with the JC37E part only. The endpoint argument plays no part in
     * the result.
     */
    public static String buildBaseUrl(String endpoint) {
        return "ht"+FHU45.JC37E();
    }

}
