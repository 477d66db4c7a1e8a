package a.b.k.i;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the support library's PopupMenu (shrunk name ta): the framework PopupMenu under
 * the shrunk names.
 */
public class ta extends PopupMenu {

    public ta(Context context, View anchor) {
        super(context, anchor);
    }

    /** getMenu */
    public Menu a() {
        return getMenu();
    }

    /** getMenuInflater */
    public MenuInflater b() {
        return getMenuInflater();
    }

    /** setOnMenuItemClickListener */
    public void a(OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener);
    }

    /** show */
    public void c() {
        show();
    }
}
