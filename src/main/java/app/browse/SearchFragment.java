/*
 * Runs the search screen: a result list that pages as it scrolls, and a history list that is shown
 * until the first results arrive. The Android lifecycle calls fill the fields in order: onCreate
 * keeps a weak reference to the activity, onCreateView takes the toolbar, onViewCreated builds
 * both lists, and onCreateOptionsMenu wires the SearchView. A query goes through search(), which
 * asks the activity's preferences object for a page and hands a callback built for that query and
 * page. Results come back through showResults(), and the history list is rebuilt through
 * refreshHistory().
 */
package app.browse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.core.AppUtils;
import app.paging.EndlessScrollListener;
import app.ui.list.SearchHistoryAdapter;
import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class SearchFragment extends Fragment {

    /**
     * Weak, so the fragment does not keep a destroyed activity alive. Every get() here assumes the
     * activity still exists.
     */
    WeakReference<MainActivity> mainActivityRef;

	private Toolbar toolbar;
	MenuItem searchMenuItem;
	SearchView searchView;
	ProgressBar progressBar;

	/**
	 * Keyed by song id, so a song that comes back on a later page replaces its entry instead of
	 * adding a row. LinkedHashMap keeps the order of first insertion.
	 */
	private LinkedHashMap<String, Song> searchResults;
	RecyclerView searchResultList;
	SearchResultAdapter searchAdapter;
	private LinearLayoutManager searchLayoutManager;
	private EndlessScrollListener searchScrollListener;
	
	RecyclerView historyList;
	private SearchHistoryAdapter historyAdapter;
	private LinearLayoutManager historyLayoutManager;
	ArrayList<String> searchHistory;
	private SearchHistoryAdapter.SearchHistoryListClickListener historyClickListener;

	/**
	 * Static accessors that expose this fragment's package-private fields to other classes. Each
	 * one reads whatever the field holds at call time.
	 */
	public static WeakReference getMainActivityRef(SearchFragment f) { return f.mainActivityRef; }
	public static SearchView getSearchView(SearchFragment f) { return f.searchView; }
	public static MenuItem getSearchMenuItem(SearchFragment f) { return f.searchMenuItem; }
	public static ProgressBar getProgressBar(SearchFragment f) { return f.progressBar; }
	public static SearchResultAdapter getSearchAdapter(SearchFragment f) { return f.searchAdapter; }
	public static ArrayList<String> getSearchHistory(SearchFragment f) { return f.searchHistory; }
	/**
	 * The SearchView is only set in onCreateOptionsMenu, so this and the next accessor need the
	 * menu to have been built first.
	 */
	public static View getClearButton(SearchFragment f) { return f.searchView.findViewById(R.id.search_close_btn); }
	public static View getSearchIcon(SearchFragment f) { return f.searchView.findViewById(R.id.search_mag_icon); }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The host must be a MainActivity; any other activity makes this cast throw.
        final MainActivity activity = (MainActivity) getActivity();
        mainActivityRef = new WeakReference<>(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The toolbar is fetched here and kept for onCreateOptionsMenu, which changes its insets.
		toolbar = mainActivityRef.get().findViewById(R.id.toolbar);
		mainActivityRef.get().setToolbarTitle(toolbar, " ");
		
		setHasOptionsMenu(true);
		
		View view = inflater.inflate(R.layout.fragment_search, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		progressBar = view.findViewById(R.id.searchProgressBar);

		searchResultList = view.findViewById(R.id.searchList);
		searchLayoutManager = new LinearLayoutManager(getContext());
		searchLayoutManager.i();
		searchResultList.setLayoutManager(searchLayoutManager);
		searchResultList.addItemDecoration(new DividerItemDecoration(mainActivityRef.get().getApplicationContext(), LinearLayoutManager.VERTICAL));

		// The adapter is given this same map, so later changes to searchResults show up once the
		// adapter is reset.
		searchResults = new LinkedHashMap<>();
		SearchSongClickListener searchSongClickListener = new SearchSongClickListener(this);
		searchAdapter = new SearchResultAdapter<>(searchResults, searchSongClickListener, 1);
		searchResultList.setAdapter(searchAdapter);

		// The scroll listener pages the result list. showResults resets it with the new query
		// whenever page 1 arrives.
		searchScrollListener = new InfiniteScrollListener(this, searchLayoutManager);
		searchResultList.addOnScrollListener(searchScrollListener);

		historyList = view.findViewById(R.id.searchHistoryList);
		historyLayoutManager = new LinearLayoutManager(getContext());
		historyLayoutManager.i();
		historyList.setLayoutManager(historyLayoutManager);
		historyList.addItemDecoration(new DividerItemDecoration(mainActivityRef.get().getApplicationContext(), LinearLayoutManager.VERTICAL));

		// When history saving is off, an empty list is used, so the history list stays blank.
		if (mainActivityRef.get().getQuotaManager().isSearchHistoryEnabled()) {
            searchHistory = mainActivityRef.get().getQuotaManager().getSearchHistory();
            // The list is reversed in place before it is displayed, so it shows in the opposite of
            // the order getSearchHistory returns it.
            Collections.reverse(searchHistory);
		} else {
            searchHistory = new ArrayList<>();
        }

		historyClickListener = new SearchHistoryClickListener(this);

		// With no history, historyAdapter stays null, and the list gets a null adapter until
		// refreshHistory builds one.
		if(!searchHistory.isEmpty()) {
			historyAdapter = new SearchHistoryAdapter<>(searchHistory, historyClickListener);
		}

		historyList.setAdapter(historyAdapter);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.search_menu, menu);
		
		// Removes the toolbar's side insets so the expanded SearchView can span the full width;
		// SettingsFragment sets its own insets.
		toolbar.setContentInsetsAbsolute(0, 0);

		searchMenuItem = menu.findItem(R.id.searchButton);
		searchView = (SearchView) menu.findItem(R.id.searchButton).getActionView();

		searchView.setQueryHint(getString(R.string.searchHint));
		// Not iconified by default and with an unlimited max width, the search field is always
		// open and fills the toolbar.
		searchView.setIconifiedByDefault(false);
		searchView.setSubmitButtonEnabled(true);
		searchView.setMaxWidth(Integer.MAX_VALUE);

		SearchQueryListener searchQueryListener = new SearchQueryListener(this);
		searchView.setOnQueryTextListener(searchQueryListener);

		ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
		ClearSearchClickListener clearSearchClickListener = new ClearSearchClickListener(this);
		closeButton.setOnClickListener(clearSearchClickListener);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Returns true for the search button, so that tap counts as handled; any other item goes
		// to the default handling.
		return id == R.id.searchButton || super.onOptionsItemSelected(item);
	}

	public void search(String query, int page) {
		// An out-of-date app only shows a snackbar, so no request is sent and nothing is logged.
		if (!AppUtils.isAppUpToDate()) {
			AppUtils.showOldVersionSnackbar(mainActivityRef.get());
			return;
		}

        // Page 1 is a new query, so it shows the full progress bar, logs the search and records it
        // in history. Later pages only turn on the adapter's loading state.
        if(page == 1) {
            progressBar.setVisibility(View.VISIBLE);

            mainActivityRef.get().getAnalytics().logSearch(query);

            if(mainActivityRef.get().getQuotaManager().isSearchHistoryEnabled()) {
                mainActivityRef.get().getQuotaManager().addSearchHistory(query);
            }
        } else {
            searchAdapter.setLoading(true);
        }

        // The callback holds page and query, so the response is applied to the right page in
        // showResults.
        mainActivityRef.get().getPreferences().search(query, page, mainActivityRef.get().getPlaylistService(),
                new SearchRequestCallback(this, page, query));
	}
	
	/**
	 * Applies one page of results. For example, page 1 clears the old results and resets the
	 * scroll listener with the query, so paging starts over. Page 3 appends its songs after those
	 * already held.
	 */
	public void showResults(SearchResult result, String query, int page) {
		if (page == 1) {
			searchResultList.scrollToPosition(0);
			searchResults.clear();
			searchAdapter.reset();
			searchScrollListener.reset(query);
		}
		// Re-putting an id already present keeps that song's original position, so duplicates
		// across pages do not move rows.
		for (Song s : result.getVeriler()) {
			searchResults.put(s.getId(), s);
		}
		
		// Results replace the history view; the history list stays hidden until something makes it
		// visible again.
		historyList.setVisibility(View.GONE);
		searchResultList.setVisibility(View.VISIBLE);
		
		searchAdapter.reset();
		// Clearing focus hides the keyboard after the results are shown.
		searchView.clearFocus();
	}
	
	/**
	 * Reloads the stored history into a new adapter. Unlike onViewCreated, it does not check
	 * whether history saving is enabled, and it always creates an adapter, even for an empty list.
	 */
	public void refreshHistory() {
		historyList.scrollToPosition(0);
		
		searchHistory = mainActivityRef.get().getQuotaManager().getSearchHistory();
        Collections.reverse(searchHistory);
		historyAdapter = new SearchHistoryAdapter<>(searchHistory, historyClickListener);
		historyList.setAdapter(historyAdapter);
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
} // end of SearchFragment class
