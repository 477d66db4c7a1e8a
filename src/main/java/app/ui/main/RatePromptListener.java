/*
 * Second step of the rating flow: clicking the first dialog's button builds and shows an alert
 * asking the user to rate, with no, remind-later and yes buttons handled by RateNoListener,
 * RateLaterListener and RateYesListener, and logs rate_liked_yes.
 */
package app.ui.main;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;

public class RatePromptListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public RatePromptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog.Builder alertDialogBuilder
                = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setMessage(activity.getString(R.string.rate_question_text));
        // Each button handler gets this listener rather than the activity and reaches the activity
        // through its public field.
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.rate_no_button_text), new RateNoListener(this));
        alertDialogBuilder.setNeutralButton(activity.getString(R.string.rate_remind_later), new RateLaterListener(this));
        alertDialogBuilder.setPositiveButton(android.R.string.yes, new RateYesListener(this));
        alertDialogBuilder.create().show();
        // Logged right after the dialog is shown, recording the earlier positive answer.
        MainActivity.getAnalytics(activity).logEvent("rate_liked_yes");
    }
}
