/*
 * Runs when the activity's media browser connects: it builds a media controller from the browser's
 * session token, stores it on the activity, registers it as the activity's controller and then
 * sets up the player controls.
 */
package app.ui.main;

import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import app.common.logging.ErrorLogger;

import com.calnebex.mucize.MainActivity;

public class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {

    public final MainActivity activity;

    public MediaBrowserConnectionCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConnected() {
        super.onConnected();

        // Attach a controller for the browser's session to the activity
        try {
            activity.mediaController = new MediaControllerCompat(activity, MainActivity.getMediaBrowser(activity).getSessionToken());
            MediaControllerCompat.setMediaController(activity, activity.mediaController);
            // Comes last so the controls are set up only after the controller exists and is
            // registered.
            activity.setupPlayerControls();
        } catch (RemoteException e) {
            ErrorLogger.logException(e);
        }
    }
}
