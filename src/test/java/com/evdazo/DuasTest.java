/*
 * Tests the duas screens. The Duas list has nine groups with the evening group first. Tapping it
 * opens DuaOpenedFragment, whose list has seventeen duas, each with its Arabic text and a 1-based
 * index; the first row shows its reading and its translation is visible. With LANGUAGE_CODE set to
 * "ar", every row shows only the Arabic.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.ui.dua.DuaOpenedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuasTest {

    // Opens the Duas screen from the drawer, checks its 9 groups and taps the first (evening) one.
    private static RecyclerView openEveningDuas() {
        AppSetup.saveCity("Prishtina", "Kosovo", "42.6629", "21.1655");
        MainActivity activity = AppSetup.startMain();
        View screen = AppSetup.open(activity, R.id.action_nav_prayer_times_to_nav_duas).getView();
        // laidOut gives the list a tall exact size, so all nine rows exist as children; without a
        // layout pass it has none.
        RecyclerView groups = AppSetup.laidOut(screen.findViewById(R.id.lutjeRecycler));
        assertEquals(9, groups.getChildCount());
        TextView evening = groups.getChildAt(0).findViewById(R.id.text);
        assertEquals(activity.getString(R.string.eveningDuaTitle), evening.getText().toString());

        // Tapping the first row and idling must replace the screen with DuaOpenedFragment.
        groups.getChildAt(0).performClick();
        AppSetup.idle();
        assertTrue(AppSetup.shown(activity) instanceof DuaOpenedFragment);
        // The opened list is laid out the same way, so all seventeen dua rows can be read.
        return AppSetup.laidOut(AppSetup.shown(activity).getView().findViewById(R.id.lutjeOpenedRecycler));
    }

    private static TextView text(RecyclerView duas, int row, int id) {
        return duas.getChildAt(row).findViewById(id);
    }

    @Test
    public void eveningGroupShowsItsSeventeenDuas() {
        RecyclerView duas = openEveningDuas();

        assertEquals(17, duas.getChildCount());
        for (int i = 0; i < 17; i++) {
            // The Arabic strings are looked up by name, eveningDuaArabic1 to eveningDuaArabic17,
            // so row i matches the string numbered i + 1.
            int arabic = duas.getResources().getIdentifier("eveningDuaArabic" + (i + 1), "string", "com.evdazo");
            assertEquals(duas.getContext().getString(arabic), text(duas, i, R.id.arabicText).getText().toString());
            assertEquals(String.valueOf(i + 1), text(duas, i, R.id.index).getText().toString());
        }
        assertEquals(duas.getContext().getString(R.string.eveningDuaReading1),
                text(duas, 0, R.id.readingText).getText().toString());
        assertEquals(View.VISIBLE, text(duas, 0, R.id.translationText).getVisibility());
    }

    @Test
    public void arabicLanguageShowsOnlyTheArabic() {
        // Set before openEveningDuas so the language is stored before MainActivity starts.
        AppSetup.prefs().edit().putString("LANGUAGE_CODE", "ar").commit();
        RecyclerView duas = openEveningDuas();

        assertEquals(17, duas.getChildCount());
        for (int i = 0; i < 17; i++) {
            assertEquals(View.VISIBLE, text(duas, i, R.id.arabicText).getVisibility());
            assertEquals(View.GONE, text(duas, i, R.id.translationText).getVisibility());
            assertEquals(View.GONE, text(duas, i, R.id.readingText).getVisibility());
        }
    }
}
