// Stand-in for the ads SDK's rewarded video ad. No ad ever loads by itself: load() only records
// the request and isLoaded() stays false until a test's own call to deliverLoadedAd(). show() of
// a loaded ad rewards and closes through the listener.
package c.d.b.a.a.g;

import android.content.Context;

public final class c_2 {

    private d_2 listener;
    private boolean loaded;
    public c.d.b.a.a.c_2 request;

    /** setRewardedVideoAdListener */
    public void a(d_2 listener) {
        this.listener = listener;
    }

    /** resume */
    public void a(Context context) {
    }

    /** pause */
    public void c(Context context) {
    }

    /** destroy */
    public void b(Context context) {
        listener = null;
        loaded = false;
    }

    /** loadAd: recorded only. */
    public void a(String adUnitId, c.d.b.a.a.c_2 request) {
        this.request = request;
    }

    /** Makes the requested ad loaded (a test's call; nothing else loads one). */
    public void deliverLoadedAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a(new b_2());
            listener.o();
        }
    }
}
