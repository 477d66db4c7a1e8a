/*
 * Confirms a row deletion: on the dialog's yes button it reports the row's song to the holder's
 * listener with action 2.
 */
package app.ui.list;

import android.content.DialogInterface;

public class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

	public final DeleteMenuItemClickListener parent;

	public DeleteConfirmClickListener(DeleteMenuItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The song is the filtered map entry for the shared key at the holder's bound position.
		parent.parent.holder.getListener(parent.parent.holder).onItemAction(2,
				parent.parent.adapter.getFilteredSongs().get(
						parent.parent.adapter.getKeys()[parent.parent.holder.position]));
	}
	
}
