/*
 * Only app:menu is read from the attributes here, unlike the design library, which also reads item
 * colors, background and elevation.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.internal.BottomNavigationMenuView;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.android.internal.view.menu.MenuBuilder;
import com.calnebex.mucize.R;

/**
 * Stand-in for the design library's BottomNavigationView: a FrameLayout whose first child is a
 * BottomNavigationMenuView with one item per entry of the menu given as app:menu; selecting an
 * item asks the listener.
 */
public class BottomNavigationView extends FrameLayout {

    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        int menuRes = attributes.getResourceId(R.styleable.BottomNavigationView_menu, 0);
        attributes.recycle();
        MenuBuilder menu = new MenuBuilder(context);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        BottomNavigationMenuView menuView = new BottomNavigationMenuView(context);
        menuView.addItems(menu, item -> listener == null || listener.onNavigationItemSelected(item));
        addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationItemSelectedListener {
        /** Returns true to show the item as the selected one. */
        boolean onNavigationItemSelected(MenuItem item);
    }
}
