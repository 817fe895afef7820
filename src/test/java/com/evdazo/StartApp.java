/*
 * Launches the app in Robolectric as a phone would and prints every visible text on the resulting
 * screen, as a manual entry point with no assertions. If MainActivity finishes and starts another
 * activity, that intent is replayed into WelcomeActivity. With the start.city property set, the
 * city search is filled, the first match is picked and the flow continues back into MainActivity,
 * whose screen is printed.
 */
package com.evdazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start (./run [city]): the host's part, run as a phone would; not one of the tests.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Empty by default, in which case the welcome screen is printed as it is.
        String city = System.getProperty("start.city", "");
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(shown).getNextStartedActivity();
        // Both must hold: an activity that is finishing without a follow-up intent, or an intent
        // without finishing, stays on the first screen.
        if (shown.isFinishing() && next != null) {
            shown = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
            if (!city.isEmpty()) {
                ((EditText) shown.findViewById(R.id.search)).setText(city);
                ListView list = shown.findViewById(R.id.citiesList);
                // Creates the row views so getChildAt(0) is not null for the click below.
                shadowOf(list).populateItems();
                if (list.getCount() == 0) {
                    System.out.println("No city found for " + city);
                    return;
                }
                list.performItemClick(list.getChildAt(0), 0, 0);
                ((WelcomeActivity) shown).finishClick(null);
                shown = Robolectric.buildActivity(MainActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
            }
        }
        // Runs queued main-looper work so texts set by posted tasks appear before printing.
        shadowOf(Looper.getMainLooper()).idle();
        print(shown.getWindow().getDecorView());
    }

    /**
     * Depth-first walk in child order; isShown also checks ancestors, so a hidden view and its
     * subtree are skipped. Blank texts are dropped, and any TextView subclass, such as a Button or
     * EditText, prints its text.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
