// Stand-in for Firebase's messaging service: a plain Service; a delivered message reaches
// onMessageReceived (a test or the start calls it with a RemoteMessage it built).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
