/*
 * Adds a GetZoneRatePlansResponseModel named rateplans to StandardResponse. The no-argument
 * constructor leaves it null. The copy constructor copies result, location, session cookie,
 * response string and server date, then creates an empty model.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel.GetZoneRatePlansResponseModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetZoneRatePlansResponse extends StandardResponse{

    private GetZoneRatePlansResponseModel rateplans;

    /**
     * Unlike the copy constructor, this leaves rateplans null.
     */
    public GetZoneRatePlansResponse() { super(); }

    public GetZoneRatePlansResponse( StandardResponse response ){
        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());
        this.rateplans = new GetZoneRatePlansResponseModel();
    }

    public GetZoneRatePlansResponseModel getRateplans() {
        return rateplans;
    }

    public void setRateplans(GetZoneRatePlansResponseModel rateplans) {
        this.rateplans = rateplans;
    }
}
