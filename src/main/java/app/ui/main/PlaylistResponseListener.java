/*
 * Callback for one cloud fetch that MainActivity.openPlaylist starts. It hides the progress bar in
 * every case, then either shows the result or reports the failure. Playlist results become a
 * PlaylistFragment, which is pushed or, for the "main" description, popped to as the new root;
 * song results go to showSearchResult.
 */
package app.ui.main;

import android.view.View;

import app.browse.PlaylistFragment;
import app.core.CloudManager;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Playlist;
import com.calnebex.mucize.model.PlaylistResult;
import com.calnebex.mucize.model.Result;
import com.calnebex.mucize.model.SearchResult;

/**
 * Shows a fetched playlist: a list of playlists as a grid, a list of songs as a song list. The main
 * playlist replaces the whole back stack.
 */
public class PlaylistResponseListener implements CloudManager.CloudManagerListener {

    public final MainActivity activity;
    public final Playlist playlist;
    /**
     * Passed on to PlaylistFragment.newInstance and compared with "main" to choose between popping
     * and pushing.
     */
    public final String description;

    public PlaylistResponseListener(MainActivity activity, Playlist playlist, String description) {
        this.activity = activity;
        this.playlist = playlist;
        this.description = description;
    }

    @Override
    public void onSearchResult(Result result) {
        activity.searchProgressBar.setVisibility(View.GONE);
        // The title is set before the result type is checked, so a song list also shows the
        // playlist's title, as the "80'ler" list does in BrowseTest.
        activity.setToolbarTitle(activity.findViewById(R.id.toolbar), playlist.getTitle());
        if (result instanceof PlaylistResult) {
            PlaylistFragment fragment = PlaylistFragment.newInstance(description, playlist.getTitle(), (PlaylistResult) result);
            // Popping for "main" drops any earlier screens, so back from the home grid does not
            // return to a stale screen.
            if ("main".equals(description)) {
                activity.popToFragment(fragment);
            } else {
                activity.pushFragment(fragment);
            }
        } else if (result instanceof SearchResult) {
            // A song result is handed to the activity's search display under the playlist title.
            activity.showSearchResult((SearchResult) result, playlist.getTitle(), 1);
        }
    }

    @Override
    public void onFailure(boolean online) {
        activity.searchProgressBar.setVisibility(View.GONE);
        // online tells a call that reached the backend and failed, which gets the generic error
        // message, apart from having no connection, which gets the connection error screen.
        if (online) {
            activity.showMessage(activity.getString(R.string.errorMessage));
        } else {
            activity.showConnectionError();
        }
    }
}
