package ptsi.mobileparking.businessintegration.models.createSubscriptionResponseModel;

import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;

/**
 * The subscription just created: the same object as a list entry, whose card data the
 * create deserializer sets under these names.
 */
@SuppressWarnings("serial")
public class CreateSubscriptionSubscriptionElementModel extends SubscriptionElementModel {

    public void setCard_type(String card_type) {
        setCardType(card_type);
    }

    public void setLast_digits(String last_digits) {
        setLastDigits(last_digits);
    }
}
