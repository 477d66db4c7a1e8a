// Stand-in for the support library's MediaControllerCompat: a controller of an in-process
// MediaSessionCompat; an activity's controller is kept by the activity.
package android.support.v4.media.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;

import java.util.Map;
import java.util.WeakHashMap;

public final class MediaControllerCompat {

    private static final Map<Activity, MediaControllerCompat> controllers = new WeakHashMap<>();

    private final MediaSessionCompat session;
    private final TransportControls controls;

    public MediaControllerCompat(Context context, MediaSessionCompat.Token token) throws RemoteException {
        this(token.session);
    }

    MediaControllerCompat(MediaSessionCompat session) {
        this.session = session;
        controls = new TransportControls(session);
    }

    public static MediaControllerCompat getMediaController(Activity activity) {
        return controllers.get(activity);
    }

    public static void setMediaController(Activity activity, MediaControllerCompat controller) {
        controllers.put(activity, controller);
    }

    /** A callback already registered is not added twice. */
    public void registerCallback(Callback callback) {
        if (!session.callbacks.contains(callback)) {
            session.callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        session.callbacks.remove(callback);
    }

    public TransportControls getTransportControls() {
        return controls;
    }

    public PlaybackStateCompat getPlaybackState() {
        return session.state;
    }

    public MediaMetadataCompat getMetadata() {
        return session.metadata;
    }

    public abstract static class Callback {
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }

        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        public void onExtrasChanged(Bundle extras) {
        }
    }

    /** Sends each call to the session's Callback */
    public static final class TransportControls {
        private final MediaSessionCompat session;

        TransportControls(MediaSessionCompat session) {
            this.session = session;
        }

        /**
         * This stub runs the session callback at once on the calling thread, while the library's
         * calls reach the callback through the session's handler.
         */
        public void play() {
            session.callback.onPlay();
        }

        public void pause() {
            session.callback.onPause();
        }

        public void stop() {
            session.callback.onStop();
        }

        public void seekTo(long position) {
            session.callback.onSeekTo(position);
        }

        public void playFromMediaId(String mediaId, Bundle extras) {
            session.callback.onPlayFromMediaId(mediaId, extras);
        }

        /** With the URL as a string. */
        public void playFromUri(String uri, Bundle extras) {
            session.callback.onPlayFromUri(uri, extras);
        }

        public void sendCustomAction(String action, Bundle extras) {
            session.callback.onCustomAction(action, extras);
        }
    }
}
