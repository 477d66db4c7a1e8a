/*
 * Remind-later button handler for the rate question that only logs rate_later, leaving
 * showRateGuide untouched, through its owning prompt listener's activity.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.calnebex.mucize.MainActivity;

public class RateLaterListener implements DialogInterface.OnClickListener {

    public final RatePromptListener owner;

    public RateLaterListener(RatePromptListener ratePrompt) {
        this.owner = ratePrompt;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity.getAnalytics(owner.activity).logEvent("rate_later");
    }
}
