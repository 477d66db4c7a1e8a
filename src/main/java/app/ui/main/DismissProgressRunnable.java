package app.ui.main;

import com.calnebex.mucize.MainActivity;

/**
 * Runnable that ends the exit confirmation window: the next back press asks again.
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
