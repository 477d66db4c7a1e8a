/*
 * Click handler that ties an edit text's visibility to the state of the clicked checkbox: checked
 * shows the field, unchecked hides it.
 */
package app.ui.main;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;

import com.calnebex.mucize.MainActivity;

public class CheckBoxVisibilityListener implements View.OnClickListener {

    public final MainActivity activity;
    public final AppCompatEditText editText;

    public CheckBoxVisibilityListener(MainActivity activity, AppCompatEditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a CheckBox or the cast throws; GONE rather than INVISIBLE also
        // frees the field's layout space.
        if (((CheckBox)view).isChecked()) {
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
        }
    }
}
