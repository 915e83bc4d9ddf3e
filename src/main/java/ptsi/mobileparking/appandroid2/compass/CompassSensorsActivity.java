/*
 * Recomputes the heading only while the screen is resumed, using the newest reading of each of the
 * two sensors. Each event replaces one reading, and from the second sensor onward every event
 * produces a rotation matrix and a new azimuth for CompassView.
 */
package ptsi.mobileparking.appandroid2.compass;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import ptsi.mobileparking.appandroid2.activities.R;

/**
 * Base of the compass screen: while the screen is shown it reads the accelerometer and the
 * magnetic field, works out the heading of the device (azimuth, degrees clockwise from north)
 * and hands it to the screen's CompassView.
 */
public class CompassSensorsActivity extends Activity implements SensorEventListener {

	private SensorManager sensorManager;
	/**
	 * Latest accelerometer and magnetic readings; each stays null until its sensor first reports.
	 */
	private float[] gravity;
	private float[] geomagnetic;

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removes both sensor registrations at once.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The values are copied because the framework may reuse the event's array.
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		if (gravity == null || geomagnetic == null) {
			return;
		}
		float[] rotation = new float[9];
		// Returns false when the two readings give no usable matrix, and that event is skipped.
		if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			float[] orientation = new float[3];
			// orientation[0] is the azimuth in radians from -π to π; for example -π/2 becomes -90,
			// which points west.
			SensorManager.getOrientation(rotation, orientation);
			View compassView = findViewById(R.id.compassView);
			// Also false when the layout has no compassView.
			if (compassView instanceof CompassView) {
				((CompassView) compassView).setAzimuth((float) Math.toDegrees(orientation[0]));
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
