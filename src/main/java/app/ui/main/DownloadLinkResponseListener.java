/*
 * Receives the download URL resolved for a song, then either starts the download or, for a null or
 * empty URL, logs download_link_cannot_generated and shows a short error toast.
 */
package app.ui.main;

import android.widget.Toast;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.ISource;
import com.calnebex.mucize.model.Song;

public class DownloadLinkResponseListener implements ISource.SourceListener {

    public final MainActivity activity;
    public final Song song;

    public DownloadLinkResponseListener(MainActivity activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public void onResponse(String url) {
        // Cleared before the URL check, so the download-in-progress flag is reset on both the
        // success and the failure path.
        MainActivity.setDownloadInProgress(activity, false);
        if (url!= null && !url.isEmpty()){
            MainActivity.downloadSong(activity, song, url);
        } else {
            // The song id is passed for both item fields of the event.
            MainActivity.getAnalytics(activity).logItemEvent("download_link_cannot_generated", song.getId(), song.getId());
            Toast.makeText(activity, R.string.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
