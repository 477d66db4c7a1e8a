/*
 * Negative button handler of the rate question: it turns off the showRateGuide preference and logs
 * rate_no, reaching the activity through its owning RatePromptListener.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.calnebex.mucize.MainActivity;

public class RateNoListener implements DialogInterface.OnClickListener {

    public final RatePromptListener owner;

    public RateNoListener(RatePromptListener ratePrompt) {
        this.owner = ratePrompt;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        MainActivity.getPreferences(owner.activity).setBooleanPref("showRateGuide", false);
        MainActivity.getAnalytics(owner.activity).logEvent("rate_no");
    }
}
