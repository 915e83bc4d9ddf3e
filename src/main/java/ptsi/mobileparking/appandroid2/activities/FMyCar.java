/*
 * Map screen for remembering where the car is parked. Once the map is ready it shows the user's
 * location. If a position is stored in the PositionCarLat and PositionCarLong preferences, it also
 * shows a locked car marker and the compass and route buttons. Otherwise the first location fix
 * centres the camera and drops a draggable car marker; dragging updates carLocation, and the save
 * button writes that value to preferences as strings. The same button switches between save and
 * reset based on its label. The compass and route buttons read the stored position back to open
 * the compass screen or a route.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ptsi.mobileparking.appandroid2.R;
import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.compass.LocationCar;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class FMyCar extends BaseActivity implements
		GoogleMap.OnMarkerDragListener, View.OnClickListener, GoogleMap.OnMyLocationChangeListener {

	private MapFragment mMapView;
	private GoogleMap map;
	private Button bt_save, bt_compass, bt_route;
	/**
	 * True until the first location fix arrives; only that fix moves the camera and may place the
	 * initial marker.
	 */
	private boolean isFirst;
	/**
	 * The car marker; null until a stored position or the first location fix creates it.
	 */
	private Marker markerCar;
	private LocationManager locationManager;
	private String provider;
	/**
	 * Position that Save persists; it is set from the stored position, from the first location
	 * fix, or at the end of a drag.
	 */
	private LatLng carLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView for the progress indicator feature to apply.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.view_find_car);
		Utils.showMEOPopUp3G(this,null);

		// Load
		setProgressBarIndeterminateVisibility(true);
		loadActionBar();
		loadWidgets();
		loadListeners();
		// If the map is not ready yet this does nothing; the getMapAsync callback registered in
		// loadWidgets calls initMap again once the map exists.
		initMap();
		setProgressBarIndeterminateVisibility(false);


		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Only the GPS provider is checked; when it is off, the user is offered a shortcut to the
		// location settings.
		boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if(!statusOfGPS)
		{
			showPopUpGpsDisabled();
		}
		Utils.sendViewAnalytics(FMyCar.this, "Find My Car");

	}

	/**
	 * The positive button opens the system location settings, and cancel just dismisses the
	 * dialog.
	 */
	private void showPopUpGpsDisabled()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setPositiveButton(getString(R.string.generic_go_to_settings),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				});
				dialog.setNegativeButton(getString(android.R.string.cancel), null);

				dialog.setMessage(getString(R.string.fmycar_no_gps_text));

				final Dialog alert = dialog.create();
				alert.show();
	}

	private void loadWidgets() {
		// Reset here so the first location fix after creation is handled as the first.
		isFirst = true;
		mMapView = (MapFragment) getFragmentManager().findFragmentById(R.id.map_find_car);
		// The map is delivered asynchronously, so configuration is repeated from the callback.
		mMapView.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap googleMap) {
				map = googleMap;
				initMap();
			}
		});

		
		// Widget Buttons
		bt_save		= (Button) findViewById(R.id.bt_save);
		bt_compass	= (Button) findViewById(R.id.bt_compass);
		bt_route	= (Button) findViewById(R.id.bt_route);
		// Start with layout hide
		hideButtons();
	}

	private void loadActionBar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("");
	}

	/**
	 * Requires map to be set; it registers this activity for location and drag events and restores
	 * a saved car marker.
	 */
	private void initMap() {
		if (map != null) {
			// Enable location
			map.setMyLocationEnabled(true);
			// Enable center button
			map.getUiSettings().setMyLocationButtonEnabled(true);
			// Set location change listener
			map.setOnMyLocationChangeListener(this);
			// Set marker drag listener
			map.setOnMarkerDragListener(this);
			// Enable compass
			map.getUiSettings().setCompassEnabled(true);
			// Disable rotate
			map.getUiSettings().setRotateGesturesEnabled(false);

			map.getUiSettings().setZoomControlsEnabled(false);

			// A stored position means the car was already saved, so the marker is placed there,
			// locked, given the saved icon, and the save button becomes reset.
			if (!TextUtils.isEmpty(AppDataBase.getPreference(this,
					"PositionCarLat", "", false))
					|| !TextUtils.isEmpty(AppDataBase.getPreference(this,
							"PositionCarLong", "", false))) {
				double lat = Double.valueOf(AppDataBase.getPreference(
						FMyCar.this, "PositionCarLat", "", false));
				double lon = Double.valueOf(AppDataBase.getPreference(
						FMyCar.this, "PositionCarLong", "", false));
				// Created draggable but locked just below, matching the state that follows a save.
				markerCar = map.addMarker(new MarkerOptions()
						.position(new LatLng(lat, lon))
						.title("My Car")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icon_drag_car))
						.anchor(0.5f, 0.5f).draggable(true));

				carLocation = new LatLng(lat, lon);

				// Update buttons
				markerCar.setDraggable(false);
				markerCar.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car_save));
				bt_save.setText(getString(R.string.fmycar_reset));
				showButtons();
			}
		}
	}

	private void loadListeners() {
		bt_save.setOnClickListener(this);
		bt_compass.setOnClickListener(this);
		bt_route.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate action bar
		getMenuInflater().inflate(R.menu.actionbar_fmycar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.normal_map:
			if (map != null) map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case R.id.satellite_map:
			if (map != null) map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		case R.id.terrain_map:
			if (map != null) map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			break;
		case R.id.hybrid_map:
			if (map != null) map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		// Only the end of a drag is recorded, and nothing is stored until Save is pressed.
		carLocation = new LatLng(marker.getPosition().latitude,
				marker.getPosition().longitude);
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_route:
			// Open route to the saved car position
			if (!TextUtils.isEmpty(AppDataBase.getPreference(this,
					"PositionCarLat", "", false))
					|| !TextUtils.isEmpty(AppDataBase.getPreference(this,
							"PositionCarLong", "", false))) {
				// The route uses the stored coordinates, not carLocation, so an unsaved dragged
				// position has no effect here.
				double lat = Double.valueOf(AppDataBase.getPreference(
						FMyCar.this, "PositionCarLat", "", false));
				double lon = Double.valueOf(AppDataBase.getPreference(
						FMyCar.this, "PositionCarLong", "", false));
				Utils.setRoute(FMyCar.this, lat, lon);
				// Google Analytics
				Utils.sendEventAnalytics(this, "Find My Car", "Abrir MEO Drive ou Google Maps", "", 0L);
			}
			break;
		case R.id.bt_compass:
			// The compass needs both ends; without a current location fix, a toast is shown and
			// nothing opens.
			if (map.getMyLocation() == null) {
				NormalToast.showGenericToast(this, getString(R.string.find_my_car_not_found_position));
				break;
			}
			if (!TextUtils.isEmpty(AppDataBase.getPreference(this,
					"PositionCarLat", "", false))
					|| !TextUtils.isEmpty(AppDataBase.getPreference(this,
							"PositionCarLong", "", false))) {
				double lat = Double.valueOf(AppDataBase.getPreference(
						FMyCar.this, "PositionCarLat", "", false));
				double lon = Double.valueOf(AppDataBase.getPreference(
						FMyCar.this, "PositionCarLong", "", false));
				Intent intent = new Intent(this, CompassActivity.class);
				Bundle dados = new Bundle();
				Location carPosition = new Location("");
				carPosition.setLatitude(lat);
				carPosition.setLongitude(lon);
				// Both positions are wrapped in LocationCar and passed as serializable extras
				// under "car" and "my" for CompassActivity.
				dados.putSerializable("car", new LocationCar(carPosition));
				dados.putSerializable("my", new LocationCar(map.getMyLocation()));
				intent.putExtras(dados);
				startActivity(intent);
			}
			break;
		// The button label holds the state: any text other than the reset string means the press
		// saves, and the reset string means the press clears.
		case R.id.bt_save:
			// Verify Save or Reset
			if (!((Button) v).getText().equals(getString(R.string.fmycar_reset))) {
				// Save
				if (carLocation == null || markerCar == null) {
					// No marker exists until a location fix or a stored position creates one, so
					// before then there is nothing to save.
					NormalToast.showGenericToast(this, getString(R.string.find_my_car_not_found_position));
					break;
				}
				// Coordinates are kept as strings; a latitude of 38.7 is stored as "38.7" and
				// parsed back with Double.valueOf in initMap and in the compass and route
				// handlers.
				AppDataBase.setPreference(FMyCar.this, "PositionCarLat",
						String.valueOf(carLocation.latitude), false);
				AppDataBase.setPreference(FMyCar.this, "PositionCarLong",
						String.valueOf(carLocation.longitude), false);
				// Update buttons
				markerCar.setDraggable(false);
				markerCar.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car_save));
				((Button) v).setText(getString(R.string.fmycar_reset));
				showButtons();
				// Google Analytics
				Utils.sendEventAnalytics(this, "Find My Car", "Guardar Posição Carro", "", 0L);
			} else {
				// Reset
				AppDataBase.clearPreference(FMyCar.this, "PositionCarLat",
						false);
				AppDataBase.clearPreference(FMyCar.this, "PositionCarLong",
						false);
				// Update buttons
				markerCar.setDraggable(true);
				markerCar.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car));
				((Button) v).setText(getString(R.string.fmycar_save));
				// Reset leaves the marker where it is but makes it draggable again, so the user
				// can move it and save anew; compass and route hide because no position is stored.
				hideButtons();
				// Google Analytics
				Utils.sendEventAnalytics(this, "Find My Car", "Apagar Posição Carro", "", 0L);
			}
			break;
		}
	}

	private void showButtons() {
		bt_compass.setVisibility(View.VISIBLE);
		bt_route.setVisibility(View.VISIBLE);
	}

	private void hideButtons() {
		bt_compass.setVisibility(View.GONE);
		bt_route.setVisibility(View.GONE);
	}

	@Override
	public void onMyLocationChange(Location location) {
		// Only the first fix acts; later fixes leave the camera and marker where they are.
		if (isFirst) {
			// Move camera to user position
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(location.getLatitude(), location
							.getLongitude())).zoom(15).build();
			map.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
			// Mark car position if not saved position
			if ((TextUtils.isEmpty(AppDataBase.getPreference(this,
					"PositionCarLat", "", false)) || TextUtils.isEmpty(AppDataBase
					.getPreference(this, "PositionCarLong", "", false)))
					&& markerCar == null) {
				// Placed only when the stored position is incomplete and no marker exists yet, so
				// a restored car marker is not duplicated.
				markerCar = map.addMarker(new MarkerOptions()
						.position(
								new LatLng(location.getLatitude(), location
										.getLongitude())).title("My Car")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icon_drag_car))
						.anchor(0.5f, 0.5f).draggable(true));
				carLocation = new LatLng(location.getLatitude(),
						location.getLongitude());
			}
		}
		// Cleared after the first callback whatever it did, so the camera moves once per creation
		// of the screen.
		isFirst = false;
	}
}
