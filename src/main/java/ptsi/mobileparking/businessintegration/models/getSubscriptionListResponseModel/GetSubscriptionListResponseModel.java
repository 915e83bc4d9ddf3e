/*
 * Holds a list of SubscriptionElementModel entries. The package-private field starts null, and the
 * getter returns the stored list itself.
 */
package ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel;

import java.util.List;

public class GetSubscriptionListResponseModel {

    List<SubscriptionElementModel> subscriptions;

    public List<SubscriptionElementModel> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<SubscriptionElementModel> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
