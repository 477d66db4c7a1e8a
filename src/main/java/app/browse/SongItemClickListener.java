/*
 * Routes actions on rows of a search-result song list to the hosting player. Action 1 plays the
 * song, action 2 downloads it, and any other action code is ignored.
 */
package app.browse;

import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.model.Song;

public class SongItemClickListener implements SearchResultAdapter.RecyclerViewClickListener {

    private final SongListFragment songFragment;

    public SongItemClickListener(SongListFragment songListFragment) {
        this.songFragment = songListFragment;
    }

    @Override
    public void onItemAction(int action, Song song) {
        if(action == 1) {
            songFragment.playerRef.get().playSong(song);
        } else if(action == 2) {
            songFragment.playerRef.get().downloadSong(song);
        }
    }
}
