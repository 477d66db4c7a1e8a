/*
 * Writes app events as info lines under the "Analytics" tag of the Android log. The constructor
 * does not keep the context.
 */
package app.core;

import android.content.Context;
import android.util.Log;

/**
 * Records app events in the device log.
 */
public class AnalyticsLogger {

    private static final String TAG = "Analytics";

    public AnalyticsLogger(Context context) {
    }

    public void logEvent(String name) {
        Log.i(TAG, name);
    }

    /**
     * Joins the parts into one line, so ("play", "song", "42") logs "play type=song id=42".
     */
    public void logEvent(String name, String type, String id) {
        Log.i(TAG, name + " type=" + type + " id=" + id);
    }

    public void logItemEvent(String name, String id, String title) {
        Log.i(TAG, name + " id=" + id + " title=" + title);
    }

    public void logSearch(String query) {
        Log.i(TAG, "search query=" + query);
    }
}
