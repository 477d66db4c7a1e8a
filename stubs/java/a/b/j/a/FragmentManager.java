package a.b.j.a;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the support library's FragmentManager under its shrunk names: the activity's
 * framework android.app.FragmentManager.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** getBackStackEntryCount */
    public int e() {
        return manager.getBackStackEntryCount();
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    /** beginTransaction */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** popBackStack */
    public void c() {
        manager.popBackStack();
    }

    /** popBackStack(name, flags) */
    public void a(String name, int flags) {
        manager.popBackStack(name, flags);
    }

    /** findFragmentById */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }

    /** findFragmentByTag */
    public Fragment a(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }
}
