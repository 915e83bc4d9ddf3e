/*
 * Walks the find-my-car flow with a simulated location and simulated sensors. A GPS fix places the
 * car marker, a drag moves it, saving stores its latitude in preferences and locks the marker, and
 * the map type can be switched. A fresh tabs activity with no GPS fix then shows the saved car,
 * but the compass button only warns. Once a fix arrives, the compass screen shows the distance, an
 * arrow angle derived from the bearing and a route to the saved position. The permission, the GPS
 * provider and both sensors are set up before any screen opens.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.CompassActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.compass.CompassView;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;

public class FindMyCarTest extends AppTest {

    @Test
    public void savesTheCarWhereTheMarkerWasDraggedAndPointsTheCompassAtIt() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both an accelerometer and a magnetometer are added, because the compass part feeds
        // events to each.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        TabContentActivity tabs = logIn(0, "ana@example.com");
        GoogleMap map = openFindMyCar(tabs);

        shadowOf(locations).simulateLocation(location(38.7100, -9.1400));
        // The marker appears only after the simulated fix arrives, so it is awaited rather than
        // read at once.
        waitUntil("the car marker", () -> map.getMarkers().size() == 1);
        Marker car = map.getMarkers().get(0);
        assertEquals(38.7100, map.getCameraPosition().target.latitude, 1e-6);
        // The marker is moved 0.001 degrees north and east of the fix. The saved position checked
        // below must be this dragged one, not the fix.
        map.dragMarker(car, new LatLng(38.7110, -9.1390));
        Button save = tabs.findViewById(R.id.bt_save);
        save.performClick();
        // Only the latitude is read back: 38.7110 is expected as "38.711", without the trailing
        // zero.
        assertEquals("38.711", AppDataBase.getPreference(tabs, "PositionCarLat", "", false));
        assertEquals(tabs.getString(R.string.fmycar_reset), save.getText().toString());
        // After saving, the button shows its reset label and the marker can no longer be dragged.
        assertFalse(car.isDraggable());
        shadowOf(tabs).clickMenuItem(R.id.satellite_map);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());

        // Later, after the phone restarted, the app is opened before the GPS has a fix: the car
        // is shown, the compass waits.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // A new TabContentActivity is built, so the car it shows must come from the stored data
        // and not from the first map.
        TabContentActivity later = Robolectric.buildActivity(TabContentActivity.class).setup().get();
        GoogleMap laterMap = openFindMyCar(later);
        waitUntil("the saved car", () -> laterMap.getMarkers().size() == 1);
        later.findViewById(R.id.bt_compass).performClick();
        // With no last known GPS location, the compass button shows the not-found toast instead of
        // starting the compass.
        assertEquals(later.getString(R.string.find_my_car_not_found_position), ShadowToast.getTextOfLatestToast());

        shadowOf(locations).simulateLocation(location(38.7100, -9.1400));
        // The compass is tried again only once the map itself reports a location.
        waitUntil("a fix", () -> laterMap.getMyLocation() != null);
        later.findViewById(R.id.bt_compass).performClick();
        CompassActivity compass = open(CompassActivity.class, waitForStarted(CompassActivity.class));
        // The expected distance is Location.distanceTo from the fix to the dragged car, rounded to
        // whole metres.
        float metres = location(38.7100, -9.1400).distanceTo(location(38.7110, -9.1390));
        assertEquals(Math.round(metres) + " m", ((TextView) compass.findViewById(R.id.tv_distance)).getText().toString());
        // Flat, top of the phone to the east: the car, north-east, is 90 degrees to the left.
        sendSensor(sensors, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
        sendSensor(sensors, Sensor.TYPE_MAGNETIC_FIELD, -20, 0, -40);
        CompassView arrow = compass.findViewById(R.id.compassView);
        float bearing = location(38.7100, -9.1400).bearingTo(location(38.7110, -9.1390));
        // The arrow must point at the car's bearing from the fix minus the 90-degree turn, to
        // within one degree. For example, a bearing of 40 would expect -50.
        assertEquals(bearing - 90, arrow.getArrowDirection(), 1);

        compass.findViewById(R.id.bt_route).performClick();
        Intent route = shadowOf(compass).getNextStartedActivity();
        // The route intent carries the saved car's coordinates as a geo URI, with trailing zeros
        // dropped.
        assertEquals("geo:38.711,-9.139", route.getDataString());
    }

    /** Opens the find-my-car tab and returns its map. */
    private GoogleMap openFindMyCar(TabContentActivity tabs) {
        showTab(tabs, 3);
        // A one-slot array lets the map callback, which is a lambda, pass its result out.
        GoogleMap[] map = new GoogleMap[1];
        waitUntil("the map", () -> {
            SupportMapFragment fragment = (SupportMapFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.map_find_car);
            if (fragment != null && fragment.isAdded()) {
                // getMapAsync is requested again on each poll once the fragment is added. The map
                // is returned only after my-location is enabled on it, because later steps read
                // the map's location.
                fragment.getMapAsync(m -> map[0] = m);
            }
            return map[0] != null && map[0].isMyLocationEnabled();
        });
        return map[0];
    }

    /**
     * Builds a GPS-provider location at the given point, stamped with the current time.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Sends one reading, as an event from the default sensor of that type, to every registered
     * listener.
     */
    private static void sendSensor(SensorManager sensors, int type, float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(new float[] { x, y, z }).build());
    }
}
