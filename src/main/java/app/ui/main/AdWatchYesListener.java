/*
 * Dialog button handler that logs ad_watch_yes and then shows the activity's rewarded ad, but only
 * when the ad reports itself loaded; otherwise nothing is shown.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.calnebex.mucize.MainActivity;

public class AdWatchYesListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public AdWatchYesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        MainActivity.getAnalytics(activity).logEvent("ad_watch_yes");
        try {
            if (MainActivity.getRewardedAd(activity).isLoaded()) {
                MainActivity.getRewardedAd(activity).show();
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }
}
