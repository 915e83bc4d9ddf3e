/*
 * Holds the parking list elements found by a search, with the common reply data of
 * StandardResponse. The list starts as an empty ArrayList under both constructors. The getter
 * returns the stored list itself, and the setter accepts any List implementation, including null.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.ArrayList;
import java.util.List;

import ptsi.mobileparking.businessintegration.models.ParkingListElement;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingsSearchResponse extends StandardResponse {
	private List<ParkingListElement> parkings = new ArrayList<ParkingListElement>();

	public ParkingsSearchResponse() {
		super();
	}

	public ParkingsSearchResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public List<ParkingListElement> getParkings() {
		return parkings;
	}

	public void setParkings(List<ParkingListElement> parkings) {
		this.parkings = parkings;
	}
}
