/*
 * Reads a single "subscription" object from a reply into a SubscriptionElementModel. It wraps that
 * in a GetSubscriptionResponseModel and returns it inside a GetSubscriptionResponse. Required
 * fields are read directly, optional ones only when present, and dates are turned into Calendar
 * values by DateUtils.getCalendar. Numbered info log lines show how far parsing got. There is no
 * catch, so an exception from a missing or wrongly typed field reaches the caller unchanged.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.getSubscriptionResponseModel.GetSubscriptionResponseModel;
import ptsi.mobileparking.businessintegration.models.getSubscriptionResponseModel.SubscriptionElementModel;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class GetSubscriptionDeserializer implements JsonDeserializer<GetSubscriptionResponse>  {
	private static Logger log = LoggerFactory.getLogger(GetSubscriptionDeserializer.class);

	@Override
	public GetSubscriptionResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		log.info("entrou no GetSubscriptionDeserializer.deserialize");
		JsonObject obj = je.getAsJsonObject(); // we know it is a Json object so we can cast it to Json object.
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 001");
		
		
		// The response and the model are created first but are only linked at the end, after every
		// field has been read.
		GetSubscriptionResponse getSubscriptionResponse = new GetSubscriptionResponse();
		
		GetSubscriptionResponseModel getSubscriptionResponseModel = new GetSubscriptionResponseModel();
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 003");
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 004");
		
		SubscriptionElementModel subscriptionElementModel = new SubscriptionElementModel();
		// A missing "subscription" key makes get return null and this line throw. The keys id,
		// subscription_type, subscription_id, checkout_id, customer_id, status, is_active and
		// end_date are also required.
		JsonObject jsonLineItemSubscription = obj.get("subscription").getAsJsonObject();
		
		String idString = jsonLineItemSubscription.get("id").getAsString();
		log.info("entrou no GetSubscriptionDeserializer.deserialize 006");
		String subscriptionTypeString = jsonLineItemSubscription.get("subscription_type").getAsString();
		String subscriptionIDString = jsonLineItemSubscription.get("subscription_id").getAsString();				
		
		String subscriptionNameString = null;
		// Optional fields stay null when the key is absent or holds a JSON null.
		if(jsonLineItemSubscription.get("subscription_name") != null && !jsonLineItemSubscription.get("subscription_name").isJsonNull()) {
			subscriptionNameString = jsonLineItemSubscription.get("subscription_name").getAsString();
		}
		
		Integer subscriptionIndexInteger = null;
		// Unlike subscription_name, this checks only for an absent key, so a JSON null or a
		// non-numeric value makes getAsInt throw.
		if(jsonLineItemSubscription.get("subscription_index") != null) {
			subscriptionIndexInteger = jsonLineItemSubscription.get("subscription_index").getAsInt();
		}
		
		String subscriptionPaymentTypeString = null;
		// Same rule as subscription_index: the key may be missing but must not hold a JSON null.
		if (jsonLineItemSubscription.get("subscription_payment_type") != null) {
    		
			subscriptionPaymentTypeString = jsonLineItemSubscription.get("subscription_payment_type").getAsString();
		}
		
		String lastDigitsString = null;
		String cardTypeString = null;
		// card_info may be absent or JSON null. Inside it, last_digits and card_type may each be
		// absent but must not be JSON null.
		if (jsonLineItemSubscription.get("card_info") != null && !jsonLineItemSubscription.get("card_info").isJsonNull()) { 
			JsonObject cardInfoJsonObject = jsonLineItemSubscription.get("card_info").getAsJsonObject();
			if(cardInfoJsonObject.get("last_digits") != null) {
				lastDigitsString = cardInfoJsonObject.get("last_digits").getAsString();	
			}
			if(cardInfoJsonObject.get("card_type") != null) {
				cardTypeString = cardInfoJsonObject.get("card_type").getAsString();
			}

		}
		
		String checkoutIDString = jsonLineItemSubscription.get("checkout_id").getAsString();
		log.info("entrou no GetSubscriptionDeserializer.deserialize 007");
		String customerIDString = jsonLineItemSubscription.get("customer_id").getAsString();
		String subscriptionStatusString = jsonLineItemSubscription.get("status").getAsString();				
		log.info("entrou no GetSubscriptionDeserializer.deserialize 008");				
		// is_active is read as text and then parsed, so 1 or "1" gives true, 0 or "2" gives false,
		// and true or "yes" throws NumberFormatException.
		String subscriptionIsActiveString = jsonLineItemSubscription.get("is_active").getAsString();			
		Integer subscriptionISActiveInteger = Integer.parseInt(subscriptionIsActiveString); 							
		Boolean subscriptionISActiveBoolean = subscriptionISActiveInteger == 1;
		log.info("entrou no GetSubscriptionDeserializer.deserialize 009");
		String subscriptionEndDateString = jsonLineItemSubscription.get("end_date").getAsString();				
		// end_date is required, and its string must be in a form that DateUtils.getCalendar
		// accepts.
		Calendar subscriptionEndDateCalendar = DateUtils.getCalendar(subscriptionEndDateString);
		log.info("entrou no GetSubscriptionDeserializer.deserialize 010");
		Calendar subscriptionStartDateCalendar = null;
		
		// start_date is optional and stays null when the key is absent or holds a JSON null.
		if (jsonLineItemSubscription.get("start_date")  != null && !jsonLineItemSubscription.get("start_date").isJsonNull()) {
			String subscriptionStartDateString = jsonLineItemSubscription.get("start_date").getAsString();				
			subscriptionStartDateCalendar = DateUtils.getCalendar(subscriptionStartDateString);
		}
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 011");
		
		// The setters do not depend on each other, so their order has no effect; optional values
		// that were not found are stored as null.
		subscriptionElementModel.setCheckout_id(checkoutIDString);
		subscriptionElementModel.setCustomer_id(customerIDString);
		subscriptionElementModel.setEnd_date(subscriptionEndDateCalendar);
		subscriptionElementModel.setStart_date(subscriptionStartDateCalendar);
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
		log.info("entrou no GetSubscriptionDeserializer.deserialize 012");
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 013");
		getSubscriptionResponseModel.setSubscription(subscriptionElementModel);
		log.info("entrou no GetSubscriptionDeserializer.deserialize 014");
		getSubscriptionResponse.setGetSubscriptionResponseModel(getSubscriptionResponseModel);
		log.info("entrou no GetSubscriptionDeserializer.deserialize 015");
		return getSubscriptionResponse;
	}
}
