/*
 * Routes actions from search result rows to the activity, which either plays or downloads the
 * chosen song.
 */
package app.browse;

import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.model.Song;

public class SearchSongClickListener implements SearchResultAdapter.RecyclerViewClickListener {
    public final SearchFragment searchFragment;

    public SearchSongClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    /**
     * Any action type other than 1 or 2 is ignored.
     */
    @Override
    public void onItemAction(int actionType, Song data) {
        // 1 plays the song, 2 saves it
        if (actionType == 1) {
            ((MainActivity) SearchFragment.getMainActivityRef(searchFragment).get()).playSong(data);
        } else if (actionType == 2) {
            ((MainActivity) SearchFragment.getMainActivityRef(searchFragment).get()).downloadSong(data);
        }
    }
}
