/*
 * Tests the main prayer-times screen. It shows the saved city, the country and six of the day's
 * times, and highlights the row of the prayer that began last. The date picker switches to another
 * day's times, and United States times show am/pm. The countdown starts again after reaching zero
 * and stops with the activity. Expected times come from CalculatePrayerTime.checkPrayerTimes, so
 * the screen is checked against the calculator rather than against fixed clock values.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * TIMES, ROWS and SHOWN are parallel arrays: index i gives a time view, its row and that row's
     * entry in the calculator's list.
     */
    private static final int[] TIMES = {R.id.imsaku, R.id.dielli, R.id.dreka, R.id.ikindia, R.id.akshami, R.id.jacia};
    private static final int[] ROWS = {R.id.imsakuLinear, R.id.dielliLinear, R.id.drekaLinear,
            R.id.ikindiaLinear, R.id.akshamiLinear, R.id.jaciaLinear};
    private static final int[] SHOWN = {0, 1, 2, 3, 5, 6}; // checkPrayerTimes' index of each row

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pickJune21(MainActivity activity) {
        activity.findViewById(R.id.currentDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.JUNE, 21);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppSetup.idle();
    }

    private static String countdown(MainActivity activity) {
        // Joined, this has the form HH:MM:SS, because hoursView is expected to end with a colon.
        return text(activity, R.id.hoursView) + text(activity, R.id.minutesView) + text(activity, R.id.secondsView);
    }

    private static int seconds(String time) {
        // Seconds since midnight of an HH:mm text, ignoring anything after it. For example,
        // "13:45" gives 49500.
        return Integer.parseInt(time.substring(0, 2)) * 3600 + Integer.parseInt(time.substring(3, 5)) * 60;
    }

    @Test
    public void showsTheSavedCitysTimesWithTheCurrentOneHighlighted() {
        AppSetup.saveCity("Prishtinë", "Kosovo", "42.6629", "21.1655");
        MainActivity activity = AppSetup.startMain();

        assertEquals("Prishtinë", text(activity, R.id.city));
        assertEquals("Kosovo", text(activity, R.id.country));
        List<String> times = CalculatePrayerTime.checkPrayerTimes(activity, null);
        for (int i = 0; i < TIMES.length; i++) {
            assertEquals(times.get(SHOWN[i]), text(activity, TIMES[i]));
        }

        // the current prayer is the last one begun; before imsak it is still the night's isha
        Calendar now = Calendar.getInstance();
        int nowSeconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60;
        // Jacia's row is the default, used when no time of today has yet passed.
        int current = 5;
        for (int i = 0; i < TIMES.length; i++) {
            if (seconds(times.get(SHOWN[i])) <= nowSeconds) {
                current = i;
            }
        }
        View row = activity.findViewById(ROWS[current]);
        assertEquals(R.drawable.current_prayer, shadowOf(row.getBackground()).getCreatedFromResId());
        assertTrue(text(activity, R.id.hoursView).matches("\\d\\d:"));
    }

    @Test
    public void pickingADateShowsThatDaysTimes() {
        AppSetup.saveCity("Prishtinë", "Kosovo", "42.6629", "21.1655");
        MainActivity activity = AppSetup.startMain();
        pickJune21(activity);

        List<String> june = CalculatePrayerTime.checkPrayerTimes(activity, new GregorianCalendar(2026, Calendar.JUNE, 21));
        for (int i = 0; i < TIMES.length; i++) {
            assertEquals(june.get(SHOWN[i]), text(activity, TIMES[i]));
        }
        // Only the start of the date text is compared, so anything shown after the date is
        // ignored.
        assertTrue(text(activity, R.id.currentDate), text(activity, R.id.currentDate).startsWith("21 Jun 2026"));
    }

    @Test
    public void twelveHourCountriesShowAmPm() {
        AppSetup.saveCity("New York", "United States", "40.7128", "-74.0060");
        MainActivity activity = AppSetup.startMain();

        // The time text is checked both for today and after a date is picked, so both paths format
        // in 12-hour form.
        assertTrue(text(activity, R.id.dreka), text(activity, R.id.dreka).matches("\\d\\d:\\d\\d [ap]m"));
        pickJune21(activity);
        assertTrue(text(activity, R.id.dreka), text(activity, R.id.dreka).matches("\\d\\d:\\d\\d [ap]m"));
    }

    // Near 10:00 on the equator where noon is near 12:00, so the countdown runs to dhuhr.
    @Test
    public void theCountdownStartsAgainAtZeroAndStopsWithTheScreen() {
        TimeZone saved = TimeZone.getDefault();
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // The whole-hour offset in -12..11 that makes local time 10 o'clock now. For example, UTC
        // hour 3 gives (43 % 24) - 12 = 7, and 03:xx UTC + 7 is 10:xx.
        int offset = (10 - utcHour + 36) % 24 - 12;
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "GMT" + offset));
        try {
            // A longitude of 15 degrees per offset hour puts solar noon near 12:00 local time. For
            // example, offset 7 gives 105°.
            AppSetup.saveCity("Equator", "Ecuador", "0", String.valueOf(15 * offset));
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            AppSetup.idle();
            String left = countdown(main.get());
            // The time left plus one second: hours * 3600 + minutes * 60 + seconds + 1. Idling
            // that long carries the countdown past zero.
            Duration toZero = Duration.ofSeconds(seconds(left) + Integer.parseInt(left.substring(6)) + 1);
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(toZero);
            String restarted = countdown(main.get());
            // One more second must change the text, so the countdown keeps ticking after it
            // restarts.
            looper.idleFor(Duration.ofSeconds(1));
            assertNotEquals(restarted, countdown(main.get()));

            main.pause().stop().destroy();
            // Idling the same span after destroy runs any ticks still posted, and the test fails
            // if one throws.
            looper.idleFor(toZero);
        } finally {
            // Restored in finally so the changed zone does not leak into later tests, even when an
            // assertion fails.
            TimeZone.setDefault(saved);
        }
    }
}
