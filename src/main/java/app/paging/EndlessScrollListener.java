/*
 * Subclasses supply onLoadMore. Call reset with each new query before the list scrolls: query
 * starts out null, and page counting begins at 1. A page only counts as loaded once the adapter's
 * item count grows past the count seen before.
 */
package app.paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the last rows of the list come into view, once per page: the next
 * request waits until the list has grown. reset(query) starts again at page 1.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;
    private String query;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so nothing is requested until the first page's rows arrive.
     */
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // The request for the current page is done once the list has grown.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With 20 rows and the last visible index at 18, 18 + 2 >= 20, so page 2 is requested.
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            // If that page adds no rows, loading stays true and no further page is requested.
            onLoadMore(query, currentPage, totalItemCount, view);
        }
    }

    public void reset(String query) {
        this.query = query;
        currentPage = 1;
        previousTotalItemCount = 0;
        // The first growth after a reset only marks page 1 as loaded.
        loading = true;
    }

    public abstract void onLoadMore(String query, int page, int totalItemsCount, RecyclerView view);
}
