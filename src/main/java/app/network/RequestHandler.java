/*
 * Defines what an image loader must provide. canHandle filters requests, load fetches them, and
 * the network and retry queries tell a caller whether to try again. A Result carries either a
 * decoded bitmap or a raw stream, plus where it came from.
 */
package app.network;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the data of a Request it can handle, as a Bitmap or a stream.
 */
public abstract class RequestHandler {

    public abstract boolean canHandle(Request data);

    /**
     * The policy is passed separately from request.networkPolicy. AppUtils passes the request's
     * own policy and closes any stream it gets back.
     */
    public abstract Result load(Request request, int networkPolicy) throws IOException;

    public abstract boolean supportsNetwork(boolean airplaneMode, NetworkInfo info);

    public abstract int getRetryCount();

    public abstract boolean supportsRetry();

    /** A loaded image: exactly one of bitmap and stream is set. */
    public static final class Result {
        private final Bitmap bitmap;
        private final InputStream stream;
        private final LoadedFrom loadedFrom;

        public Result(Bitmap bitmap, LoadedFrom loadedFrom) {
            this(bitmap, null, loadedFrom);
        }

        public Result(InputStream stream, LoadedFrom loadedFrom) {
            this(null, stream, loadedFrom);
        }

        /**
         * Private, so only the two public constructors can build a Result, and each sets just one
         * of bitmap and stream.
         */
        private Result(Bitmap bitmap, InputStream stream, LoadedFrom loadedFrom) {
            this.bitmap = bitmap;
            this.stream = stream;
            this.loadedFrom = loadedFrom;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public InputStream getStream() {
            return stream;
        }

        public LoadedFrom getLoadedFrom() {
            return loadedFrom;
        }
    }
}
