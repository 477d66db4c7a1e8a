// Stand-in for Firebase Remote Config: the one shared instance of the remote config c.d.c.i.a_2.
package c.d.c.i;

public class FirebaseRemoteConfig extends a_2 {

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    /** getInstance */
    public static synchronized FirebaseRemoteConfig a() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }
}
