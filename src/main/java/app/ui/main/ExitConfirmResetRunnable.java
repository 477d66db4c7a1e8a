/*
 * Runnable bound to one MainActivity that, when run, clears the activity's exit-confirmation flag
 * through the static setter without reading the flag first.
 */
package app.ui.main;

import com.calnebex.mucize.MainActivity;

/**
 * Runnable that ends the exit confirmation window: the next back press asks again.
 */
public class ExitConfirmResetRunnable implements Runnable {

    public final MainActivity activity;

    public ExitConfirmResetRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setExitConfirmShown(activity, false);
    }
}
