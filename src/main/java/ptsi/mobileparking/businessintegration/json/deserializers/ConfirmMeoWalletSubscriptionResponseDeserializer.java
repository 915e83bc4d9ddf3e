/*
 * Gson deserializer that copies the id of a nested result object into the result status of the
 * subscription confirmation response, returning null when the result object is absent.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.services.response.ConfirmMeoWalletSubscriptionResponse;

public class ConfirmMeoWalletSubscriptionResponseDeserializer implements JsonDeserializer<ConfirmMeoWalletSubscriptionResponse> {

	private static Logger log = LoggerFactory.getLogger(ConfirmMeoWalletSubscriptionResponseDeserializer.class);
	
	@Override
	public ConfirmMeoWalletSubscriptionResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {

		JsonObject obj = je.getAsJsonObject();

		ConfirmMeoWalletSubscriptionResponse meoWalletSubscriptionConfirmationResponse = new ConfirmMeoWalletSubscriptionResponse();

		// This holds the result object; it is null only when the member is missing, and a present
		// member that is not an object makes the cast throw.
		JsonObject customer = obj.getAsJsonObject("result");
		
		if (customer != null) {
		
			// The id is taken as text even when the JSON holds a number, and a missing id makes
			// this throw.
			meoWalletSubscriptionConfirmationResponse.setResultStatus(customer.get("id").getAsString());
			
		} else {
			meoWalletSubscriptionConfirmationResponse = null;
		}
		
		return meoWalletSubscriptionConfirmationResponse;
	}
}
