/*
 * Bottom-navigation listener bound to one MainActivity that maps each menu id to a screen. Home
 * goes through openPlaylist and the cloud fetch, while the other tabs pop the back stack straight
 * to a new fragment.
 */
package app.ui.main;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import app.browse.SavedSongsFragment;
import app.browse.SearchFragment;
import app.browse.SettingsFragment;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Playlist;

/**
 * Bottom navigation: each tab clears the back stack and shows its screen.
 */
public class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                // Home has no fragment of its own: it fetches the playlist with id "getPlaylists"
                // under the app name, and the description "main" makes PlaylistResponseListener
                // pop to the result instead of pushing it.
                activity.openPlaylist(new Playlist("getPlaylists", activity.getString(R.string.app_name)), "main");
                return true;
            case R.id.navigation_search:
                // Each selection builds a new fragment instance, so reselecting a tab shows a
                // fresh screen.
                activity.popToFragment(new SearchFragment());
                return true;
            case R.id.navigation_saved:
                activity.popToFragment(new SavedSongsFragment());
                return true;
            case R.id.navigation_settings:
                activity.popToFragment(new SettingsFragment());
                return true;
        }
        // Returning false for an id not handled above tells BottomNavigationView not to show that
        // item as selected.
        return false;
    }
}
