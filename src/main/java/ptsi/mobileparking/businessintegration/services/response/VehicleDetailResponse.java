/*
 * Pairs one Vehicle with the common reply data of StandardResponse. The vehicle starts as a new
 * empty object under both constructors, because the field initializer runs before either body,
 * until setVehicle replaces it.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.Vehicle;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class VehicleDetailResponse extends StandardResponse {
	private Vehicle vehicle = new Vehicle();
	
	public VehicleDetailResponse() {
		super();
	}
	
	public VehicleDetailResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}
	
	public Vehicle getVehicle() {
		return vehicle;
	}
	
	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

}
