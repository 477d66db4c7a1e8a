// Stand-in for the crash reporter's entry point: logException writes the exception to the device log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("CrashLog", "Logged exception", throwable);
    }
}
