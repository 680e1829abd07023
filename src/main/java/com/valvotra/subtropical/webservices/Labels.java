/*
 * Returns the same fixed string for every label id.
 */
package com.valvotra.subtropical.webservices;

public class Labels {
    public static String getLabel(String id){
        return "barfi";
    }
}
