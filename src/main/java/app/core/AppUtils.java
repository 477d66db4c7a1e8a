/*
 * Holds stateless helpers used across the screens. Remote config values are read from
 * FirebaseRemoteConfig each time a helper is called, not cached here. Only thumbnail loading keeps
 * state: one shared NetworkRequestHandler plus a pool of two daemon threads fetch the images off
 * the main thread and post each bitmap back through the main looper.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import app.network.NetworkRequestHandler;
import app.network.NetworkStats;
import app.network.Request;
import app.network.RequestHandler;
import app.network.Requester;
import app.network.StreamUtils;

import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Song;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static helpers shared by the screens: network and storage checks, remote config values,
 * durations, store links and image loading.
 */
public final class AppUtils {

    /** The installed version, compared with the remote CURRENT_VERSION. */
    public static final String APP_VERSION = "1.8";
    /**
     * The permission result callback must match this code to recognise the storage request.
     */
    public static final int STORAGE_PERMISSION_REQUEST = 1531;
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * One handler serves every thumbnail load, and the two pool threads may call it at the same
     * time.
     */
    private static final NetworkRequestHandler imageHandler =
            new NetworkRequestHandler(new Requester(), new NetworkStats());
    /**
     * Daemon threads do not keep the process alive for pending loads. At most two downloads run at
     * once; the rest queue.
     */
    private static final ExecutorService imageLoader = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "thumbnail-loader");
        t.setDaemon(true);
        return t;
    });

    private AppUtils() {}

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the connectivity service is missing, the device counts as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Up to date unless the remote CURRENT_VERSION is newer, compared part by part ("1.10" is newer
     * than "1.9"). An empty or non-numeric remote value counts as up to date.
     */
    public static boolean isAppUpToDate() {
        String remote = FirebaseRemoteConfig.getInstance().getString("CURRENT_VERSION");
        if (remote == null || remote.trim().isEmpty()) return true;
        String[] r = remote.trim().split("\\.");
        String[] a = APP_VERSION.split("\\.");
        try {
            // A missing part counts as 0, so "1.8" equals "1.8.0". The first part that differs
            // decides: remote "1.9" against app "1.8" compares 9 with 8 and returns false, meaning
            // out of date.
            for (int i = 0; i < Math.max(r.length, a.length); i++) {
                int rv = i < r.length ? Integer.parseInt(r[i]) : 0;
                int av = i < a.length ? Integer.parseInt(a[i]) : 0;
                if (rv != av) return rv < av;
            }
        } catch (NumberFormatException e) {
            return true;
        }
        // Every part is equal, so the versions are the same.
        return true;
    }

    public static void showOldVersionSnackbar(Activity activity) {
        Toast.makeText(activity, R.string.oldVersion, Toast.LENGTH_LONG).show();
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long ms) {
        // Integer division drops any part of a second. 3725000 ms is 3725 s and 1 hour, giving
        // "1:02:05"; 65000 ms gives "1:05".
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** "m:ss" or "h:mm:ss" to seconds. */
    public static int parseDuration(String duration) {
        int seconds = 0;
        // Each part multiplies the running total by 60 before adding itself: "1:02:05" gives
        // (1*60+2)*60+5 = 3725, and a bare "42" gives 42. A part that is not a number throws
        // NumberFormatException.
        for (String part : duration.trim().split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        return seconds;
    }

    /**
     * True when writing to external storage is allowed; otherwise asks for it with request code
     * 1531, which the activity's onRequestPermissionsResult answers.
     */
    public static boolean checkStoragePermission(Activity activity) {
        // checkSelfPermission and requestPermissions are the API 23 activity methods.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        return false;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The title with the characters a file name cannot hold replaced by "_". */
    public static String sanitizeQuery(String title) {
        // Replaces backslash, slash, colon, *, ?, double quote, <, >, | and control characters,
        // then trims. For example, "AC/DC: Live?" becomes "AC_DC_ Live_".
        return title.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    public static boolean isQuotaActive() {
        return FirebaseRemoteConfig.getInstance().getBoolean("QUOTA_ACTIVE");
    }

    public static long getDailyQuota() {
        return getRemoteLong("QUOTA_AMOUNT");
    }

    /** A remote number; 0 while it is unset or not a number (as the remote config's getLong). */
    static long getRemoteLong(String key) {
        try {
            return Long.parseLong(FirebaseRemoteConfig.getInstance().getString(key).trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isTurkishLocale() {
        return "tr".equals(Locale.getDefault().getLanguage());
    }

    /** The store app's page of the package, or its web page when no store app is installed. */
    public static void openPlayStore(Context context, String packageName) {
        try {
            // The market: scheme opens the store app. NEW_TASK lets a context that is not an
            // activity start it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            openUrl(context, STORE_PAGE + packageName);
        }
    }

    public static void openUrl(Context context, String url) {
        // If nothing can handle the address, startActivity throws ActivityNotFoundException to the
        // caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
    }

    /** True when Google Play services are installed on the device. */
    public static boolean checkPlayServices(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Decodes nothing: the value is used as it is. */
    public static String decryptString(String value) {
        return value;
    }

    /** A copy of the map in key order. */
    public static <V> LinkedHashMap<String, V> sortMapByKey(Map<String, V> map) {
        // TreeMap sorts by the Strings' natural order, which is case-sensitive ("B" comes before
        // "a"); the LinkedHashMap then keeps that order when iterating. TreeMap rejects null keys.
        return new LinkedHashMap<>(new TreeMap<>(map));
    }

    public static String buildDeviceInfo(Context context) {
        String appVersion;
        try {
            // If the package lookup fails, the built-in APP_VERSION is used instead.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = APP_VERSION;
        }
        return "Model: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android: " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), App: " + appVersion;
    }

    public static void loadFolderIcon(Context context, ImageView imageView) {
        imageView.setImageResource(R.drawable.ic_folder);
    }

    /**
     * Shows the song's thumbnail, loading it from the network off the main thread the first time.
     * The placeholder stays when it cannot load, and for saved songs, which have none online. A row
     * reused for another song meanwhile is left alone.
     */
    public static void loadSongThumbnail(Context context, final Song song, final ImageView imageView) {
        // The tag records which song the view is bound to now. The posted callback compares it by
        // identity, so a view recycled for another song is left alone.
        imageView.setTag(song);
        if (song.getThumbnail() != null) {
            imageView.setImageBitmap(song.getThumbnail());
            return;
        }
        imageView.setImageResource(R.drawable.placeholder_song);
        // A song with a local path gets no network fetch.
        if (song.getPath() != null) return;
        // Policy 0 lets the request use the HTTP cache.
        final Request request = new Request(Uri.parse(song.getThumbnailUrl()), 0);
        imageLoader.execute(() -> {
            final Bitmap bitmap = loadBitmap(request);
            if (bitmap == null) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                // Storing the bitmap in the song, on the main thread, lets later binds of the same
                // song skip the network.
                song.setThumbnail(bitmap);
                if (imageView.getTag() == song) imageView.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap loadBitmap(Request request) {
        // An address the handler cannot take keeps the placeholder.
        if (!imageHandler.canHandle(request)) return null;
        try {
            RequestHandler.Result result = imageHandler.load(request, request.networkPolicy);
            if (result == null) return null;
            if (result.getBitmap() != null) return result.getBitmap();
            try {
                // decodeStream returns null for data it cannot decode. The finally block closes
                // the stream either way.
                return BitmapFactory.decodeStream(result.getStream());
            } finally {
                StreamUtils.closeQuietly(result.getStream());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
