package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a framework ListView that creates, binds and
 * recycles the adapter's view holders, draws the item decorations and tells the scroll listeners
 * how far the rows moved.
 */
public class RecyclerView extends ListView {

    Adapter adapter;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int scrollOffset;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are separated only by item decorations.
        setDivider(null);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View top = getChildAt(0);
                // The offset assumes every row is as tall as the top one: first visible 3, height
                // 100 and top -20 give 320, so dy drifts when heights differ, while the library
                // reports the exact distance.
                int offset = top == null ? 0 : firstVisibleItem * top.getHeight() - top.getTop();
                int dy = offset - scrollOffset;
                scrollOffset = offset;
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // This only links the manager to this view, and ListView always stacks the rows, while in
        // the library the layout manager positions them.
        layoutManager.recyclerView = this;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        if (adapter.rows == null) {
            adapter.rows = new Rows(adapter);
        }
        super.setAdapter(adapter.rows);
        adapter.onAttachedToRecyclerView(this);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        setSelection(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Decorations paint over the rows here, while the library's onDraw paints beneath them and
        // only onDrawOver paints on top.
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    /** The list's rows: each is a view holder's item view, reused for positions of its type. */
    static final class Rows extends BaseAdapter {

        private final Adapter adapter;

        Rows(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
            if (holder == null || holder.itemViewType != type) {
                holder = adapter.onCreateViewHolder(parent, type);
                holder.itemViewType = type;
                holder.itemView.setTag(holder);
            }
            holder.adapterPosition = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        Rows rows;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            if (rows != null) {
                rows.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int itemViewType;
        int adapterPosition = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return adapterPosition;
        }
    }

    public abstract static class ItemDecoration {

        /** Draws over the laid out rows. */
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }

    public abstract static class OnScrollListener {

        /** Called after the rows moved by dy pixels (down is positive), and after layouts with 0. */
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;
    }
}
