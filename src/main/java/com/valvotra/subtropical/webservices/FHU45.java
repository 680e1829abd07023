package com.valvotra.subtropical.webservices;

/**
 * The parts of the server address that follow "ht": the scheme's rest with the host and port (the
 * system property subtropical.server, 127.0.0.1:8080 by default), then the path root.
 */
public class FHU45 {
    public static String JC37E() {
        // The property is read on each call, so a changed server address takes effect for the next
        // request.
        return "tp://" + System.getProperty("subtropical.server", "127.0.0.1:8080");
    }

    public static String GIYV() {
        return "/";
    }
}
