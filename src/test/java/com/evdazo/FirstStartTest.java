/*
 * Walks a first launch. With no saved city, MainActivity starts WelcomeActivity and finishes.
 * Choosing Turkish saves language code "tr" and index 1 and restarts the welcome screen in
 * Turkish. Searching and picking Prishtinë, then finishing, saves the city and its coordinates
 * with AUTO on and starts MainActivity.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void welcomeSavesLanguageCityAndSettingsThenOpensTheMainScreen() {
        // Each Robolectric test starts with empty preferences, so the main screen redirects to the
        // welcome screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(main.isFinishing());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, opened).setup().get();
        ((RadioButton) welcome.findViewById(R.id.radioTr)).performClick();
        SharedPreferences prefs = AppSetup.prefs();
        assertEquals("tr", prefs.getString("LANGUAGE_CODE", ""));
        assertEquals(1, prefs.getInt("LANGUAGE", -1));

        // the screen starts again in Turkish
        welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // The first entry of the minutes spinner, read in Turkish, shows that the restarted screen
        // uses the new language.
        assertEquals("5 dakika", ((Spinner) welcome.findViewById(R.id.minutes)).getItemAtPosition(0));

        EditText search = welcome.findViewById(R.id.search);
        // Lower case with no ë still finds Prishtinë as the first hit.
        search.setText("prishtine");
        ListView cities = welcome.findViewById(R.id.citiesList);
        assertEquals("Prishtinë, Kosovo", cities.getAdapter().getItem(0));
        shadowOf(cities).populateItems();
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        // finishClick is called directly with a null view. Afterwards the preferences and the next
        // started activity are checked.
        welcome.finishClick(null);

        assertEquals("Prishtinë", prefs.getString("CITY", ""));
        assertEquals("Kosovo", prefs.getString("COUNTRY", ""));
        assertEquals("42.6629", prefs.getString("LAT", ""));
        assertEquals("21.1655", prefs.getString("LONGI", ""));
        assertTrue(prefs.getBoolean("AUTO", false));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
