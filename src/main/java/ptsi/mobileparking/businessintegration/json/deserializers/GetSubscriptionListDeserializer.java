/*
 * Converts a JSON payload that holds a "subscriptions" array into a GetSubscriptionListResponse
 * for Gson. Each array element wraps its fields under a "subscription" object. Required fields are
 * read directly and optional ones behind null checks, "is_active" becomes a Boolean, and date
 * strings become Calendar values through DateUtils.getCalendar. The method builds one
 * SubscriptionElementModel per element, puts the list into a GetSubscriptionListResponseModel and
 * sets that model on the response. Any exception raised while doing this is printed and the method
 * returns null instead of throwing, so callers must handle a null result.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.GetSubscriptionListResponseModel;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionListResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class GetSubscriptionListDeserializer implements JsonDeserializer<GetSubscriptionListResponse> {
	
	private static Logger log = LoggerFactory.getLogger(GetSubscriptionListDeserializer.class);
	
	public GetSubscriptionListResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
		GetSubscriptionListResponse response;
		try {
			JsonObject obj = je.getAsJsonObject();
			response = new GetSubscriptionListResponse();
			GetSubscriptionListResponseModel getSubscriptionListResponseModel = new GetSubscriptionListResponseModel();
			List<SubscriptionElementModel> listaSubscricoes = new ArrayList<SubscriptionElementModel>();
			// If "subscriptions" is absent, getAsJsonArray returns null and the size() call below
			// throws, which the catch turns into a null result.
			JsonArray subscriptions = obj.getAsJsonArray("subscriptions");
			
			for (int i=0; i<subscriptions.size() ; i++) {
				JsonElement subscriptionJSonElement = subscriptions.get(i);
				SubscriptionElementModel subscriptionElementModel = new SubscriptionElementModel();
				JsonObject jsonLineItemSubscription2 = subscriptionJSonElement.getAsJsonObject();
				// Each array element is an object that wraps the real fields, as in
				// {"subscription": {"id": ...}}.
				JsonObject jsonLineItemSubscription =  jsonLineItemSubscription2.get("subscription").getAsJsonObject();
				
				// id, customer_id, checkout_id and subscription_id are required: a missing key
				// makes get return null, the chained call throws, and the whole parse ends with
				// null.
				String idString = jsonLineItemSubscription.get("id").getAsString();
				String customerIDString = jsonLineItemSubscription.get("customer_id").getAsString();
				String checkoutIDString = jsonLineItemSubscription.get("checkout_id").getAsString();
				String subscriptionIDString = jsonLineItemSubscription.get("subscription_id").getAsString();


				String  subscriptionTypeString;
				// Only a missing key yields null here; a key present with a JSON null value goes
				// on to getAsString, which throws for JsonNull and so ends the parse with null.
				if (jsonLineItemSubscription.get("subscription_type") != null)
				{
					subscriptionTypeString = jsonLineItemSubscription.get("subscription_type").getAsString(); 
				}
				else
				{
					subscriptionTypeString = null;
				}

				String  subscriptionNameString;
				// subscription_name becomes null both when the key is missing and when its value
				// is JSON null.
				if ( jsonLineItemSubscription.get("subscription_name") != null && !jsonLineItemSubscription.get("subscription_name").isJsonNull())
				{
					subscriptionNameString = jsonLineItemSubscription.get("subscription_name").getAsString(); 
				}
				else
				{
					subscriptionNameString = null;
				}
				// Stays null when the key is absent; getAsInt needs a number or a numeric string.
				Integer subscriptionIndexInteger = null;
				if (jsonLineItemSubscription.get("subscription_index") != null)
				{
					subscriptionIndexInteger = jsonLineItemSubscription.get("subscription_index").getAsInt();
				}

				String subscriptionPaymentTypeString;
				if (jsonLineItemSubscription.get("subscription_payment_type") != null)
				{
					subscriptionPaymentTypeString = jsonLineItemSubscription.get("subscription_payment_type").getAsString();
				}
				else
				{
					subscriptionPaymentTypeString = null;
				}


				// Both card fields stay null when card_info is missing or JSON null, or when the
				// inner key is absent.
				String lastDigitsString = null;	
				String cardTypeString = null;	
				if ( jsonLineItemSubscription.get("card_info") != null && !jsonLineItemSubscription.get("card_info").isJsonNull())
				{
					JsonObject subscriptionCardInfoJsonObject = jsonLineItemSubscription.get("card_info").getAsJsonObject();
					if (subscriptionCardInfoJsonObject.get("last_digits")!= null)
					{
						lastDigitsString = subscriptionCardInfoJsonObject.get("last_digits").getAsString();
					}
					if (subscriptionCardInfoJsonObject.get("card_type")!= null)
					{
						cardTypeString = subscriptionCardInfoJsonObject.get("card_type").getAsString();
					}
					
				}

				String subscriptionStatusString = jsonLineItemSubscription.get("status").getAsString();
				String subscriptionIsActiveString = jsonLineItemSubscription.get("is_active").getAsString();
				// is_active is read as text and then parsed, so both 1 and "1" are accepted; a
				// value such as "true" throws NumberFormatException and the method returns null.
				Integer subscriptionISActiveInteger = Integer.parseInt(subscriptionIsActiveString);
				
				Boolean subscriptionISActiveBoolean = false;
				// Only exactly 1 counts as active; 0, 2 or -1 all give false.
				if (subscriptionISActiveInteger ==1){
					subscriptionISActiveBoolean = true;
				}
				
				// end_date is required, while start_date below is optional.
				String subscriptionEndDateString =  jsonLineItemSubscription.get("end_date").getAsString();
				
				Calendar subscriptionEndDateCalendar =  DateUtils.getCalendar(subscriptionEndDateString);
				Calendar subscriptionStartDateCalendar = null;
				
				JsonElement startDateJsonElement = jsonLineItemSubscription.get("start_date");
				// The start date stays null when start_date is missing or JSON null.
				if (startDateJsonElement != null && !startDateJsonElement.isJsonNull()) {	
					String subscriptionStartDateString =  jsonLineItemSubscription.get("start_date").getAsString();
					subscriptionStartDateCalendar =  DateUtils.getCalendar(subscriptionStartDateString);
				}
				subscriptionElementModel.setCheckout_id(checkoutIDString);
				subscriptionElementModel.setStart_date(subscriptionStartDateCalendar);
				subscriptionElementModel.setCustomer_id(customerIDString);
				subscriptionElementModel.setEnd_date(subscriptionEndDateCalendar);
				subscriptionElementModel.setId(idString);
				subscriptionElementModel.setIs_active(subscriptionISActiveBoolean);
				subscriptionElementModel.setStatus(subscriptionStatusString);
				subscriptionElementModel.setSubscription_id(subscriptionIDString);
				subscriptionElementModel.setSubscription_type(subscriptionTypeString);
				subscriptionElementModel.setSubscription_name(subscriptionNameString);
				subscriptionElementModel.setSubscription_payment_type(subscriptionPaymentTypeString);
				subscriptionElementModel.setCardType(cardTypeString);
				subscriptionElementModel.setLastDigits(lastDigitsString);
				subscriptionElementModel.setSubscription_index(subscriptionIndexInteger);
				
				
				// The list keeps the order of the JSON array.
				listaSubscricoes.add(subscriptionElementModel);
			}
			
			getSubscriptionListResponseModel.setSubscriptions(listaSubscricoes);
			response.setSubscriptions(getSubscriptionListResponseModel);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return response;
	}
}
