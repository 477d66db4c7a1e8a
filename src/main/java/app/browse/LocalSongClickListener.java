/*
 * Routes actions on rows of the device's local song list to the fragment that holds it. Action 1
 * plays the song through the fragment's player reference, action 2 deletes it, and any other code
 * is ignored.
 */
package app.browse;

import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.model.Song;

public class LocalSongClickListener implements SearchResultAdapter.RecyclerViewClickListener {

    private final SongListFragment songFragment;

    public LocalSongClickListener(SongListFragment songListFragment) {
        this.songFragment = songListFragment;
    }

    @Override
    public void onItemAction(int action, Song song) {
        if(action == 1) {
            songFragment.playerRef.get().playSong(song);
        } else if(action == 2) { //delete
            songFragment.deleteSong(song);
        }
    }
}
