package app.browse;

import android.preference.Preference;

/**
 * Saves the search-history checkbox under "searchHistory". It then clears any stored history on
 * every toggle, whether history is turned on or off, and returns true so the checkbox keeps the
 * change.
 */
public class SearchHistoryChangeListener implements Preference.OnPreferenceChangeListener {

	private final SettingsFragment settings;

	public SearchHistoryChangeListener(SettingsFragment settingsFragment) {
		this.settings = settingsFragment;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean saveSearchHistory = (boolean) newValue;
		settings.settingsStore.setBooleanPref("searchHistory", saveSearchHistory);
		settings.settingsStore.clearSearchHistory();
		return true;
	}
}
