/*
 * Turns each incoming cloud message that carries a notification payload into a system
 * notification, with a tap target chosen from the data payload: a market details view for
 * OPEN_APP, a URL view for OPEN_URL, otherwise the main activity. onMessageReceived picks the
 * intent and wraps it in a one-shot PendingIntent. It then makes sure the channel exists through
 * createNotificationChannel and posts the notification under a fixed id.
 */
package com.calnebex.mucize.service;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;

public class CloudMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A data-only message has no title or text to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Intent intent = null;
        // OPEN_APP is checked first, so a message carrying both keys opens the market view and
        // ignores OPEN_URL.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("OPEN_APP")) {
            intent = new Intent(Intent.ACTION_VIEW);
            // The OPEN_APP value is appended unchanged as the id in the market details URI.
            intent.setData(Uri.parse("market://details?id=" + remoteMessage.getData().get("OPEN_APP")));

        } else if (remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("OPEN_URL")) {
            intent = new Intent(Intent.ACTION_VIEW);
            // The OPEN_URL value becomes the intent data as is, so the sender chooses both the
            // scheme and the target.
            intent.setData(Uri.parse(remoteMessage.getData().get("OPEN_URL")));

        } else {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        }

        // FLAG_ONE_SHOT lets the tap fire only once; setAutoCancel below also removes the
        // notification on that tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        // On Android O and later the channel must exist before a notification is posted on it.
        createNotificationChannel();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "firebase_messaging_channel")
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Posting every message under the same id replaces the notification still showing rather
        // than stacking a new one.
        notificationManager.notify(135, builder.build());
    }

    public void createNotificationChannel() {
        // Below O, channels do not exist and the builder's channel id is ignored, so nothing needs
        // to be done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("firebase_messaging_channel",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // Re-creating a channel with an existing id does not duplicate it, so calling this
                // for every message is harmless.
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
