/*
 * Robolectric tests on the shared Screen base that drive MainActivity's download flow from a song
 * row's menu. They cover the offline check, a repeated tap, queuing with DownloadManager, the
 * storage-permission and download-manager checks, and the daily quota with its dialog and rewarded
 * ad, plus the saved songs list fed from Host.SONGS. Remote settings are set before the tap that
 * reads them. Most steps idle or poll the main looper, because results arrive as posted callbacks
 * or broadcasts.
 */
package com.calnebex.mucize;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.provider.Settings;
import android.view.View;

import com.calnebex.mucize.model.Song;
import com.calnebex.mucize.service.BackgroundAudioService;
import com.google.android.gms.ads.AdRequest;

import app.core.AppPreferences;
import app.core.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Downloads from a song row's menu, the daily quota with the rewarded ad, and the saved songs. */
public class DownloadTest extends Screen {

    /** The user allows the storage permission that the app asked for. */
    void grantStorage() {
        // Robolectric does not answer a permission request on its own. The grant is made on the
        // shadow application, then delivered by calling onRequestPermissionsResult directly with
        // the app's request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(AppUtils.STORAGE_PERMISSION_REQUEST,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    String text(int id) {
        return main.getString(id);
    }

    @Test
    public void offlineShowsTheConnectionMessage() {
        showSongs(new Song("yok1", "Ada: Yol?", "Ada", "3:00", null));
        // With no active network, the connectivity check reports offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rowMenu(0, R.id.downloadButton);
        shadowOf(getMainLooper()).idle();
        assertTrue(Host.texts(main.getWindow().getDecorView()).contains(text(R.string.checkConn)));
        // The absence of any toast shows the offline check runs before the download-will-start
        // toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void aRepeatTapOnlyToasts_andNoUrlEndsTheDownload() throws Exception {
        showSongs(new Song("yok1", "Ada: Yol?", "Ada", "3:00", null));
        rowMenu(0, R.id.downloadButton);
        // The tap sets the flag synchronously, while the lookup for the file finishes later.
        assertTrue(main.downloadInProgress);
        // A second tap while the flag is up only repeats the will-start toast and starts no second
        // lookup.
        rowMenu(0, R.id.downloadButton);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(text(R.string.downloadWillStartText), ShadowToast.getTextOfLatestToast());
        // yok1 resolves to no file, so the lookup ends the download with the error toast.
        Host.waitFor(() -> !main.downloadInProgress);
        assertEquals(3, ShadowToast.shownToastCount()); // one answer: the second tap looked up nothing
        assertEquals(text(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCatalogueSongIsQueuedWithTheDownloadManager() throws Exception {
        // With a quota of 1, this one download fills today's allowance, which the last checks
        // confirm.
        remote("QUOTA_AMOUNT", 1);
        showSongs(new Song("adaRuzgar03", "Ada / R\u00fczgar", "Ada", "4:02", null));
        rowMenu(0, R.id.downloadButton);
        assertEquals(text(R.string.downloadWillStartText), ShadowToast.getTextOfLatestToast());
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        Host.waitFor(() -> shadowOf(manager).getRequestCount() > 0);
        Cursor queued = manager.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The first cursor column is read as the id the shadow keys its requests by.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(queued.getLong(0)));
        // The request title keeps the slash, while the file name turns it into an underscore as
        // sanitizeQuery does: "Ada / Rüzgar" becomes "Ada _ Rüzgar.mp3" in the MucizeMuzik folder.
        assertTrue(request.getUri().toString().matches("https://files\\.mucize\\.test:8443/.*/adaRuzgar03\\.mp3"));
        assertEquals("Ada / R\u00fczgar.mp3", request.getTitle());
        assertTrue(request.getDestination().getPath().endsWith("/MucizeMuzik/Ada _ R\u00fczgar.mp3"));
        // This visibility keeps the system notification shown while the download runs and after it
        // completes.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertEquals(1, main.quotaManager.getIntPref("downloadCount"));
        assertTrue(main.quotaManager.isDownloadQuotaReached()); // today's count went up too
        // Once the file is handed to DownloadManager, the app's own flag is already down; the
        // completion broadcast is tested separately below.
        assertFalse(main.downloadInProgress);
    }

    @Test
    public void theSongWaitsForStoragePermission_grantingRerunsEveryCheck() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        showSongs(new Song("yok1", "Ada: Yol?", "Ada", "3:00", null));
        rowMenu(0, R.id.downloadButton);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // No toast appears while the song waits for the permission answer.
        assertEquals(0, ShadowToast.shownToastCount());

        // Meanwhile the download manager was turned off: the resumed download meets that check.
        main.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        // Granting reruns every check from the start, so the disabled download manager is caught
        // here and the download is not queued.
        grantStorage();
        assertEquals(text(R.string.enableDownloadManager), ShadowToast.getTextOfLatestToast());
        // The enable prompt opens the system settings page for the downloads provider package.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
        assertFalse(main.downloadInProgress);
    }

    @Test
    public void quotaReached_theDialogOffersTheAd_itsRewardResetsTodaysCount() {
        remote("QUOTA_ACTIVE", true);
        remote("QUOTA_AMOUNT", 1);
        remote("QUOTA_EXCEED_MSG", "Kota doldu");
        // One download already counted against an amount of 1 makes the next tap hit the quota.
        main.quotaManager.incrementDownloadCount(); // a download earlier today
        showSongs(new Song("yok1", "Ada: Yol?", "Ada", "3:00", null));
        rowMenu(0, R.id.downloadButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kota doldu", shadowOf(dialog).getMessage().toString());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Declining only records the ad_watch_no event.
        assertTrue(logged("ad_watch_no"));

        // No remote message: the local one with the daily quota. Yes, with no ad loaded, does nothing.
        remote("QUOTA_EXCEED_MSG", "");
        rowMenu(0, R.id.downloadButton);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.downloadQuotaExceededMessage, 1), shadowOf(dialog).getMessage().toString());
        // Accepting while no ad is loaded changes nothing: the quota stays reached, no download
        // starts and no toast appears.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.quotaManager.isDownloadQuotaReached());
        assertFalse(main.downloadInProgress);
        assertEquals(0, ShadowToast.shownToastCount());

        AdRequest firstLoad = main.rewardedAd.request;
        // Once an ad is loaded, accepting shows it. Its reward shows the reward toast and resets
        // today's count, so the next tap starts a download.
        main.rewardedAd.deliverLoadedAd();
        rowMenu(0, R.id.downloadButton);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("\u0130ndirme hakk\u0131 kazand\u0131n\u0131z!", ShadowToast.getTextOfLatestToast());
        assertNotSame(firstLoad, main.rewardedAd.request); // closing the ad loads the next one
        rowMenu(0, R.id.downloadButton);
        assertEquals(text(R.string.downloadWillStartText), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theQuotaCountsTodaysDownloadsOnly() {
        remote("QUOTA_AMOUNT", 2);
        AppPreferences prefs = new AppPreferences(main);
        // A count of 5 stored under another day's key leaves today's count at 0, so the quota is
        // not reached.
        prefs.setIntPref("downloads_20200101", 5);
        assertFalse(prefs.isDownloadQuotaReached());
        // With an amount of 2, the count goes from 0 to 1 (not reached) and then 2 (reached), and
        // resetDailyDownloadCount takes it back below the amount.
        prefs.incrementDownloadCount();
        assertFalse(prefs.isDownloadQuotaReached());
        prefs.incrementDownloadCount();
        assertTrue(prefs.isDownloadQuotaReached());
        prefs.resetDailyDownloadCount();
        assertFalse(prefs.isDownloadQuotaReached());
    }

    @Test
    public void theFileNameHasNoCharactersAFileNameCannotHold() {
        // Each character a file name cannot hold becomes one underscore, and the outer spaces are
        // trimmed: " AC/DC: Yol? <1> " becomes "AC_DC_ Yol_ _1_".
        assertEquals("AC_DC_ Yol_ _1_", AppUtils.sanitizeQuery(" AC/DC: Yol? <1> "));
    }

    @Test
    public void downloadBroadcasts_completeEndsTheDownloadAndRefreshesSavedSongs_clickOpensTheList() {
        // tab(2) opens the saved songs screen, which the next broadcast will refresh.
        tab(2);
        assertEquals(2, songList().getAdapter().getCount()); // Yol and the loader row
        main.downloadInProgress = true;
        // Rows are id, title, artist, file path and duration in milliseconds; this song appears
        // only after the reload.
        Host.SONGS.add(new Object[]{9L, "Ruzgar", "Ada", "/sdcard/MucizeMuzik/Ruzgar.mp3", 100000L});
        // The completion broadcast must clear the flag and reload the list, as
        // DownloadCompleteReceiver does while SavedSongsFragment is on top.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(getMainLooper()).idle();
        assertFalse(main.downloadInProgress);
        assertTrue(Host.texts(songList()).contains("Ada - Ruzgar"));

        // A click on the download notification opens the system downloads view.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        shadowOf(getMainLooper()).idle();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void savedSongs_listQueuePlayAndDelete() {
        // An artist of "<unknown>" is left out of the row text, so only "Kar" shows, and 60000 ms
        // reads 1:00.
        Host.SONGS.add(new Object[]{7L, "Kar", "<unknown>", "/sdcard/MucizeMuzik/Kar.mp3", 60000L});
        tab(2);
        assertEquals(asList("Ada - Yol", "3:07", "Kar", "1:00"), Host.texts(songList()));
        // Loading the list also hands both songs to the service.
        assertEquals(2, Host.service.songs.size());

        songList().getChildAt(0).performClick();
        // One second of looper time lets the service start playback and report its state.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.mediaPlayerLayout.getVisibility());
        assertEquals(3, main.mediaController.getPlaybackState().getState()); // playing

        rowMenu(0, R.id.deleteButton);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.deleteConfirm), shadowOf(confirm).getMessage().toString());
        // The deletion runs only after the confirmation dialog's positive button, then refreshes
        // the list.
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        shadowOf(getMainLooper()).idle();
        assertEquals(text(R.string.fileDeleted), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Kar", "1:00"), Host.texts(songList()));
        assertNotEquals(3, main.mediaController.getPlaybackState().getState()); // the deleted song was stopped

        Host.SONGS.clear(); // gone from the media store meanwhile
        rowMenu(0, R.id.deleteButton);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Deleting a song the media store no longer lists fails with its own toast and leaves the
        // list as it was.
        assertEquals(text(R.string.fileDeleteFailed), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Kar", "1:00"), Host.texts(songList()));
    }

    @Test
    public void savedSongs_beforeThePlayerConnectsATapPlaysNothingAndDeleteStillWorks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding the audio service yields a bare Binder, so no media controller ever appears.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundAudioService.class), new Binder());
        main = launch(); // its player never connects
        tab(2);
        songList().getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // Without a controller the tap plays nothing and the player bar stays hidden, yet the
        // delete below still succeeds.
        assertNotEquals(View.VISIBLE, main.mediaPlayerLayout.getVisibility());
        rowMenu(0, R.id.deleteButton);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.fileDeleted), ShadowToast.getTextOfLatestToast());
        assertEquals(asList(), Host.texts(songList()));
    }

    @Test
    public void savedSongs_loadOnceTheStoragePermissionIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab(2);
        // With the permission denied, the list gets no adapter at all rather than an empty one.
        assertNull(songList().getAdapter());
        grantStorage();
        // After the grant, the list loads with no second tab visit.
        shadowOf(getMainLooper()).idle();
        assertEquals(asList("Ada - Yol", "3:07"), Host.texts(songList()));
    }
}
