package app.network;

import android.net.Uri;

/**
 * An image request: e is the address, d the network policy (0 allows the HTTP cache).
 */
public class Request {
    public final Uri e;
    public final int d;

    public Request(Uri uri, int networkPolicy) {
        e = uri;
        d = networkPolicy;
    }
}
