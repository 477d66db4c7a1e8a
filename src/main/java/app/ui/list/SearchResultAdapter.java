/*
 * Lists songs in a RecyclerView, followed by a loading row, and filters them by title on a
 * background thread. The full map, the filtered map and the keys array are static, so every
 * instance and every row listener shares them. A row's song is always
 * filteredSongs.get(keys[position]). The constructor and reset fill the filtered map from all
 * songs directly. search hands the work to SearchFilterTask, and a posted UpdateListRunnable swaps
 * the results in.
 */
package app.ui.list;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.AppUtils;

import com.calnebex.mucize.R;
import com.calnebex.mucize.model.Song;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchResultAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// güncelleme
	public static LinkedHashMap<String, Song> filteredSongs;
	public static LinkedHashMap<String, Song> allSongs;
	/**
	 * keys holds the filtered map's keys in order. Rows index it by position, so it must be
	 * rebuilt whenever that map changes.
	 */
	public static Object[] keys;
	/** Runs the searches one at a time, in the order they were made. */
	public static final ExecutorService filterThread = Executors.newSingleThreadExecutor();

	// alanlar
	public final SearchResultAdapter.RecyclerViewClickListener listener;
	public Context context;
	public boolean loading;
	/**
	 * An actionType of 1 gives rows the search popup and 0 gives the list popup. Any other value
	 * leaves the action button with no listener.
	 */
	public int actionType;

	// erişimciler
	public static Context getContext(SearchResultAdapter adapter) {
		return adapter.context;
	}

	public static Object[] setKeys(Object[] keys) {
		SearchResultAdapter.keys = keys;
		return keys;
	}

	public static LinkedHashMap<String, Song> getFilteredSongs() {
		return filteredSongs;
	}

	public static LinkedHashMap<String, Song> getAllSongs() {
		return allSongs;
	}

	public static Object[] getKeys() {
		return keys;
	}

	// yapıcı
	public SearchResultAdapter(LinkedHashMap<String, Song> songs, RecyclerViewClickListener listener, int actionType) {
		// allSongs holds the passed map itself. The filtered map is a separate map, so clearing it
		// leaves allSongs intact.
		this.allSongs = songs;
		this.listener = listener;
		this.actionType = actionType;
		filteredSongs = new LinkedHashMap<>();
		filteredSongs.putAll(allSongs);
		keys = filteredSongs.keySet().toArray();
	}

	// tıklama dinleyicisi
	public interface RecyclerViewClickListener {
		void onItemAction(int actionType, Song song);
	}

	// görünüm öğesi alıcısı
	public class ViewHolder extends RecyclerView.ViewHolder {

		// görsel
		public int position;
		public TextView title;
		public TextView duration;
		public ImageView thumbnail;
		public AppCompatImageView actionButton;

		// alıcılar
		public static RecyclerViewClickListener getListener(SearchResultAdapter.ViewHolder viewHolder) {
			return viewHolder.listener;
		}
		public static TextView getTitle(SearchResultAdapter.ViewHolder viewHolder) {
			return viewHolder.title;
		}
		public static TextView getDuration(SearchResultAdapter.ViewHolder viewHolder) {
			return viewHolder.duration;
		}

		// dinleyici
		public RecyclerViewClickListener listener;

		// yapıcı 
		public ViewHolder(Context context, View v, RecyclerViewClickListener listener, int actionType) {
			super(v);
			this.listener = listener;
			// ui
			title = v.findViewById(R.id.title);
			duration = v.findViewById(R.id.duration);
			thumbnail = v.findViewById(R.id.thumbnail);
			// liste öğesi tıklama dinleyicisi
			v.setOnClickListener(new SearchItemClickListener(this, SearchResultAdapter.this));
			// aksiyon buton tıklama dinleyicisi
			actionButton = v.findViewById(R.id.actionButton);
			if (actionType == 1) {
				actionButton.setOnClickListener(new SearchItemMenuClickListener(this, SearchResultAdapter.this, context));
			} else if (actionType == 0) {
				actionButton.setOnClickListener(new ListItemMenuClickListener(this, SearchResultAdapter.this, context));
			}
		}
	}

	public static class LoaderViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;
		public LoaderViewHolder(View v) {
			super(v);
			progressBar = v.findViewById(R.id.progressbar);
		}
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is set here, so getContext returns null until the first holder is created.
        context = parent.getContext();
        switch(viewType) {
            // Type 2 is the trailing loader row and type 1 is a song row, matching
            // getItemViewType. Any other type throws.
            case 2:
                LayoutInflater lInflater = LayoutInflater.from(context);
                View lView = lInflater.inflate(R.layout.list_loading_view, parent, false);
                return new LoaderViewHolder(lView);
            case 1:
		        // görsel
				LayoutInflater inflater = LayoutInflater.from(context);
				View v = inflater.inflate(R.layout.list_item_search, parent, false);
				ViewHolder viewHolder = new ViewHolder(context, v, listener, actionType);
				return viewHolder;
        }
        throw new IllegalArgumentException("Invalid ViewType: " + viewType);
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
            if (loading) {
                loaderViewHolder.progressBar.setVisibility(View.VISIBLE);
			} else {
                loaderViewHolder.progressBar.setVisibility(View.GONE);
			}
		} else {
			// Here the position is always below filteredSongs.size(), because the last position
			// belongs to the loader row.
			Song song = filteredSongs.get(keys[position]);
			ViewHolder viewHolder = (ViewHolder) holder;
			// The position is stored for the click and menu listeners, which use it to index keys.
			viewHolder.position = position;
			viewHolder.getTitle(viewHolder).setText(song.getTitle());
			viewHolder.getDuration(viewHolder).setText(song.getDuration());
			AppUtils.loadSongThumbnail(context, song, viewHolder.thumbnail);
		}
	}

    @Override
    public int getItemCount() {
        // With no songs the list is empty, loader row included. Otherwise one row is added: for
        // example, 3 songs give 4 rows.
        if (filteredSongs == null || filteredSongs.size() == 0) {
            return 0;
        }
        return filteredSongs.size() + 1;
    }

    @Override
	public long getItemId(int position) {
		// Song rows use their position as id and the loader row gets -1. For example, with 4 rows
		// the ids are 0, 1, 2 and -1.
		return (position == 0 || position != getItemCount() - 1) ? position : -1;
	}

	@Override
	public int getItemViewType(int position) {
		// The last row is the loader. For example, with 4 rows position 3 gives type 2, and
		// positions 0 to 2 give type 1.
		if (position != 0 && position == getItemCount() - 1) {
			return 2;
		}
		return 1;
	}

    /**
     * No notify is made here, so the loader row shows the new flag only when it is next bound.
     */
    public void setLoading(boolean value) {
        loading = value;
    }

	public void search(String query) {
		// Each call filters on the filter thread, and the refresh is posted back to the UI thread,
		// so the last query's rows are shown last.
		filterThread.execute(new SearchFilterTask(this, query));
	}

	public void reset() {
		// Refills the same map object that getFilteredSongs returns and rebuilds keys from it.
		// This restores the full list without a background pass.
		filteredSongs.clear();
		filteredSongs.putAll(allSongs);
		keys = filteredSongs.keySet().toArray();
		notifyDataSetChanged();
	}
	
}
