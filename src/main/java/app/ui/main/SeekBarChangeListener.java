/*
 * Seek bar listener bound to one MainActivity. Touch start raises the activity's seeking flag, and
 * touch end lowers it and converts the bar's percent into milliseconds of the current song for a
 * seekTo on the media controller.
 */
package app.ui.main;

import android.support.v4.media.MediaMetadataCompat;
import android.widget.SeekBar;

import com.calnebex.mucize.MainActivity;

/**
 * Seek bar of the player bar, in percent of the song: the seek is sent when the thumb is released.
 * While it is held, the progress updates from the session leave the bar alone.
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final MainActivity activity;

    public SeekBarChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: moving the thumb seeks nothing until it is released.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // seeking is the flag MainActivity.isSeeking reads.
        activity.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is lowered before the seek, so progress updates from the session move the bar
        // again.
        activity.seeking = false;
        MediaMetadataCompat metadata = activity.getPlayerController().getMetadata();
        if (metadata != null) {
            // getLong gives 0 when the metadata has no duration, which turns any position into a
            // seek to 0.
            long duration = metadata.getLong("android.media.metadata.DURATION");
            // Multiplying before dividing keeps precision in long arithmetic: a 240000 ms song at
            // 25 seeks to 240000 * 25 / 100 = 60000 ms. Dividing the progress by 100 first would
            // give 0 for anything under 100.
            activity.getPlayerController().getTransportControls().seekTo(duration * seekBar.getProgress() / 100);
        }
    }
}
