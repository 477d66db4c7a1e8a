/*
 * Receives the playback URL resolved for a song and hands it to the media controller: with a URL
 * it plays it, passing the song and its thumbnail as extras; with a null or empty URL it logs the
 * failure and sends an error custom action.
 */
package app.ui.main;

import android.os.Bundle;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.model.ISource;
import com.calnebex.mucize.model.Song;

public class PlaySongResponseListener implements ISource.SourceListener {

    public final MainActivity activity;
    public final Song song;

    public PlaySongResponseListener(MainActivity activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public void onResponse(String url) {

        if (url!= null && !url.isEmpty()){
            Bundle bundle = new Bundle();
            bundle.putSerializable("song", song);
            bundle.putParcelable("thumbnail", song.getThumbnail());

            // Needs activity.mediaController, which MediaBrowserConnectionCallback sets once the
            // media browser connects.
            activity.mediaController.getTransportControls().playFromUri(url, bundle);

            MainActivity.getAnalytics(activity).logItemEvent("view_item", song.getId(), song.getTitle());
            // Read-then-write increment of the stored count, so 4 becomes 5.
            MainActivity.getPreferences(activity).setIntPref("playCount", MainActivity.getPreferences(activity).getIntPref("playCount") + 1);
        } else {
            MainActivity.getAnalytics(activity).logItemEvent("play_song_link_cannot_generated", song.getId(), song.getId());
            // The error action carries no extras.
            activity.mediaController.getTransportControls().sendCustomAction("error",  null);
        }
    }
}
