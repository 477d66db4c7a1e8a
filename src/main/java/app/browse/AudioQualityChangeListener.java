/*
 * Turns the chosen audio quality into an int and saves it under "audioQuality" in the fragment's
 * settings store. Returning true lets the list preference keep the new value.
 */
package app.browse;

import android.preference.Preference;

public class AudioQualityChangeListener implements Preference.OnPreferenceChangeListener {

	private final SettingsFragment settings;

	public AudioQualityChangeListener(SettingsFragment settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// List preferences hand over their value as text, so a value such as "2" becomes 2; text
		// that is not a number makes parseInt throw.
		int bestQuality = Integer.parseInt(newValue.toString());
		settings.settingsStore.setIntPref("audioQuality", bestQuality);
		return true;
	}
}
