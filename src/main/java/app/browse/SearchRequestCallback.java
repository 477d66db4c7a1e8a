/*
 * Receives the answer of one search request for a given query and page and updates SearchFragment.
 * On error, the same query and page are retried through the activity's playlist service, and
 * CloudSearchCallback handles that answer by the same rules.
 */
package app.browse;

import android.view.View;
import android.widget.Toast;

import app.core.SearchManager;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;

public class SearchRequestCallback implements SearchManager.SearchManagerListener {
    public final SearchFragment searchFragment;
    /**
     * Page 1 is the only page that shows the no-results toast.
     */
    public final int page;
    public final String query;

    public SearchRequestCallback(SearchFragment searchFragment, int page, String query) {
        this.searchFragment = searchFragment;
        this.page = page;
        this.query = query;
    }

    @Override
    public void onResults(SearchResult results) {
        SearchFragment.getProgressBar(searchFragment).setVisibility(View.GONE);

        // For later pages, the adapter's loading state is turned off before results are handled,
        // whether or not any arrived.
        if (this.page > 1) {
            SearchFragment.getSearchAdapter(searchFragment).setLoading(false);
            SearchFragment.getSearchAdapter(searchFragment).reset();
        }

        // A null result, a null list, or a first song with id "" means no results; an empty list
        // still reaches showResults.
        if (results == null || results.getVeriler() == null || (results.getVeriler().size() > 0 && ((Song) results.getVeriler().get(0)).getId().equals(""))) {
            if (this.page == 1) {
                Toast.makeText(searchFragment.getContext(), searchFragment.getString(R.string.noResults), Toast.LENGTH_LONG).show();
            }
        } else {
            searchFragment.showResults(results, this.query, this.page);
        }
    }

    /**
     * No error is shown here; a cloud search is tried instead, with this callback's query and
     * page.
     */
    @Override
    public void onError() {
        ((MainActivity) SearchFragment.getMainActivityRef(searchFragment).get()).getPlaylistService().searchSongs(this.query, this.page, new CloudSearchCallback(this));
    }
}
