/*
 * Drives MainActivity's mini player in the Turkish locale, with songs from StubServer's playlists.
 * A test opens a playlist and taps a song row. It then waits with await for the expected fragment
 * or playback state, and checks the bar's title, loading spinner, play/pause icon, total and
 * elapsed time, and seek bar. The service behind the bar is Host.service, so the tests also check
 * its player's data source and position directly. A song id with no URL leads to the error state
 * shown in the bar.
 */
package com.calnebex.mucize;

import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.browse.PlaylistFragment;
import app.browse.SongListFragment;
import app.core.AppUtils;
import app.core.SourceResolver;

import com.calnebex.mucize.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's mini player (Turkish launch): songs of the stand-in server's playlists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class MiniPlayerTest {
    /**
     * Rebuilt in setUp after Host.prepare, so each test starts on a fresh main screen.
     */
    MainActivity main;

    @Before
    public void setUp() {
        Host.prepare(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles (moving the clock) until the fragment of the type or the playback state shows. */
    Object await(Class<?> type, int state) throws Exception {
        // Up to 150 rounds, each advancing the clock 50 ms and sleeping 20 ms of real time for
        // network threads. With a type, it returns the framework fragment of that type once its
        // view exists. With a null type, it returns null once the controller's playback state
        // equals state. Otherwise it throws.
        for (int i = 0; i < 150; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Fragment f = main.getFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (type != null && type.isInstance(f) && f.getView() != null) {
                return f;
            }
            if (type == null && main.mediaController.getPlaybackState() != null && main.mediaController.getPlaybackState().getState() == state) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("waited for " + type + " / state " + state);
    }

    /**
     * Returns the first visible row of songList whose shown texts include the title exactly.
     */
    View row(String title) {
        RecyclerView list = main.findViewById(R.id.songList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    int icon() {
        // The drawable resource id the play button's image was created from, used to tell play
        // from pause.
        return shadowOf(main.playButton.getDrawable()).getCreatedFromResId();
    }

    String title() {
        return main.trackTitle.getText().toString();
    }

    void touch(SeekBar bar, int action) {
        long now = SystemClock.uptimeMillis();
        // The touch is placed at the bar's centre, so pressing it sets the progress to about half.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
    }

    @Test
    public void aTappedSongResolvesAndPlaysInThePlayerBar() throws Exception {
        PlaylistFragment home = (PlaylistFragment) await(PlaylistFragment.class, 0);
        // Opens the first playlist in the grid.
        home.playlistGrid.performItemClick(null, 0, 0); // Pop Hitleri
        await(SongListFragment.class, 0);
        row("Ada - Deniz").performClick();
        // Right after the tap, the bar shows the loading text with the play button hidden behind
        // the spinner.
        assertEquals(main.getString(R.string.loading_text), title());
        assertEquals(View.INVISIBLE, main.playButton.getVisibility());
        assertEquals(View.VISIBLE, main.loadingProgressBar.getVisibility());
        await(null, PlaybackStateCompat.STATE_PLAYING);
        assertEquals(View.VISIBLE, main.mediaPlayerLayout.getVisibility());
        assertTrue(SourceResolver.lastResponse.startsWith("https://files.mucize.test"));
        // The player received exactly the URL that SourceResolver produced last.
        assertEquals(DataSource.toDataSource(SourceResolver.lastResponse), shadowOf(Host.service.player).getDataSource());
        assertEquals("adaDeniz001", main.mediaController.getMetadata().getString("android.media.metadata.MEDIA_ID"));
        assertEquals("Ada - Deniz", title());
        // The 215400 ms length set by Host is shown as 3:35, with the leftover 400 ms dropped.
        assertEquals("3:35", main.totalTime.getText().toString());
        assertEquals(R.drawable.ic_player_pause, icon());
        assertEquals(View.INVISIBLE, main.loadingProgressBar.getVisibility());

        // While the bar is held, position updates do not move it, so the progress stays at the
        // touch point.
        touch(main.seekBar, MotionEvent.ACTION_DOWN); // held: the position updates leave it alone
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        int percent = main.seekBar.getProgress();
        assertTrue(percent > 40 && percent < 60);
        touch(main.seekBar, MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idle();
        // Releasing the bar seeks to that share of the length. At 50 percent, for example, 215400
        // * 50 / 100 = 107700 ms.
        assertEquals(215400L * percent / 100, Host.service.player.getCurrentPosition());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        long position = main.mediaController.getMetadata().getLong("currentPosition");
        // The elapsed label is the formatted currentPosition from the session metadata.
        assertEquals(AppUtils.formatDuration(position), main.elapsedTime.getText().toString());

        row("Ada - Deniz").performClick(); // the same song is not restarted
        assertEquals("Ada - Deniz", title());
        main.playButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.ic_player_play, icon());
        assertFalse(Host.service.player.isPlaying());
        main.playButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.ic_player_pause, icon());
        Bundle extras = new Bundle(); // buffering (here the same URL again) shows the loading state
        extras.putSerializable("song", new Song("adaDeniz001", "Ada - Deniz", "Ada", "3:35"));
        main.mediaController.getTransportControls().playFromUri(SourceResolver.lastResponse, extras);
        // runOneTask runs only the first posted task, so the loading state is visible before the
        // 100 ms preparation has finished.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(main.getString(R.string.loading_text), title());
        assertEquals(View.INVISIBLE, main.playButton.getVisibility());
        await(null, PlaybackStateCompat.STATE_PLAYING);

        main.onBackPressed();
        await(PlaylistFragment.class, 0);
        // At the root while playing, back neither finishes the activity nor shows the exit
        // confirmation.
        main.onBackPressed(); // at the root while playing
        assertFalse(main.isFinishing());
        assertNotEquals(main.getString(R.string.exitConfirm), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noUrlShowsTheErrorInTheBar() throws Exception {
        await(PlaylistFragment.class, 0);
        // This id has no URL, so resolving it ends in STATE_ERROR instead of playback.
        main.playSong(new Song("unknown0000", "Yok", "Yok", "1:00"));
        await(null, PlaybackStateCompat.STATE_ERROR);
        assertEquals(main.getString(R.string.errorMessage), title());
        assertEquals(View.INVISIBLE, main.playButton.getVisibility());
        // In the error state, both the play button and the spinner are hidden and only the message
        // shows.
        assertEquals(View.INVISIBLE, main.loadingProgressBar.getVisibility());
    }
}
