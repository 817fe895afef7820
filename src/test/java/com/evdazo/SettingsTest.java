/*
 * Opens the settings screen from the main activity and checks that each control writes the
 * expected preference and updates what is shown: the method dialog, the location button, the
 * warning panel by country, the language dialog and the minutes spinner. Dialog choices go through
 * choose, which clicks a row of the latest AlertDialog. The language test keeps its own activity
 * controller because picking a language replaces the activity, and the new instance is read from
 * that controller.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdazo.ui.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static MainActivity openSettings() {
        MainActivity activity = AppSetup.startMain();
        AppSetup.open(activity, R.id.action_nav_prayer_times_to_nav_settings);
        return activity;
    }

    /**
     * Clicks a row of whichever dialog was shown last, passing the index as both position and id
     * with no row view; idle then runs any work the click queued on the main looper.
     */
    private static void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        AppSetup.idle();
    }

    @Test
    public void methodDialogSavesTheMethodAndLocationButtonOpensChooseLocation() {
        AppSetup.saveCity("Berlin", "Germany", "52.5200", "13.4050");
        // With AUTO off, row 4 of the method list is expected to save METHOD 4 and show the MWL
        // label.
        AppSetup.prefs().edit().putBoolean("AUTO", false).commit();
        MainActivity activity = openSettings();

        activity.findViewById(R.id.chooseMethod).performClick();
        choose(4);
        assertEquals(4, AppSetup.prefs().getInt("METHOD", -1));
        assertEquals("Muslim World League (MWL)", ((TextView) activity.findViewById(R.id.chosenMethod)).getText().toString());

        activity.findViewById(R.id.locationButton).performClick();
        // Only the intent's target class is checked; the ChooseLocation activity itself is not
        // started.
        assertEquals(ChooseLocation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void warningPanelOnlyForAlbaniaKosovoAndMacedonia() {
        AppSetup.saveCity("Berlin", "Germany", "52.5200", "13.4050");
        // A city in Germany keeps the panel hidden; each call to openSettings starts a fresh
        // MainActivity after the city is saved.
        assertEquals(View.GONE, openSettings().findViewById(R.id.warning).getVisibility());

        AppSetup.saveCity("Skopje", "Macedonia", "41.9981", "21.4254");
        MainActivity activity = openSettings();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warning).getVisibility());
        // The download button must open a store listing through ACTION_VIEW with a market URI.
        activity.findViewById(R.id.download_ezani).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.koha_e_namazit.dell.kohaenamazit", store.getDataString());
    }

    @Test
    public void languageDialogSavesTheLanguageAndRecreatesTheScreenInIt() {
        AppSetup.saveCity("Tiranë", "Albania", "41.3300", "19.8200");
        // Built here instead of through AppSetup.startMain so the controller is kept; after the
        // activity is recreated, controller.get returns the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppSetup.idle();
        MainActivity first = controller.get();
        AppSetup.open(first, R.id.action_nav_prayer_times_to_nav_settings);

        first.findViewById(R.id.chooseLanguage).performClick();
        // Row 4 of the language list must save both the index 4 and the code "sq", since both are
        // stored.
        choose(4);
        assertEquals(4, AppSetup.prefs().getInt("LANGUAGE", -1));
        assertEquals("sq", AppSetup.prefs().getString("LANGUAGE_CODE", ""));

        MainActivity activity = controller.get();
        // The old instance must be destroyed and the new one must still show settings, not the
        // start screen.
        assertTrue(first.isDestroyed());
        assertTrue(AppSetup.shown(activity) instanceof SettingsFragment);
        Spinner minutes = activity.findViewById(R.id.minutes);
        // The Albanian spinner label shows the rebuilt screen uses the saved language.
        assertEquals("5 minuta", minutes.getItemAtPosition(0));
    }

    @Test
    public void minutesInTurkishAreSavedAsANumber() {
        AppSetup.saveCity("İstanbul", "Türkiye", "41.0082", "28.9784");
        // Labels read like "10 dakika" in Turkish, yet MINUTES must be stored as the number 10 and
        // MINUTES_ID as the spinner position 1.
        AppSetup.prefs().edit().putString("LANGUAGE_CODE", "tr").commit();
        MainActivity activity = openSettings();

        Spinner minutes = activity.findViewById(R.id.minutes);
        assertEquals("10 dakika", minutes.getItemAtPosition(1));
        minutes.setSelection(1);
        // idle lets the selection listener run before the preferences are read.
        AppSetup.idle();
        assertEquals(10, AppSetup.prefs().getInt("MINUTES", -1));
        assertEquals(1, AppSetup.prefs().getInt("MINUTES_ID", -1));
    }
}
