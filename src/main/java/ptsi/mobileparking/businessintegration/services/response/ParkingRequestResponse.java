/*
 * Pairs a ParkingConfirmation with the common reply data of StandardResponse. The confirmation
 * starts as a new empty object under both constructors.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.ParkingConfirmation;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingRequestResponse extends StandardResponse {
	private ParkingConfirmation parkingConfirmation = new ParkingConfirmation();
	
	public ParkingRequestResponse() {
		super();
	}
	
	public ParkingRequestResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}
	
	/**
	 * Wraps the base text and the confirmation's text in braces, separated by a comma. It calls
	 * toString on the confirmation directly, so a null confirmation set through the setter throws
	 * a NullPointerException here.
	 */
	@Override
	public String toString() {
		return "{" + super.toString() + ", " + parkingConfirmation.toString() + "}";
	}

	public ParkingConfirmation getParkingConfirmation() {
		return parkingConfirmation;
	}

	public void setParkingConfirmation(ParkingConfirmation parkingConfirmation) {
		this.parkingConfirmation = parkingConfirmation;
	}
}
