package a.b.k.a;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity: a framework Activity whose toolbar action
 * bar and fragment manager are the framework's own.
 */
public class AppCompatActivity extends Activity {

    private a.b.j.a.FragmentManager fragmentManager;

    /** setSupportActionBar: the toolbar becomes the window's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar: null while no toolbar is set. */
    public ActionBar l() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public a.b.j.a.FragmentManager j() {
        return getSupportFragmentManager();
    }

    public a.b.j.a.FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new a.b.j.a.FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }
}
