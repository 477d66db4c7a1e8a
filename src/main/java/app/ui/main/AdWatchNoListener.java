/*
 * Dialog button handler that only logs the ad_watch_no analytics event through the activity; it
 * shows no ad and changes no state.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.calnebex.mucize.MainActivity;

public class AdWatchNoListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public AdWatchNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.getAnalytics(activity).logEvent("ad_watch_no");
    }
}
