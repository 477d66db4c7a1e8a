package app.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Playlist;

/**
 * Carries out a back navigation that was left pending until the network is available.
 */
public class BackNavigationReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public BackNavigationReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        // Acts only when a back is pending and the network is up; otherwise the flag stays set for
        // a later broadcast.
        if (MainActivity.hasConnectionError(activity) && AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // With exactly one back stack entry, it refetches remote config with zero cache age,
            // pops the back stack and reopens the main playlist instead of going back.
            if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
                MainActivity.getRemoteConfig(activity).fetch(0L).addOnCompleteListener(activity, new ConfigLoadCallback(this));
                activity.getSupportFragmentManager().popBackStack();
                activity.openPlaylist(new Playlist("getPlaylists", activity.getString(R.string.app_name)), "main");
            } else {
                activity.onBackPressed();
            }
            // Cleared in both branches, so each pending back is handled once.
            MainActivity.setConnectionError(activity, false);
        }
    }
}
