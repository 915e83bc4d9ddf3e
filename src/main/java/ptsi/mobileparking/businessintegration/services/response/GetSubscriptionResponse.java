/*
 * Adds one GetSubscriptionResponseModel to StandardResponse. The no-argument constructor leaves it
 * null. The copy constructor, placed after the accessors, copies the five base values from another
 * response and creates an empty model.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.getSubscriptionResponseModel.GetSubscriptionResponseModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetSubscriptionResponse extends StandardResponse {

    /**
     * Package-private, so classes in this package can reach it directly without the getter or
     * setter.
     */
    GetSubscriptionResponseModel getSubscriptionResponseModel;

    public GetSubscriptionResponse() {
        super();
    }

    public GetSubscriptionResponseModel getGetSubscriptionResponseModel() {
        return getSubscriptionResponseModel;
    }

    public void setGetSubscriptionResponseModel(GetSubscriptionResponseModel getSubscriptionResponseModel) {
        this.getSubscriptionResponseModel = getSubscriptionResponseModel;
    }

    public GetSubscriptionResponse( StandardResponse response) {

        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());
        this.getSubscriptionResponseModel = new GetSubscriptionResponseModel();
    }
}
