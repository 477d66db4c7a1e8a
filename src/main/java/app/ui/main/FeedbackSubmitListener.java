/*
 * Submit handler for the rate feedback form: after dismissing the dialog it records four option
 * checkboxes as booleans plus the free text and device info in a JSON object, sends it through the
 * playlist service under the rate key, and logs rate_feedback_ok.
 */
package app.ui.main;

import android.app.Dialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSubmitListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;
    public final AppCompatCheckBox option1CheckBox;
    public final AppCompatCheckBox option2CheckBox;
    public final AppCompatCheckBox option3CheckBox;
    public final AppCompatCheckBox option4CheckBox;
    public final AppCompatEditText otherTextField;

    public FeedbackSubmitListener(MainActivity activity, Dialog dialog, AppCompatCheckBox option1CheckBox,
                                  AppCompatCheckBox option2CheckBox, AppCompatCheckBox option3CheckBox,
                                  AppCompatCheckBox option4CheckBox, AppCompatEditText otherTextField) {
        this.activity = activity;
        this.dialog = dialog;
        this.option1CheckBox = option1CheckBox;
        this.option2CheckBox = option2CheckBox;
        this.option3CheckBox = option3CheckBox;
        this.option4CheckBox = option4CheckBox;
        this.otherTextField = otherTextField;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        JSONObject formData = new JSONObject();
        try {
            // Each checkbox becomes a true or false field, so a form with only the second box
            // ticked sends opt1 false, opt2 true, opt3 false, opt4 false.
            formData.put("opt1", option1CheckBox.isChecked());
            formData.put("opt2", option2CheckBox.isChecked());
            formData.put("opt3", option3CheckBox.isChecked());
            formData.put("opt4", option4CheckBox.isChecked());
            // The other text is sent even when the field is empty, as an empty string.
            formData.put("otherText", otherTextField.getText().toString());
            formData.put("deviceInfo", AppUtils.buildDeviceInfo(activity.getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.getPlaylistService().send("rate", formData);
        // Logged once send returns; its result is not checked.
        MainActivity.getAnalytics(activity).logEvent("rate_feedback_ok");
    }
}
