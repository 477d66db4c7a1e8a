package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: the RecyclerView stand-in stacks its
 * rows vertically itself; this answers which rows are shown and how many there are.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /** A configuration call with no visible effect. */
    public void i() {
    }

    /** The last row at least partly on screen, or -1 when none is. */
    public int findLastVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.getLastVisiblePosition();
    }

    public int getItemCount() {
        return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
    }
}
