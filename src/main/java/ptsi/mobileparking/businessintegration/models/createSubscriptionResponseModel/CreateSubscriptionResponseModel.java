/*
 * Wraps a single CreateSubscriptionCheckoutElementModel in a mutable bean with one getter and
 * setter. The field starts null and is package-private, so code in the same package can also set
 * it directly.
 */
package ptsi.mobileparking.businessintegration.models.createSubscriptionResponseModel;

public class CreateSubscriptionResponseModel {

    CreateSubscriptionCheckoutElementModel createSubscriptionCheckoutElementModel;

    public CreateSubscriptionCheckoutElementModel getCreateSubscriptionCheckoutElementModel() {
        return createSubscriptionCheckoutElementModel;
    }

    public void setCreateSubscriptionCheckoutElementModel(CreateSubscriptionCheckoutElementModel createSubscriptionCheckoutElementModel) {
        this.createSubscriptionCheckoutElementModel = createSubscriptionCheckoutElementModel;
    }

}
