/*
 * Shows a compass arrow pointing from the user's position to a stored car location, together with
 * the distance between them, and offers a route to the car. Starting positions come from the
 * launching intent's extras car and my. If my is present it is fed straight into
 * onLocationChanged, and later fixes reach the same method while the activity is resumed. Updates
 * are requested in onResume and removed in onPause, and they switch to the network provider when
 * GPS is disabled.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.compass.CompassSensorsActivity;
import ptsi.mobileparking.appandroid2.compass.CompassView;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class CompassActivity extends CompassSensorsActivity implements	LocationListener, View.OnClickListener {

	private Location carLocation;
	//---------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_compass);

		this.initWidgets();
		this.initListeners();
		this.initLocationListener();

		Utils.sendViewAnalytics(this, "Bussola");
	}
	//---------------------------------------------------------------
	private Button bt_back, bt_route;
	private void initListeners() {
		bt_back.setOnClickListener(this);
		bt_route.setOnClickListener(this);
	}
	//---------------------------------------------------------------
	private CompassView	compassView;
	private TextView	tv_distance;
	private Location	myLocation;
	private void initWidgets() {
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_route = (Button) findViewById(R.id.bt_route);

		// Both extras must be Location objects, the intent must carry extras, and the car location
		// must be present, because every bearing and distance uses it.
		carLocation = (Location) getIntent().getExtras().get("car");
		myLocation = (Location) getIntent().getExtras().get("my");

		this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void initLocationListener() {
		if(myLocation != null) {
			// Gives an immediate reading from the passed-in position instead of waiting for the
			// first GPS fix.
			this.onLocationChanged(myLocation);
		}
	}
	//---------------------------------------------------------------
	private LocationManager	locationManager;
	@Override
	protected void onResume() {
		super.onResume();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A minimum time of 1 ms and a minimum distance of 1 m let almost every fix trigger a
		// redraw.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// removeUpdates drops every registration for this listener, including a network one added
		// by onProviderDisabled.
		locationManager.removeUpdates(this);
	}
	//---------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	//---------------------------------------------------------------
	@Override
	public void onLocationChanged(Location location) {
		// Views are looked up on first use, so they are ready whether the first call comes from
		// onCreate or from the location manager.
		if (compassView == null) {
			compassView = (CompassView) findViewById(R.id.compassView);
		}
		if (tv_distance == null) {
			tv_distance = (TextView) findViewById(R.id.tv_distance);
		}

		compassView.initializeCompass(location, carLocation, R.drawable.arrow);

		float distanceDivided = location.distanceTo(carLocation);

		// Below 1000 metres the distance is shown in whole metres, e.g. 850.4 becomes "850 m";
		// otherwise it is kilometres with two decimals, e.g. 2500 becomes "2.50 Km". The decimal
		// separator follows the default locale.
		if (distanceDivided < 1000) {
			tv_distance.setText(String.format("%.0f m", distanceDivided));
		} else {
			tv_distance.setText(String.format("%.2f Km", distanceDivided / 1000));
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.e("onStatusChanged", provider + " | " + status);
	}

	@Override
	public void onProviderEnabled(String provider) {
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1, 1, this);
	}

	@Override
	public void onProviderDisabled(String provider) {
		// When GPS is turned off, updates fall back to the network provider; re-enabling GPS adds
		// the GPS request back in onProviderEnabled.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, this);
	}
	//--------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_back:
				finish();
				break;
			case R.id.bt_route:
				// Only the car's coordinates are passed to the route helper.
				Utils.setRoute(this, carLocation.getLatitude(), carLocation.getLongitude());
				Utils.sendEventAnalytics(this, "Find My Car", "Abrir MEO Drive ou Google Maps", "",0);
				break;
		}
	}
}
