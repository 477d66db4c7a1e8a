package app.common.logging;

/**
 * Hands caught exceptions to the crash log.
 */
public final class ErrorLogger {

    private ErrorLogger() {}

    public static void logException(Throwable t) {
        c.b.a.a_2.a(t);
    }
}
