/*
 * Lists the audio files in the device media store whose path matches a fixed pattern, and lets the
 * user play or delete them. loadSongs reads the matching rows into an id-keyed map, sorts it and
 * calls refreshList. refreshList sends that map to the media service as its queue and rebuilds the
 * list adapter. Deleting a song removes it from the media store and the disk, then repeats
 * refreshList. Row actions arrive through SongClickListener, and playback goes through the
 * activity's media controller, reached through a weak reference set in onCreate.
 */
package app.browse;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.core.AppUtils;
import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.MainActivity;
import com.calnebex.mucize.R;
import com.calnebex.mucize.model.SerializableWrapper;
import com.calnebex.mucize.model.Song;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class SavedSongsFragment extends Fragment {
    /**
     * Every query, delete and content URI in this class uses the external audio collection.
     */
    public final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public WeakReference<MainActivity> activityRef;
    public RecyclerView songList;
    public SearchResultAdapter.RecyclerViewClickListener songClickListener;
    /**
     * Keys are media store ids as strings, so removing by song.getId() hits the same entry; the
     * linked map keeps the order it is filled in.
     */
    public LinkedHashMap<String, Song> songs;
    public SearchResultAdapter songAdapter;
    public Toolbar toolbar;

    /**
     * Raw-typed accessor, so PlayAnimationListener casts get() to MainActivity.
     */
    public static WeakReference getActivityRef(SavedSongsFragment savedSongsFragment) {
        return savedSongsFragment.activityRef;
    }

    /**
     * Static bridge that lets SongClickListener reach the private deleteSongFile.
     */
    public static void deleteSong(SavedSongsFragment savedSongsFragment, Song song) {
        savedSongsFragment.deleteSongFile(song);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity appActivity = (MainActivity) getActivity();
        activityRef = new WeakReference<>(appActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toolbar = activityRef.get().findViewById(R.id.toolbar);
        // The activity's shared toolbar gets this fragment's fixed title, and its insets are set
        // to 48 raw pixels.
        activityRef.get().setToolbarTitle(toolbar, "Kaydedilenler");
        setHasOptionsMenu(true);
        toolbar.setContentInsetsAbsolute(48, 48);

        return inflater.inflate(R.layout.fragment_song_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        songList = view.findViewById(R.id.songList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.i();
        songList.setLayoutManager(layoutManager);
        songList.addItemDecoration(new DividerItemDecoration(activityRef.get(), LinearLayoutManager.VERTICAL));

        // A new map is created each time the view is built, before loadSongs fills it, so songs
        // from an earlier view are not kept.
        songs = new LinkedHashMap<>();
        loadSongs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void loadSongs() {
        // Without storage permission nothing is queried, and the list is left without an adapter.
        if (AppUtils.checkStoragePermission(activityRef.get())) {
            ContentResolver musicResolver = activityRef.get().getContentResolver();
            // The LIKE pattern has % on both sides, so it matches any file path that contains the
            // text; a null projection returns all columns.
            Cursor musicCursor = musicResolver.query(audioUri, null, MediaStore.Audio.Media.DATA + " like ? ", new String[]{"%MucizeMuzik%"}, null);

            // moveToFirst is false on an empty cursor, so with no matches the cursor is only
            // closed and no adapter is set.
            if (musicCursor != null && musicCursor.moveToFirst()) {
                //get columns
                int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                // Column indexes are looked up once, before the loop reads each row by index.
                int idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int dateAddedColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int songUrlCol = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                //add songs to list
                do {
                    long id = musicCursor.getLong(idColumn);
                    String title = musicCursor.getString(titleColumn);
                    String artist = musicCursor.getString(artistColumn);
                    String dateAdded = musicCursor.getString(dateAddedColumn);
                    // The duration in milliseconds becomes a string and is parsed back before
                    // formatting; for example, 215000 goes through "215000" to
                    // formatDuration(215000).
                    String duration = musicCursor.getLong(durationColumn) + "";
                    String songUrl = musicCursor.getString(songUrlCol);
                    Song song;

                    duration = AppUtils.formatDuration(Long.parseLong(duration));

                    // For example, artist "A" and title "B" give "A - B"; a null artist or the
                    // "<unknown>" placeholder leaves the title unchanged.
                    if (artist != null && !artist.equals("<unknown>")) {
                        title = artist + " - " + title;
                    }

                    // The id string is both the Song id and the map key, so a repeated id
                    // overwrites the earlier entry.
                    song = new Song(id + "", title, artist, duration, null);
                    // The stored path is what deleteSongFile later removes from disk.
                    song.setPath(songUrl);
                    songs.put(id + "", song);
                }
                while (musicCursor.moveToNext());

                musicCursor.close();
                // The map is replaced by the one sortMapByKey returns, and later removals act on
                // that map.
                songs = AppUtils.sortMapByKey(songs);
                // The click listener is created only after songs have loaded, just before the
                // adapter that uses it.
                songClickListener = new SongClickListener(this);
                refreshList();
            } else if (musicCursor != null) {
                musicCursor.close();
            }
        }
    }

    /**
     * Keeps the service queue and the visible list in step by sending the current map to the
     * service and then rebuilding the adapter over it.
     */
    private void refreshList() {
        Bundle args = new Bundle();
        // The map is wrapped so it can travel in the bundle as a Serializable.
        args.putSerializable("songList", new SerializableWrapper<LinkedHashMap<String, Song>>(songs));

        // Before the controller connects, the queue is not sent, but the list is still rebuilt.
        if (activityRef.get().mediaController != null) {
            activityRef.get().mediaController.getTransportControls().sendCustomAction("setQueue", args);
        }

        // A fresh adapter is built over the current map on each refresh instead of the old one
        // being updated.
        songAdapter = new SearchResultAdapter(songs, songClickListener, 0);
        songList.setAdapter(songAdapter);
        songAdapter.notifyDataSetChanged();
    }

    private void deleteSongFile(Song song) {
        // Only a song that is playing now is stopped first; a paused one with the same id is not.
        // Before the controller connects nothing plays.
        if (activityRef.get().mediaController != null && activityRef.get().mediaController.getPlaybackState() != null && activityRef.get().mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            // Check if it is the same song that we are playing
            if (String.valueOf(activityRef.get().mediaController.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)).equals(song.getId())) {
                // We are playing the song we want to delete, so stop it
                activityRef.get().mediaController.getTransportControls().stop();
            }
        }

        // The id is parsed as a long, so it must be numeric, which holds for songs built in
        // loadSongs; for example, id "42" yields the collection URI with 42 appended.
        Uri contentUri = ContentUris.withAppendedId(audioUri, Long.valueOf(song.getId()));
        // delete returns the number of rows removed: 1 when the single item was found, otherwise
        // 0.
        int deleteResult = activityRef.get().getContentResolver().delete(contentUri, null, null);
        File fileToDelete = new File(song.getPath());
        // The file is removed by its stored path; if it still exists, the absolute file is tried,
        // then Context.deleteFile with the bare name, which only reaches the app's private files.
        fileToDelete.delete();

        if (fileToDelete.exists()) {
            fileToDelete.getAbsoluteFile().delete();

            if (fileToDelete.exists()) {
                activityRef.get().getApplicationContext().deleteFile(fileToDelete.getName());
            }
        }

        // Success depends only on the media store row count; for example, 0 rows shows the failure
        // toast even if the file itself was deleted.
        if (deleteResult == 1) {
            Toast.makeText(getContext(), activityRef.get().getString(R.string.fileDeleted), Toast.LENGTH_SHORT).show();
            // Remove from the current song list
            songs.remove(song.getId());
            // Removing the song and refreshing drops it from both the list and the service queue.
            refreshList();
        } else {
            Toast.makeText(getContext(), activityRef.get().getString(R.string.fileDeleteFailed), Toast.LENGTH_SHORT).show();
        }
    }

    public void playSong(Song song) {
        // Without a controller, before it connects, the song cannot be sent.
        if (activityRef.get().mediaController == null) {
            return;
        }
        // Start playing the song
        Bundle args = new Bundle();
        // The whole song travels in the extras together with its media id.
        args.putSerializable("song", song);
        // After playback is requested, the media bar is animated in through PlayAnimationListener
        // and the play is logged.
        activityRef.get().mediaController.getTransportControls().playFromMediaId(song.getId(), args);

        // Show the media bar menu
        activityRef.get().mediaPlayerLayout.animate().translationY(0).alpha(1).setListener(new PlayAnimationListener(this));

        // Analytics
        activityRef.get().getAnalytics().logItemEvent("Play_Saved_Song", song.getId(), song.getTitle());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
