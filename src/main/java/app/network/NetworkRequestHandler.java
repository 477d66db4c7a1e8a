/*
 * Serves image requests whose URI scheme is http or https by asking a Requester for the resource.
 * The bitmap or stream it returns is wrapped in a Result tagged DISK when the response was cached
 * and NETWORK otherwise. Uncached byte counts feed the shared NetworkStats. The handler accepts a
 * request when no network info is given or the network is connected, and allows two retries.
 */
package app.network;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

public class NetworkRequestHandler extends RequestHandler {
    public final Requester requester;
    public final NetworkStats stats;

    public NetworkRequestHandler(Requester requester, NetworkStats stats) {
        this.requester = requester;
        this.stats = stats;
    }

    /**
     * The comparison is case-sensitive and tolerates null, so a URI with no scheme, or one written
     * as "HTTP", gives false.
     */
    @Override public boolean canHandle(Request data) {
        String scheme = data.uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    /**
     * A null response, or one with neither bitmap nor stream, yields null. A decoded bitmap is
     * returned before the stream is ever asked for, so bitmap results skip the content-length
     * checks and byte counting below.
     */
    @Override public Result load(Request request, int networkPolicy) throws IOException {
        Requester.Response response = requester.load(request.uri, request.networkPolicy);
        if (response == null) {
            return null;
        }

        LoadedFrom loadedFrom = response.cached ? LoadedFrom.DISK : LoadedFrom.NETWORK;

        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            return new Result(bitmap, loadedFrom);
        }

        InputStream is = response.getStream();
        if (is == null) {
            return null;
        }
        // A DISK load with a content length of 0 closes the stream, then fails as an IOException.
        if (loadedFrom == LoadedFrom.DISK && response.getContentLength() == 0) {
            StreamUtils.closeQuietly(is);
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only NETWORK loads with a positive content length are counted; DISK loads and zero
        // values never are.
        if (loadedFrom == LoadedFrom.NETWORK && response.getContentLength() > 0) {
            stats.addBytes(response.getContentLength());
        }
        return new Result(is, loadedFrom);
    }

    @Override public boolean supportsNetwork(boolean airplaneMode, NetworkInfo info) {
        // A null NetworkInfo counts as supported, so the request goes ahead when connectivity is
        // unknown; the airplaneMode flag is not consulted.
        return info == null || info.isConnected();
    }

    @Override public int getRetryCount() {
        return 2;
    }

    @Override public boolean supportsRetry() {
        return true;
    }

    static class ContentLengthException extends IOException {
        public ContentLengthException(String message) {
            super(message);
        }
    }
}
