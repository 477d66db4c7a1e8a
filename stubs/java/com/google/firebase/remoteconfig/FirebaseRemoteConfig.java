// Stand-in for Firebase Remote Config, one shared instance. Values are the defaults the app sets,
// unless fetched values were staged (setFetchedValues) and then activated. A fetch brings no values
// by itself.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
    }

    private Exception fetchFailure;

    /** Completes on the main looper, successfully unless failNextFetch staged a failure. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        // cacheExpirationSeconds is ignored, where Remote Config reuses values fetched within that
        // many seconds instead of asking the server.
        Task<Void> task = new Task<>();
        task.complete(null, fetchFailure);
        fetchFailure = null;
        return task;
    }

    /** Makes the next fetch fail with the exception, as a fetch without a network would. */
    public synchronized void failNextFetch(Exception failure) {
        fetchFailure = failure;
    }

    /** Stages values that the next activation applies (what a fetch would have brought). */
    public synchronized void setFetchedValues(Map<String, ?> values) {
        fetched.clear();
        fetched.putAll(values);
    }

    /** True when fetched values were applied. */
    public synchronized boolean activateFetched() {
        if (fetched.isEmpty()) {
            return false;
        }
        active.putAll(fetched);
        fetched.clear();
        return true;
    }

    /** "" when the key has no value. */
    public synchronized String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, reads as true here; Remote Config also reads 1, t, yes, y and
        // on as true.
        return Boolean.parseBoolean(getString(key));
    }
}
