/*
 * Shows past search strings in a RecyclerView, one text per row with a close button. A row click
 * goes through SearchHistoryItemClickListener, which reads the holder's position at click time. A
 * close click goes through a SearchHistoryDeleteClickListener made at bind time with the bound
 * position. Both call the shared listener.
 */
package app.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.mucize.R;

import java.util.ArrayList;

public class SearchHistoryAdapter<T> extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>  {

	// tıklama dinleyici
	public interface SearchHistoryListClickListener {
		void onItemClick(int position);
		void onDeleteClick(int position);
	}

	// alanlar
	public SearchHistoryListClickListener listener;
	/**
	 * Rows read this list directly by position, so its order and size decide what is shown.
	 */
	public ArrayList<String> history;

	// yapıcı
	public SearchHistoryAdapter(ArrayList<String> sh, SearchHistoryListClickListener sHistoryListener) {
		history = sh;
		listener = sHistoryListener;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView value;
		public ImageView closeButton;
		public ViewHolder(View view) {
			super(view);
			value = view.findViewById(R.id.searchHistoryValue);
			closeButton = view.findViewById(R.id.searchHistoryCloseButton);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.list_item_search_history, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		// This listener is set once, when the holder is created, because it asks the holder for
		// its position only when clicked.
		view.setOnClickListener(new SearchHistoryItemClickListener(this, viewHolder));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		holder.value.setText(history.get(position));
		// A new delete listener is made on every bind, and it keeps that bind's position.
		holder.closeButton.setOnClickListener(new SearchHistoryDeleteClickListener(this, position));
	}

	@Override
	public int getItemCount() {
		return history.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView rv) {
		super.onAttachedToRecyclerView(rv);
	}

}
