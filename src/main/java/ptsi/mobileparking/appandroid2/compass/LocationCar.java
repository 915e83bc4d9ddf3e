/*
 * Wraps an Android Location in a Serializable subclass; the superclass copy constructor copies its
 * fields, and the original object is also kept and returned by getCarLocation.
 */
package ptsi.mobileparking.appandroid2.compass;

import android.location.Location;

import java.io.Serializable;

public class LocationCar extends Location implements Serializable {

    private static final long serialVersionUID = -4857365426955673621L;

    private Location carLocation;

    public LocationCar(Location l) {
        super(l);
        this.carLocation = l;
    }

    public Location getCarLocation() {
        return carLocation;
    }
}
