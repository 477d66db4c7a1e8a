// Stand-in for the support library's MediaBrowserCompat: binds the media browser service in this
// process, asks its onGetRoot and reports connected with the service's session token.
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaBrowserCompat {

    private final Context context;
    private final ComponentName serviceComponent;
    private final ConnectionCallback callback;
    private final Bundle rootHints;
    private MediaSessionCompat.Token token;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            MediaBrowserServiceCompat service = binder instanceof MediaBrowserServiceCompat.ServiceBinder
                    ? ((MediaBrowserServiceCompat.ServiceBinder) binder).service() : null;
            if (service == null || service.onGetRoot(context.getPackageName(), Process.myUid(), rootHints) == null) {
                callback.onConnectionFailed();
                return;
            }
            token = service.getSessionToken();
            callback.onConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            token = null;
            callback.onConnectionSuspended();
        }
    };

    public MediaBrowserCompat(Context context, ComponentName serviceComponent, ConnectionCallback callback, Bundle rootHints) {
        this.context = context;
        this.serviceComponent = serviceComponent;
        this.callback = callback;
        this.rootHints = rootHints;
    }

    /**
     * Calling connect twice just binds again, without the library's IllegalStateException.
     */
    public void connect() {
        context.bindService(new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(serviceComponent), connection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect() {
        context.unbindService(connection);
        token = null;
    }

    /**
     * Before connecting or after disconnect this returns null, where the library throws
     * IllegalStateException.
     */
    public MediaSessionCompat.Token getSessionToken() {
        return token;
    }

    public static class ConnectionCallback {
        public void onConnected() {
        }

        public void onConnectionSuspended() {
        }

        public void onConnectionFailed() {
        }
    }

    public static class MediaItem {
    }
}
