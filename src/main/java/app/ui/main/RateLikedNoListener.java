package app.ui.main;

import android.content.DialogInterface;

import com.calnebex.mucize.MainActivity;

/**
 * Logs rate_liked_no after clearing the rate state and turning off showRateGuide.
 */
public class RateLikedNoListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RateLikedNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.clearRateState(activity);
        MainActivity.getPreferences(activity).putBoolean("showRateGuide", false);
        MainActivity.getAnalytics(activity).logEvent("rate_liked_no");
    }
}
