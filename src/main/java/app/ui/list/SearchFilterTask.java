package app.ui.list;

import android.app.Activity;
import android.text.TextUtils;

import com.calnebex.mucize.model.Song;

import java.util.Map;

/**
 * Runs on a background thread started by search(). It rebuilds the shared filtered map and keys,
 * then posts the list refresh.
 */
public class SearchFilterTask implements Runnable {

	// alanlar
	public final SearchResultAdapter adapter;
	public final String query;

	// yapıcı
	public SearchFilterTask(SearchResultAdapter adapter, String query) {
		this.adapter = adapter;
		this.query = query;
	}

	@Override
	public void run() {
		adapter.getFilteredSongs().clear();
		// A null or empty query restores every song.
		if (TextUtils.isEmpty(query)) {
			adapter.getFilteredSongs().putAll(adapter.getAllSongs());
		} else {
			for (Map.Entry<String, Song> item : adapter.getAllSongs().entrySet()) {
				String key = item.getKey();
				Song song = item.getValue();
				// Case-insensitive substring match on the title, kept in allSongs' order.
				if (song.getTitle().toLowerCase().contains(query.toLowerCase())) {
					adapter.getFilteredSongs().put(key, song);
				}
			}
		}
		// keys must be rebuilt after filtering, because rows look up filteredSongs through keys.
		adapter.setKeys(adapter.getFilteredSongs().keySet().toArray());
		((Activity) adapter.getContext(adapter)).runOnUiThread(new UpdateListRunnable(this));
	}
	
}
