/*
 * Send button handler for a feedback form: it dismisses the dialog, packs the selected subject,
 * the typed content and device info into a JSON object, and sends it through the playlist service
 * under the feedback key.
 */
package app.ui.main;

import android.app.Dialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Spinner;

import app.core.AppUtils;

import com.calnebex.mucize.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackEmailListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;
    public final Spinner subjectSpinner;
    public final AppCompatEditText contentField;

    public FeedbackEmailListener(MainActivity activity, Dialog dialog, Spinner subjectSpinner, AppCompatEditText contentField) {
        this.activity = activity;
        this.dialog = dialog;
        this.subjectSpinner = subjectSpinner;
        this.contentField = contentField;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes even if building or sending the form fails.
        dialog.dismiss();
        JSONObject formData = new JSONObject();
        try {
            // Needs a selected spinner item; with none, getSelectedItem returns null and toString
            // throws.
            formData.put("subject", subjectSpinner.getSelectedItem().toString());
            formData.put("content", contentField.getText().toString());
            formData.put("deviceInfo", AppUtils.buildDeviceInfo(activity.getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.getPlaylistService().send("feedback", formData);
    }
}
