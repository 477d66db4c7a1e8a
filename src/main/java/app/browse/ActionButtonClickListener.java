/*
 * Forwards a click on the message screen's action button to the listener set on its
 * MessageFragment, and does nothing when none has been set.
 */
package app.browse;

import android.view.View;

public class ActionButtonClickListener implements View.OnClickListener {
    public final MessageFragment fragment;

    public ActionButtonClickListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public void onClick(View view) {
        if (MessageFragment.getActionListener(fragment) != null) {
            MessageFragment.getActionListener(fragment).onActionClick();
        }
    }
}
