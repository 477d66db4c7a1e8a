/*
 * Handles a history row's close button. It passes the position captured at bind time to the
 * adapter's listener, then removes that entry from the history list.
 */
package app.ui.list;

import android.view.View;

public class SearchHistoryDeleteClickListener implements View.OnClickListener {

	public final SearchHistoryAdapter adapter;
	public final int position;

	public SearchHistoryDeleteClickListener(SearchHistoryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.listener.onDeleteClick(position);
		adapter.history.remove(position);
	}
	
}
