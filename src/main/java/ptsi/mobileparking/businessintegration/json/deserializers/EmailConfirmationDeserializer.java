/*
 * Builds an EmailConfirmationResponse from the "customer" object of an email-confirmation reply,
 * copying id, email, name, nif and address as strings. It returns null when "customer" is absent,
 * so callers must check for null before using the result.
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

import ptsi.mobileparking.businessintegration.services.response.EmailConfirmationResponse;

public class EmailConfirmationDeserializer implements JsonDeserializer<EmailConfirmationResponse> {
	private static Logger log = LoggerFactory.getLogger(EmailConfirmationDeserializer.class);

	@Override
	public EmailConfirmationResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		
		EmailConfirmationResponse emailConfirmationResponse = new EmailConfirmationResponse();
		JsonObject customer = obj.getAsJsonObject("customer");	
		if (customer != null) {			
			
			// All five keys must be present with non-null values; a numeric id such as 42 comes
			// through getAsString as "42".
			emailConfirmationResponse.setId(customer.get("id").getAsString());
			emailConfirmationResponse.setEmail(customer.get("email").getAsString());
			emailConfirmationResponse.setName(customer.get("name").getAsString());
			emailConfirmationResponse.setNif(customer.get("nif").getAsString());
			emailConfirmationResponse.setAddress(customer.get("address").getAsString());
			
		} else {
			// As in CustomerInfoDeserializer, a missing object is reported by a null return value,
			// not by a JsonParseException.
			emailConfirmationResponse = null;
		}

		return emailConfirmationResponse;
	}
}
