package app.ui.main;

import com.calnebex.mucize.MainActivity;

/**
 * Runnable that hides the activity's spinner when it runs.
 */
public class DismissProgressRunnable implements Runnable {

    public final MainActivity activity;

    public DismissProgressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setSpinnerVisible(activity, false);
    }
}
