/*
 * Opens the activity's contact dialog when the feedback preference is clicked and logs a
 * "feedback_clicked_default" analytics event. It returns false, so default click handling still
 * runs.
 */
package app.browse;

import android.preference.Preference;

import com.calnebex.mucize.MainActivity;

public class FeedbackClickListener implements Preference.OnPreferenceClickListener {

	private final SettingsFragment settings;
    private final MainActivity activity;

	public FeedbackClickListener(SettingsFragment settingsFragment, MainActivity activity) {
		settings = settingsFragment;
        this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.showContactDialog();
		activity.getAnalytics().logEvent("feedback_clicked_default");
		return false;
	}
}
