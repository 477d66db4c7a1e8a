/*
 * Click listener for the player bar's toggle button. It reads the playback state from the
 * activity's media controller and sends either pause or play through the transport controls.
 */
package app.ui.main;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import com.calnebex.mucize.MainActivity;

/**
 * Play/pause button of the player bar: pauses while the session plays, otherwise plays.
 */
public class PlayButtonListener implements View.OnClickListener {

    public final MainActivity activity;

    public PlayButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MediaControllerCompat controller = activity.getPlayerController();
        // A null playback state, before the session has reported any, counts as not playing, so
        // the first tap sends play.
        if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            controller.getTransportControls().pause();
        } else {
            controller.getTransportControls().play();
        }
    }
}
