/*
 * Shows a compass image that points from the stored latitude and longitude toward fixed target
 * coordinates, turning as orientation sensor readings arrive. onCreateView reads the saved
 * position through loadLatLong and fills the two Location objects. onResume and onPause register
 * and unregister this fragment for orientation updates. Each onSensorChanged turns the heading
 * into a relative bearing, prints it as a signed angle and animates the image from the angle kept
 * in currentDegree. onAccuracyChanged shows a warning image while readings are low or unreliable.
 */
package com.evdazo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evdazo.AR.ARActivity;
import com.evdazo.R;

public class KiblaFragment extends Fragment implements SensorEventListener {

    private SensorManager mSensorManager;
    private TextView tvHeading;
    private ImageView sensorImage, compassImage;

    /**
     * Angle the compass image was last rotated to; each new animation starts here, so the image
     * turns on from where it stopped.
     */
    private float currentDegree = 0f;
    private Location location = new Location("A");
    private Location target = new Location("B");
    private String s_lat, s_longi;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kibla, container, false);

        Button arkibla = view.findViewById(R.id.ar_button);
        arkibla.setOnClickListener(v -> startActivity(new Intent(getContext(), ARActivity.class)));

        sensorImage = view.findViewById(R.id.sensorImage);
        tvHeading = view.findViewById(R.id.txtDegrees);
        compassImage = view.findViewById(R.id.imgCompass);

        // Must run before the parse calls below, because it is what fills s_lat and s_longi.
        loadLatLong();

        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        location.setLatitude(Double.parseDouble(s_lat));
        location.setLongitude(Double.parseDouble(s_longi));
        target.setLatitude(21.422487);
        target.setLongitude(39.826206);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees from magnetic north; rounding keeps the heading to
        // whole degrees.
        float degree = Math.round(event.values[0]);

        GeomagneticField field = new GeomagneticField(
                (float) location.getLatitude(),
                (float) location.getLongitude(),
                (float) location.getAltitude(),
                System.currentTimeMillis()
        );
        // Adding the local declination turns the magnetic heading into a true heading, the same
        // frame that bearingTo uses.
        degree += field.getDeclination();

        // bearingTo gives the true bearing in -180..180; subtracting the heading gives the
        // target's angle relative to the device, and normalizeDegree lifts values outside 0..180
        // by 360.
        float bearing = normalizeDegree((location.bearingTo(target) - degree) * -1);
        // Folds into 0..359, then maps to -179..180; e.g. 560 gives 200, then -160, and 330 gives
        // -30.
        int normalizedBearing = ((int) bearing % 360 + 360) % 360;
        int south = normalizedBearing > 180 ? normalizedBearing - 360 : normalizedBearing;

        tvHeading.setText(south + "\u00B0");

        // The image turns by the negated angle, and currentDegree stores that same value so the
        // next animation starts where this one ends.
        bearing = -bearing;
        RotateAnimation ra = new RotateAnimation(currentDegree, bearing,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(3000);
        // Keeps the image at its end angle once the 3-second animation is over.
        ra.setFillAfter(true);
        compassImage.startAnimation(ra);
        currentDegree = bearing;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Low or unreliable accuracy shows the warning image; every other status hides it.
        if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE ||
                accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
            sensorImage.setVisibility(View.VISIBLE);
        } else {
            sensorImage.setVisibility(View.GONE);
        }
    }

    public void loadLatLong() {
        // Restoring settings
        SharedPreferences preferences = getActivity().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
        s_lat = preferences.getString("LAT", "");
        s_longi = preferences.getString("LONGI", "");
    }

    /**
     * Values in 0..180 pass through and everything else gets 360 added; e.g. -30 becomes 330,
     * while 200 becomes 560, which the caller reduces later.
     */
    private float normalizeDegree(float value) {
        if (value >= 0.0f && value <= 180.0f) {
            return value;
        } else {
            return 180 + (180 + value);
        }
    }

}
