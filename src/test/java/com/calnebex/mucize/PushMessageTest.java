/*
 * Feeds messages to CloudMessagingService and checks the notification it posts and the intent
 * behind a tap on it. A message with no notification part posts nothing. Each later message
 * replaces the single notification with id 135, and the data keys added on each pass decide where
 * the tap leads.
 */
package com.calnebex.mucize;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calnebex.mucize.service.CloudMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aMessageIsNotifiedAndItsTapOpensTheStorePageTheAddressOrTheMainScreen() {
        CloudMessagingService service = Robolectric.buildService(CloudMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> data = new HashMap<>();
        service.onMessageReceived(new RemoteMessage(Map.of("OPEN_URL", "https://ornek.test/konser"), null));
        assertEquals(0, shadowOf(manager).size()); // a data-only message has nothing to show
        String[] opens = {MainActivity.class.getName(), "https://ornek.test/konser",
                "market://details?id=com.ornek.oyun"};
        // The data map grows each pass: no keys, then OPEN_URL, then OPEN_URL and OPEN_APP, so the
        // last pass shows OPEN_APP winning and giving that package's store page.
        for (int i = 0; i < opens.length; i++) {
            if (i == 1) data.put("OPEN_URL", opens[1]);
            if (i == 2) data.put("OPEN_APP", "com.ornek.oyun");
            service.onMessageReceived(new RemoteMessage(data,
                    new RemoteMessage.Notification("Yeni şarkılar " + i, "Listeye göz atın")));

            // Still one, because every message uses id 135 and replaces the one before.
            assertEquals(1, shadowOf(manager).size());
            Notification notification = shadowOf(manager).getNotification(135);
            assertEquals("Yeni şarkılar " + i, notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Listeye göz atın", notification.extras.getString(Notification.EXTRA_TEXT));
            // The channel the notification names has to exist in the manager.
            assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // With no data keys the tap names MainActivity as its component; otherwise the address
            // is in the intent's data.
            assertEquals(opens[i], i == 0 ? tap.getComponent().getClassName() : tap.getDataString());
        }
    }
}
