/*
 * Completion handler for the remote config fetch started by BackNavigationReceiver: success
 * activates the fetched values, failure logs config_cannot_load; the owner is kept only to reach
 * its activity.
 */
package app.ui.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calnebex.mucize.MainActivity;

public class ConfigLoadCallback implements OnCompleteListener<Void> {

    public final BackNavigationReceiver owner;

    public ConfigLoadCallback(BackNavigationReceiver backNavigationReciever) {
        this.owner = backNavigationReciever;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Fetched values take no effect until activated, so this call is what makes the
            // refetched config live.
            MainActivity.getRemoteConfig(owner.activity).activateFetched();
        } else {
            MainActivity.getAnalytics(owner.activity).logEvent("config_cannot_load");
        }
    }
}
