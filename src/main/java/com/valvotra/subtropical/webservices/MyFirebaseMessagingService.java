/*
 * Handles each incoming push message from its data payload. The title, message, image and url are
 * saved with the time of receipt through Insertnot, and then a notification with that title and
 * text is posted that reopens Master_From with the extra from set to fcm.
 */
package com.valvotra.subtropical.webservices;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.activity.Master_From;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Receives pushed messages: stores each one for the notifications screen and posts a notification
 * that opens the main screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    static final String CHANNEL_ID = "subtropical";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // Absent keys fall back to the app name for the title and to empty strings for message,
        // image and url.
        String title = data.containsKey("title") ? data.get("title") : getString(R.string.app_name);
        String message = data.containsKey("message") ? data.get("message") : "";
        String time = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
        new DatabaseHandlershivgrocery(this).Insertnot(title, message, time,
                data.containsKey("image") ? data.get("image") : "", data.containsKey("url") ? data.get("url") : "");

        Intent intent = new Intent(this, Master_From.class);
        intent.putExtra("from", "fcm");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, whose extras the latest message updates; recent Android versions require
        // a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating a channel again with an
        // existing ID leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The current time cast to int serves as the ID, so separate messages get separate
        // notifications instead of replacing one another.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
