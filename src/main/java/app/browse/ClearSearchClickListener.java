/*
 * Resets the search box when its clear button is tapped: the text is emptied, then the clear
 * button is swapped back for the search icon.
 */
package app.browse;

import android.view.View;
import android.widget.EditText;

import com.calnebex.mucize.R;

public class ClearSearchClickListener implements View.OnClickListener {
    public final SearchFragment searchFragment;

    public ClearSearchClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        EditText search = SearchFragment.getSearchView(searchFragment).findViewById(R.id.search_src_text);
        search.setText("");
        // Passing false sets the empty query without submitting it, so no search runs.
        SearchFragment.getSearchView(searchFragment).setQuery("", false);
        SearchFragment.getClearButton(searchFragment).setVisibility(View.GONE);
        SearchFragment.getSearchIcon(searchFragment).setVisibility(View.VISIBLE);
    }
}
