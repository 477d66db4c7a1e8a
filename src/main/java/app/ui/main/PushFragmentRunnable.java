package app.ui.main;

import a.b.j.a.FragmentTransaction;

import android.support.v4.app.Fragment;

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
        FragmentTransaction transaction = activity.j().a();
        transaction.b(R.id.fragmentContainer, fragment, "" + activity.j().e());
        transaction.a((String) null);
        transaction.a();
    }
}
