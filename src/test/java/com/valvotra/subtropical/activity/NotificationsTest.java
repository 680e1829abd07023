/*
 * Feeds data messages straight into the messaging service's onMessageReceived and checks what
 * follows: a system notification that reopens the main screen, a row on the notifications screen,
 * and that row's removal. The second test checks that a row view bound again to another message
 * drops the first message's picture.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;
import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;
import com.valvotra.subtropical.webservices.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** A pushed message: stored, notified, listed, removed. */
public class NotificationsTest extends AppTestCase {

    @Test
    public void aPushedMessageIsNotifiedListedAndRemoved() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Mango season");
        data.put("message", "Alphonso mangoes are in stock.");
        // Only data fields are set, so the title and message come from this map and not from a
        // notification payload.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Mango season", shadowOf(notification).getContentTitle());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Master_From.class.getName(), opens.getComponent().getClassName());
        // The from extra set to fcm marks an opening that came from the notification.
        assertEquals("fcm", opens.getStringExtra("from"));

        Activity_Notifications screen = start(Activity_Notifications.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.rv_history);
        assertEquals("Alphonso mangoes are in stock.", text(rows.getChildAt(0), R.id.txtmessage));
        rows.getChildAt(0).findViewById(R.id.ic_remove).performClick();
        // The count is read through the screen's static list field, so the removal must reach that
        // shared list.
        assertEquals(0, Activity_Notifications.rv_history.getAdapter().getItemCount());
    }

    @Test
    public void aRecycledRowShowsNoPictureOfAnotherMessage() throws Exception {
        // The message with the empty image goes in first; the second image URL points at the test
        // server, whose host is a system property.
        for (String image : new String[]{"", "http://" + System.getProperty("subtropical.server") + "/offer.png"}) {
            Map<String, String> data = new HashMap<>();
            data.put("title", image.isEmpty() ? "Store hours" : "Weekend offer");
            data.put("image", image);
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        }
        RecyclerView rows = start(Activity_Notifications.class, new Intent()).findViewById(R.id.rv_history);
        // Row order isn't assumed, so the offer's position comes from the first row's title and
        // the other row is 1 - offer.
        int offer = text(rows.getChildAt(0), R.id.txttitle).equals("Weekend offer") ? 0 : 1;
        ImageView picture = rows.getChildAt(offer).findViewById(R.id.imgnot);
        // The picture loads after the row is bound, so the wait ends once the placeholder has been
        // replaced.
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_transparentimage);
        // Binding the offer's view to the message with no image must put the transparent
        // placeholder back.
        rebind(rows, offer, 1 - offer);
        assertEquals(R.drawable.ic_transparentimage, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
