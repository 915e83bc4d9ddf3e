package ptsi.mobileparking.businessintegration.models.getSubscriptionResponseModel;

/**
 * One subscription as the detail service returns it: the same object as a list entry.
 */
@SuppressWarnings("serial")
public class SubscriptionElementModel extends ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel {
}
