/*
 * Empty model class with no fields or methods, so its instances carry no data.
 */
package ptsi.mobileparking.businessintegration.models.removeSubscriptionResponseModel;

public class RemoveSubscriptionResponseModel {

}
