/*
 * Tests drawer navigation and the home screen widget. Each drawer label opens its fragment and
 * puts its own text in the action bar title. A widget created through Robolectric's
 * AppWidgetManager shadow shows five of the day's times and starts MainActivity when its yes view
 * is tapped.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdazo.ui.KiblaFragment;
import com.evdazo.ui.SettingsFragment;
import com.evdazo.ui.TesbihFragment;
import com.evdazo.ui.dua.DuaFragment;
import com.evdazo.ui.festat.FestatFragment;
import com.evdazo.ui.kurani.KuraniFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndWidgetTest {

    @Test
    public void eachDrawerLabelOpensItsScreen() {
        AppSetup.saveCity("Prishtinë", "Kosovo", "42.6629", "21.1655");
        MainActivity activity = AppSetup.startMain();
        // Each drawer label's view id is a navigation action id, which AppSetup.open passes to
        // onNavClick. Labels and expected screens are paired by position.
        int[] labels = {R.id.action_nav_prayer_times_to_nav_duas, R.id.action_nav_prayer_times_to_nav_kibla,
                R.id.action_nav_prayer_times_to_nav_quran, R.id.action_nav_prayer_times_to_nav_days,
                R.id.action_nav_prayer_times_to_nav_tesbih, R.id.action_nav_prayer_times_to_nav_settings};
        Class<?>[] screens = {DuaFragment.class, KiblaFragment.class, KuraniFragment.class,
                FestatFragment.class, TesbihFragment.class, SettingsFragment.class};

        for (int i = 0; i < labels.length; i++) {
            // The label text is read before navigating, because the title must equal it
            // afterwards.
            String label = ((TextView) activity.findViewById(labels[i])).getText().toString();
            Fragment shown = AppSetup.open(activity, labels[i]);
            assertEquals(screens[i], shown.getClass());
            assertEquals(label, activity.getSupportActionBar().getTitle().toString());
            // Navigating up and idling returns to the screen the actions start from, so the next
            // action id is valid.
            activity.onSupportNavigateUp();
            AppSetup.idle();
        }
    }

    @Test
    public void widgetShowsTheFiveTimesAndOpensTheApp() {
        AppSetup.saveCity("Prishtinë", "Kosovo", "42.6629", "21.1655");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppSetup.context()));
        View widget = widgets.getViewFor(widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget));

        List<String> times = CalculatePrayerTime.checkPrayerTimes(AppSetup.context(), null);
        int[] views = {R.id.imsakuW, R.id.drekaW, R.id.ikindiaW, R.id.akshamiW, R.id.jaciaW};
        // Entries 0, 2, 3, 5 and 6 of the calculator's list fill the widget's five time views.
        // Entries 1 and 4 are not shown.
        int[] shown = {0, 2, 3, 5, 6};
        for (int i = 0; i < views.length; i++) {
            assertEquals(times.get(shown[i]), ((TextView) widget.findViewById(views[i])).getText().toString());
        }

        // The tap goes through the widget's click intent, which is expected to start MainActivity.
        widget.findViewById(R.id.yes).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
