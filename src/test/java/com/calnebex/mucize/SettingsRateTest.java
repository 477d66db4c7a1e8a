package com.calnebex.mucize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import app.core.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab, and the rate flow on a fresh start of the main screen. */
public class SettingsRateTest extends Screen {

    /** Taps the settings row of the preference. */
    void pref(String key) {
        ListView list = main.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void settings() {
        tab(3);
        AppPreferences prefs = main.quotaManager;
        pref("autoPlay");
        assertFalse(Host.service.autoPlayManager.isAutoPlayEnabled());
        pref("autoPlay");
        assertTrue(Host.service.autoPlayManager.isAutoPlayEnabled());

        prefs.addSearchHistory("ada");
        pref("searchHistory");
        assertFalse(prefs.isSearchHistoryEnabled());
        assertTrue(prefs.getSearchHistory().isEmpty());
        prefs.addSearchHistory("ada");
        pref("searchHistory");
        assertTrue(prefs.isSearchHistoryEnabled());
        assertTrue(prefs.getSearchHistory().isEmpty());
        prefs.addSearchHistory("ada");
        pref("clearSearchHistory");
        assertTrue(prefs.getSearchHistory().isEmpty());
        assertEquals(main.getString(R.string.search_history_list_cleared), ShadowToast.getTextOfLatestToast());

        pref("audioQuality");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, prefs.getIntPref("audioQuality"));

        pref("rateApp");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.calnebex.mucize", store.getDataString());
    }

    @Test
    public void theSearchHistoryKeepsEachQueryOnce_newestLast() {
        AppPreferences prefs = main.quotaManager;
        prefs.addSearchHistory("ada");
        prefs.addSearchHistory("yol");
        prefs.addSearchHistory("ada");
        prefs.addSearchHistory("kar");
        assertEquals(java.util.Arrays.asList("yol", "ada", "kar"), prefs.getSearchHistory());
        prefs.removeQuery("ada");
        assertEquals(java.util.Arrays.asList("yol", "kar"), prefs.getSearchHistory());
    }

    @Test
    public void theRateQuestionComesOnceThePlaysReachTheRemoteMinimum() throws Exception {
        remote("MIN_ACTION_TO_DISPLAY_RATE", "2");
        main.quotaManager.setIntPref("playCount", 1);
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.quotaManager.setIntPref("playCount", 2);
        launch();
        AlertDialog liked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rate_liked_text), shadowOf(liked).getMessage().toString());
        ShadowAlertDialog.reset();
        main.quotaManager.setBooleanPref("showRateGuide", false);
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The "Liked?" question, then the rate prompt; returns the prompt. */
    AlertDialog ratePrompt() {
        main.showRateDialog();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.rate_question_text), shadowOf(prompt).getMessage().toString());
        return prompt;
    }

    @Test
    public void liked_theRatePrompt() {
        remote("MIN_ACTION_TO_DISPLAY_RATE", "0");
        click(ratePrompt(), AlertDialog.BUTTON_NEUTRAL); // later
        assertTrue(logged("rate_later"));
        assertTrue(main.quotaManager.shouldShowRateGuide());

        click(ratePrompt(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.quotaManager.shouldShowRateGuide());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.quotaManager.setBooleanPref("showRateGuide", true);
        click(ratePrompt(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(main.quotaManager.shouldShowRateGuide());
        assertEquals("market://details?id=com.calnebex.mucize", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void notLiked_theRateFeedbackForm() {
        remote("MIN_ACTION_TO_DISPLAY_RATE", "0");
        main.showRateDialog();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.quotaManager.shouldShowRateGuide());
        Dialog form = ShadowDialog.getLatestDialog();
        View other = form.findViewById(R.id.option4text);
        assertEquals(View.GONE, other.getVisibility());
        form.findViewById(R.id.option4).performClick();
        assertEquals(View.VISIBLE, other.getVisibility());
        form.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(form.isShowing());
        assertTrue(logged("rate_feedback_cancel"));
    }
}
