/*
 * Stand-in for Firebase (a push and sign-in service that no registry here serves): only the members
 * the app calls, so that its code runs without Google Play services. See README.md, "Stand-ins".
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service a push receiver extends; each pushed message reaches onMessageReceived. */
public class FirebaseMessagingService extends Service {
    /**
     * No push ever arrives to call this.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
