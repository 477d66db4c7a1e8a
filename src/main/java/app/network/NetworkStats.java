package app.network;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes downloaded from the network.
 */
public class NetworkStats {
    public final AtomicLong totalBytes = new AtomicLong();

    public void a(long bytes) {
        totalBytes.addAndGet(bytes);
    }
}
