/*
 * Shows a list of songs from one of two sources. The first is a SearchResult passed in through
 * newInstance arguments, which is shown with paging. The second, used when no result is passed, is
 * the audio files the device's MediaStore reports. The list, adapter and click listener are built
 * in onViewCreated. loadLocalSongs swaps in a sorted map, a new adapter and
 * LocalSongClickListener. deleteSong then works on that local map, using the key that
 * loadLocalSongs built.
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
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.ui.main.MusicPlayer;
import app.core.AppUtils;
import app.paging.EndlessScrollListener;
import app.ui.list.SearchResultAdapter;

import com.calnebex.mucize.R;
import com.calnebex.mucize.model.SearchResult;
import com.calnebex.mucize.model.Song;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class SongListFragment extends Fragment {

    /**
     * The host activity must implement MusicPlayer; the click listeners call play, download and
     * delete through this reference.
     */
    WeakReference<MusicPlayer> playerRef;
    private EndlessScrollListener scrollListener;
    private LinkedHashMap<String, Song> songs;
    private SearchResultAdapter adapter;
    private SearchResultAdapter.RecyclerViewClickListener clickListener;
    private LinearLayoutManager layoutManager;
    private RecyclerView songList;

    /**
     * The base URI for delete: a song's numeric id is appended to it to address a single
     * MediaStore row.
     */
    private final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * The SearchResult is stored as a Serializable, so onViewCreated can rebuild the list from the
     * arguments.
     */
    public static SongListFragment newInstance(SearchResult result, String query, int page) {
        SongListFragment songListFragment = new SongListFragment();

        Bundle args = new Bundle();
        args.putSerializable("search_result", result);
        args.putString("query", query);
        args.putInt("page", page);
        songListFragment.setArguments(args);

        return songListFragment;
    }

    public SongListFragment() {}

    public static SongListFragment newInstance() {
        return new SongListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final MusicPlayer player = (MusicPlayer) getActivity();
        playerRef = new WeakReference<>(player);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        songList = view.findViewById(R.id.songList);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.i();
        songList.setLayoutManager(layoutManager);
        songList.addItemDecoration(new DividerItemDecoration(playerRef.get(), LinearLayoutManager.VERTICAL));

        songs = new LinkedHashMap<>();
        clickListener = new SongItemClickListener(this);
        adapter = new SearchResultAdapter<>(songs, clickListener, 1);
        songList.setAdapter(adapter);

        scrollListener = new SongListScrollListener(this, layoutManager);
        songList.addOnScrollListener(scrollListener);

        // Only the presence of "search_result" chooses the source. Arguments without it, or no
        // arguments at all, load the device's songs.
        if(getArguments() != null && getArguments().containsKey("search_result")) {
            showSongs((SearchResult)getArguments().getSerializable("search_result"), getArguments().getString("query"), getArguments().getInt("page"));
        } else {
            loadLocalSongs();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Mirrors SearchFragment.showResults. Page 1 clears the map and restarts paging for the query,
     * later pages add after the songs already held, and a null result adds nothing.
     */
    public void showSongs(SearchResult result, String query, int page) {
        if (page == 1) {
            songList.scrollToPosition(0);
            songs.clear();
            adapter.reset();
            scrollListener.reset(query);
        }

        if (result != null) {
            for (Song s : result.getVeriler()) {
                songs.put(s.getId(), s);
            }
        }

        adapter.reset();
    }

    public void loadLocalSongs() {

        // Returns with nothing loaded when storage permission is missing, so the list stays empty.
        if(!AppUtils.checkStoragePermission(playerRef.get())) return;

        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = playerRef.get().getContentResolver();
        Cursor musicCursor = contentResolver.query(musicUri, null, null, null, null);
        // moveToFirst is false for an empty cursor, so the do-while loop below only runs when at
        // least one row exists; an empty cursor is still closed in the else branch.
        if(musicCursor!=null && musicCursor.moveToFirst()){

            int titleColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
            int addColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
            int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int pathColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);

            //add songs to list
            do {
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisSub = musicCursor.getString(artistColumn);
                musicCursor.getString(addColumn);
                long thisDuration = musicCursor.getLong(durationColumn);
                String thisPath = musicCursor.getString(pathColumn);

                String duration = AppUtils.formatDuration(thisDuration);

                // Shows "artist - title" unless the artist is "<unknown>". For example, artist
                // "A", title "B" and id 42 give the title "A - B" and the map key "A - B42".
                String title = (thisSub != null && thisSub.equals("<unknown>")) ? thisTitle : thisSub + " - " + thisTitle;
                String id = "" + thisId;
                Song song = new Song(id, title, thisSub, duration, null);
                song.setPath(thisPath);
                // Putting the title before the id means the sort by key orders songs by display
                // title, and the id keeps two songs with the same title apart.
                songs.put(title + id, song);

            }
            while (musicCursor.moveToNext());

            musicCursor.close();

            // songs now points to a different map, so the adapter built earlier in onViewCreated
            // no longer sees it; a new adapter is set right after.
            songs = AppUtils.sortMapByKey(songs);

            //create and set adapter
            clickListener = new LocalSongClickListener(this);
            adapter = new SearchResultAdapter<>(songs, clickListener, 0);
            songList.setAdapter(adapter);
        } else if (musicCursor != null) {
            musicCursor.close();
        }
    }

    /**
     * Deletes a local song from MediaStore and from disk, then updates the list. A song id that is
     * not a number makes Long.valueOf throw.
     */
    public final void deleteSong(Song song) {
        // stop playback first if the song being deleted is the one currently playing
        if(playerRef.get().getPlayerController() != null && playerRef.get().getPlayerController().getPlaybackState() != null) {
            // Stops playback only when a song is playing and its MEDIA_ID metadata equals this
            // song's id, so another song keeps playing.
            if(playerRef.get().getPlayerController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                String mediaId = String.valueOf(playerRef.get().getPlayerController().getMetadata().getString("android.media.metadata.MEDIA_ID"));
                if(mediaId.equals(song.getId())) {
                    playerRef.get().getPlayerController().getTransportControls().stop();
                }
            }
        }

        long id = Long.valueOf(song.getId());
        Uri fileToDelete = ContentUris.withAppendedId(contentUri, id);
        // The MediaStore row delete returns how many rows were removed; only this count decides
        // the toast and the list update below.
        int rowsDeleted = playerRef.get().getContentResolver().delete(fileToDelete, null, null);

        // Up to three file deletions are tried in turn: the path as given, its absolute form, and
        // then the name in the app's private file storage, each only if the file still exists.
        File fdelete = new File(song.getPath());
        fdelete.delete();
        if (fdelete.exists()) {
            fdelete.getAbsoluteFile().delete();
            if (fdelete.exists()) {
                playerRef.get().getApplicationContext().deleteFile(fdelete.getName());
            }
        }

        // A count of exactly 1 is success. The key removed must match the key built in
        // loadLocalSongs, title plus id.
        if(rowsDeleted == 1) {
            Toast.makeText(getContext(), playerRef.get().getString(R.string.fileDeleted), Toast.LENGTH_SHORT).show();
            songs.remove(song.getTitle() + song.getId());
            // A new adapter is set over the updated map so the deleted row disappears.
            adapter = new SearchResultAdapter<>(songs, clickListener, 0);
            songList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), playerRef.get().getString(R.string.fileDeleteFailed), Toast.LENGTH_SHORT).show();
        }
    }

    public SearchResultAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
