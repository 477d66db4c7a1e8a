package app.ui.list;

import android.view.MenuItem;

import com.calnebex.mucize.R;

import a.b.k.a.k;
import a.b.k.i.ta;

/**
 * Handles the list row popup. Only the delete item is consumed, and it acts only after
 * confirmation.
 */
public class DeleteMenuItemClickListener implements ta.OnMenuItemClickListener {

	public final ListItemMenuClickListener parent;

	public DeleteMenuItemClickListener(ListItemMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.deleteButton:
				// Delete does not act directly. It shows a dialog whose yes button runs
				// DeleteConfirmClickListener, and returns true.
				k.Builder builder = new k.Builder(parent.context, R.style.MyAlertDialogStyle);
				builder.b(parent.context.getString(R.string.deleteConfirm));
				builder.b(android.R.string.no, null);
				builder.a(android.R.string.yes, new DeleteConfirmClickListener(this));
				k dialog = builder.b();
				dialog.show();
				return true;
			default:
				return false;
		}
	}
	
}
