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

    /** getMediaController */
    public static MediaControllerCompat a(Activity activity) {
        return controllers.get(activity);
    }

    /** setMediaController */
    public static void a(Activity activity, MediaControllerCompat controller) {
        controllers.put(activity, controller);
    }

    public static void setMediaController(Activity activity, MediaControllerCompat controller) {
        a(activity, controller);
    }

    /** registerCallback; a callback already registered is not added twice */
    public void a(Callback callback) {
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

    /** getTransportControls */
    public TransportControls a() {
        return controls;
    }

    /** getPlaybackState */
    public PlaybackStateCompat b() {
        return session.state;
    }

    public MediaMetadataCompat getMetadata() {
        return session.metadata;
    }

    /** getMetadata */
    public MediaMetadataCompat c() {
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

        public void play() {
            session.callback.b();
        }

        public void b() {
            play();
        }

        public void pause() {
            session.callback.c();
        }

        public void c() {
            pause();
        }

        public void stop() {
            session.callback.h();
        }

        /** seekTo */
        public void a(long position) {
            session.callback.b(position);
        }

        public void playFromMediaId(String mediaId, Bundle extras) {
            session.callback.c(mediaId, extras);
        }

        public void a(String mediaId, Bundle extras) {
            playFromMediaId(mediaId, extras);
        }

        /** playFromUri, with the URL as a string */
        public void b(String uri, Bundle extras) {
            session.callback.d(uri, extras);
        }

        /** sendCustomAction */
        public void c(String action, Bundle extras) {
            session.callback.e(action, extras);
        }
    }
}
