package app.ui.list;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calnebex.mucize.model.Song;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs on the filter thread of search(). It filters a copy of the songs, then posts the result to
 * the UI thread, where UpdateListRunnable puts it into the shared filtered map and keys.
 */
public class SearchFilterTask implements Runnable {

	// alanlar
	public final SearchResultAdapter adapter;
	public final String query;
	public final LinkedHashMap<String, Song> songs;
	public final LinkedHashMap<String, Song> filteredSongs = new LinkedHashMap<>();

	// yapıcı
	public SearchFilterTask(SearchResultAdapter adapter, String query) {
		this.adapter = adapter;
		this.query = query;
		// Copied on the UI thread, which may add songs to allSongs while the filter runs.
		songs = new LinkedHashMap<>(adapter.getAllSongs());
	}

	@Override
	public void run() {
		// A null or empty query restores every song.
		if (TextUtils.isEmpty(query)) {
			filteredSongs.putAll(songs);
		} else {
			for (Map.Entry<String, Song> item : songs.entrySet()) {
				String key = item.getKey();
				Song song = item.getValue();
				// Case-insensitive substring match on the title, kept in allSongs' order.
				if (song.getTitle().toLowerCase().contains(query.toLowerCase())) {
					filteredSongs.put(key, song);
				}
			}
		}
		new Handler(Looper.getMainLooper()).post(new UpdateListRunnable(this));
	}
	
}
