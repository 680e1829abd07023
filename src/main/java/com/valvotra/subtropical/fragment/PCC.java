/*
 * Holds one static method that returns the fixed string ".php".
 */
package com.valvotra.subtropical.fragment;

public class PCC {
    public static String JC37E() {
        return ".php";
    }
}
