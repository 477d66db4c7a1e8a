/*
 * Reacts to a choice in the list row popup menu. The delete item opens a yes/no dialog, and its
 * yes button is handled by DeleteConfirmClickListener, which reports the song.
 */
package app.ui.list;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.calnebex.mucize.R;

public class DeleteMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	public final ListItemMenuClickListener parent;

	public DeleteMenuItemClickListener(ListItemMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.deleteButton:
				AlertDialog.Builder builder = new AlertDialog.Builder(parent.context, R.style.MyAlertDialogStyle);
				builder.setMessage(parent.context.getString(R.string.deleteConfirm));
				// The no button has a null listener, so the dialog just closes and nothing is
				// reported.
				builder.setNegativeButton(android.R.string.no, null);
				builder.setPositiveButton(android.R.string.yes, new DeleteConfirmClickListener(this));
				AlertDialog dialog = builder.create();
				dialog.show();
				// Returning true marks the delete item as consumed; any other item id returns
				// false.
				return true;
			default:
				return false;
		}
	}
	
}
