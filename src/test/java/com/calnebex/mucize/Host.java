/*
 * Sets up, inside a Robolectric test, what a device would hand the app: it starts StubServer,
 * grants both storage permissions, optionally installs the Play services package, gives every
 * MediaPlayer a fixed media length, registers MediaStoreProvider over the rows in SONGS, and
 * creates BackgroundAudioService and answers bind requests with its binder. The helpers next,
 * waitFor, screenshot and texts let tests step from one activity to the next, wait for background
 * threads, capture a window and read what is shown. SONGS and service are static and shared by
 * every test in the JVM. prepare never clears SONGS, so a test that needs its own rows clears and
 * fills them before calling it.
 */
package com.calnebex.mucize;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnebex.mucize.service.BackgroundAudioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that a device would do for the app, which the app never does itself: the service
 * binding, a media decoder, Play services installed, the storage permission and the media store.
 * Used by the tests and by the README's start.
 */
public final class Host {

    /** Rows of the device's media store: id, title, artist, path, duration in ms. */
    public static final List<Object[]> SONGS = new ArrayList<>();

    /**
     * The service made by the most recent prepare call. Tests reach its player and playback state
     * through this field, and every prepare call replaces it with a new instance.
     */
    public static BackgroundAudioService service;

    /**
     * Has to run before the activity under test is built, so that the permissions, provider and
     * service binding are already in place. With playServices false, the Play services package is
     * left uninstalled.
     */
    public static void prepare(boolean playServices) {
        stubserver.StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (playServices) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Every data source reports a duration of 215400 ms, which the player bar shows as 3:35,
        // and takes 100 ms to prepare. Tests therefore idle the clock past 100 ms before they
        // expect playback.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource ds) -> new ShadowMediaPlayer.MediaInfo(215400, 100));
        // Registering under MediaStore.AUTHORITY routes the app's content resolver queries and
        // deletes on media store URIs to MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The service is only created and never started. onBind with the media browser action
        // returns the binder that a MediaBrowser connects to.
        service = Robolectric.buildService(BackgroundAudioService.class).create().get();
        // Any bindService call for this component receives that binder, so the app's browser and
        // this test share one service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundAudioService.class),
                service.onBind(new Intent("android.media.browse.MediaBrowserService")));
    }

    /** Starts the activity that the given one started last, through its whole setup. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent it returns, so a second call sees the
        // activity started after this one, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, waiting at most a few seconds for the work
     * of other threads (HTTP, the io scheduler), then runs what it posted.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of idling and a 30 ms sleep, about 6 seconds in all. Idling in each
        // round runs whatever the other threads posted to the main looper in the meantime.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(30);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
        // The last idle runs the callbacks posted by the step that made the condition true.
        shadowOf(getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window is laid out at a fixed 480 by 800 pixels, whatever the configured screen
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone contributes nothing, and neither do any of its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Text views with empty text are skipped, so blank labels do not show up as "" entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth first, with a parent before its children and children in index order. A layout
            // holding a "Başlık" label and then a group with "A" and "B" gives [Başlık, A, B].
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The device's media store, answering the audio query from SONGS. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // DATE_ADDED is always 0. The projection, the selection and the sort order are all
            // ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATE_ADDED});
            // Only the first selection argument is used, with its % signs removed, as a plain
            // substring of the path. "%/Music/%" becomes "/Music/" and matches
            // "/sdcard/Music/deniz.mp3". With no arguments the pattern is "", which matches every
            // row.
            String like = args != null && args.length > 0 ? args[0].replace("%", "") : "";
            for (Object[] song : SONGS) {
                // Column 3 of each row must be a String path. Any other type makes this cast fail.
                if (((String) song[3]).contains(like)) {
                    cursor.addRow(new Object[]{song[0], song[1], song[2], song[3], song[4], 0L});
                }
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) {
            // Removes each row whose id, as a string, equals the URI's last segment. For example,
            // ".../media/7" removes the row with id 7L. It returns 1 even when several rows
            // matched.
            return SONGS.removeIf(song -> uri.getLastPathSegment().equals(String.valueOf(song[0]))) ? 1 : 0;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
