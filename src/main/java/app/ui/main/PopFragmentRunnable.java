package app.ui.main;

import a.b.j.a.FragmentTransaction;

import android.support.v4.app.Fragment;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;

/**
 * Shows the fragment as the first entry of the back stack that popToFragment has just cleared,
 * tagged with the back stack count.
 */
public class PopFragmentRunnable implements Runnable {

    public final MainActivity activity;
    public final Fragment fragment;

    public PopFragmentRunnable(MainActivity activity, Fragment fragment) {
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
