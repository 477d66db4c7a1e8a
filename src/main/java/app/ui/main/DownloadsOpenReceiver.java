/*
 * Broadcast receiver that opens the system downloads list from the activity whenever it receives
 * an intent, whatever that intent holds.
 */
package app.ui.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnebex.mucize.MainActivity;

public class DownloadsOpenReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public DownloadsOpenReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception from starting the activity, such as no app handling the action, is caught
        // so the receiver does not crash.
        try {
            // Show all downloads
            Intent i = new Intent();
            i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
            activity.startActivity(i);
        } catch (Exception e) {

            e.getMessage();
        }
    }

}
