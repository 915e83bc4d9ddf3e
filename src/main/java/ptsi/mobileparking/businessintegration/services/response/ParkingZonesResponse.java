/*
 * Holds a list of parking zones with the common reply data of StandardResponse. The list starts
 * empty under both constructors, since the field initializer runs first. The getter hands out the
 * stored list itself, so callers add zones to it directly, or replace it whole with the setter.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.ArrayList;

import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingZonesResponse extends StandardResponse {
	private ArrayList<ParkingZone> parkingZones = new ArrayList<ParkingZone>();

	public ParkingZonesResponse() {
		super();
	}

	public ParkingZonesResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public ArrayList<ParkingZone> getParkingZones() {
		return parkingZones;
	}

	public void setParkingZones(ArrayList<ParkingZone> parkingZones) {
		this.parkingZones = parkingZones;
	}
}
