/*
 * Handles a tap on a search result row. It finds the song at the holder's bound position through
 * the shared keys and the filtered map, and reports it with action 1.
 */
package app.ui.list;

import android.view.View;

public class SearchItemClickListener implements View.OnClickListener {

	public final SearchResultAdapter.ViewHolder holder;
	public final SearchResultAdapter adapter;

	public SearchItemClickListener(SearchResultAdapter.ViewHolder holder, SearchResultAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		holder.getListener(holder).onItemAction(1,
				adapter.getFilteredSongs().get(
						adapter.getKeys()[holder.position]));
	}

}
