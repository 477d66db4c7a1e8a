/*
 * Action button handler for a message fragment that opens this app's own store page, using the
 * application context and its package name.
 */
package app.ui.main;

import app.browse.MessageFragment;
import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;

public class OpenStoreListener implements MessageFragment.ActionButtonListener {

    public final MainActivity activity;

    public OpenStoreListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onActionClick() {
        AppUtils.openPlayStore(activity.getApplicationContext(), activity.getApplicationContext().getPackageName());
    }
}
