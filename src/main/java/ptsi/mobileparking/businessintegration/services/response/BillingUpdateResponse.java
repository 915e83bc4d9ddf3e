/*
 * Adds no fields to StandardResponse; the copy constructor only moves result, location, session
 * cookie, response string and server date from another response into this type.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class BillingUpdateResponse extends StandardResponse{
    public BillingUpdateResponse() {
        super();
    }

    public BillingUpdateResponse(StandardResponse response) {
        super(response.getResult(), response.getLocation(), response.getSessionCookie(),
                response.getResponseString(), response.getServerDate());
    }
}
