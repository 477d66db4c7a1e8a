/*
 * Passes caught exceptions to Crashlytics through one static method; the private constructor
 * blocks instances.
 */
package app.common.logging;

import com.crashlytics.android.Crashlytics;

/**
 * Hands caught exceptions to the crash log.
 */
public final class ErrorLogger {

    private ErrorLogger() {}

    public static void logException(Throwable t) {
        Crashlytics.logException(t);
    }
}
