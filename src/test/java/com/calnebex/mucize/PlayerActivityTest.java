/*
 * Drives PlayerActivity under Robolectric in English against two songs placed in Host.SONGS, each
 * row holding id, title, artist, file path and duration in milliseconds. Each test builds the
 * activity through open(), which also runs the tasks its start posted to the main looper. After
 * that, idle() steps the looper clock so that posted playback states reach the controller and the
 * views. Helpers find list rows by their visible text, read the play button's drawable and the
 * controller's playback state, and fake touches on a view. The tests cover playing and seeking,
 * the storage permission, search filtering, deleting, rate and share, back handling and a failed
 * service connection.
 */
package com.calnebex.mucize;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.calnebex.mucize.service.BackgroundAudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The local player (non-Turkish launch). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en")
public class PlayerActivityTest {
    /**
     * Used with Robolectric's shadow of the application, where permissions are granted or denied
     * and started activities are recorded.
     */
    final Application app = RuntimeEnvironment.getApplication();
    PlayerActivity player;

    @Before
    public void setUp() {
        // Host.SONGS is static and outlives a test, so it is emptied before the two rows go in,
        // and Host.prepare is called only once the rows are in place.
        Host.SONGS.clear();
        Host.SONGS.add(new Object[]{7L, "Deniz", "Ada", "/sdcard/Music/deniz.mp3", 215400L});
        Host.SONGS.add(new Object[]{8L, "Yol", "Ada", "/sdcard/Music/yol.mp3", 187000L});
        Host.prepare(true);
    }

    void open() {
        // setup() runs create, start and resume; idle(0) then runs the tasks those steps posted,
        // which otherwise wait on the main looper until it is told to run.
        player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        idle(0);
    }

    void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due by then; with 0 it
        // runs only what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Matches a row by any text inside it, such as "Ada - Yol", artist and title shown together;
     * null means no laid-out row has that text, which the tests use to prove a row is gone.
     */
    View row(String title) {
        RecyclerView list = player.findViewById(R.id.songList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    int icon() {
        // The resource id the button's drawable was created from, so the icon can be compared with
        // R.drawable values.
        return shadowOf(player.playStopButton.getDrawable()).getCreatedFromResId();
    }

    int state() {
        return player.getPlayerController().getPlaybackState().getState();
    }

    void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // One pointer event at x and halfway down the view, with equal down and event times;
        // callers send DOWN then UP to make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void tappedSongPlaysAndTheControlsFollow() {
        open();
        row("Ada - Yol").performClick();
        shadowOf(getMainLooper()).runOneTask(); // the buffering state reaches the controller
        // Only the buffering state has been delivered so far, so the spinner shows; idle(400) then
        // lets the rest of the start run.
        assertEquals(View.VISIBLE, player.loadingProgressBar.getVisibility());
        idle(400);
        assertEquals(View.VISIBLE, player.mediaPlayerLayout.getVisibility());
        assertEquals(View.INVISIBLE, player.loadingProgressBar.getVisibility());
        assertEquals(R.drawable.ic_pause_colored, icon());
        assertEquals("8", player.getPlayerController().getMetadata().getString("android.media.metadata.MEDIA_ID"));
        assertEquals(player.getString(R.string.app_name), player.trackTitleView.getText().toString());
        // The seek bar counts whole seconds, which is why the player position is later checked as
        // seconds * 1000.
        assertEquals(215, player.seekBar.getMax());

        SeekBar bar = player.seekBar; // the user drags the thumb to the middle and lets go
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        idle(0);
        int seconds = bar.getProgress();
        // Half of a 215-second bar is about 107; the range leaves room for the bar's padding
        // shifting where the middle falls.
        assertTrue(seconds > 90 && seconds < 125);
        assertEquals(android.text.format.DateUtils.formatElapsedTime(seconds), player.elapsedTimeView.getText().toString());
        // Letting go seeks the service's player to the bar's second, so the position carries no
        // sub-second part.
        assertEquals(seconds * 1000, Host.service.player.getCurrentPosition());

        // The same button pauses and resumes: the first click gives the play icon and
        // STATE_PAUSED, the second the pause icon and a playing player.
        player.playStopButton.performClick();
        idle(0);
        assertEquals(R.drawable.ic_play_colored, icon());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        player.playStopButton.performClick();
        idle(0);
        assertEquals(R.drawable.ic_pause_colored, icon());
        assertTrue(Host.service.player.isPlaying());
    }

    @Test
    public void theListNeedsTheStoragePermission() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // With the permission denied, the list stays empty and the activity asks for it; the
        // request code is kept so the test can answer as the system would.
        assertNull(row("Ada - Deniz"));
        int code = shadowOf(player).getLastRequestedPermission().requestCode;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A grant fills the list; a later denial puts the storagePermissionMessage text somewhere
        // in the window.
        player.onRequestPermissionsResult(code, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertNotNull(row("Ada - Deniz"));
        player.onRequestPermissionsResult(code, permission, new int[]{PackageManager.PERMISSION_DENIED});
        idle(0);
        assertTrue(Host.texts(player.getWindow().getDecorView()).contains(player.getString(R.string.storagePermissionMessage)));

        // The screen turns while the permission is asked, and the restored screen gets the answer.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        idle(0);
        // recreate() destroys and rebuilds the activity, so the answer below reaches a new
        // instance that has to load the songs itself.
        player = controller.recreate().get();
        idle(0);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.onRequestPermissionsResult(code, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        // Read straight after the answer with no looper idle, so the restored activity must fill
        // its adapter within onRequestPermissionsResult.
        assertEquals(3, player.contentFragment.getAdapter().getItemCount());
    }

    /**
     * Sets the query on the toolbar's SearchView and submits it, as the keyboard's search key
     * would.
     */
    void search(String query) {
        ((SearchView) player.toolbar.getMenu().findItem(R.id.searchButton).getActionView()).setQuery(query, true);
    }

    @Test
    public void searchFiltersTheListByTitle() throws Exception {
        // A copy, since Host.SONGS is emptied for the first half of the test and refilled after
        // it.
        List<Object[]> songs = new ArrayList<>(Host.SONGS);
        List<Throwable> crashes = new ArrayList<>(); // an exception on the filter thread ends the app
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Replaced only inside the try; finally puts the earlier handler back so other tests keep
        // theirs.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Host.SONGS.clear();
            open(); // the list is empty, so it has made no row yet
            search("yol");
            // Filtering runs off the main thread, which the looper control does not drive, so real
            // time is given before the looper is idled.
            Thread.sleep(200);
            idle(0);
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        Host.SONGS.addAll(songs);
        // Built and then recreated before use, so the search runs on a restored activity with both
        // songs loaded.
        player = Robolectric.buildActivity(PlayerActivity.class).setup().recreate().get(); // the screen turned
        idle(0);
        search("yol");
        Thread.sleep(200); // the filter has run; the rows change only on the UI thread, with its notice
        // Still 3 here, because the filter's result has not been applied while the main looper has
        // not run.
        assertEquals(3, player.contentFragment.getAdapter().getItemCount());
        // Polls at most 100 times, 20 ms apart (about two seconds), idling the looper each time
        // until the Deniz row is gone.
        for (int i = 0; i < 100 && row("Ada - Deniz") != null; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertNull(row("Ada - Deniz"));
        assertNotNull(row("Ada - Yol"));
    }

    @Test
    public void deletingThePlayingSongStopsItFirst() {
        open();
        row("Ada - Deniz").performClick();
        // Lets playback of Deniz start, so the deletion meets the song that is playing.
        idle(400);
        row("Ada - Deniz").findViewById(R.id.actionButton).performClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is never shown on screen, so its item listener is called directly with the
        // delete item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.deleteButton));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(player.getString(R.string.deleteConfirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The player is stopped, the song leaves Host.SONGS (2 to 1) and its row, and the
        // fileDeleted toast follows.
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state());
        assertEquals(1, Host.SONGS.size());
        assertNull(row("Ada - Deniz"));
        assertEquals(player.getString(R.string.fileDeleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateAndShareOpenTheStoreAndTheShareSheet() {
        open();
        player.toolbar.getMenu().performIdentifierAction(R.id.rateButton, 0);
        // getNextStartedActivity returns started intents in order, so the rate intent is read
        // before the share action starts another.
        assertEquals("market://details?id=com.calnebex.mucize", shadowOf(app).getNextStartedActivity().getDataString());
        player.toolbar.getMenu().performIdentifierAction(R.id.shareButton, 0);
        // Sharing goes through a chooser that carries an ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void backWhilePlayingMovesToTheBackgroundElseFinishes() {
        open();
        row("Ada - Deniz").performClick();
        idle(400);
        player.onBackPressed();
        // While a song plays, back keeps the activity alive; after the pause click, back finishes
        // it.
        assertFalse(player.isFinishing());
        player.playStopButton.performClick();
        idle(0);
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aFailedConnectionShowsItsDialog() {
        // A bare Binder is returned for the bind to BackgroundAudioService; the test expects the
        // no_player_thread dialog, whose positive button finishes the activity.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundAudioService.class), new Binder());
        open();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(player.getString(R.string.no_player_thread), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(player.isFinishing());
    }
}
