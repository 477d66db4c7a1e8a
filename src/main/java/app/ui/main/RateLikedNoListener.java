/*
 * Negative-answer counterpart of RatePromptListener, which handles the positive answer and logs
 * rate_liked_yes.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.calnebex.mucize.MainActivity;

/**
 * Opens the rate feedback form, turns off showRateGuide and logs rate_liked_no.
 */
public class RateLikedNoListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RateLikedNoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showFeedbackDialog();
        // Setting showRateGuide to false matches RateNoListener and RateYesListener; only
        // RateLaterListener leaves it set.
        MainActivity.getPreferences(activity).setBooleanPref("showRateGuide", false);
        MainActivity.getAnalytics(activity).logEvent("rate_liked_no");
    }
}
