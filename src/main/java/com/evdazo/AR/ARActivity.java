/*
 * Shows the camera preview with a marker that slides sideways toward a fixed target location, and
 * prints the angle between the device heading and that target. The bearing is computed once in
 * onCreate from coordinates saved as text in shared preferences, and orientation sensor events
 * then move the marker and update the label. The camera is opened in onResume or after the
 * permission reply, and released in onPause. A preview needs both an open camera and a created
 * surface, so startPreview is called from both sides and whichever arrives second starts it.
 */
package com.evdazo.AR;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evdazo.R;

public class ARActivity extends AppCompatActivity implements SensorEventListener, SurfaceHolder.Callback {

    /**
     * Degrees of heading spanned by the screen width: a target 30 degrees off moves the marker by
     * half a screen width.
     */
    private static final float FIELD_OF_VIEW = 60f;

    private SensorManager mSensorManager;
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * startPreview does nothing while this is false, so the preview waits for surfaceCreated.
     */
    private boolean surfaceReady;
    private ImageView marker;
    private TextView angle;
    private double bearing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);

        SurfaceView surface = findViewById(R.id.arCamera);
        holder = surface.getHolder();
        holder.addCallback(this);
        marker = findViewById(R.id.arMarker);
        angle = findViewById(R.id.arAngle);

        SharedPreferences preferences = getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        Location location = new Location("A");
        // Missing keys give "0", but a stored value that isn't a number makes parseDouble throw,
        // and the activity fails to start.
        location.setLatitude(Double.parseDouble(preferences.getString("LAT", "0")));
        location.setLongitude(Double.parseDouble(preferences.getString("LONGI", "0")));
        Location kaaba = new Location("B");
        kaaba.setLatitude(21.422487);
        kaaba.setLongitude(39.826206);
        // bearingTo gives degrees east of true north in -180..180, and the value stays fixed while
        // the activity lives.
        bearing = location.bearingTo(kaaba);

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Without permission the camera stays closed until onRequestPermissionsResult calls
        // openCamera.
        if (!cameraAllowed()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
        // Releasing the camera and nulling the field lets openCamera reopen it on the next resume,
        // because openCamera returns early while the field is set.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are not inspected, because openCamera checks the
        // permission again itself.
        openCamera();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Heading minus bearing, in -180..180: positive when the Qibla is to the left.
        double diff = ((event.values[0] - bearing) % 360 + 540) % 360 - 180;
        angle.setText(Math.round(diff) + "\u00B0");
        float width = getResources().getDisplayMetrics().widthPixels;
        // Example: heading 120 and bearing 100 give diff 20 and a shift of a third of the width to
        // the left. Heading 10 gives diff -90 and a shift of one and a half widths to the right,
        // off screen.
        marker.setTranslationX((float) (-diff / FIELD_OF_VIEW * width));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
        // The camera stays open here, and only onPause releases it.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private boolean cameraAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void openCamera() {
        if (camera != null || !cameraAllowed()) {
            return;
        }
        try {
            // Camera.open throws RuntimeException when the camera can't be reached and returns
            // null when there is no back-facing camera, and both leave camera null.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera != null) {
            camera.setDisplayOrientation(90);
            startPreview();
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // Preview failures are only logged, and the activity keeps running without a picture.
            e.printStackTrace();
        }
    }
}
