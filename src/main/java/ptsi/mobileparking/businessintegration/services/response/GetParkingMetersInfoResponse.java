/*
 * Adds a GetParkingMetersInfoResponseModel named parking_meters to StandardResponse. The
 * no-argument constructor leaves it null. The copy constructor copies the five base values from
 * another response and then creates an empty model, so that path starts with a non-null model.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoResponseModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetParkingMetersInfoResponse extends StandardResponse {

    private GetParkingMetersInfoResponseModel parking_meters;

    /**
     * Here parking_meters stays null until the setter is called.
     */
    public GetParkingMetersInfoResponse() { super(); }

    public GetParkingMetersInfoResponse( StandardResponse response ) {
        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());

        this.parking_meters = new GetParkingMetersInfoResponseModel();

    }

    public GetParkingMetersInfoResponseModel getParking_meters() {
        return parking_meters;
    }

    public void setParking_meters(GetParkingMetersInfoResponseModel parking_meters) {
        this.parking_meters = parking_meters;
    }
}
