package android.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the support library's DividerItemDecoration: draws the theme's
 * list divider under every row. The rows are always stacked vertically, so the orientation is
 * only taken.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (divider == null) {
            return;
        }
        int height = Math.max(1, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            // The divider is drawn inside the row's bottom edge, while the library reserves that
            // space below each row with item offsets.
            divider.setBounds(row.getLeft(), row.getBottom() - height, row.getRight(), row.getBottom());
            divider.draw(canvas);
        }
    }
}
