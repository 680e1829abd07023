/*
 * Stand-in for Firebase (a push and sign-in service that no registry here serves): only the members
 * the app calls, so that its code runs without Google Play services. See README.md, "Stand-ins".
 */
package com.google.firebase.messaging;

import java.util.Map;

/** A pushed message: its data fields. */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
