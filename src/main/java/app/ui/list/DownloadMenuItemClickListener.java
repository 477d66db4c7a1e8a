/*
 * Reacts to a choice in the search row popup menu. The download item reports the row's song to the
 * holder's listener with action 2; other items return false.
 */
package app.ui.list;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.calnebex.mucize.R;

public class DownloadMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	public final SearchItemMenuClickListener parent;

	public DownloadMenuItemClickListener(SearchItemMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.downloadButton:
				// The song is found through the shared keys at the holder's bound position, then
				// in the filtered map.
				parent.holder.getListener(parent.holder).onItemAction(2,
						parent.adapter.getFilteredSongs().get(
								parent.adapter.getKeys()[parent.holder.position]));
				return true;
			default:
				return false;
		}
	}
	
}
