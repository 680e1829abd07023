/*
 * Stand-in for Firebase (a push and sign-in service that no registry here serves): only the members
 * the app calls, so that its code runs without Google Play services. See README.md, "Stand-ins".
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * New each process, unlike Firebase's persisted token.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's push token: one random text for the life of the process. */
    public String getToken() {
        return token;
    }
}
