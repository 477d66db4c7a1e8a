/*
 * Keeps a running total of downloaded bytes in an AtomicLong, so several threads can add to it.
 */
package app.network;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the bytes downloaded from the network.
 */
public class NetworkStats {
    public final AtomicLong totalBytes = new AtomicLong();

    public void addBytes(long bytes) {
        totalBytes.addAndGet(bytes);
    }
}
