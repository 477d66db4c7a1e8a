package app.ui.list;

import android.view.MenuItem;

import com.calnebex.mucize.R;

import a.b.k.i.ta;

/**
 * Handles the search row popup. Only the download item is consumed.
 */
public class DownloadMenuItemClickListener implements ta.OnMenuItemClickListener {

	public final SearchItemMenuClickListener parent;

	public DownloadMenuItemClickListener(SearchItemMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.downloadButton:
				// Download sends action 2 with the holder's current song. Returning true marks the
				// click handled; other items return false.
				parent.holder.getListener(parent.holder).onItemAction(2,
						parent.adapter.getFilteredSongs().get(
								parent.adapter.getKeys()[parent.holder.position]));
				return true;
			default:
				return false;
		}
	}
	
}
