/*
 * An immutable pair of address and policy that a RequestHandler receives; the policy is a plain
 * int.
 */
package app.network;

import android.net.Uri;

/**
 * An image request: its address and network policy (0 allows the HTTP cache).
 */
public class Request {
    public final Uri uri;
    public final int networkPolicy;

    public Request(Uri uri, int networkPolicy) {
        this.uri = uri;
        this.networkPolicy = networkPolicy;
    }
}
