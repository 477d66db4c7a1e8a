/*
 * Opens the action popup for a list row when its action button is clicked. It inflates the list
 * item action menu and passes each choice to a DeleteMenuItemClickListener.
 */
package app.ui.list;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import com.calnebex.mucize.R;

public class ListItemMenuClickListener implements View.OnClickListener {

	/**
	 * These fields are public so that the menu and confirm listeners can reach the row through
	 * their parent chains.
	 */
	public final SearchResultAdapter.ViewHolder holder;
	public final SearchResultAdapter adapter;
	public final Context context;

	public ListItemMenuClickListener(SearchResultAdapter.ViewHolder holder, SearchResultAdapter adapter, Context context) {
		this.holder = holder;
		this.adapter = adapter;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		PopupMenu popup = new PopupMenu(context, v);
		Menu menu = popup.getMenu();
		popup.getMenuInflater().inflate(R.menu.list_item_action_menu, menu);
		popup.setOnMenuItemClickListener(new DeleteMenuItemClickListener(this));
		popup.show();
	}
	
}
