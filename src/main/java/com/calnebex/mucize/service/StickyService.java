/*
 * Keeps a started service alive and clears the playback notification when the app's task is swiped
 * away. onStartCommand returns START_STICKY, so the system recreates the service after killing it.
 * onTaskRemoved cancels the notification whose id comes from the notification_id resource, which
 * BackgroundAudioService also posts under, and then stops itself. On O and later, onCreate enters
 * the foreground with a low-priority notification on its own channel and leaves it at once.
 */
package com.calnebex.mucize.service;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.calnebex.mucize.R;

public class StickyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The id is the current time in milliseconds modulo 10000; for example, a time ending in
        // 123456 gives 3456.
        final int NOTIFICATION_ID = (int) (System.currentTimeMillis() % 10000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "NOTIFICATION_CHANNEL");
            mBuilder.setContentTitle("Mucize");
            mBuilder.setPriority(Notification.PRIORITY_LOW);
            mBuilder.setContentText("M\u00fczik");

            startForeground(NOTIFICATION_ID, mBuilder.build());
            // Passing true drops foreground status and removes the notification, so it shows only
            // for a moment.
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a restart the intent may be null, which is harmless here because it is never read.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // This uses the same resource id that BackgroundAudioService uses for its playback
        // notification, so swiping the task away also clears that notification.
        int notificationId = Integer.parseInt(getString(R.string.notification_id));
        NotificationManagerCompat.from(this).cancel(notificationId);
        stopSelf();
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "NOTIFICATION_CHANNEL";
            final String CHANNEL_NAME = "Mucize M\u00fczik";
            final String CHANNEL_DESCRIPTION = "Mucize M\u00fczik";
            // The channel id must match the one given to the builder in onCreate, or the
            // foreground notification has no channel to post on.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(CHANNEL_DESCRIPTION);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this

            NotificationManager notificationManager = getApplicationContext().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
