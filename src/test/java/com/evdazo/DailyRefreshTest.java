/*
 * Tests the daily rescheduling chain. Starting the main screen sets an alarm for OpenBroadcast
 * that repeats daily at 01:00. Sending that alarm starts OpenService, and running the service sets
 * eight alarms: an on-time one and an early one for each of the Dreka, Ikindia, Akshami and Jacia
 * receivers. The expected times come from CalculatePrayerTime.checkPrayerTimes, with the early
 * alarms set 15 minutes before, matching the MINUTES setting. The default time zone is set by the
 * test and restored after it.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import com.evdazo.BroadcastReceivers.AkshamiReceiver;
import com.evdazo.BroadcastReceivers.DrekaReceiver;
import com.evdazo.BroadcastReceivers.EarlyAkshamiReceiver;
import com.evdazo.BroadcastReceivers.EarlyDrekaReceiver;
import com.evdazo.BroadcastReceivers.EarlyIkindiaReceiver;
import com.evdazo.BroadcastReceivers.EarlyJaciaReceiver;
import com.evdazo.BroadcastReceivers.IkindiaReceiver;
import com.evdazo.BroadcastReceivers.JaciaReceiver;
import com.evdazo.BroadcastReceivers.OpenBroadcast;
import com.evdazo.BroadcastReceivers.OpenService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DailyRefreshTest {
    /**
     * Read when the test instance is built, so restoreZone can put back whatever zone a test sets.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    // The first time at hour:minute (today, or tomorrow when already past) after now, to the second.
    private static long next(int hour, int minute, long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The comparison uses now truncated to whole seconds, so a target in the current second
        // counts as today. For example, at 01:00:00.400 a target of 01:00 gives today's 01:00, not
        // tomorrow's.
        if (c.getTimeInMillis() < now / 1000 * 1000) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTimeInMillis();
    }

    // The alarm is set for the next hour:minute as seen between before and after.
    private static void assertNext(Class<?> receiver, int hour, int minute, long before, long after) {
        // The trigger is truncated to seconds as next's results are. Accepting either reference
        // time covers a run in which the target minute passes between before and after.
        long trigger = AppSetup.alarmFor(receiver).getTriggerAtMs() / 1000 * 1000;
        assertTrue(receiver.getSimpleName() + " at " + hour + ":" + minute,
                trigger == next(hour, minute, before) || trigger == next(hour, minute, after));
    }

    @Test
    public void oneOClockBroadcastHasOpenServiceRescheduleTheDaysAlarms() throws Exception {
        // A fixed zone makes the 01:00 and prayer alarm times independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Belgrade"));
        AppSetup.saveCity("Prishtin\u00eb", "Kosovo", "42.6629", "21.1655");
        AppSetup.prefs().edit().putInt("MINUTES", 15).commit();
        long start = System.currentTimeMillis();
        AppSetup.startMain();

        ScheduledAlarm daily = AppSetup.alarmFor(OpenBroadcast.class);
        // The daily alarm carries request code 15 and repeats every day.
        assertEquals(15, shadowOf(daily.operation).getRequestCode());
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertNext(OpenBroadcast.class, 1, 0, start, System.currentTimeMillis());

        AlarmManager alarms = AppSetup.context().getSystemService(AlarmManager.class);
        // All alarms are cancelled before the broadcast is sent, so the eight counted later are
        // only the ones OpenService sets.
        alarms.cancelAll();
        daily.operation.send();
        AppSetup.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OpenService.class.getName(), started.getComponent().getClassName());

        long before = System.currentTimeMillis();
        // OpenBroadcast only starts the service, so the test runs it here with the captured intent
        // and times the run for assertNext.
        Robolectric.buildIntentService(OpenService.class, started).create().handleIntent();
        long after = System.currentTimeMillis();

        assertEquals(8, shadowOf(alarms).getScheduledAlarms().size());
        List<String> times = CalculatePrayerTime.checkPrayerTimes(AppSetup.context(), Calendar.getInstance());
        Class<?>[] onTime = {DrekaReceiver.class, IkindiaReceiver.class, AkshamiReceiver.class, JaciaReceiver.class};
        Class<?>[] early = {EarlyDrekaReceiver.class, EarlyIkindiaReceiver.class,
                EarlyAkshamiReceiver.class, EarlyJaciaReceiver.class};
        // These are the indexes in today's list that are paired with the four receivers. Each
        // entry is read as HH:mm from its first five characters.
        int[] index = {2, 3, 5, 6};
        for (int i = 0; i < 4; i++) {
            int hour = Integer.parseInt(times.get(index[i]).substring(0, 2));
            int minute = Integer.parseInt(times.get(index[i]).substring(3, 5));
            assertNext(onTime[i], hour, minute, before, after);
            // minute - 15 can be negative, for example -10 for 12:05. Calendar's lenient set rolls
            // that back to 11:50.
            assertNext(early[i], hour, minute - 15, before, after);
        }
    }
}
