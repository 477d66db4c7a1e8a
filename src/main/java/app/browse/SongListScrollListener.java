/*
 * Gives the song list the paging hooks of EndlessScrollListener without fetching anything:
 * onLoadMore is empty, so scrolling to the end never adds songs, and only showSongs fills the
 * list.
 */
package app.browse;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.paging.EndlessScrollListener;

public class SongListScrollListener extends EndlessScrollListener {

    private final SongListFragment songFragment;

    public SongListScrollListener(SongListFragment songListFragment, LinearLayoutManager manager) {
        super(manager);
        this.songFragment = songListFragment;
    }

    @Override
    public void onLoadMore(String query, int page, int totalItemsCount, RecyclerView view) {}
}
