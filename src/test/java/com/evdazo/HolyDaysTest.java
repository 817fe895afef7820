/*
 * Tests the holy days list. Opened from the drawer, it shows eleven rows with the threeMonths day
 * first, and every row has its days-left text invisible and the festat_disabled background. A
 * FestatAdapter given dates relative to today shows months and days left, "1d" for tomorrow and
 * the today string for a date within the current day.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.ui.festat.Festat;
import com.evdazo.ui.festat.FestatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HolyDaysTest {

    /**
     * Midnight at the start of the day that is the given number of days from today, in the default
     * zone, so day counts come out whole.
     */
    private static Date midnightIn(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    /**
     * The drawable resource the row container's background was created from.
     */
    private static int background(View row) {
        return shadowOf(row.findViewById(R.id.contain).getBackground()).getCreatedFromResId();
    }

    private static TextView daysLeft(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.daysLeft);
    }

    @Test
    public void listsTheElevenDaysAllPastAndGreyed() {
        AppSetup.saveCity("Prishtina", "Kosovo", "42.6629", "21.1655");
        MainActivity activity = AppSetup.startMain();
        View screen = AppSetup.open(activity, R.id.action_nav_prayer_times_to_nav_days).getView();
        // Laid out tall enough that all eleven rows exist as children.
        RecyclerView days = AppSetup.laidOut(screen.findViewById(R.id.festatRecycler));

        assertEquals(11, days.getChildCount());
        TextView first = days.getChildAt(0).findViewById(R.id.name);
        assertEquals(activity.getString(R.string.threeMonths), first.getText().toString());
        for (int i = 0; i < 11; i++) {
            assertEquals(View.INVISIBLE, daysLeft(days, i).getVisibility());
            assertEquals(R.drawable.festat_disabled, background(days.getChildAt(i)));
        }
    }

    @Test
    public void upcomingDaysShowMonthsAndDaysLeftOrToday() {
        RecyclerView list = new RecyclerView(AppSetup.context());
        list.setLayoutManager(new LinearLayoutManager(AppSetup.context()));
        // Rows keep list order, so row 0 is 40 days away and must read "1m 10d", one month and ten
        // days. The last row uses the current moment rather than midnight.
        list.setAdapter(new FestatAdapter(Arrays.asList(
                new Festat("In 40 days", midnightIn(40)),
                new Festat("In 10 days", midnightIn(10)),
                new Festat("Tomorrow", midnightIn(1)),
                new Festat("Today", new Date())), AppSetup.context()));
        AppSetup.laidOut(list);

        assertEquals("1m 10d", daysLeft(list, 0).getText().toString());
        assertEquals("10d", daysLeft(list, 1).getText().toString());
        assertEquals("1d", daysLeft(list, 2).getText().toString());
        assertEquals(AppSetup.context().getString(R.string.today), daysLeft(list, 3).getText().toString());
        assertEquals(View.VISIBLE, daysLeft(list, 0).getVisibility());
        // An upcoming day's countdown is visible and its row does not use the disabled background.
        assertNotEquals(R.drawable.festat_disabled, background(list.getChildAt(0)));
    }
}
