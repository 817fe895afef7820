/*
 * Exercises the tesbih counter screen: taps on the progress bar count up, each tap vibrates, the
 * count survives restarting the activity, the reset menu asks before zeroing, and a limitless mode
 * keeps its own count. Each test starts from openTesbih, and reopen starts a new MainActivity and
 * navigates back to the screen, which is how persistence is checked.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TesbihTest {

    private MainActivity activity;
    private View screen;

    @Before
    public void openTesbih() {
        AppSetup.saveCity("Prishtina", "Kosovo", "42.6629", "21.1655");
        reopen();
    }

    private void reopen() {
        activity = AppSetup.startMain();
        screen = AppSetup.open(activity, R.id.action_nav_prayer_times_to_nav_tesbih).getView();
    }

    /**
     * Every tap clicks the progress bar view, so counting must be wired to that view's click
     * listener.
     */
    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            screen.findViewById(R.id.progressBar).performClick();
        }
    }

    private String shown() {
        return ((TextView) screen.findViewById(R.id.numbers)).getText().toString();
    }

    /**
     * Returns the duration of the most recent vibration as recorded by the Robolectric shadow, so
     * only the last tap is seen.
     */
    private long lastVibration() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void countsTapsVibratesLongAt33AndRestartsAfter99() {
        assertEquals("0", shown());
        tap(1);
        assertEquals("1", shown());
        // 40 ms for an ordinary tap; 300 ms marks 33 and 99.
        assertEquals(40, lastVibration());
        tap(32);
        assertEquals("33", shown());
        assertEquals(300, lastVibration());
        tap(1);
        // Tap 34 is ordinary again, so the long pulse is for reaching 33, not for counts past it.
        assertEquals(40, lastVibration());
        tap(65);
        assertEquals("99", shown());
        assertEquals(300, lastVibration());
        tap(1);
        // Tap 100 shows 1, not 0: after 99 the cycle restarts with this tap already counted.
        assertEquals("1", shown());
    }

    @Test
    public void countIsKeptAcrossStarts() {
        tap(5);
        reopen();
        assertEquals("5", shown());
        tap(1);
        assertEquals("6", shown());
    }

    @Test
    public void resetDialogSetsTheCountBackToZero() {
        tap(7);
        // The reset menu only opens a dialog; nothing changes until its positive button is
        // clicked.
        shadowOf(activity).clickMenuItem(R.id.reset);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSetup.idle();

        assertEquals("0", shown());
        // Still 0 after reopening, so the reset was saved, not only displayed.
        reopen();
        assertEquals("0", shown());
        tap(1);
        assertEquals("1", shown());
    }

    @Test
    public void limitlessModeCountsPast99AndKeepsThe99Count() {
        tap(3);
        shadowOf(activity).clickMenuItem(R.id.infinite);
        // Limitless mode starts from 0 on screen while the normal count of 3 is held.
        assertEquals("0", shown());
        tap(100);
        // 100 taps reach 100, past the point where normal mode wraps.
        assertEquals("100", shown());

        shadowOf(activity).clickMenuItem(R.id.tesbih);
        // Back in normal mode the 3 returns, so the two modes keep separate counts.
        assertEquals("3", shown());
    }
}
