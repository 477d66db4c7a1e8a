package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calnebex.mucize.R;

/**
 * Stand-in for the support library's SearchView: the framework android.widget.SearchView, whose
 * text field, close button and magnifier icon carry the app's ids search_src_text,
 * search_close_btn and search_mag_icon, as the support library's do.
 */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildId("search_src_text", R.id.search_src_text);
        setChildId("search_close_btn", R.id.search_close_btn);
        setChildId("search_mag_icon", R.id.search_mag_icon);
    }

    private void setChildId(String frameworkName, int id) {
        int frameworkId = getResources().getIdentifier(frameworkName, "id", "android");
        View child = frameworkId == 0 ? null : findViewById(frameworkId);
        if (child != null) {
            child.setId(id);
        }
    }
}
