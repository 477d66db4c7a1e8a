/*
 * Sets up MainActivity in Turkish for subclasses that test its download, saved-song, settings and
 * rate jobs. Before each test it puts one song under the MucizeMuzik folder and one outside it
 * into Host.SONGS. It then installs the downloads package, mounts shared storage, snapshots the
 * remote config and sets MIN_ACTION_TO_DISPLAY_RATE, before launching the screen and waiting for
 * its first playlist load. The snapshot is written back after each test. Helpers tap tabs, put
 * songs on screen, work row popup menus and dialogs, and read logged analytics events;
 * LegacyRequest widens where the download manager may save.
 */
package com.calnebex.mucize;

import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity started with the host's part for the download, saved-song, settings and rate jobs;
 * no tests of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr", shadows = Screen.LegacyRequest.class)
public abstract class Screen {

    MainActivity main;
    private Map<String, Object> remoteBefore;

    @Before
    public void start() throws Exception {
        Host.SONGS.clear();
        Host.SONGS.add(new Object[]{5L, "Yol", "Ada", "/sdcard/MucizeMuzik/Yol.mp3", 187000L});
        Host.SONGS.add(new Object[]{6L, "Deniz", "<unknown>", "/sdcard/Music/deniz.mp3", 215400L}); // not saved
        Host.prepare(true);
        // The device has its download manager and a mounted shared storage.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Copied before remote() below changes it, so restoreRemote can bring back exactly this
        // map.
        remoteBefore = new HashMap<>(active());
        remote("MIN_ACTION_TO_DISPLAY_RATE", "40");
        main = launch();
    }

    /** The remote config is one instance for the sandbox: leave it as it was found. */
    @After
    public void restoreRemote() throws Exception {
        // Cleared first so keys a test added are dropped, not just overwritten.
        active().clear();
        active().putAll(remoteBefore);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> active() throws Exception {
        // The active values sit in a private field named active; reflection returns the live map
        // itself, so clearing or filling it changes the instance.
        Field field = FirebaseRemoteConfig.class.getDeclaredField("active");
        field.setAccessible(true);
        return (Map<String, Object>) field.get(FirebaseRemoteConfig.getInstance());
    }

    /** What a fetch of the remote config brings, activated. */
    static void remote(String key, Object value) {
        // Fetched values count only after activateFetched; each call passes a single key.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Collections.singletonMap(key, value));
        FirebaseRemoteConfig.getInstance().activateFetched();
    }

    /** A fresh start of the main screen, until its first playlist load has answered. */
    static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the search spinner is no longer visible, taken as the first playlist load
        // having answered.
        Host.waitFor(() -> activity.searchProgressBar.getVisibility() != View.VISIBLE);
        return activity;
    }

    void tab(int index) {
        ((ViewGroup) main.bottomNavigation.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A search result's songs on the screen. */
    void showSongs(Song... songs) {
        SearchResult result = new SearchResult();
        for (Song song : songs) result.addResult(song);
        // Puts the result on screen directly, with no search request behind it.
        main.showSearchResult(result, "ada", 1);
        shadowOf(getMainLooper()).idle();
    }

    RecyclerView songList() {
        return main.findViewById(R.id.songList);
    }

    /** Taps a row's action button, then the popup menu's item. */
    void rowMenu(int row, int item) {
        // row indexes laid-out children, not adapter positions, so it has to be a visible row.
        songList().getChildAt(row).findViewById(R.id.actionButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    static void click(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main looper before the caller checks the outcome.
        shadowOf(getMainLooper()).idle();
    }

    /** True when the app logged the analytics event. */
    static boolean logged(String event) {
        // Reads the lines Robolectric's ShadowLog collected under the Analytics tag; the whole
        // message has to equal the event name.
        return org.robolectric.shadows.ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(event));
    }

    /**
     * The device's download manager for an app that targets API 28 (legacy storage): any folder of
     * the shared storage is a destination (Robolectric's own allows only the standard ones).
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Any dirType resolves to a folder of shared storage, created if missing, and the file
            // goes at subPath inside it; the real Request is returned so calls can be chained.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }
}
