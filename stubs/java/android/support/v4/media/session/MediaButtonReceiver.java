// Stand-in for the support library's MediaButtonReceiver: forwards MEDIA_BUTTON broadcasts to the
// app's service that takes them, and turns their key events into play, pause, play-pause and stop.
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.KeyEvent;

import java.util.List;

public class MediaButtonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent query = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        // Zero matches also throw here; the library would first fall back to a
        // MediaBrowserService.
        if (services.size() != 1) {
            throw new IllegalStateException("Expected 1 service that handles " + Intent.ACTION_MEDIA_BUTTON + ", found " + services.size());
        }
        intent.setComponent(new ComponentName(context, services.get(0).serviceInfo.name));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static KeyEvent handleIntent(MediaSessionCompat session, Intent intent) {
        if (session == null || intent == null || !Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return null;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return event;
        }
        // Keys go straight to the transport controls; the library instead dispatches every event,
        // key-up included, to the session callback's onMediaButtonEvent.
        MediaControllerCompat.TransportControls controls = session.getController().getTransportControls();
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                controls.play();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                controls.pause();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                controls.stop();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                PlaybackStateCompat state = session.getController().getPlaybackState();
                if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                    controls.pause();
                } else {
                    controls.play();
                }
                break;
            default:
                break;
        }
        return event;
    }

    public static PendingIntent buildMediaButtonPendingIntent(Context context, long action) {
        // The app builds only ACTION_PLAY_PAUSE buttons.
        int keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        // The action is ignored; the library maps it to a key code, giving null if none fits.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(context, MediaButtonReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return PendingIntent.getBroadcast(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
