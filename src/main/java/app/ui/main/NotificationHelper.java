/*
 * Static helper that reads the current metadata from the session's controller and turns it into a
 * notification builder for the app's playback channel. It also attaches a tap action that reopens
 * the activity named in that metadata.
 */
package app.ui.main;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.calnebex.mucize.R;

/**
 * Builds the playback notification from the media session's metadata.
 */
public class NotificationHelper {

    /**
     * Title, artist and icon come from the session's metadata. Tapping the notification opens the
     * activity whose class name the metadata holds under "activityName".
     *
     * @return the builder, or null while the session has no metadata
     */
    public static NotificationCompat.Builder createBuilder(Context context, MediaSessionCompat session) {
        MediaMetadataCompat metadata = session.getController().getMetadata();
        // Callers must handle null, since no notification can be built before the session has
        // metadata.
        if (metadata == null) {
            return null;
        }
        Intent intent = new Intent().setClassName(context, metadata.getString("activityName"));
        // NEW_TASK is needed to start an activity from outside one; CLEAR_TOP with SINGLE_TOP
        // reuses an existing instance of the activity instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is always used, so FLAG_UPDATE_CURRENT makes later builds replace the
        // stored intent rather than keep a stale one. FLAG_IMMUTABLE states mutability explicitly,
        // which recent platform releases require of a PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // "mucize_channel" is the channel BackgroundAudioService creates.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "mucize_channel");
        builder.setContentTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        builder.setContentText(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON));
        builder.setContentIntent(contentIntent);
        return builder;
    }
}
