package c.c.b.a;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the support preference fragment (shrunk name d_2): a support Fragment whose view
 * hosts a framework PreferenceFragment as a child, so the framework shows the preference list and
 * delivers its clicks and changes to the preferences' listeners.
 */
public class d_2 extends Fragment {

    /** The framework preference list shown inside this fragment. */
    public static class PreferenceList extends PreferenceFragment {
    }

    private final PreferenceList preferenceList = new PreferenceList();
    private final int containerId = View.generateViewId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added at once, so its preference manager exists for addPreferencesFromResource and findPreference
        // right after this call.
        getChildFragmentManager().beginTransaction().add(containerId, preferenceList).commitNow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(containerId);
        return frame;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        preferenceList.addPreferencesFromResource(preferencesResId);
    }

    public Preference findPreference(CharSequence key) {
        return preferenceList.findPreference(key);
    }
}
