// Stand-in for the support library's MediaBrowserServiceCompat: a Service whose binder hands the
// service itself to a MediaBrowserCompat in the same process (no binder protocol).
package android.support.v4.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public abstract class MediaBrowserServiceCompat extends Service {

    private MediaSessionCompat.Token sessionToken;

    public abstract BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    public abstract void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result);

    public void setSessionToken(MediaSessionCompat.Token token) {
        // A null token is accepted here; the library throws IllegalArgumentException for it.
        if (sessionToken != null) {
            throw new IllegalStateException("The session token has already been set.");
        }
        sessionToken = token;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return sessionToken;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    final class ServiceBinder extends Binder {
        MediaBrowserServiceCompat service() {
            return MediaBrowserServiceCompat.this;
        }
    }

    /** A root accepts the client; onGetRoot returning null rejects it. */
    public static final class BrowserRoot {
        /**
         * rootId and extras are dropped; the library keeps them for getRootId and getExtras.
         */
        public BrowserRoot(String rootId, Bundle extras) {
        }
    }

    /** Nothing in the app subscribes to children, so a result goes nowhere. */
    public static class Result<T> {
        public void sendResult(T result) {
        }
    }
}
