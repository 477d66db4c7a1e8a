/*
 * Handles taps in the search history list. A tap on an entry searches it again from page 1 and
 * puts it in the search box. A delete tap removes the entry through the activity's quota manager.
 * Both then refresh the history.
 */
package app.browse;

import com.calnebex.mucize.MainActivity;

import app.ui.list.SearchHistoryAdapter;

public class SearchHistoryClickListener implements SearchHistoryAdapter.SearchHistoryListClickListener {
    public final SearchFragment searchFragment;

    public SearchHistoryClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onItemClick(int pos) {
        // The entry is read from the fragment's history list at pos, and the search starts from
        // page 1.
        searchFragment.search((String) SearchFragment.getSearchHistory(searchFragment).get(pos), 1);
        // false puts the text in the box without submitting it, so no second search starts.
        SearchFragment.getSearchView(searchFragment).setQuery((String) SearchFragment.getSearchHistory(searchFragment).get(pos), false);
        SearchFragment.getSearchView(searchFragment).clearFocus();
        searchFragment.refreshHistory();
    }

    @Override
    public void onDeleteClick(int pos) {
        ((MainActivity) SearchFragment.getMainActivityRef(searchFragment).get()).getQuotaManager().removeQuery((String) SearchFragment.getSearchHistory(searchFragment).get(pos));
        // The entry is looked up by position before refreshHistory rebuilds the list.
        searchFragment.refreshHistory();
    }
}
