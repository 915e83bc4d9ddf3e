package ptsi.mobileparking.appandroid2.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an arrow that points from the user's location to the car, turned by the heading of the
 * device so that it keeps pointing at the car as the phone turns.
 */
public class CompassView extends View {

	private Location myLocation;
	private Location carLocation;
	private Drawable arrow;
	private float azimuth;

	public CompassView(Context context) {
		super(context);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initializeCompass(Location myLocation, Location carLocation, int arrowDrawableResId) {
		this.myLocation = myLocation;
		this.carLocation = carLocation;
		if (arrow == null) {
			arrow = getResources().getDrawable(arrowDrawableResId);
		}
		invalidate();
	}

	/** The heading of the device, in degrees clockwise from north. */
	void setAzimuth(float azimuth) {
		this.azimuth = azimuth;
		invalidate();
	}

	/**
	 * Degrees, clockwise from the top of the screen, in which the car lies: its bearing from the
	 * user less the heading of the device.
	 */
	public float getArrowDirection() {
		return myLocation.bearingTo(carLocation) - azimuth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (arrow == null || myLocation == null || carLocation == null) {
			return;
		}
		int size = Math.min(getWidth(), getHeight()) / 2;
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		canvas.save();
		canvas.rotate(getArrowDirection(), centerX, centerY);
		arrow.setBounds(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
		arrow.draw(canvas);
		canvas.restore();
	}
}
