/*
 * Handles the answer of the cloud search that SearchRequestCallback starts when its own request
 * fails, and reuses that request's fragment, query and page. Results and failures both hide the
 * progress bar and, for pages after the first, end the adapter's loading state. Results are then
 * either shown or reported as empty, and failures are reported with an error toast.
 */
package app.browse;

import android.view.View;
import android.widget.Toast;

import app.core.CloudManager;

import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Result;
import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;

public class CloudSearchCallback implements CloudManager.CloudManagerListener {
    public final SearchRequestCallback request;

    public CloudSearchCallback(SearchRequestCallback request) {
        this.request = request;
    }

    @Override
    public void onSearchResult(Result result) {
        SearchFragment.getProgressBar(request.searchFragment).setVisibility(View.GONE);
        // The cast assumes only a SearchResult is passed in; any other Result type throws
        // ClassCastException here.
        SearchResult searchResult = (SearchResult) result;

        if (this.request.page > 1) {
            SearchFragment.getSearchAdapter(this.request.searchFragment).setLoading(false);
            SearchFragment.getSearchAdapter(this.request.searchFragment).reset();
        }

        // A null result, a null list, or a list whose first song has an empty id all count as no
        // results; an empty list fails the size check and still goes to showResults.
        if (searchResult == null || searchResult.getVeriler() == null || (searchResult.getVeriler().size() > 0 && ((Song) searchResult.getVeriler().get(0)).getId().equals(""))) {
            // Only the first page reports an empty answer; an empty page 3, for example, is
            // dropped without a message.
            if (this.request.page == 1) {
                Toast.makeText(this.request.searchFragment.getContext(), this.request.searchFragment.getString(R.string.noResults), Toast.LENGTH_LONG).show();
            }
        } else {
            this.request.searchFragment.showResults(searchResult, this.request.query, this.request.page);
        }
    }

    @Override
    public void onFailure(boolean connected) {
        SearchFragment.getProgressBar(request.searchFragment).setVisibility(View.GONE);

        if (this.request.page > 1) {
            SearchFragment.getSearchAdapter(this.request.searchFragment).setLoading(false);
            SearchFragment.getSearchAdapter(this.request.searchFragment).reset();
        }

        // With no connection no toast is shown here.
        if (connected) {
            Toast.makeText(this.request.searchFragment.getContext(), this.request.searchFragment.getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
        }
    }
}
