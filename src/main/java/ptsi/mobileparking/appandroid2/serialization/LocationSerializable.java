/*
 * Holds the user's location and the car's location as one Serializable object; both are set once
 * in the constructor and only read back afterwards through getters.
 */
package ptsi.mobileparking.appandroid2.serialization;

import android.location.Location;

import java.io.Serializable;

public class LocationSerializable implements Serializable {

	private static final long serialVersionUID = -8474731125941999444L;

	private Location user;
	private Location car;

	public LocationSerializable(Location user, Location car) {
		this.user = user;
		this.car = car;
	}

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Location getUser() {
		return user;
	}

	public Location getCar() {
		return car;
	}
	
}
