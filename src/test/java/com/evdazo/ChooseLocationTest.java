/*
 * Tests the city search screen. Typing filters the city list, ignoring case and the ë accent.
 * Picking a row saves that city's name, country and coordinates to the shared preferences, starts
 * MainActivity and finishes. An empty search leaves the list empty.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseLocationTest {

    @Test
    public void searchByEitherNameAndPickSavesTheCity() {
        // A different city is saved first, so the values read after the tap can only have come
        // from the tapped row.
        AppSetup.saveCity("Prishtinë", "Kosovo", "42.6629", "21.1655");
        ChooseLocation activity = Robolectric.buildActivity(ChooseLocation.class).setup().get();
        EditText search = activity.findViewById(R.id.search);
        ListView cities = activity.findViewById(R.id.citiesList);
        ListAdapter hits = cities.getAdapter();

        search.setText("Tiranë");
        assertEquals(1, hits.getCount());
        search.setText("TIRANE");
        assertEquals(1, hits.getCount());
        assertEquals("Tiranë, Albania", hits.getItem(0));

        // The ListView creates its row views only when populated, and performItemClick needs a
        // child view for row 0.
        shadowOf(cities).populateItems();
        cities.performItemClick(cities.getChildAt(0), 0, 0);

        assertEquals("Tiranë", AppSetup.prefs().getString("CITY", ""));
        assertEquals("Albania", AppSetup.prefs().getString("COUNTRY", ""));
        assertEquals("41.3300", AppSetup.prefs().getString("LAT", ""));
        assertEquals("19.8200", AppSetup.prefs().getString("LONGI", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySearchEmptiesTheList() {
        ChooseLocation activity = Robolectric.buildActivity(ChooseLocation.class).setup().get();
        EditText search = activity.findViewById(R.id.search);
        ListAdapter hits = ((ListView) activity.findViewById(R.id.citiesList)).getAdapter();

        // The list starts empty, fills with many hits from a single letter, and empties again when
        // the text is cleared instead of showing every city.
        assertEquals(0, hits.getCount());
        search.setText("a");
        assertTrue(hits.getCount() > 1);
        search.setText("");
        assertEquals(0, hits.getCount());
    }
}
