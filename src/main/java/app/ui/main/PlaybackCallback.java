/*
 * Mirrors the media session on the activity's player bar. Playback state changes switch the
 * play/pause icon, the title marquee, the seek bar and the progress indicator. Metadata changes
 * update the elapsed time, the seek position and the buffered amount. It reads
 * activity.mediaController, so it runs once that controller exists, and it leaves the seek
 * position alone while the activity reports that the user is seeking.
 */
package app.ui.main;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;

public class PlaybackCallback extends MediaControllerCompat.Callback {

    public final MainActivity activity;

    public PlaybackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        super.onPlaybackStateChanged(state);
        // A null state is ignored, leaving the UI as it was.
        if (state == null) {
            return;
        }

        switch (state.getState()) {
            case PlaybackStateCompat.STATE_PLAYING: {
                MainActivity.getPlayPauseButton(activity).setImageResource(R.drawable.ic_player_pause);
                MainActivity.getPlayPauseButton(activity).setVisibility(View.VISIBLE);
                MediaMetadataCompat mediaMetadata = activity.mediaController.getMetadata();
                // The artist text is what goes into trackTitle; selecting the view lets a marquee
                // text view scroll.
                activity.trackTitle.setText(mediaMetadata.getText("android.media.metadata.ARTIST"));
                activity.trackTitle.setSelected(true);
                // The duration comes from the controller's current metadata, in milliseconds, and
                // fills the total time label.
                long totalDuration = mediaMetadata.getLong("android.media.metadata.DURATION");
                activity.totalTime.setText(AppUtils.formatDuration(totalDuration));
                activity.seekBar.setEnabled(true);
                MainActivity.getProgressIndicator(activity).setVisibility(View.INVISIBLE);
                break;
            }
            // Paused and stopped get the same handling: play icon, marquee stopped, seek bar
            // disabled.
            case PlaybackStateCompat.STATE_PAUSED: {
                MainActivity.getPlayPauseButton(activity).setImageResource(R.drawable.ic_player_play);
                activity.trackTitle.setSelected(false);
                activity.seekBar.setEnabled(false);
                break;
            }
            case PlaybackStateCompat.STATE_STOPPED: {
                MainActivity.getPlayPauseButton(activity).setImageResource(R.drawable.ic_player_play);
                activity.trackTitle.setSelected(false);
                activity.seekBar.setEnabled(false);
                break;
            }
            case PlaybackStateCompat.STATE_BUFFERING: {
                activity.showLoadingState();
                break;
            }

            // On error the play/pause button and the progress indicator are hidden and the title
            // shows the error message.
            case PlaybackStateCompat.STATE_ERROR: {
                MainActivity.getProgressIndicator(activity).setVisibility(View.INVISIBLE);
                activity.seekBar.setEnabled(false);
                activity.trackTitle.setSelected(false);
                activity.trackTitle.setText(activity.getString(R.string.errorMessage));
                MainActivity.getPlayPauseButton(activity).setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {

        // currentPosition and buffered are custom keys read as longs; a missing key yields 0.
        long currentDuration = metadata.getLong("currentPosition");
        long totalDuration = metadata.getLong("android.media.metadata.DURATION");

        long bufferedDuration = metadata.getLong("buffered");

        // Displaying elapsed time
        activity.elapsedTime.setText(AppUtils.formatDuration(currentDuration));

        // Updating progress bar, using whole seconds
        if (!MainActivity.isSeeking(activity)) {
            // Both values are cut to whole seconds before the ratio, so 65,400 ms of 200,000 ms
            // gives 65/200*100 = 32.5, cast to 32; a total under one second makes the divisor 0,
            // giving NaN (cast to 0) or infinity (cast to Integer.MAX_VALUE).
            int progress = (int) ((double) (currentDuration / 1000L) / (double) (totalDuration / 1000L) * 100.0);
            activity.seekBar.setProgress(progress);
        }
        // Updating buffered progress
        if (activity.seekBar.getSecondaryProgress() < 100) {
            activity.seekBar.setSecondaryProgress((int) bufferedDuration);
        }
    }

    @Override
    public void onExtrasChanged(Bundle extras) {
        super.onExtrasChanged(extras);
    }
}
