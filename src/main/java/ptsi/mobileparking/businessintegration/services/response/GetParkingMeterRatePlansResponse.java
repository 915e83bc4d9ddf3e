/*
 * Adds a GetParkingMeterRatePlansResponseModel named rateplans to StandardResponse. The
 * no-argument constructor leaves it null. The copy constructor copies result, location, session
 * cookie, response string and server date, then creates an empty model that the setter may
 * replace.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.GetParkingMeterRatePlansResponseModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetParkingMeterRatePlansResponse extends StandardResponse {

    private GetParkingMeterRatePlansResponseModel rateplans;

    /**
     * Unlike the copy constructor, this leaves rateplans null.
     */
    public GetParkingMeterRatePlansResponse() { super(); }

    public GetParkingMeterRatePlansResponse( StandardResponse response){
        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());

        this.rateplans = new GetParkingMeterRatePlansResponseModel();
    }

    public GetParkingMeterRatePlansResponseModel getRateplans() {
        return rateplans;
    }

    public void setRateplans(GetParkingMeterRatePlansResponseModel rateplans) {
        this.rateplans = rateplans;
    }
}
