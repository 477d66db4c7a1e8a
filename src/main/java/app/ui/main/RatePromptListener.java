package app.ui.main;

import android.content.DialogInterface;

import a.b.k.a.k;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;

/**
 * Click handler that opens a second dialog with no, later and yes choices, then logs
 * rate_liked_yes.
 */
public class RatePromptListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RatePromptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        k.Builder alertDialogBuilder
                = new k.Builder(activity, R.style.MyAlertDialogStyle);
        alertDialogBuilder.b(activity.getString(R.string.rate_question_text));
        // Each button listener gets this object as owner and reaches the activity through it.
        alertDialogBuilder.b(activity.getString(R.string.rate_no_button_text), new RateNoListener(this));
        alertDialogBuilder.c(activity.getString(R.string.rate_remind_later), new RateLaterListener(this));
        alertDialogBuilder.a(android.R.string.yes, new RateYesListener(this));
        alertDialogBuilder.b().show();
        MainActivity.getAnalytics(activity).logEvent("rate_liked_yes");
    }
}
