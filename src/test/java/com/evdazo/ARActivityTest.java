/*
 * Robolectric tests for the AR qibla view. With Prishtinë saved as the city and a fake orientation
 * sensor registered, the first test feeds headings to the activity and checks the angle text and
 * the marker's sideways shift. The second checks that the camera is opened only after the camera
 * permission is granted. The sensor is added in setUp, before any activity is built, so the
 * activity can find it when it registers for orientation.
 */
package com.evdazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.evdazo.AR.ARActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ARActivityTest {
    /**
     * Kept as a field so the events sent in the test come from the same sensor object the activity
     * is listening to.
     */
    private Sensor orientation;

    @Before
    public void setUp() {
        AppSetup.saveCity("Prishtin\u00eb", "Kosovo", "42.6629", "21.1655");
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(AppSetup.context().getSystemService(SensorManager.class)).addSensor(orientation);
    }

    @Test
    public void headingTowardQiblaCentresMarkerAndTurningEastMovesItLeft() {
        ARActivity activity = Robolectric.buildActivity(ARActivity.class).setup().get();
        View marker = activity.findViewById(R.id.arMarker);
        TextView angle = activity.findViewById(R.id.arAngle);
        float width = activity.getResources().getDisplayMetrics().widthPixels;

        Location prishtina = new Location("");
        prishtina.setLatitude(42.6629);
        prishtina.setLongitude(21.1655);
        Location kaaba = new Location("");
        kaaba.setLatitude(21.422487);
        kaaba.setLongitude(39.826206);
        // The expected qibla: the initial great-circle bearing from Prishtina to the Kaaba, in
        // degrees east of true north, as Location.bearingTo computes it.
        float qibla = prishtina.bearingTo(kaaba);

        ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
        // A heading equal to that bearing should read 0° and leave the marker centred, within
        // width / 120 pixels (for example 9 px on a 1080 px wide screen).
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {qibla, 0, 0}).build());
        assertEquals("0\u00B0", angle.getText().toString());
        assertEquals(0, marker.getTranslationX(), width / 120);

        // Facing 30° east of the qibla should read 30° and move the marker to a negative X, to the
        // left.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {qibla + 30, 0, 0}).build());
        assertEquals("30\u00B0", angle.getText().toString());
        assertTrue(marker.getTranslationX() < 0);
    }

    @Test
    public void cameraOpensOnlyOnceThePermissionIsGranted() {
        // the id of the last camera opened: ARActivity opens camera 0
        Camera.open(1).release();

        ARActivity activity = Robolectric.buildActivity(ARActivity.class).setup().get();
        // Until the permission is granted, the activity asks for CAMERA and still shows the
        // marker, but opens no camera, so the last opened id stays 1.
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(activity.findViewById(R.id.arMarker).isShown());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // The permission is granted through the application shadow first, so later permission
        // checks pass. The result is then delivered by hand with request code 1, after which
        // camera 0 must be the last one opened.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
