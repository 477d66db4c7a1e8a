/*
 * Robolectric tests that launch MainActivity under the Turkish resource qualifier and walk the
 * home grid down to a song list and back. At each step they check the row text, colour, size,
 * style and height and the toolbar title, and they also cover the error screen for a failing
 * fetch. The helpers poll the main looper because fetched playlists appear only after the fetch
 * returns and a fragment transaction runs.
 */
package com.calnebex.mucize;

import android.app.Fragment;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.browse.MessageFragment;
import app.browse.PlaylistFragment;
import app.browse.SongListFragment;
import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.model.Playlist;
import com.calnebex.mucize.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the cloud backend's playlists on MainActivity, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class BrowseTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Host.prepare(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until a fragment of the type other than the given one is shown. */
    private <T> T shown(Class<T> type, Object other) throws Exception {
        // Up to 200 rounds of idling the looper and sleeping 30 ms, about six seconds of sleep in
        // all, before the wait fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Fragment f = main.getFragmentManager().findFragmentById(R.id.fragmentContainer);
            // Excluding other lets a caller wait for the next PlaylistFragment while the previous
            // one is still found. A null view means the fragment has not built its layout yet, so
            // its grid would not be ready.
            if (type.isInstance(f) && f != other && f.getView() != null) {
                return type.cast(f);
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private String title() {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** The grid's row at the position, checked against the style; then tapped. */
    private void tap(GridView grid, int position, String text, int color, float sp, int style, int height) {
        // getView builds a fresh row from the adapter instead of reading an on-screen child, so
        // the styling checked is what the adapter produces for that position.
        View row = grid.getAdapter().getView(position, null, grid);
        TextView title = row.findViewById(R.id.playlistTitle);
        assertEquals(text, title.getText().toString());
        assertEquals(color, title.getCurrentTextColor());
        // Text size is compared in pixels, within 0.01: for instance, 20 sp at a scaledDensity of
        // 1.5 must read 30 px.
        assertEquals(sp * main.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
        assertEquals(style, title.getTypeface().getStyle());
        // The height is the row's layout param in pixels, compared as given.
        assertEquals(height, row.getLayoutParams().height);
        grid.performItemClick(row, position, 0);
    }

    @Test
    public void playlistsOpenInTheirStyleUnderTheirTitlesAndBackRestoresTitles() throws Exception {
        PlaylistFragment home = shown(PlaylistFragment.class, null);
        assertEquals(3, home.playlistGrid.getCount());
        assertEquals(main.getString(R.string.app_name), title());
        // The third home entry is bold, 20 sp, in a dark blue and 180 px tall; tapping it opens
        // another grid of playlists.
        tap(home.playlistGrid, 2, "Nostalji", 0xFF303F9F, 20, Typeface.BOLD, 180);

        PlaylistFragment nostalgia = shown(PlaylistFragment.class, home);
        assertEquals("Nostalji", title());
        assertEquals(2, nostalgia.playlistGrid.getCount());
        // The nested entry has a different style (white, italic, 16 sp, 120 px) and opens a song
        // list instead of a grid.
        tap(nostalgia.playlistGrid, 1, "80'ler", 0xFFFFFFFF, 16, Typeface.ITALIC, 120);

        shown(SongListFragment.class, null);
        assertEquals("80'ler", title());
        List<String> songs = new ArrayList<>();
        // The filtered songs are read in iteration order, so the list check pins both content and
        // order. Each entry is the title followed by an m:ss duration.
        for (Song song : SearchResultAdapter.getFilteredSongs().values()) {
            songs.add(song.getTitle() + " " + song.getDuration());
        }
        assertEquals(Arrays.asList("Ada - Kırmızı Balon 2:59", "Ada - Yağmur 4:15", "Ada - Eski Sokak 3:33"), songs);

        main.onBackPressed();
        // The identity checks show that back restores the same fragment instances from the back
        // stack, and the toolbar title must follow each one.
        assertTrue(shown(PlaylistFragment.class, null) == nostalgia);
        assertEquals("Nostalji", title());
        main.onBackPressed();
        assertTrue(shown(PlaylistFragment.class, nostalgia) == home);
        assertEquals(main.getString(R.string.app_name), title());
    }

    @Test
    public void aFailingCallWhileOnlineShowsTheErrorMessage() throws Exception {
        PlaylistFragment home = shown(PlaylistFragment.class, null);
        // An unknown playlist id makes the fetch fail while online, which
        // PlaylistResponseListener.onFailure turns into the error message. "playlists" is not
        // "main", so this fetch would push rather than pop.
        main.openPlaylist(new Playlist("noSuchList", "Yok"), "playlists");
        MessageFragment message = shown(MessageFragment.class, home);
        assertTrue(Host.texts(message.getView()).contains(main.getString(R.string.errorMessage)));
    }
}
