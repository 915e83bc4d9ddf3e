/*
 * Holds one SubscriptionElementModel, which is null until set. The field is package-private, so
 * same-package code may bypass the setter.
 */
package ptsi.mobileparking.businessintegration.models.getSubscriptionResponseModel;

public class GetSubscriptionResponseModel {


    SubscriptionElementModel subscription;

    public SubscriptionElementModel getSubscription() {
        return subscription;
    }

    public void setSubscription(SubscriptionElementModel subscription) {
        this.subscription = subscription;
    }
}
