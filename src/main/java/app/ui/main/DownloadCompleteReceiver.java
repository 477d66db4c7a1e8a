/*
 * Broadcast receiver tied to one MainActivity: each broadcast it receives clears the activity's
 * download-in-progress flag through the static setter. It also reloads the saved songs list when
 * that screen is the current fragment.
 */
package app.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.browse.SavedSongsFragment;

import com.calnebex.mucize.MainActivity;

/**
 * A finished download ends the download in progress and refreshes the saved songs if they are
 * shown.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public DownloadCompleteReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.setDownloadInProgress(activity, false);
        // The current fragment is checked on every broadcast; on any other screen only the flag
        // changes.
        if (activity.currentFragment() instanceof SavedSongsFragment) {
            ((SavedSongsFragment) activity.currentFragment()).loadSongs();
        }
    }
}
