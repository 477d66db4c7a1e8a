/*
 * Passes the settings context and the activity's package name to AppUtils.openPlayStore when the
 * rate preference is clicked. It then logs "rate_clicked_default" and returns false, so default
 * click handling runs.
 */
package app.browse;

import android.preference.Preference;

import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;

public class RateAppClickListener implements Preference.OnPreferenceClickListener {

	private final SettingsFragment settings;
    private final MainActivity activity;

	public RateAppClickListener(SettingsFragment settingsFragment, MainActivity activity) {
		settings = settingsFragment;
        this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AppUtils.openPlayStore(settings.getContext(), activity.getPackageName());
		activity.getAnalytics().logEvent("rate_clicked_default");
		return false;
	}
}
