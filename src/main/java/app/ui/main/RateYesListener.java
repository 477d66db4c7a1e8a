/*
 * Yes button handler of the rate question: it opens this app's store page, turns off showRateGuide
 * and logs rate_yes.
 */
package app.ui.main;

import android.content.DialogInterface;

import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;

public class RateYesListener implements DialogInterface.OnClickListener {

    public final RatePromptListener owner;

    public RateYesListener(RatePromptListener ratePrompt) {
        this.owner = ratePrompt;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Unlike OpenStoreListener, this passes the activity itself as the context.
        AppUtils.openPlayStore(owner.activity, owner.activity.getPackageName());
        MainActivity.getPreferences(owner.activity).setBooleanPref("showRateGuide", false);
        MainActivity.getAnalytics(owner.activity).logEvent("rate_yes");
    }
}
