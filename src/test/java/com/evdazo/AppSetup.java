package com.evdazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View.MeasureSpec;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

// What the tests share: the app's settings, and the app started as a user starts it.
public final class AppSetup {

    private AppSetup() {
    }

    public static Context context() {
        // Robolectric builds a fresh application for each test, so the preferences start empty
        // every time.
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        // The app reads its settings from this file name; under any other name the saved city
        // would go unseen.
        return context().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
    }

    // A city saved as the welcome screen saves it, with the country's own rules (AUTO).
    public static void saveCity(String city, String country, String lat, String longi) {
        // commit writes synchronously, so the values are in place before the next activity reads
        // them.
        prefs().edit().putString("CITY", city).putString("COUNTRY", country)
                .putString("LAT", lat).putString("LONGI", longi).putBoolean("AUTO", true).commit();
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during start-up, such as the first navigation, before the test
        // looks at the screen.
        idle();
        return activity;
    }

    // Taps the drawer label whose id is the navigation action, and returns the screen it opens.
    public static Fragment open(MainActivity activity, int actionId) {
        activity.onNavClick(activity.findViewById(actionId));
        idle();
        return shown(activity);
    }

    public static Fragment shown(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The shown screen is the primary fragment inside the navigation host, not the host
        // itself.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    // A RecyclerView has children only once measured and laid out: tall enough for all its rows.
    public static RecyclerView laidOut(RecyclerView list) {
        // Rows are created only for the visible height; 100000 pixels leaves room for every row,
        // so getChildCount counts them all.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    // The alarm the app has scheduled for a receiver, or null.
    public static ScheduledAlarm alarmFor(Class<?> receiver) {
        AlarmManager alarms = context().getSystemService(AlarmManager.class);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // The first alarm whose intent names the receiver wins; a second alarm for the same
            // receiver goes unchecked.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    public static void idle() {
        // This runs only tasks due now; delayed ones stay queued until the clock is advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
