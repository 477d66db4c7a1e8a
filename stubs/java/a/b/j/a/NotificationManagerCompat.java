package a.b.j.a;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationManagerCompat under its shrunk names: the
 * framework NotificationManager.
 */
public class NotificationManagerCompat {

    private final NotificationManager manager;

    private NotificationManagerCompat(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** from */
    public static NotificationManagerCompat a(Context context) {
        return new NotificationManagerCompat(context);
    }

    /** cancel */
    public void a(int id) {
        manager.cancel(id);
    }
}
