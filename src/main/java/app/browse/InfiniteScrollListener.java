/*
 * Connects the result list's endless scrolling to SearchFragment, asking it for the next page of
 * the current query when the base listener decides more items are needed.
 */
package app.browse;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.paging.EndlessScrollListener;

public class InfiniteScrollListener extends EndlessScrollListener {
    public final SearchFragment searchFragment;

    public InfiniteScrollListener(SearchFragment searchFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.searchFragment = searchFragment;
    }

    @Override
    public void onLoadMore(String searchQuery, final int page, final int totalItemsCount, RecyclerView view) {
        // Triggered only when new data needs to be appended to the list
        if (searchQuery != null) {
            // The page number comes from the base listener; a null query means no search has run,
            // so no request is made.
            searchFragment.search(searchQuery, page);
        }
    }
}
