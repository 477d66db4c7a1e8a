// Stand-in for the support library's MediaSessionCompat: an in-process session. Its controller's
// transport calls reach the Callback directly; state and metadata changes reach the registered
// controller callbacks on the main looper.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionCompat {

    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 1;
    public static final int FLAG_HANDLES_TRANSPORT_CONTROLS = 2;

    final List<MediaControllerCompat.Callback> callbacks = new ArrayList<>();
    Callback callback = new Callback() {
    };
    PlaybackStateCompat state;
    MediaMetadataCompat metadata;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Token token = new Token(this);
    private final MediaControllerCompat controller = new MediaControllerCompat(this);

    /**
     * All arguments are ignored, while the library's constructor throws IllegalArgumentException
     * for a null context or a null or empty tag.
     */
    public MediaSessionCompat(Context context, String tag, ComponentName mediaButtonEventReceiver, PendingIntent mediaButtonIntent) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback != null ? callback : new Callback() {
        };
    }

    /** In one process every session handles media buttons and transport controls. */
    public void setFlags(int flags) {
    }

    /** Media buttons reach the session through MediaButtonReceiver and the service. */
    public void setMediaButtonReceiver(PendingIntent mediaButtonIntent) {
    }

    /** An inactive session still takes transport calls, as the framework's does. */
    public void setActive(boolean active) {
    }

    public void setPlaybackState(final PlaybackStateCompat state) {
        this.state = state;
        for (final MediaControllerCompat.Callback cb : callbacks) {
            // Each callback is told on the main looper, while the library uses the handler given
            // at registration or the registering thread's looper.
            mainHandler.post(() -> cb.onPlaybackStateChanged(state));
        }
    }

    public void setMetadata(final MediaMetadataCompat metadata) {
        this.metadata = metadata;
        for (final MediaControllerCompat.Callback cb : callbacks) {
            mainHandler.post(() -> cb.onMetadataChanged(metadata));
        }
    }

    public Token getSessionToken() {
        return token;
    }

    public MediaControllerCompat getController() {
        return controller;
    }

    public void release() {
        callbacks.clear();
        setCallback(null);
    }

    public static final class Token {
        final MediaSessionCompat session;

        Token(MediaSessionCompat session) {
            this.session = session;
        }
    }

    public abstract static class Callback {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onSeekTo(long position) {
        }

        public void onPlayFromMediaId(String mediaId, Bundle extras) {
        }

        /** With the URL as a string. */
        public void onPlayFromUri(String uri, Bundle extras) {
        }

        public void onCustomAction(String action, Bundle extras) {
        }
    }
}
