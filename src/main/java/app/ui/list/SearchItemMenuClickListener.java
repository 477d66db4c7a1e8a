/*
 * Opens the action popup for a search result row when its action button is clicked. It inflates
 * the search item action menu and passes each choice to a DownloadMenuItemClickListener.
 */
package app.ui.list;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import com.calnebex.mucize.R;

public class SearchItemMenuClickListener implements View.OnClickListener {

	/**
	 * These fields are public so that the download listener can find the row's song through its
	 * parent.
	 */
	public final SearchResultAdapter.ViewHolder holder;
	public final SearchResultAdapter adapter;
	public final Context context;

	public SearchItemMenuClickListener(SearchResultAdapter.ViewHolder holder, SearchResultAdapter adapter, Context context) {
		this.holder = holder;
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		PopupMenu popup = new PopupMenu(context, v);
		Menu menu = popup.getMenu();
		popup.getMenuInflater().inflate(R.menu.search_item_action_menu, menu);
		popup.setOnMenuItemClickListener(new DownloadMenuItemClickListener(this));
		popup.show();
	}
	
}
