/*
 * Gson deserializer that copies five string members of a nested customer object into an
 * AccountConfirmationResponse, returning null instead of an empty response when that object is
 * absent.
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

import ptsi.mobileparking.businessintegration.services.response.AccountConfirmationResponse;

public class AccountConfirmationDeserializer implements JsonDeserializer<AccountConfirmationResponse> {

	private static Logger log = LoggerFactory.getLogger(AccountConfirmationDeserializer.class);
	
	@Override
	public AccountConfirmationResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {

		JsonObject obj = je.getAsJsonObject();

		AccountConfirmationResponse accountConfirmationResponse = new AccountConfirmationResponse();

		// This is null only when the member is missing; a member that is present but not an object
		// makes the cast inside getAsJsonObject throw.
		JsonObject customer = obj.getAsJsonObject("customer");
		
		if (customer != null) {
		
			// All five members are required; a missing one or a JSON null makes the read throw, so
			// a partial customer record fails as a whole.
			accountConfirmationResponse.setId(customer.get("id").getAsString());
			accountConfirmationResponse.setEmail(customer.get("email").getAsString());
			accountConfirmationResponse.setName(customer.get("name").getAsString());
			accountConfirmationResponse.setNif(customer.get("nif").getAsString());
			accountConfirmationResponse.setAddress(customer.get("address").getAsString());
			
		} else {
			accountConfirmationResponse = null;
		}
		
		return accountConfirmationResponse;
	}
}
