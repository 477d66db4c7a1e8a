/*
 * Forwards a history row click to the adapter's listener. It reads the holder's adapter position
 * at click time, so the position reflects rows that have moved.
 */
package app.ui.list;

import android.view.View;

public class SearchHistoryItemClickListener implements View.OnClickListener {

	public final SearchHistoryAdapter adapter;
	public final SearchHistoryAdapter.ViewHolder holder;

	public SearchHistoryItemClickListener(SearchHistoryAdapter adapter, SearchHistoryAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onItemClick(holder.getAdapterPosition());
	}
	
}
