/*
 * Fetches one image with a single HttpURLConnection and returns its unread body stream, which the
 * caller must close.
 */
package app.network;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of an image over HttpURLConnection.
 */
public class Requester {

    /**
     * Opens the address; a policy other than 0 skips the HTTP cache. An answer of 300 or more is
     * an IOException.
     */
    public Response load(Uri uri, int networkPolicy) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        // Allows 15 s to connect and 20 s per read, so a stalled server ends in an IOException
        // instead of blocking a loader thread.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setUseCaches(networkPolicy == 0);
        int code = connection.getResponseCode();
        // HttpURLConnection follows redirects only within the same protocol, so a 3xx here is one
        // it did not follow, such as http to https.
        if (code >= 300) {
            // Frees the connection before throwing, since no stream will be handed on.
            connection.disconnect();
            throw new IOException(code + " " + connection.getResponseMessage());
        }
        // No response cache is installed, so every answer comes from the network.
        return new Response(connection.getInputStream(), false, connection.getContentLengthLong());
    }

    public static class Response {
        public final InputStream stream;
        /** True when the answer came from the cache. */
        public final boolean cached;
        public final long contentLength;

        /**
         * The fromCache argument is stored as cached.
         */
        public Response(InputStream stream, boolean fromCache, long contentLength) {
            this.stream = stream;
            this.cached = fromCache;
            this.contentLength = contentLength;
        }

        public InputStream getStream() {
            return stream;
        }

        /** Answers come as streams, never as decoded bitmaps. */
        public Bitmap getBitmap() {
            return null;
        }

        public long getContentLength() {
            return contentLength;
        }
    }
}
