/*
 * Pairs one ParkingElementDetails object with the common reply data of StandardResponse. The
 * details field starts as a fresh empty object under both constructors, because the field
 * initializer runs before either constructor body. It stays non-null unless setParkingDetails is
 * given null.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.ParkingElementDetails;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingDetailsResponse extends StandardResponse {
	private ParkingElementDetails parkingDetails = new ParkingElementDetails();

	public ParkingDetailsResponse() {
		super();
	}

	public ParkingDetailsResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public ParkingElementDetails getParkingDetails() {
		return parkingDetails;
	}

	public void setParkingDetails(ParkingElementDetails parkingDetails) {
		this.parkingDetails = parkingDetails;
	}
}
