/*
 * Builds the settings screen from R.xml.preferences and attaches a listener to each known
 * preference key. Each listener reaches the store through the package-private settingsStore field.
 * That field is only set in onResume, so it is filled once the screen is resumed. The fragment
 * also gives the activity's toolbar a title and insets of its own.
 */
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

public class SettingsFragment extends c.c.b.a.d_2 {

    private WeakReference<MainActivity> activityRef;
	/**
	 * Shared by all the preference listeners. It stays null until onResume assigns the activity's
	 * quota manager.
	 */
	AppPreferences settingsStore;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        final MainActivity activity = (MainActivity) getActivity();
        activityRef = new WeakReference<>(activity);

		// The preferences must be added before any findPreference call, or every lookup returns
		// null.
		addPreferencesFromResource(R.xml.preferences);

		// Each key is looked up and null-checked, so a key that is missing from the XML is simply
		// left without a listener.
		CheckBoxPreference autoPlay = (CheckBoxPreference) findPreference("autoPlay");
        if (autoPlay != null) autoPlay.setOnPreferenceChangeListener(new AutoPlayChangeListener(this));

		CheckBoxPreference saveSearchHistory = (CheckBoxPreference) findPreference("searchHistory");
		if (saveSearchHistory != null) {
            saveSearchHistory.setOnPreferenceChangeListener(new SearchHistoryChangeListener(this));
        }
			
		Preference clearSearchHistory = findPreference("clearSearchHistory");
        if (clearSearchHistory != null) clearSearchHistory.setOnPreferenceClickListener(new ClearSearchHistoryClickListener(this));

		ListPreference audioQuality = (ListPreference) findPreference("audioQuality");
        if (audioQuality != null) audioQuality.setOnPreferenceChangeListener(new AudioQualityChangeListener(this));

		Preference rateApp = findPreference("rateApp");
        if (rateApp != null) {
            rateApp.setOnPreferenceClickListener(new RateAppClickListener(this, activity));
        }

		Preference feedback = findPreference("feedback");
        if (feedback != null) {
            feedback.setOnPreferenceClickListener(new FeedbackClickListener(this, activity));
        }

		// The activity is only needed here for the toolbar. The rate and feedback listeners above
		// receive it even when it is null.
		if (activity != null) {

			Toolbar toolbar = activity.findViewById(R.id.toolbar);
			if(toolbar != null) {
				// Fixed title and 48-pixel side insets for the settings screen, unlike the 0
				// insets that SearchFragment sets.
				activity.setToolbarTitle(toolbar, "Ayarlar");
				toolbar.setContentInsetsAbsolute(48, 48);
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetched again on every resume, so the listeners use the current activity's store; the
		// activity must still be alive here.
		settingsStore = activityRef.get().getQuotaManager();
	}

}
