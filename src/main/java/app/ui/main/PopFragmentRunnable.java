/*
 * Adds no behaviour of its own: run() is PushFragmentRunnable's, so only the type tells a pop from
 * a push.
 */
package app.ui.main;

import android.support.v4.app.Fragment;

import com.calnebex.mucize.MainActivity;

/**
 * Shows the fragment as the first entry of the back stack that popToFragment has just cleared,
 * tagged with the back stack count, the same way a push adds it.
 */
public class PopFragmentRunnable extends PushFragmentRunnable {

    public PopFragmentRunnable(MainActivity activity, Fragment fragment) {
        super(activity, fragment);
    }
}
