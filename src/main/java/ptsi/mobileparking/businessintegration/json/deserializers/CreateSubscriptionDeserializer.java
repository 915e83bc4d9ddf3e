/*
 * Gson deserializer that builds a CreateSubscriptionResponse from a JSON object holding a
 * subscription object and three URL strings. The subscription members fill a subscription element
 * model. That model goes into a checkout element model together with the URLs, the checkout model
 * into the response model, and that into the response. Optional members are left unset when
 * missing, while the rest are read without checks and make the method throw when absent, so it
 * never returns null.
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

import ptsi.mobileparking.businessintegration.models.createSubscriptionResponseModel.CreateSubscriptionCheckoutElementModel;
import ptsi.mobileparking.businessintegration.models.createSubscriptionResponseModel.CreateSubscriptionResponseModel;
import ptsi.mobileparking.businessintegration.models.createSubscriptionResponseModel.CreateSubscriptionSubscriptionElementModel;
import ptsi.mobileparking.businessintegration.services.response.CreateSubscriptionResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class CreateSubscriptionDeserializer implements JsonDeserializer<CreateSubscriptionResponse> {
	
	private static Logger log = LoggerFactory.getLogger(GetSubscriptionDeserializer.class);

	@Override
	public CreateSubscriptionResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {
		
		log.info("entrou no CreateSubscriptionDeserializer.deserialize");

		JsonObject obj = je.getAsJsonObject();
		
		log.info("entrou no CreateSubscriptionDeserializer.deserialize 001");
		
		CreateSubscriptionResponse createSubscriptionResponse = new CreateSubscriptionResponse();
		
		CreateSubscriptionResponseModel createSubscriptionResponseModel = new CreateSubscriptionResponseModel();
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 003");
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 004");

		CreateSubscriptionCheckoutElementModel createSubscriptionCheckoutElementModel = new CreateSubscriptionCheckoutElementModel();
		
		CreateSubscriptionSubscriptionElementModel createSubscriptionSubscriptionElementModel = new CreateSubscriptionSubscriptionElementModel();
		
		// The subscription member is required and must be an object; obj.get gives null when it is
		// missing, so this chained call throws rather than yielding a null result.
		JsonObject subscriptionJsonObject = obj.get("subscription").getAsJsonObject();
		
		String subscriptionIDString = subscriptionJsonObject.get("id").getAsString();
		
		createSubscriptionSubscriptionElementModel.setId(subscriptionIDString);
		
		// id, subscription_id and subscription_type are required and stored as strings, so numeric
		// ids arrive as their decimal text.
		String subscriptionSubscriptionIDString = subscriptionJsonObject.get("subscription_id").getAsString();
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 006");
		
		createSubscriptionSubscriptionElementModel.setSubscription_id(subscriptionSubscriptionIDString);
		
		String subscriptionTypeString = subscriptionJsonObject.get("subscription_type").getAsString();
		
		createSubscriptionSubscriptionElementModel.setSubscription_type(subscriptionTypeString);
		
		JsonElement subscriptionNameJsonElement = subscriptionJsonObject.get("subscription_name");
		
		// subscription_name is optional: a missing member and a JSON null both leave the model's
		// name unset.
		if(subscriptionNameJsonElement!=null && !subscriptionNameJsonElement.isJsonNull()){
			
			String subscriptionNameString = subscriptionJsonObject.get("subscription_name").getAsString();
			
			createSubscriptionSubscriptionElementModel.setSubscription_name(subscriptionNameString);
			
		}
		
		JsonElement subscriptionPaymentTypeJsonElement = subscriptionJsonObject.get("subscription_payment_type");
		
		// The payment type is skipped only when the member is missing; a present value is read as
		// text.
		if(subscriptionPaymentTypeJsonElement!=null){
			
			String subscriptionPaymentTypeString = subscriptionJsonObject.get("subscription_payment_type").getAsString();
			
			createSubscriptionSubscriptionElementModel.setSubscription_payment_type(subscriptionPaymentTypeString);
			
		}
		
		JsonElement cardInfoJsonElement = subscriptionJsonObject.get("card_info");
		
		// card_info counts as absent when missing or JSON null, which skips both card fields; a
		// present value must be an object.
		JsonObject cardInfoJsonObject = cardInfoJsonElement != null && !cardInfoJsonElement.isJsonNull() ? cardInfoJsonElement.getAsJsonObject() : null;
		
		if(cardInfoJsonObject!=null){
			
			// card_type and last_digits are copied one at a time, so either can stay unset while
			// the other is filled.
			if(cardInfoJsonObject.get("card_type")!=null){
				
				String cardTypeString = cardInfoJsonObject.get("card_type").getAsString();

				createSubscriptionSubscriptionElementModel.setCard_type(cardTypeString);		
				
			}
			
			if(cardInfoJsonObject.get("last_digits")!=null){
				
				String lastDigitsString = cardInfoJsonObject.get("last_digits").getAsString();

				createSubscriptionSubscriptionElementModel.setLast_digits(lastDigitsString);		
				
			}
			
		}
		
		// checkout_id and customer_id are read without a presence check and must be present.
		String checkoutIDString = subscriptionJsonObject.get("checkout_id").getAsString();
		
		createSubscriptionSubscriptionElementModel.setCheckout_id(checkoutIDString);
		
		String customerIDString = subscriptionJsonObject.get("customer_id").getAsString();
		
		createSubscriptionSubscriptionElementModel.setCustomer_id(customerIDString);
		
		// start_date is optional and is parsed through DateUtils.getCalendar only when present and
		// not JSON null, whereas end_date below is read unconditionally.
		if(subscriptionJsonObject.get("start_date")!=null && !subscriptionJsonObject.get("start_date").isJsonNull()){
			
			String subscriptionObjectStartDateString = subscriptionJsonObject.get("start_date").getAsString();
			
			Calendar subscriptionObjectStartDateCalendar = DateUtils.getCalendar(subscriptionObjectStartDateString);
			
			createSubscriptionSubscriptionElementModel.setStart_date(subscriptionObjectStartDateCalendar);
			
		}
		
		String subscriptionObjectEndDateString = subscriptionJsonObject.get("end_date").getAsString();
		
		Calendar subscriptionObjectEndDateCalendar = DateUtils.getCalendar(subscriptionObjectEndDateString);
		
		createSubscriptionSubscriptionElementModel.setEnd_date(subscriptionObjectEndDateCalendar);
	
		// "is_active" arrives as a numeric string; 1 means active
		String subscriptionIsActiveString = subscriptionJsonObject.get("is_active").getAsString();
		
		// Non-numeric text makes parseInt throw NumberFormatException; for example "1" gives true,
		// while "0" or "2" give false.
		Integer subscriptionISActiveInteger = Integer.parseInt(subscriptionIsActiveString);
		
		// The Integer is unboxed for this comparison, so values are compared, not references.
		Boolean subscriptionISActiveBoolean = (subscriptionISActiveInteger == 1);
		
		createSubscriptionSubscriptionElementModel.setIs_active(subscriptionISActiveBoolean);

		String subscriptionObjectStatusString = subscriptionJsonObject.get("status").getAsString();
		
		createSubscriptionSubscriptionElementModel.setStatus(subscriptionObjectStatusString);
				
		// The three URLs come from the top-level object, not from subscription, and all three are
		// required.
		String urlCancelString = obj.get("url_cancel").getAsString();
			
		String urlConfirmString = obj.get("url_confirm").getAsString();
		
		String urlRedirectString = obj.get("url_redirect").getAsString();
		
		createSubscriptionCheckoutElementModel.setUrl_cancel(urlCancelString);
		
		createSubscriptionCheckoutElementModel.setUrl_confirm(urlConfirmString);
		
		createSubscriptionCheckoutElementModel.setUrl_redirect(urlRedirectString);
		
		log.info("entrou no GetSubscriptionDeserializer.deserialize 015");
		
		createSubscriptionCheckoutElementModel.setSubscription(createSubscriptionSubscriptionElementModel);
		
		createSubscriptionResponseModel.setCreateSubscriptionCheckoutElementModel(createSubscriptionCheckoutElementModel);
		
		createSubscriptionResponse.setCreateSubscriptionResponseModel(createSubscriptionResponseModel);

		return createSubscriptionResponse;
			
	}

}
