/*
 * Tests the adhan dialog. The "sabah" extra picks the sound: "aksam" plays R.raw.aksam and any
 * other value plays R.raw.normal. Playback stops and the activity finishes when the close button
 * is tapped or a touch lands outside the dialog.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DlgActivityTest {

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer shadow needs media info for a data source before it can play
        // it. Every source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static DlgActivity start(String sabah) {
        Intent intent = new Intent(AppSetup.context(), DlgActivity.class).putExtra("sabah", sabah);
        return Robolectric.buildActivity(DlgActivity.class, intent).setup().get();
    }

    @Test
    public void aksamAdhanPlaysUntilCloseIsTapped() {
        DlgActivity dialog = start("aksam");
        ShadowMediaPlayer player = shadowOf(dialog.mp);
        assertEquals(R.raw.aksam, player.getSourceResId());
        assertTrue(dialog.mp.isPlaying());

        // the close button: the last view of activity_dlg
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void anyOtherPrayerPlaysTheNormalAdhan() {
        DlgActivity dialog = start("sabah");
        assertEquals(R.raw.normal, shadowOf(dialog.mp).getSourceResId());
        assertTrue(dialog.mp.isPlaying());
    }

    @Test
    public void aTouchOutsideStopsTheAdhan() {
        DlgActivity dialog = start("sabah");
        // ACTION_OUTSIDE is passed straight to onTouchEvent, the event a touch outside the window
        // delivers.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(dialog.mp).getState());
        assertTrue(dialog.isFinishing());
    }
}
