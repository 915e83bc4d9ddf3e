/*
 * Holds a collection of vehicles with the common reply data of StandardResponse and looks up a
 * vehicle's id by its license plate.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.ArrayList;
import java.util.Collection;

import ptsi.mobileparking.businessintegration.models.Vehicle;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class VehiclesResponse extends StandardResponse {
	
	private Collection<Vehicle> vehicles = new ArrayList<Vehicle>();
	
	public VehiclesResponse() {
		super();
	}

	public VehiclesResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}
	
	/**
	 * Returns the id of the first vehicle whose plate equals the given one exactly, letter case
	 * included. With no match or an empty collection it returns an empty string, never null. Each
	 * stored plate must be non-null, since equals is called on it.
	 */
	public String getVehicleIDWithLicensePlate(String licensePlate) {
		String vehicleID = new String();
		for (Vehicle vehicle : this.vehicles) {
			String licensePlateFromDB = vehicle.getLicensePlate();
			if (licensePlateFromDB.equals(licensePlate)) {
				vehicleID = vehicle.getId();
				break;
			}
		}
		return vehicleID;
	}

	public Collection<Vehicle> getVehicles() {
		return vehicles;
	}

	public void setVehicles(Collection<Vehicle> vehicles) {
		this.vehicles = vehicles;
	}
}
