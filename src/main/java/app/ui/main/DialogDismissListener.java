/*
 * Click handler for a view inside a dialog that closes the given dialog, with no logging or other
 * side effect.
 */
package app.ui.main;

import android.app.Dialog;
import android.view.View;

import com.calnebex.mucize.MainActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}
