/*
 * Runs the prayer-time notification receivers inside Robolectric and reads what they post through
 * the shadow of the system NotificationManager, checking the text, the channel sound and whether
 * anything is posted at all. Each test first writes preference flags, then fires a receiver either
 * through its scheduled alarm or by calling onReceive directly, then inspects getAllNotifications.
 * setUp binds manager and its shadow for every test, and restoreLocale puts back the JVM default
 * locale so a locale changed in one test does not carry into the next.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evdazo.BroadcastReceivers.AkshamiReceiver;
import com.evdazo.BroadcastReceivers.DrekaReceiver;
import com.evdazo.BroadcastReceivers.EarlyDrekaReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Captured at construction, which JUnit does once per test method, so each test restores the
     * locale that was in effect before it ran.
     */
    private final Locale savedLocale = Locale.getDefault();
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        AppSetup.saveCity("Prishtin\u00eb", "Kosovo", "42.6629", "21.1655");
        manager = AppSetup.context().getSystemService(NotificationManager.class);
        notifications = shadowOf(manager);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(savedLocale);
    }

    /**
     * Reads the main body text; a notification without EXTRA_TEXT throws NullPointerException
     * here, which fails the test instead of comparing against null.
     */
    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void albanianMainScreenThenMaghribAlarmPostsAdhanInAlbanian() throws Exception {
        // commit writes synchronously, so the activity started next already sees the Albanian
        // language code and both flags.
        AppSetup.prefs().edit().putString("LANGUAGE_CODE", "sq")
                .putBoolean("ONTIME", true).putBoolean("ALL", true).commit();

        MainActivity main = AppSetup.startMain();
        assertEquals("Dielli", ((TextView) main.findViewById(R.id.dielliName)).getText().toString());
        // The activity is expected to turn LANGUAGE_CODE into the LANG value; the later tests
        // write LANG directly instead and still get Albanian text from the receivers.
        assertEquals("Dielli", AppSetup.prefs().getString("LANG", ""));

        // Fires the PendingIntent that was scheduled for the maghrib receiver, so this also proves
        // the alarm was set; idle then runs the queued main-looper work before notifications are
        // read.
        AppSetup.alarmFor(AkshamiReceiver.class).operation.send();
        AppSetup.idle();

        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Koha e namazit t\u00eb akshamit", text(posted.get(0)));
        // The sound is read from the channel, not from the notification, so it is looked up by the
        // posted notification's channel id.
        Uri sound = manager.getNotificationChannel(posted.get(0).getChannelId()).getSound();
        assertEquals(Uri.parse("android.resource://com.evdazo/2131886080"), sound);
        // Parses the last path segment back into a resource id and resolves its entry name, so the
        // check names the raw sound the numeric URI points to.
        assertEquals("aksam", AppSetup.context().getResources()
                .getResourceEntryName(Integer.parseInt(sound.getLastPathSegment())));
    }

    @Test
    public void onTimeNotificationIsPlainWithoutAdhanAndAbsentWhenOff() {
        Context context = AppSetup.context();
        AppSetup.prefs().edit().putString("LANG", "Dielli")
                .putBoolean("ONTIME", true).putBoolean("ALL", false).commit();
        // Calls onReceive directly, bypassing alarm scheduling, with ALL off so the channel must
        // not carry a sound from the app package.
        new DrekaReceiver().onReceive(context, new Intent(context, DrekaReceiver.class));

        Notification plain = notifications.getAllNotifications().get(0);
        assertEquals("Koha e namazit t\u00eb drek\u00ebs", text(plain));
        Uri sound = manager.getNotificationChannel(plain.getChannelId()).getSound();
        // Passes for no sound at all or for any sound outside the app package, such as a system
        // default tone.
        assertTrue(sound == null || !"com.evdazo".equals(sound.getAuthority()));

        // Clearing first makes the size check below count only what the second receiver posts.
        manager.cancelAll();
        AppSetup.prefs().edit().putBoolean("ONTIME", false).putBoolean("ALL", true).commit();
        new AkshamiReceiver().onReceive(context, new Intent(context, AkshamiReceiver.class));
        // ONTIME off posts nothing even with ALL on, so ALL alone does not enable the on-time
        // notice.
        assertEquals(0, notifications.size());
    }

    @Test
    public void earlyReminderPostsMinutesLeftOnlyWhenBeforeTimeIsOn() {
        Context context = AppSetup.context();
        AppSetup.prefs().edit().putString("LANG", "Dielli")
                .putBoolean("BEFORETIME", true).putInt("MINUTES", 15).commit();
        // The expected text carries the MINUTES value, 15 here.
        new EarlyDrekaReceiver().onReceive(context, new Intent(context, EarlyDrekaReceiver.class));
        assertEquals("Dreka pas 15 minutave", text(notifications.getAllNotifications().get(0)));

        manager.cancelAll();
        // Only BEFORETIME changes while LANG and MINUTES stay, so the empty result comes from that
        // flag alone.
        AppSetup.prefs().edit().putBoolean("BEFORETIME", false).commit();
        new EarlyDrekaReceiver().onReceive(context, new Intent(context, EarlyDrekaReceiver.class));
        assertEquals(0, notifications.size());
    }
}
