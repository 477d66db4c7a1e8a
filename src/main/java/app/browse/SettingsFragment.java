package app.browse;

import android.content.Context;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v7.widget.Toolbar;

import app.core.AppPreferences;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;

import java.lang.ref.WeakReference;

/**
 * Settings screen that binds each preference key from the XML to its listener.
 */
public class SettingsFragment extends c.c.b.a.d_2 {

    private WeakReference<MainActivity> activityRef;
	AppPreferences settingsStore;

	@Override
	public void a(Context context) {
		super.a(context);
	}
	
	@Override
	public void f(Bundle savedInstanceState) {
		super.f(savedInstanceState);

        final MainActivity activity = (MainActivity) h();
        activityRef = new WeakReference<>(activity);

		d(R.xml.preferences);

		// A key missing from the loaded XML gives null and is skipped, so that preference gets no
		// listener.
		CheckBoxPreference autoPlay = (CheckBoxPreference) a((CharSequence) "autoPlay");
        if (autoPlay != null) autoPlay.setOnPreferenceChangeListener(new AutoPlayChangeListener(this));

		CheckBoxPreference saveSearchHistory = (CheckBoxPreference) a((CharSequence) "searchHistory");
		if (saveSearchHistory != null) {
            saveSearchHistory.setOnPreferenceChangeListener(new SearchHistoryChangeListener(this));
        }
			
		Preference clearSearchHistory = a((CharSequence) "clearSearchHistory");
        if (clearSearchHistory != null) clearSearchHistory.setOnPreferenceClickListener(new ClearSearchHistoryClickListener(this));

		ListPreference audioQuality = (ListPreference) a((CharSequence) "audioQuality");
        if (audioQuality != null) audioQuality.setOnPreferenceChangeListener(new AudioQualityChangeListener(this));

		Preference rateApp = a((CharSequence) "rateApp");
        if (rateApp != null) {
            rateApp.setOnPreferenceClickListener(new RateAppClickListener(this, activity));
        }

		Preference feedback = a((CharSequence) "feedback");
        if (feedback != null) {
            feedback.setOnPreferenceClickListener(new FeedbackClickListener(this, activity));
        }

		// The activity can be null here, so the toolbar is only changed when both the activity and
		// the toolbar exist.
		if (activity != null) {

			Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
			if(toolbar != null) {
				activity.setToolbarTitle(toolbar, "Ayarlar");
				toolbar.setContentInsetsAbsolute(48, 48);
			}

		}
	}

	@Override
	public void y() {
		super.y();
	}

	@Override
	public void r() {
		super.r();
		// settingsStore is set only here; the listeners that read it depend on this step having
		// run before any change or click.
		settingsStore = activityRef.get().getQuotaManager();
	}

}
