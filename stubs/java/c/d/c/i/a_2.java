// Stand-in for Firebase Remote Config under its shrunk name. There is one remote config: the
// instance is a FirebaseRemoteConfig. Values are the defaults the app sets, unless fetched values
// were staged (setFetchedValues) and then activated. A fetch brings no values by itself.
package c.d.c.i;

import c.d.b.a.k.Task;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    a_2() {
    }

    /** getInstance */
    public static a_2 a() {
        return FirebaseRemoteConfig.a();
    }

    /** setDefaults */
    public synchronized void a(Map<String, Object> values) {
        defaults.putAll(values);
    }

    private Exception fetchFailure;

    /** fetch: completes on the main looper, successfully unless failNextFetch staged a failure. */
    public synchronized Task<Void> a(long cacheExpirationSeconds) {
        Task<Void> task = new Task<>();
        task.complete(null, fetchFailure);
        fetchFailure = null;
        return task;
    }

    /** Makes the next fetch fail with the exception, as a fetch without a network would. */
    public synchronized void failNextFetch(Exception failure) {
        fetchFailure = failure;
    }

    public com.google.android.gms.tasks.Task<Void> fetch(long cacheExpirationSeconds) {
        return a(cacheExpirationSeconds);
    }

    /** Stages values that the next activation applies (what a fetch would have brought). */
    public synchronized void setFetchedValues(Map<String, ?> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    /** activateFetched: true when fetched values were applied. */
    public synchronized boolean c() {
        if (fetched.isEmpty()) {
            return false;
        }
        active.putAll(fetched);
        fetched.clear();
        return true;
    }

    public boolean activateFetched() {
        return c();
    }

    /** getString: "" when the key has no value. */
    public synchronized String b(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** getBoolean */
    public boolean c(String key) {
        return Boolean.parseBoolean(b(key));
    }
}
