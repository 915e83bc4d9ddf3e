/*
 * Builds the meter map in two steps, because the Google map is handed over only later through
 * getMapAsync. onCreate loads the layout and asks the fragment for its map, and showMeters then
 * reads the meters from the app data held in Globals. The single output is the activity result, so
 * each marker's title has to carry the meter code back out.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;

/**
 * Shows the parking meters of the selected entity on a map, one marker per meter titled with its
 * code. Tapping a marker returns that code to the new-parking form (extra "MAP METER CODE").
 */
public class Map extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_map);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// The fragment is declared in view_map, so it exists as soon as setContentView has run.
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map_meters);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap map) {
				showMeters(map);
			}
		});
		Utils.sendViewAnalytics(this, "Map Parking Meters");
	}

	/**
	 * Runs once, when the map is ready.
	 */
	private void showMeters(GoogleMap map) {
		// Meters are placed only when the entity gives their coordinates.
		if (Globals.getAppData(this).getSelectedParkingEntity().isHasParkingMeterCoordinates()) {
			// The meter coordinates are strings and are parsed to doubles for each marker.
			for (GetParkingMetersInfoElementModel meter : Globals.getAppData(this).getSelectedParkingEntityLocalData().getParkingMeters()) {
				LatLng position = new LatLng(Double.parseDouble(meter.getLatitude()), Double.parseDouble(meter.getLongitude()));
				map.addMarker(new MarkerOptions().position(position).title(meter.getCode()));
				// The camera moves after every marker, so the view ends centred at zoom 15 on the
				// last meter in the list; with no meters it keeps the map's default view.
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
			}
		}
		// The listener is set even when no markers were added.
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				Intent data = new Intent();
				data.putExtra("MAP METER CODE", marker.getTitle());
				setResult(Activity.RESULT_OK, data);
				finish();
				// Returning true consumes the tap, so the map's default centring and info window
				// do not run before the screen closes.
				return true;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate; leaving this way sets no result, so the caller gets
		// RESULT_CANCELED.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
