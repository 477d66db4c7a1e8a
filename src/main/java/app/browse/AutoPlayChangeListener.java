/*
 * Writes the new state of the auto-play checkbox under "autoPlay" in the fragment's settings
 * store, then returns true so the checkbox keeps its new state.
 */
package app.browse;

import android.preference.Preference;

public class AutoPlayChangeListener implements Preference.OnPreferenceChangeListener {

	private final SettingsFragment settings;

	public AutoPlayChangeListener(SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean autoPlay = (boolean) newValue;
		settings.settingsStore.setBooleanPref("autoPlay", autoPlay);
		return true;
	}
}
