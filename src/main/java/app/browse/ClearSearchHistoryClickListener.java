/*
 * Wipes the stored search history when its preference is clicked. It then shows a short toast only
 * while the fragment still has a context, because without one no toast can be built.
 */
package app.browse;

import android.preference.Preference;
import android.widget.Toast;

import com.calnebex.mucize.R;

public class ClearSearchHistoryClickListener implements Preference.OnPreferenceClickListener {

	private final SettingsFragment settings;

	public ClearSearchHistoryClickListener(SettingsFragment settingsFragment) {
		settings = settingsFragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.settingsStore.clearSearchHistory();

		if(settings.getContext() != null) {
            Toast.makeText(settings.getContext(), settings.getContext().getString(R.string.search_history_list_cleared), Toast.LENGTH_SHORT).show();
        }

		// Returning false marks the click as not consumed, so the preference's default click
		// handling still runs.
		return false;
	}
}
