/*
 * Opens the playlist tapped in PlaylistFragment's grid, after logging the view with the result's
 * type and the playlist's title.
 */
package app.browse;

import android.view.View;
import android.widget.AdapterView;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.model.Playlist;
import com.calnebex.mucize.model.PlaylistResult;

public class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    public final PlaylistFragment fragment;
    public final PlaylistResult playlistResult;

    public PlaylistItemClickListener(PlaylistFragment playlistFragment, PlaylistResult result) {
        fragment = playlistFragment;
        playlistResult = result;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's item at position i is cast to Playlist; the type comes from the whole
        // result rather than the item, and the activity is cast because the accessor is raw-typed.
        Playlist currentPlaylist = (Playlist) adapterView.getItemAtPosition(i);
        // Analytics
        ((MainActivity) PlaylistFragment.getActivityRef(fragment).get()).getAnalytics().logEvent("view_item_list", playlistResult.getType(), currentPlaylist.getTitle());
        ((MainActivity) PlaylistFragment.getActivityRef(fragment).get()).openPlaylist(currentPlaylist, playlistResult.getType());
    }
}
