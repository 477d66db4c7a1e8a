/*
 * Provides one helper for closing streams in finally blocks without adding another exception path.
 */
package app.network;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    private StreamUtils() {}

    /** Closes the stream, ignoring a null stream and any failure to close. */
    public static void closeQuietly(InputStream is) {
        if (is == null) return;
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }
}
