/*
 * Tests MainActivity's reactions to connectivity, to a newer remote version and to the back key at
 * the root. online switches both the reported network state and ServerConfig.CLOUD_HOST, then
 * broadcasts CONNECTIVITY_ACTION so the activity reacts. offlineStart builds the activity while
 * offline and waits for the connection message. Remote Config values and CLOUD_HOST are static,
 * shared state, so they are captured when the test object is built and restored after each test.
 * Host.prepare runs before every test.
 */
package com.calnebex.mucize;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;

import app.browse.MessageFragment;
import app.browse.PlaylistFragment;
import app.browse.SearchFragment;
import app.config.ServerConfig;
import app.core.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.calnebex.mucize.service.BackgroundAudioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's connectivity, old version and exit paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
    private final String version = config.getString("CURRENT_VERSION");
    private final String message = config.getString("OLD_VERSION_MESSAGE");
    /**
     * CLOUD_HOST is a mutable static field. Its original value is restored after each test.
     */
    private final String cloud = ServerConfig.CLOUD_HOST;

    @Before
    public void setUp() {
        Host.prepare(true);
    }

    @After
    public void restoreConfig() {
        stage("CURRENT_VERSION", version);
        stage("OLD_VERSION_MESSAGE", message);
        ServerConfig.CLOUD_HOST = cloud;
    }

    /**
     * Stages the value and activates it at once, so it is in effect without going through a fetch.
     */
    private void stage(String key, String value) {
        config.setFetchedValues(Collections.singletonMap(key, value));
        config.activateFetched();
    }

    /** Offline, the cloud backend cannot be reached either. */
    private void online(boolean on) {
        // Offline, the backend address points to port 1 on the loopback address, where connections
        // fail. This keeps backend calls consistent with the reported network state.
        ServerConfig.CLOUD_HOST = on ? cloud : "https://127.0.0.1:1/";
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as Wi-Fi, connected or disconnected depending on the
        // argument.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0,
                true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The broadcast lets registered receivers react to the change. The idle after it runs
        // their work.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    private static String shown(MainActivity main) {
        // The visible texts of the fragment container, formatted by List.toString, for example
        // "[a, b]".
        return Host.texts(main.findViewById(R.id.fragmentContainer)).toString();
    }

    private static SearchFragment search(MainActivity main, String query) {
        ((ViewGroup) main.bottomNavigation.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        SearchFragment search = (SearchFragment) main.currentFragment();
        SearchFragment.getSearchView(search).setQuery(query, true);
        shadowOf(getMainLooper()).idle();
        return search;
    }

    /**
     * Builds the main screen offline and waits until a MessageFragment shows nothing but the
     * checkConn text.
     */
    private MainActivity offlineStart() throws InterruptedException {
        online(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> main.currentFragment() instanceof MessageFragment);
        assertEquals("[" + main.getString(R.string.checkConn) + "]", shown(main));
        assertTrue(MainActivity.hasConnectionError(main));
        return main;
    }

    @Test
    public void theReconnectOfAnOfflineStartFetchesTheConfigAgainAndLoadsThePlaylists() throws Exception {
        // The first round lets the fetch succeed and activates "yeni". The second round fails the
        // fetch, so the staged "eski" is never activated and "yeni" from the first round remains.
        for (boolean fetchFails : new boolean[]{false, true}) {
            MainActivity main = offlineStart();
            // Another offline broadcast keeps the error and triggers no reload.
            online(false);
            assertTrue(MainActivity.hasConnectionError(main));
            config.setFetchedValues(Collections.singletonMap("OLD_VERSION_MESSAGE", fetchFails ? "eski" : "yeni"));
            if (fetchFails) {
                config.failNextFetch(new Exception("zaman aşımı"));
            }
            ShadowLog.clear();
            online(true);
            assertFalse(MainActivity.hasConnectionError(main));
            assertEquals("yeni", config.getString("OLD_VERSION_MESSAGE"));
            // The analytics event config_cannot_load is logged only in the failing round.
            // ShadowLog.clear beforehand keeps the first round's logs out of the second round's
            // check.
            assertEquals(fetchFails, ShadowLog.getLogsForTag("Analytics").stream()
                    .anyMatch(log -> log.msg.equals("config_cannot_load")));
            Host.waitFor(() -> main.currentFragment() instanceof PlaylistFragment);
            // After the reconnect, the playlists are the only back stack entry.
            assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void theReconnectGoesBackWhenMoreScreensAreOpen() throws Exception {
        MainActivity main = offlineStart();
        search(main, "ada");
        // The message screen and the search screen give two back stack entries.
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());

        // Reconnecting while more screens are open pops back one level, leaving the search screen
        // current with no connection error.
        online(true);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.currentFragment() instanceof SearchFragment);
        assertFalse(MainActivity.hasConnectionError(main));
    }

    @Test
    public void anOutdatedAppShowsTheUpdateMessageAndNeitherLoadsNorSearches() throws Exception {
        // A remote version of 1.10 is newer than the app's version, as traced in
        // theRemoteVersionIsComparedPartByPart.
        stage("CURRENT_VERSION", "1.10");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        String old = main.getString(R.string.oldVersion);
        // The outdated screen shows only the oldVersion message and the update button's label.
        assertEquals("[" + old + ", " + main.getString(R.string.oldVersionUpdate) + "]", shown(main));
        // The action button opens the app's own store page.
        main.findViewById(R.id.actionButton).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        ((ViewGroup) main.bottomNavigation.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.GONE, main.searchProgressBar.getVisibility());
        assertEquals(old, ShadowToast.getTextOfLatestToast());
        SearchFragment search = search(main, "ada");
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        // The search is refused with a second toast. Nothing is searched or recorded in the
        // history, and the search screen stays current.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, SearchFragment.getProgressBar(search).getVisibility());
        assertTrue(main.quotaManager.getSearchHistory().isEmpty());
        assertEquals(search, main.currentFragment());
    }

    @Test
    public void theRemoteVersionIsComparedPartByPart() {
        // Parts are compared as numbers, one at a time. 1.10 is newer than 1.9, 1.8.1 is newer
        // than 1.8, and 1.8 equals 1.8.0. The first four values count as newer than the app. From
        // 1.8 onward, and for an empty or non-numeric value, the app counts as up to date.
        String[] remote = {"1.9", "1.10", "2", "1.8.1", "1.8", "1.8.0", "1.7.12", "", "yeni"};
        for (int i = 0; i < remote.length; i++) {
            stage("CURRENT_VERSION", remote[i]);
            assertEquals(remote[i], i > 3, AppUtils.isAppUpToDate());
        }
    }

    @Test
    public void backAtTheRootAsksBeforeExitingAndOnlyBackgroundsWhilePlaying() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        MainActivity main = Host.next(splash, MainActivity.class);
        // Waits until the start screen is the only back stack entry and loading has finished.
        Host.waitFor(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1 && main.searchProgressBar.getVisibility() == View.GONE);
        main.onBackPressed();
        // The first back press at the root only shows the exitConfirm toast.
        assertEquals(main.getString(R.string.exitConfirm), ShadowToast.getTextOfLatestToast());
        // Advancing the clock 2001 ms lets the confirmation lapse, so the next press asks again
        // and shows a second toast.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        // While buffering counts as playing, back sends the task to the background instead of
        // finishing.
        Host.service.setPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
        shadowOf(getMainLooper()).idle();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(shadowOf(main).isTaskMovedToBack());
        Host.service.setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        shadowOf(getMainLooper()).idle();
        // Once paused, this press falls within the confirmation that was shown at the second
        // press, so it finishes without a third toast.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
