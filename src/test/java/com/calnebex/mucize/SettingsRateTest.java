/*
 * Drives the main screen's settings list and its rate and feedback dialogs under Robolectric,
 * checking the stored preferences, the store intent started and the JSON forms the stub server
 * receives. pref() clicks the row whose preference has the given key, then drains the main looper
 * so any dialog or toast exists before the next assertion. send() taps a dialog's OK button, waits
 * until the stub server's list of forms grows and parses the new entry. The tests use `main` and
 * the helpers inherited from Screen; ratePrompt() answers the first question before each
 * rate-prompt choice.
 */
package com.calnebex.mucize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.core.AppPreferences;

import com.calnebex.mucize.model.Song;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab, and the rate flow on a fresh start of the main screen. */
public class SettingsRateTest extends Screen {

    /** Taps the settings row of the preference. */
    void pref(String key) {
        // Every row is cast to Preference and compared by key; a key with no row clicks nothing,
        // so the caller's next assertion is what fails.
        ListView list = main.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        // Idling runs the work the click posted, such as showing a dialog or a toast, before the
        // caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void settings() throws Exception {
        tab(3);
        AppPreferences prefs = main.quotaManager;
        // Two taps toggle the checkbox off and then on, and the service's autoplay manager follows
        // each, which also shows that autoplay starts enabled.
        pref("autoPlay");
        assertFalse(Host.service.autoPlayManager.isAutoPlayEnabled());
        pref("autoPlay");
        assertTrue(Host.service.autoPlayManager.isAutoPlayEnabled());

        // A query is stored first so that turning history off visibly empties the list.
        prefs.addSearchHistory("ada");
        pref("searchHistory");
        assertFalse(prefs.isSearchHistoryEnabled());
        assertTrue(prefs.getSearchHistory().isEmpty());
        // A query added while history is off is not in the list after history is turned back on.
        prefs.addSearchHistory("ada");
        pref("searchHistory");
        assertTrue(prefs.isSearchHistoryEnabled());
        assertTrue(prefs.getSearchHistory().isEmpty());
        prefs.addSearchHistory("ada");
        pref("clearSearchHistory");
        assertTrue(prefs.getSearchHistory().isEmpty());
        // Clearing confirms with a toast carrying the cleared-list string.
        assertEquals(main.getString(R.string.search_history_list_cleared), ShadowToast.getTextOfLatestToast());

        pref("audioQuality");
        // Picks entry 1 of the quality choice dialog, which the preference stores as the int 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, prefs.getIntPref("audioQuality"));

        pref("rateApp");
        // The rate row starts a market URI for the app's package id instead of opening a dialog.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.calnebex.mucize", store.getDataString());

        pref("feedback");
        // The feedback dialog is the latest dialog shown; its subject spinner is set to entry 2
        // and its text box is filled before sending.
        Dialog contact = ShadowDialog.getLatestDialog();
        ((Spinner) contact.findViewById(R.id.feedbackSubject)).setSelection(2);
        ((EditText) contact.findViewById(R.id.feedbackContent)).setText("Daha fazla t\u00fcrk\u00fc");
        JSONObject form = send(contact, "feedback");
        // The form carries the text of the chosen spinner entry, not its index, and the content as
        // typed.
        assertEquals("\u015eark\u0131 iste\u011fi", form.getString("subject"));
        assertEquals("Daha fazla t\u00fcrk\u00fc", form.getString("content"));
        // The app adds device details to the form; the user never types them.
        assertTrue(form.getString("deviceInfo").startsWith("Model: "));
    }

    /** Taps the form's send button; returns the form of that type that the cloud backend received. */
    static JSONObject send(Dialog dialog, String type) throws Exception {
        // The count before the click is the index the new form will take, so forms from earlier
        // steps are skipped.
        int before = StubServer.FORMS.size();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // The dialog closes at once on the click, before the upload has finished.
        assertFalse(dialog.isShowing());
        // Waits for the stub server to record the new form instead of assuming the upload is done.
        Host.waitFor(() -> StubServer.FORMS.size() > before);
        // Each recorded form is the type, a space, then the JSON body; for type "rate" the body
        // starts at index 5, just after "rate ".
        String form = StubServer.FORMS.get(before);
        assertTrue(form, form.startsWith(type + " "));
        return new JSONObject(form.substring(type.length() + 1));
    }

    @Test
    public void theSearchHistoryKeepsEachQueryOnce_newestLast() {
        AppPreferences prefs = main.quotaManager;
        // Re-adding "ada" moves it to the end instead of storing it twice, so the order becomes
        // yol, ada, kar.
        prefs.addSearchHistory("ada");
        prefs.addSearchHistory("yol");
        prefs.addSearchHistory("ada");
        prefs.addSearchHistory("kar");
        assertEquals(java.util.Arrays.asList("yol", "ada", "kar"), prefs.getSearchHistory());
        // Removing a query takes out its single entry and keeps the others in order.
        prefs.removeQuery("ada");
        assertEquals(java.util.Arrays.asList("yol", "kar"), prefs.getSearchHistory());
    }

    @Test
    public void theRateQuestionComesOnceThePlaysReachTheRemoteMinimum() throws Exception {
        // The remote config sets the minimum to one play before the question may show.
        remote("MIN_ACTION_TO_DISPLAY_RATE", "1");
        launch();
        // The first launch has no plays yet, so no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        showSongs(new Song("adaDeniz001", "Ada - Deniz", "Ada", "3:35", null));
        songList().getChildAt(0).performClick(); // a play counts once its URL is found
        // Waits for the play count to reach the minimum of 1.
        Host.waitFor(() -> main.quotaManager.getIntPref("playCount") == 1);
        // A later launch, now at the minimum, asks whether the user liked the app.
        launch();
        AlertDialog liked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rate_liked_text), shadowOf(liked).getMessage().toString());
        // Forgets the dialog already seen, so the next null check only sees dialogs from the
        // following launch.
        ShadowAlertDialog.reset();
        // With the guide turned off, reaching the minimum no longer shows the question.
        main.quotaManager.setBooleanPref("showRateGuide", false);
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The "Liked?" question, then the rate prompt; returns the prompt. */
    AlertDialog ratePrompt() {
        // Answering yes to the first question is what opens the rate prompt.
        main.showRateDialog();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rate_question_text), shadowOf(prompt).getMessage().toString());
        return prompt;
    }

    @Test
    public void liked_theRatePrompt() {
        remote("MIN_ACTION_TO_DISPLAY_RATE", "0");
        // Later logs its event and keeps the guide on, so the question can come back.
        click(ratePrompt(), AlertDialog.BUTTON_NEUTRAL); // later
        assertTrue(logged("rate_later"));
        assertTrue(main.quotaManager.shouldShowRateGuide());

        // No turns the guide off without opening the store.
        click(ratePrompt(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.quotaManager.shouldShowRateGuide());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Turns the guide back on, so the next check shows that the positive answer itself turns
        // it off.
        main.quotaManager.setBooleanPref("showRateGuide", true);
        // Yes turns the guide off and opens the store page.
        click(ratePrompt(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(main.quotaManager.shouldShowRateGuide());
        assertEquals("market://details?id=com.calnebex.mucize", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void notLiked_theRateFeedbackForm() throws Exception {
        remote("MIN_ACTION_TO_DISPLAY_RATE", "0");
        main.showRateDialog();
        // Answering no to the first question turns the guide off and opens the rate feedback form
        // instead.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.quotaManager.shouldShowRateGuide());
        Dialog form = ShadowDialog.getLatestDialog();
        View other = form.findViewById(R.id.option4text);
        // The free-text field of the last option stays hidden until that option is ticked.
        assertEquals(View.GONE, other.getVisibility());
        form.findViewById(R.id.option4).performClick();
        assertEquals(View.VISIBLE, other.getVisibility());
        form.findViewById(R.id.option2).performClick();
        ((EditText) other).setText("Reklamlar");
        JSONObject sent = send(form, "rate");
        // Only options 2 and 4 were ticked, so opt1 to opt4 read false true false true, followed
        // by the free text.
        assertEquals("false true false true Reklamlar", sent.get("opt1") + " " + sent.get("opt2") + " "
                + sent.get("opt3") + " " + sent.get("opt4") + " " + sent.get("otherText"));
        assertTrue(sent.getString("deviceInfo").startsWith("Model: "));

        // Cancelling the plain feedback dialog closes it and logs an event under the rate feedback
        // name.
        main.showFeedbackDialog();
        form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(form.isShowing());
        assertTrue(logged("rate_feedback_cancel"));
    }
}
