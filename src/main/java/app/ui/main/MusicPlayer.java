/*
 * Abstract activity type that song lists call back into. Subclasses must supply song playback and
 * the media controller, while download and song-options requests default to doing nothing.
 */
package app.ui.main;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.app.AppCompatActivity;

import com.calnebex.mucize.model.Song;

/**
 * Base of the app's activities: the song lists reach their host through it.
 */
public abstract class MusicPlayer extends AppCompatActivity {

    public abstract void playSong(Song song);

    // Only MainActivity downloads; elsewhere the request is ignored.
    public void downloadSong(Song song) {
    }

    /**
     * Empty by default, so a host that does not override it ignores the options request.
     */
    public void onSongOptions(Song song) {
    }

    public abstract MediaControllerCompat getPlayerController();
}
