/*
 * Shows a map where the user marks and saves where the car is parked, then offers a compass screen
 * and a route to that spot. Each time the tab becomes visible, widgets and listeners are loaded
 * and the map is requested asynchronously after a short delay. initMap restores a saved position
 * from preferences as a locked marker, while the first location fix centres the camera and, with
 * no saved position, drops a draggable marker at the user's spot. Dragging updates carLocation,
 * and the save button toggles between storing carLocation under the PositionCarLat and
 * PositionCarLong preferences and clearing them. The buttons, the marker and carLocation are
 * shared by all these callbacks.
 */
package ptsi.mobileparking.appandroid2.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ptsi.mobileparking.appandroid2.activities.About;
import ptsi.mobileparking.appandroid2.activities.CompassActivity;
import ptsi.mobileparking.appandroid2.activities.EntitySelection;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.compass.LocationCar;
import ptsi.mobileparking.appandroid2.fragments.base.ViewPagerFragment;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class FMyCarFragment extends ViewPagerFragment implements GoogleMap.OnMarkerDragListener, View.OnClickListener, GoogleMap.OnMyLocationChangeListener {

    private View view;

    /**
     * Car marker, created by initMap or by the first location fix; both only add one while this is
     * null, so it is reused after that.
     */
    private Marker markerCar;
    /**
     * Position that the save button stores; it is set from the saved preferences, from the first
     * location fix, or at the end of a drag.
     */
    private LatLng carLocation;
    private SupportMapFragment mMapView;
    private GoogleMap map;
    /**
     * True from loadWidgets until the next location callback, so the camera is centred only once
     * each time the tab is shown.
     */
    private boolean isFirst;

    private Button bt_save, bt_compass, bt_route;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.view_find_car, container, false);

        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onStart() {
        fragmentName = "Find My Car";

        super.onStart();
    }

    /**
     * Setup runs here rather than in onCreateView, so widgets, listeners and the map are reloaded
     * on every return to this tab; loadWidgets must run before loadListeners because it looks up
     * the buttons.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            loadActionBar();

            loadWidgets();

            loadListeners();
        }
    }

    @Override
    public void onFragmentTabResume() {

    }

    /**
     * The buttons are found and hidden at once, before any saved position is known; initMap shows
     * them again if one exists.
     */
    private void loadWidgets() {

        // Reset so that the next location fix centres the camera again.
        isFirst = true;

        // Reuses a map fragment already in the container; a new one is created and committed only
        // when none is found.
        mMapView = (SupportMapFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.map_find_car);

        if (mMapView==null) {
            mMapView = SupportMapFragment.newInstance(new GoogleMapOptions());

            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.map_find_car, mMapView).commit();
        }

        // The lookup is repeated 500 ms later because commit is asynchronous, and findFragmentById
        // can still return null right after it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mMapView = (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map_find_car);

                    if (mMapView == null) {
                        mMapView = SupportMapFragment.newInstance(new GoogleMapOptions());

                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.map_find_car, mMapView).commit();
                    }

                    // initMap runs only from this callback, so map stays null until then.
                    mMapView.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            map = googleMap;

                            initMap();
                        }
                    });
                }catch(Exception e){
                    // Map initialisation errors are ignored
                }
            }
        }, 500);

        bt_save = (Button) view.findViewById(R.id.bt_save);
        bt_compass = (Button) view.findViewById(R.id.bt_compass);
        bt_route = (Button) view.findViewById(R.id.bt_route);

        hideButtons();
    }

    private void loadActionBar(){
        getActivity().setTitle("");
    }

    /**
     * Needs map, so it does nothing before onMapReady has delivered it.
     */
    private void initMap(){

        // Maps
        if(map != null) {
            // Without either location permission the method stops here, and the my-location layer,
            // the listeners and the saved marker all stay unset; no permission is requested.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            map.setOnMyLocationChangeListener(this);
            map.setOnMarkerDragListener(this);

            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setRotateGesturesEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);

            // A saved position exists when a preference holds text; onClick stores and clears both
            // preferences together.
            if(!TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLat", "", false)) || !TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLong", "", false))){
                double lat = Double.valueOf(AppDataBase.getPreference(getActivity(), "PositionCarLat", "", false));
                double lon = Double.valueOf(AppDataBase.getPreference(getActivity(), "PositionCarLong", "", false));

                // Added only when no marker exists, so repeated visibility changes do not stack
                // markers.
                if(markerCar == null) {
                    markerCar = map.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title("My Car").icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car)).anchor(0.5f, 0.5f).draggable(true));

                    carLocation = new LatLng(lat, lon);

                    // A restored position starts locked with the saved icon, which matches the
                    // state right after a save.
                    markerCar.setDraggable(false);
                    markerCar.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car_save));
                }

                // The label drives onClick: showing the reset text makes the next tap clear the
                // saved position.
                bt_save.setText(getString(R.string.fmycar_reset));

                showButtons();
            }
        }
    }

    private void loadListeners(){
        bt_save.setOnClickListener(this);
        bt_compass.setOnClickListener(this);
        bt_route.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear(); // Borrar MENU

        inflater.inflate(R.menu.actionbar_fmycar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_entity:
                Intent intent = new Intent(getActivity(), EntitySelection.class);
                startActivity(intent);
                return true;

            case R.id.action_about:
                Intent intentAbout = new Intent(getActivity(), About.class);
                startActivity(intentAbout);
                return true;

            // The map-type items do nothing until the map has been delivered.
            case R.id.normal_map:
                if (map != null) map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return true;

            case R.id.satellite_map:
                if (map != null) map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                return true;

            case R.id.terrain_map:
                if (map != null) map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                return true;


            case R.id.hybrid_map:
                if (map != null) map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * Only a draggable marker can be moved, so this updates carLocation only before a save or
     * after a reset.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        carLocation = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_save:
                // Both are needed, carLocation to store and the marker to restyle; they stay null
                // until a location fix or a saved position arrives.
                if (carLocation == null || markerCar == null) {
                    NormalToast.showGenericToast(getActivity(), getString(R.string.find_my_car_not_found_position));
                    break;
                }
                // The current label picks the action: any text other than reset saves, and the
                // reset text clears, so the label is the only record of the toggle state.
                if(!((Button) v).getText().equals(getString(R.string.fmycar_reset))) {
                    // Coordinates are stored as strings, so 38.7223 becomes "38.7223", and
                    // Double.valueOf parses them back in initMap and in the other buttons.
                    AppDataBase.setPreference(getActivity(), "PositionCarLat", String.valueOf(carLocation.latitude), false);
                    AppDataBase.setPreference(getActivity(), "PositionCarLong", String.valueOf(carLocation.longitude), false);

                    markerCar.setDraggable(false);
                    markerCar.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car_save));

                    ((Button) v).setText(getString(R.string.fmycar_reset));

                    showButtons();

                    Utils.sendEventAnalytics(getActivity(), "Find My Car", "Guardar Posição Carro", "", 0);
                }else{
                    // Clearing unlocks the marker where it stands, so it can be dragged to a new
                    // spot before saving again.
                    AppDataBase.clearPreference(getActivity(), "PositionCarLat", false);
                    AppDataBase.clearPreference(getActivity(), "PositionCarLong", false);

                    markerCar.setDraggable(true);
                    markerCar.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car));

                    ((Button) v).setText(getString(R.string.fmycar_save));

                    hideButtons();

                    Utils.sendEventAnalytics(getActivity(), "Find My Car", "Apagar Posição Carro", "", 0);
                }
                break;

            case R.id.bt_compass:
                // A current fix is required because it becomes the starting point passed to the
                // compass screen.
                if(map.getMyLocation() != null){
                    if(!TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLat", "", false)) || !TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLong", "", false))){
                        double lat = Double.valueOf(AppDataBase.getPreference(getActivity(), "PositionCarLat", "", false));
                        double lon = Double.valueOf(AppDataBase.getPreference(getActivity(), "PositionCarLong", "", false));

                        Intent intent = new Intent(getActivity(), CompassActivity.class);

                        Bundle dados = new Bundle();

                        // Location takes a provider name; an empty one is used because only the
                        // coordinates are set.
                        Location carPosition = new Location("");
                        carPosition.setLatitude(lat);
                        carPosition.setLongitude(lon);

                        // Both points are wrapped in LocationCar so they can go into the Bundle as
                        // Serializable extras under the keys car and my.
                        dados.putSerializable("car", new LocationCar(carPosition));

                        dados.putSerializable("my", new LocationCar(map.getMyLocation()));

                        intent.putExtras(dados);
                        startActivity(intent);
                    }
                }else {
                    NormalToast.showGenericToast(getActivity(), getString(R.string.find_my_car_not_found_position));
                }
                break;

            case R.id.bt_route:
                // Reads the stored preferences, not carLocation, so a dragged but unsaved position
                // is never used for the route.
                if(!TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLat", "", false)) || !TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLong", "", false))){
                    double lat = Double.valueOf(AppDataBase.getPreference(getActivity(), "PositionCarLat", "", false));
                    double lon = Double.valueOf(AppDataBase.getPreference(getActivity(), "PositionCarLong", "", false));

                    Utils.setRoute(getActivity(), lat, lon);

                    Utils.sendEventAnalytics(getActivity(), "Find My Car", "Abrir MEO Drive ou Google Maps", "", 0);
                }
                break;

            default:
                break;
        }
    }

    private void showButtons(){
        bt_compass.setVisibility(View.VISIBLE);
        bt_route.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden buttons take no layout space.
     */
    private void hideButtons(){
        bt_compass.setVisibility(View.GONE);
        bt_route.setVisibility(View.GONE);
    }

    @Override
    public void onMyLocationChange(Location location) {

        // Acts only on the first fix after loadWidgets; later updates change nothing.
        if(isFirst) {
            // Obtain the map camera to animate it with zoom and target
            CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(15).build();
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // The marker is placed when either coordinate is missing and no marker exists yet. It
            // starts draggable at the user's own position: a fix at 41.15, -8.61 puts both the
            // marker and carLocation there until the user drags it.
            if((TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLat", "", false)) || TextUtils.isEmpty(AppDataBase.getPreference(getActivity(), "PositionCarLong", "", false))) && markerCar == null){
                markerCar = map.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude())).title("My Car").icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_drag_car)).anchor(0.5f, 0.5f).draggable(true));

                carLocation = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

        // Cleared on every callback so later fixes do not pull the camera back to the user,
        // leaving the map free to pan.
        isFirst = false;
    }
}
