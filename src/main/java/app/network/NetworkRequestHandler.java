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
     * A null scheme matches neither string, so this returns false instead of throwing.
     */
    @Override public boolean canHandle(Request data) {
        String scheme = data.e.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    @Override public Result load(Request request, int networkPolicy) throws IOException {
        Requester.Response response = requester.a(request.e, request.d);
        if (response == null) {
            return null;
        }

        C.LoadedFrom loadedFrom = response.c ? C.LoadedFrom.DISK : C.LoadedFrom.NETWORK;

        Bitmap bitmap = response.b();
        if (bitmap != null) {
            return new Result(bitmap, loadedFrom);
        }

        InputStream is = response.a();
        if (is == null) {
            return null;
        }
        // A DISK load with a response.c() of 0 passes the stream to StreamUtils.a, then fails as
        // an IOException.
        if (loadedFrom == C.LoadedFrom.DISK && response.c() == 0) {
            StreamUtils.a(is);
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only NETWORK loads with a positive response.c() reach stats.a; DISK loads and zero
        // values are never counted.
        if (loadedFrom == C.LoadedFrom.NETWORK && response.c() > 0) {
            stats.a(response.c());
        }
        return new Result(is, loadedFrom);
    }

    @Override public boolean supportsNetwork(boolean airplaneMode, NetworkInfo info) {
        // A null NetworkInfo counts as usable.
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
