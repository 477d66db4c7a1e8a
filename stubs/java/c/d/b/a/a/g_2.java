// Stand-in for the ads SDK's entry point: a(Context, appId) initializes (nothing to do here),
// a(Context) gives a rewarded video ad (c.d.b.a.a.g.c_2) that never loads by itself.
package c.d.b.a.a;

import android.content.Context;

import c.d.b.a.a.g.c_2;

public final class g_2 {

    private g_2() {
    }

    public static void a(Context context, String appId) {
    }

    public static c_2 a(Context context) {
        return new c_2();
    }
}
