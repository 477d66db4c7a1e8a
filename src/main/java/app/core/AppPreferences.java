/*
 * Keeps the app's settings, search history and counters in a private SharedPreferences file. The
 * search history is a single JSON array string: every change reads it into a list, edits the list
 * and writes it back whole. Download counts use one key per calendar day, so a new day starts at
 * zero with no reset. Thresholds come from remote config through AppUtils. Writes use apply, so
 * they reach the file asynchronously.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own settings and counters. They live in a file of their own: the settings screen's
 * preferences keep their values (a string for audioQuality) in the default file, with the same
 * keys.
 */
public class AppPreferences {

    private static final String FILE = "mucize";
    /**
     * Key of the JSON array string that holds the history.
     */
    private static final String HISTORY = "searchHistoryList";

    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void setIntPref(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A key that was never set reads as 0.
     */
    public int getIntPref(String key) {
        return prefs.getInt(key, 0);
    }

    public void setBooleanPref(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean isAutoPlayEnabled() {
        return prefs.getBoolean("autoPlay", true);
    }

    public boolean isSearchHistoryEnabled() {
        return prefs.getBoolean("searchHistory", true);
    }

    /** The saved queries, oldest first, in a new list. */
    public ArrayList<String> getSearchHistory() {
        ArrayList<String> history = new ArrayList<>();
        try {
            // A missing entry parses as an empty array.
            JSONArray array = new JSONArray(prefs.getString(HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A stored value that is not valid JSON gives an empty history, and any entries
            // already read are dropped too.
            history.clear();
        }
        return history;
    }

    /** Adds the query as the newest; a query already saved moves there. */
    public void addSearchHistory(String query) {
        ArrayList<String> history = getSearchHistory();
        // remove drops the first equal entry, so a repeated query moves to the end instead of
        // appearing twice: [a, b, c] plus a gives [b, c, a].
        history.remove(query);
        history.add(query);
        saveSearchHistory(history);
    }

    public void removeQuery(String query) {
        ArrayList<String> history = getSearchHistory();
        history.remove(query);
        saveSearchHistory(history);
    }

    public void clearSearchHistory() {
        prefs.edit().remove(HISTORY).apply();
    }

    private void saveSearchHistory(ArrayList<String> history) {
        prefs.edit().putString(HISTORY, new JSONArray(history).toString()).apply();
    }

    /** True once today's downloads reach the remote daily quota. */
    public boolean isDownloadQuotaReached() {
        // An unset remote quota reads as 0, and 0 >= 0 makes this true even before any download.
        return prefs.getInt(todayKey(), 0) >= AppUtils.getDailyQuota();
    }

    public void incrementDownloadCount() {
        String key = todayKey();
        // Only today's key changes; keys left from earlier days stay in the file.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    public void resetDailyDownloadCount() {
        prefs.edit().remove(todayKey()).apply();
    }

    private static String todayKey() {
        // Builds one key per local date: "downloads_" followed by the year, month and day as eight
        // digits. Locale.US keeps those digits ASCII.
        return "downloads_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** True until the user answers the rate prompt. */
    public boolean shouldShowRateGuide() {
        return prefs.getBoolean("showRateGuide", true);
    }

    /** True once the songs played reach the remote MIN_ACTION_TO_DISPLAY_RATE. */
    public boolean shouldRequestRate() {
        // An unset remote threshold reads as 0, so any play count qualifies.
        return getIntPref("playCount") >= AppUtils.getRemoteLong("MIN_ACTION_TO_DISPLAY_RATE");
    }
}
