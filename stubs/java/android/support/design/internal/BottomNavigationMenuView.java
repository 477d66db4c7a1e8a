/*
 * Unlike the design library, whose items are tinted BottomNavigationItemView children, the items
 * here are plain LinearLayouts and unselected ones are only dimmed to alpha 0.6.
 */
package android.support.design.internal;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnebex.mucize.R;

/**
 * Stand-in for the design library's BottomNavigationMenuView: a row of item views, one per menu
 * item, each an icon (id icon) over its title. The first item starts selected; a click selects
 * its item when the navigation's listener agrees.
 */
public class BottomNavigationMenuView extends LinearLayout {

    public BottomNavigationMenuView(Context context) {
        super(context);
    }

    /** Adds one item view per menu item; clicks go to onSelect. */
    public void addItems(Menu menu, BottomNavigationView.OnNavigationItemSelectedListener onSelect) {
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setId(R.id.icon);
            icon.setImageDrawable(item.getIcon());
            itemView.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            itemView.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(v -> {
                if (onSelect.onNavigationItemSelected(item)) {
                    select(v);
                }
            });
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (getChildCount() > 0) {
            select(getChildAt(0));
        }
    }

    private void select(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            itemView.setSelected(itemView == selected);
            itemView.setAlpha(itemView == selected ? 1f : 0.6f);
        }
    }
}
