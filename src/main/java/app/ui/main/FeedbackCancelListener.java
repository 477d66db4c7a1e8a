/*
 * Cancel button handler for the rate feedback form: it dismisses the dialog and logs
 * rate_feedback_cancel without sending any form data.
 */
package app.ui.main;

import android.app.Dialog;
import android.view.View;

import com.calnebex.mucize.MainActivity;

public class FeedbackCancelListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public FeedbackCancelListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MainActivity.getAnalytics(activity).logEvent("rate_feedback_cancel");
    }
}
