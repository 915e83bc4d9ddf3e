/*
 * Adds one boxed Long to StandardResponse. Neither constructor sets it, so it stays null until the
 * setter runs; unboxing it to long before then would throw NullPointerException.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetLastUpdatedParkingInfoResponse extends StandardResponse{

    private Long last_updated_parking_info;


    public GetLastUpdatedParkingInfoResponse() {
        super();
    }

    public GetLastUpdatedParkingInfoResponse(StandardResponse response) {
        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());
    }

    public Long getLast_updated_parking_info() {
        return last_updated_parking_info;
    }

    public void setLast_updated_parking_info(Long last_updated_parking_info) {
        this.last_updated_parking_info = last_updated_parking_info;
    }
}
