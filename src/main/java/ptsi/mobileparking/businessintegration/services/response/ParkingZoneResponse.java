/*
 * Pairs one ParkingZone with the common reply data of StandardResponse. The zone starts as a new
 * empty object under both constructors, because the field initializer runs before either
 * constructor body. setParkingZone replaces it and accepts null.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingZoneResponse extends StandardResponse {
	private ParkingZone parkingZone = new ParkingZone();

	public ParkingZoneResponse() {
		super();
	}

	public ParkingZoneResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public ParkingZone getParkingZone() {
		return parkingZone;
	}

	public void setParkingZone(ParkingZone parkingZone) {
		this.parkingZone = parkingZone;
	}
}
