/*
 * Runnable that does one fragment transaction on the activity's support fragment manager: it
 * replaces the container's content, adds the step to the back stack and commits.
 */
package app.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;

/**
 * Shows the fragment in the container, tagged with the back stack count it is added at.
 */
public class PushFragmentRunnable implements Runnable {

    public final MainActivity activity;
    public final Fragment fragment;

    public PushFragmentRunnable(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The tag is the entry count read before this commit: on an empty stack it is "0", and the
        // next push gets "1".
        transaction.replace(R.id.fragmentContainer, fragment, "" + activity.getSupportFragmentManager().getBackStackEntryCount());
        // With a back stack entry, a back press undoes the replace and brings the previous
        // fragment back, as BrowseTest checks by identity.
        transaction.addToBackStack(null);
        // commit() throws if it runs after the activity has saved its state, so this must run
        // while the activity is active.
        transaction.commit();
    }
}
