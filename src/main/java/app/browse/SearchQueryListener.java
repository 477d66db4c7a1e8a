/*
 * Runs a new search when the user submits text in the search view and the network is available;
 * otherwise it shows the activity's connection error.
 */
package app.browse;

import android.support.v7.widget.SearchView;

import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;

public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchFragment searchFragment;

    public SearchQueryListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Clearing focus and collapsing the action view closes the search input before the first
        // page is requested.
        if (AppUtils.isNetworkAvailable(((MainActivity) SearchFragment.getMainActivityRef(searchFragment).get()).getApplicationContext())) {
            SearchFragment.getSearchView(searchFragment).clearFocus();
            SearchFragment.getSearchMenuItem(searchFragment).collapseActionView();
            searchFragment.search(query, 1);
            searchFragment.refreshHistory();
        } else {
            ((MainActivity) SearchFragment.getMainActivityRef(searchFragment).get()).showConnectionError();

            // Both branches return false, which lets the SearchView also carry out its default
            // submit action.
            return false;
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone triggers nothing; searches run only on submit.
        return false;
    }
}
