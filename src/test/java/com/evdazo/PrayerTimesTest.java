/*
 * Checks the prayer-time calculation two ways: through CalculatePrayerTime.checkPrayerTimes with a
 * saved city, against a published timetable and against a method chosen by hand, and directly on
 * PrayerTimes with its method, Asr school, high-latitude rule and per-time tuning set explicitly.
 * Results are lists of seven "HH:mm" strings whose positions the tests rely on: index 0 Fajr, 1
 * sunrise, 2 dhuhr, 3 Asr, 4 sunset, 5 maghrib, 6 isha. Tests that change the default time zone
 * depend on restoreZone to undo it afterwards.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    /**
     * Captured per test instance, before any test switches to Istanbul, so the next test sees the
     * original zone.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Reads fixed character positions, so it needs two-digit hours and minutes: "13:15" gives 13 *
     * 60 + 15 = 795, while "-----" throws NumberFormatException.
     */
    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }

    @Test
    public void autoTimesForTurkeyMatchDiyanetTimetable() {
        // checkPrayerTimes takes the offset of the current instant: Istanbul has no DST (UTC+3)
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
        AppSetup.saveCity("\u0130stanbul", "T\u00fcrkiye", "41.0082", "28.9784");

        List<String> times = CalculatePrayerTime.checkPrayerTimes(AppSetup.context(),
                new GregorianCalendar(2025, Calendar.MARCH, 24));

        // Diyanet's published times for Istanbul, 24 March 2025: imsak, sunrise, dhuhr, asr, -, maghrib, isha
        String[] published = {"05:28", "06:54", "13:15", "16:43", null, "19:27", "20:47"};
        // Exactly seven entries are required because each index stands for one prayer, matching
        // the published array.
        assertEquals(7, times.size());
        for (int i = 0; i < published.length; i++) {
            if (published[i] != null) {
                // Allows up to two minutes either way, e.g. 13:16 against 13:15 gives diff 1 and
                // passes; null entries are not compared.
                int diff = Math.abs(minutes(times.get(i)) - minutes(published[i]));
                assertTrue("time " + i + ": " + times.get(i) + " vs " + published[i], diff <= 2);
            }
        }
    }

    @Test
    public void chosenDiyanetMethodInTurkiyeTakesTheSameOffsetsAsAuto() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Istanbul"));
        AppSetup.saveCity("\u0130stanbul", "T\u00fcrkiye", "41.0082", "28.9784");
        Calendar date = new GregorianCalendar(2025, Calendar.MARCH, 24);
        List<String> auto = CalculatePrayerTime.checkPrayerTimes(AppSetup.context(), date);

        // AUTO off with METHOD 0 and ADJ 0 selects the method by hand with no adjustment, and the
        // whole list must equal the automatic one, offsets included.
        AppSetup.prefs().edit().putBoolean("AUTO", false).putInt("METHOD", 0).putInt("ADJ", 0).commit();
        assertEquals(auto, CalculatePrayerTime.checkPrayerTimes(AppSetup.context(), date));
    }

    @Test
    public void asrSchoolAndTuneShiftTimes() {
        PrayerTimes prayers = new PrayerTimes();
        // None disables the high-latitude rule so that only the Asr school differs between the two
        // runs below.
        prayers.setCalcMethod(prayers.MWL);
        prayers.setAdjustHighLats(prayers.None);
        Calendar date = new GregorianCalendar(2024, Calendar.MARCH, 15);

        prayers.setAsrJuristic(prayers.Shafii);
        // The last argument, 3, is the same UTC+3 offset used for Istanbul above; index 3 of the
        // result is Asr.
        List<String> shafii = prayers.getPrayerTimes(date, 41.0082, 28.9784, 3);
        prayers.setAsrJuristic(prayers.Hanafi);
        String hanafiAsr = prayers.getPrayerTimes(date, 41.0082, 28.9784, 3).get(3);
        // Hanafi Asr waits for a longer shadow, so on the same day it must come more than half an
        // hour after the Shafii Asr.
        assertTrue(minutes(hanafiAsr) - minutes(shafii.get(3)) > 30);

        // The school goes back to Shafii so the untuned shafii list is the baseline for every
        // tuned time.
        prayers.setAsrJuristic(prayers.Shafii);
        int[] offsets = {1, -2, 3, -4, 5, 6, -7};
        // tune keeps its offsets on the object, so they apply to the next getPrayerTimes call.
        prayers.tune(offsets);
        List<String> tuned = prayers.getPrayerTimes(date, 41.0082, 28.9784, 3);
        for (int i = 0; i < offsets.length; i++) {
            // Each tuned time must differ from the untuned one by exactly its offset, e.g. Fajr 1
            // minute later and isha 7 minutes earlier; this assumes no time crosses midnight.
            assertEquals(offsets[i], minutes(tuned.get(i)) - minutes(shafii.get(i)));
        }
    }

    @Test
    public void highLatitudeSummerFajrNeedsAdjustment() {
        PrayerTimes prayers = new PrayerTimes();
        prayers.setCalcMethod(prayers.MWL);
        prayers.setAsrJuristic(prayers.Shafii);
        Calendar midsummer = new GregorianCalendar(2024, Calendar.JUNE, 21);

        prayers.setAdjustHighLats(prayers.None);
        // In Oslo at midsummer the sun never sinks far enough below the horizon for the Fajr
        // angle, so without adjustment the time comes back as "-----".
        assertEquals("-----", prayers.getPrayerTimes(midsummer, 59.9139, 10.7522, 2).get(0));

        // AngleBased: Fajr is 18/60 of the night (sunset to sunrise) before sunrise
        prayers.setAdjustHighLats(prayers.AngleBased);
        List<String> times = prayers.getPrayerTimes(midsummer, 59.9139, 10.7522, 2);
        assertNotEquals("-----", times.get(0));
        int sunrise = minutes(times.get(1));
        // Night length wraps past midnight: sunrise 03:54 (234) and sunset 22:44 (1364) give 234 +
        // 1440 - 1364 = 310 minutes, and 18/60 of that is 93.
        int night = sunrise + 24 * 60 - minutes(times.get(4));
        // One minute of slack either way covers rounding each time to whole minutes.
        assertTrue(Math.abs(sunrise - minutes(times.get(0)) - night * 18 / 60.0) <= 1);
    }
}
