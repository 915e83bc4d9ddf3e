/*
 * Pairs one ParkingEntity with the common reply data of StandardResponse. The entity starts as a
 * new empty object under both constructors, because the field initializer runs before either
 * constructor body. Only setParkingEntity replaces it, and it accepts null.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.ParkingEntity;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingEntityResponse extends StandardResponse {
	private ParkingEntity parkingEntity = new ParkingEntity();

	public ParkingEntityResponse() {
		super();
	}

	public ParkingEntityResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public ParkingEntity getParkingEntity() {
		return parkingEntity;
	}

	public void setParkingEntity(ParkingEntity parkingEntity) {
		this.parkingEntity = parkingEntity;
	}
}
