/*
 * Routes actions from saved-song rows to SavedSongsFragment, which either plays or deletes the
 * song.
 */
package app.browse;

import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.model.Song;

public class SongClickListener implements SearchResultAdapter.RecyclerViewClickListener {
    public final SavedSongsFragment savedSongsFragment;

    public SongClickListener(SavedSongsFragment savedSongsFragment) {
        this.savedSongsFragment = savedSongsFragment;
    }

    @Override
    public void onItemAction(int actionType, Song data) {
        // 1 plays the song, 2 deletes it
        if (actionType == 1) {
            // Any action type other than 1 or 2 is ignored.
            savedSongsFragment.playSong(data);
        } else if (actionType == 2) {
            // Deletion goes through the static deleteSong because deleteSongFile is private.
            SavedSongsFragment.deleteSong(savedSongsFragment, data);
        }
    }
}
