/*
 * Adds a GetSubscriptionListResponseModel named subscriptions to StandardResponse. The no-argument
 * constructor leaves it null. The copy constructor, declared after the accessors, copies the five
 * base values from another response and then creates an empty model.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.GetSubscriptionListResponseModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetSubscriptionListResponse extends StandardResponse {

    private GetSubscriptionListResponseModel subscriptions;

    /**
     * Here subscriptions stays null until the setter is called.
     */
    public GetSubscriptionListResponse() { super(); }

    public GetSubscriptionListResponseModel getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(GetSubscriptionListResponseModel subscriptions) {
        this.subscriptions = subscriptions;
    }

    public GetSubscriptionListResponse( StandardResponse response) {

        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());

        this.subscriptions = new GetSubscriptionListResponseModel();
    }
}
