/*
 * Tests the search tab of MainActivity against the test server: results and paging from the search
 * site, the cloud search answering when the site fails, empty results, the saved query history and
 * the offline message. Setup launches the screen, waits for the home playlist and opens the search
 * tab. Results are read from the adapter's filtered songs and awaited with Host.waitFor until an
 * expected count is reached.
 */
package com.calnebex.mucize;

import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browse.MessageFragment;
import app.browse.PlaylistFragment;
import app.browse.SearchFragment;
import app.config.ServerConfig;
import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen of MainActivity on the stand-in server's search site and cloud search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class SearchTest {

    private MainActivity main;
    private SearchFragment search;

    @Before
    public void setUp() throws Exception {
        Host.prepare(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> main.currentFragment() instanceof PlaylistFragment); // home first
        openSearch();
    }

    /** Taps the bottom navigation's search tab. */
    private void openSearch() throws Exception {
        // The old fragment is kept so the wait ends only on a new SearchFragment whose search view
        // is ready, not on the one already showing.
        SearchFragment old = search;
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigation)).getChildAt(0)).getChildAt(1).performClick();
        Host.waitFor(() -> main.currentFragment() instanceof SearchFragment && main.currentFragment() != old
                && SearchFragment.getSearchView((SearchFragment) main.currentFragment()) != null);
        search = (SearchFragment) main.currentFragment();
    }

    private List<Song> results() {
        // A copy of the adapter's static filtered-song map, in its value order, so later loads
        // don't change a list being checked.
        return new ArrayList<>(SearchResultAdapter.getFilteredSongs().values());
    }

    private void submit(String query, int expected) throws Exception {
        SearchFragment.getSearchView(search).setQuery(query, true);
        // expected is the full count; the wait returns as soon as the size matches.
        Host.waitFor(() -> results().size() == expected);
    }

    @Test
    public void aQueryListsTheMatchingSongsAndTheEndOfTheListLoadsPage2() throws Exception {
        submit("ada", 10);
        assertEquals("Ada - Deniz", results().get(0).getTitle());
        assertEquals("3:35", results().get(0).getDuration());
        RecyclerView list = main.findViewById(R.id.searchList);
        View root = main.getWindow().getDecorView();
        // The window is measured and laid out at 480 by 800 so the list makes rows; the second
        // layout after the scroll to position 10 reaches the end, which loads page 2 and adds one
        // song.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertEquals(10, results().size());
        list.scrollToPosition(10);
        root.layout(0, 0, 480, 800);
        Host.waitFor(() -> results().size() == 11);
        assertEquals("Kuzey Işığı - Ada Vapuru", results().get(10).getTitle());
        assertNull(results().get(10).getArtist()); // from the search site
    }

    @Test
    public void aQueryWithNoMatchShowsNoResults() throws Exception {
        SearchFragment.getSearchView(search).setQuery("zzz", true);
        // A query with no match shows only the noResults toast, so the wait watches the toast
        // text.
        Host.waitFor(() -> main.getString(R.string.noResults).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results().isEmpty());
    }

    @Test
    public void whenTheSearchSiteFailsTheCloudSearchAnswers() throws Exception {
        String site = ServerConfig.SEARCH_HOST;
        // Port 1 makes the search site unreachable; finally puts the earlier host back so later
        // tests are not affected.
        ServerConfig.SEARCH_HOST = "https://search.mucize.test:1/";
        try {
            submit("ada", 10);
        } finally {
            ServerConfig.SEARCH_HOST = site;
        }
        assertEquals("Ada - Deniz", results().get(0).getTitle());
        assertEquals("Ada", results().get(0).getArtist()); // only the cloud names the artist
    }

    @Test
    public void aSubmittedQueryIsSavedRunsAgainWhenTappedAndIsDeleted() throws Exception {
        submit("deniz", 1);
        // Reopening the tab gives a new fragment with an empty result list and the saved history.
        openSearch();
        assertTrue(results().isEmpty());
        RecyclerView history = main.findViewById(R.id.searchHistoryList);
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("deniz", ((TextView) row.findViewById(R.id.searchHistoryValue)).getText().toString());
        // Tapping a history row runs its query again.
        row.performClick();
        Host.waitFor(() -> results().size() == 1);
        assertEquals("Ada - Deniz", results().get(0).getTitle());

        // The close button removes the query both from the quota manager's history and from the
        // list.
        history.getAdapter().getView(0, null, history).findViewById(R.id.searchHistoryCloseButton).performClick();
        assertFalse(main.getQuotaManager().getSearchHistory().contains("deniz"));
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void offlineSubmittingShowsTheConnectionMessage() throws Exception {
        // No active network, so submitting finds the device offline and switches to a
        // MessageFragment showing checkConn.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SearchFragment.getSearchView(search).setQuery("ada", true);
        Host.waitFor(() -> main.currentFragment() instanceof MessageFragment);
        assertTrue(Host.texts(main.currentFragment().getView()).contains(main.getString(R.string.checkConn)));
    }
}
