/*
 * Tests the Kibla compass screen. With Prishtina saved and a fake orientation sensor added before
 * the screen opens, each heading sent must show the turn to the qibla, computed here from the same
 * coordinates and the local magnetic declination. Low accuracy shows the calibration image and
 * high accuracy hides it. The AR button starts ARActivity.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.evdazo.AR.ARActivity;
import com.evdazo.ui.KiblaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class KiblaTest {

    /**
     * Used both for the saved city and for the expected bearing, so the screen and the test use
     * the same point.
     */
    private static final double LAT = 42.6629, LONGI = 21.1655;

    private MainActivity activity;
    private KiblaFragment kibla;
    private Sensor orientation;

    @Before
    public void openKibla() {
        AppSetup.saveCity("Prishtina", "Kosovo", String.valueOf(LAT), String.valueOf(LONGI));
        activity = AppSetup.startMain();
        // The sensor is added after startMain but before the Kibla screen opens, so the fragment
        // finds it when it registers.
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors().addSensor(orientation);
        kibla = (KiblaFragment) AppSetup.open(activity, R.id.action_nav_prayer_times_to_nav_kibla);
    }

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * Sends one orientation event with the given azimuth and reads the degrees text the fragment
     * shows after it.
     */
    private String degreesFor(float heading) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[]{heading, 0, 0}).build());
        return ((TextView) kibla.getView().findViewById(R.id.txtDegrees)).getText().toString();
    }

    // The turn from the true heading (magnetic heading plus the declination where the user stands)
    // to the Qibla's bearing, in whole degrees from -179 to 180.
    private static String expected(float heading) {
        Location here = new Location("here");
        here.setLatitude(LAT);
        here.setLongitude(LONGI);
        Location kaaba = new Location("kaaba");
        kaaba.setLatitude(21.422487);
        kaaba.setLongitude(39.826206);
        // The declination at sea level and at the current time, from Android's geomagnetic field
        // model.
        float declination = new GeomagneticField((float) LAT, (float) LONGI, 0f,
                System.currentTimeMillis()).getDeclination();
        // Adding 360 after the first modulo makes negative differences positive. Say heading 100,
        // declination 5 and bearing 145: -40 becomes 320 and is shown as -40°.
        int turn = (int) Math.floor(((heading + declination - here.bearingTo(kaaba)) % 360 + 360) % 360);
        return (turn > 180 ? turn - 360 : turn) + "\u00B0";
    }

    @Test
    public void orientationTurnsTheDegreesToTheQibla() {
        // Three headings in different parts of the circle, each checked against the same formula.
        assertEquals(expected(100), degreesFor(100));
        assertEquals(expected(200), degreesFor(200));
        assertEquals(expected(350), degreesFor(350));
    }

    @Test
    public void lowAccuracyShowsTheCalibrationImage() {
        View sensorImage = kibla.getView().findViewById(R.id.sensorImage);
        // onAccuracyChanged is called directly, as the sensor manager would call it.
        kibla.onAccuracyChanged(orientation, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(View.VISIBLE, sensorImage.getVisibility());
        kibla.onAccuracyChanged(orientation, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(View.GONE, sensorImage.getVisibility());
    }

    @Test
    public void arButtonOpensTheArView() {
        kibla.getView().findViewById(R.id.ar_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), started.getComponent().getClassName());
    }
}
