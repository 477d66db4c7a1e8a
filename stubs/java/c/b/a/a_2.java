// Stand-in for the crash reporter's entry point: a(Throwable) writes the exception to the device log.
package c.b.a;

import android.util.Log;

public final class a_2 {

    private a_2() {
    }

    public static void a(Throwable throwable) {
        Log.e("CrashLog", "Logged exception", throwable);
    }
}
