/*
 * Stand-in for Firebase (a push and sign-in service that no registry here serves): only the members
 * the app calls, so that its code runs without Google Play services. See README.md, "Stand-ins".
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /** There is no Firebase project to connect to: the app object only marks the call as made. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Never null here; Firebase gives null without config.
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
