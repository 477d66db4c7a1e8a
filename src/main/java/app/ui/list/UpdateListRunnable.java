package app.ui.list;

public class UpdateListRunnable implements Runnable {

	public final SearchFilterTask task;

	public UpdateListRunnable(SearchFilterTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// This runs on the UI thread, because the rows read the adapter's maps and keys there and
		// adapter notifications must happen there.
		task.adapter.getFilteredSongs().clear();
		task.adapter.getFilteredSongs().putAll(task.filteredSongs);
		// keys must be rebuilt after filtering, because rows look up filteredSongs through keys.
		task.adapter.setKeys(task.adapter.getFilteredSongs().keySet().toArray());
		task.adapter.notifyDataSetChanged();
	}
	
}
