/*
 * Drives the Quran screen from the main activity: opens it through the navigation action, fills
 * the sura ListView, then checks the list size, opening a sura, search filtering and the Albanian
 * names. openQuran has to run first in each test because it also sets activity, from which the
 * search test reads the toolbar.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evdazo.ui.kurani.KuraniOpenedFragment;
import com.evdazo.ui.kurani.Suras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuranTest {

    private MainActivity activity;

    private ListView openQuran() {
        AppSetup.saveCity("Prishtina", "Kosovo", "42.6629", "21.1655");
        activity = AppSetup.startMain();
        Fragment quran = AppSetup.open(activity, R.id.action_nav_prayer_times_to_nav_quran);
        ListView suras = quran.getView().findViewById(R.id.list);
        // Robolectric does not lay out list rows by itself; populateItems creates the child views
        // so getChildAt and performItemClick have a row to work on.
        shadowOf(suras).populateItems();
        return suras;
    }

    /**
     * Reads names from the adapter's data rather than from row views, so filtered positions can be
     * checked without laying them out again.
     */
    private static String name(ListView suras, int position) {
        return ((Suras) suras.getAdapter().getItem(position)).getName();
    }

    @Test
    public void firstSuraOpensItsSevenArabicVerses() {
        ListView suras = openQuran();
        assertEquals(114, suras.getCount());

        // The click should navigate; idle runs the pending fragment transaction before the shown
        // fragment is read.
        suras.performItemClick(suras.getChildAt(0), 0, 0);
        AppSetup.idle();

        Fragment opened = AppSetup.shown(activity);
        assertTrue(opened instanceof KuraniOpenedFragment);
        assertEquals("Al-Faatiha", ((TextView) opened.getView().findViewById(R.id.title)).getText().toString());
        // One line per verse; trim drops a trailing newline so the split yields exactly seven
        // parts.
        String[] verses = ((TextView) opened.getView().findViewById(R.id.text)).getText().toString().trim().split("\n");
        assertEquals(7, verses.length);
        for (int i = 0; i < 7; i++) {
            // Each line must be its verse number, a dot and a space, then only characters from
            // U+0600 to U+06FF and spaces; a Latin letter or an ASCII digit in the verse fails the
            // match.
            assertTrue(verses[i], verses[i].matches((i + 1) + "\\. [\\u0600-\\u06FF ]+"));
        }
    }

    @Test
    public void searchNarrowsTheListAndClearingRestoresIt() {
        ListView suras = openQuran();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search_bar).getActionView();

        // An upper-case query still finds "Al-Kahf", so the filter ignores case; submit false only
        // changes the text.
        search.setQuery("KAHF", false);
        AppSetup.idle();
        assertEquals(1, suras.getCount());
        assertEquals("Al-Kahf", name(suras, 0));

        // An empty query must bring back all 114 suras rather than keep the last filter.
        search.setQuery("", false);
        AppSetup.idle();
        assertEquals(114, suras.getCount());
    }

    @Test
    public void albanianListsTheAlbanianNames() {
        // Written before openQuran starts the activity so the screen is built in that language.
        AppSetup.prefs().edit().putString("LANGUAGE_CODE", "sq").commit();
        ListView suras = openQuran();

        assertEquals(114, suras.getCount());
        assertEquals("El-Fatiha", name(suras, 0));
    }
}
