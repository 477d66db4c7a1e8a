package app.ui.list;

public class UpdateListRunnable implements Runnable {

	public final SearchFilterTask task;

	public UpdateListRunnable(SearchFilterTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// This runs through runOnUiThread, because adapter notifications must happen on the UI
		// thread.
		task.adapter.notifyDataSetChanged();
	}
	
}
