/*
 * Copies the id, email, nif and address of a "customer" object into a RegistrationResponse,
 * returning null when the body has no "customer". All four fields are required, so a missing one
 * throws.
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

import ptsi.mobileparking.businessintegration.services.response.RegistrationResponse;

public class RegistrationDeserializer implements JsonDeserializer<RegistrationResponse> {

	private static Logger log = LoggerFactory.getLogger(RegistrationDeserializer.class);

	@Override
	public RegistrationResponse deserialize(final JsonElement je, final Type type,
			final JsonDeserializationContext jdc) throws JsonParseException {

		final JsonObject obj = je.getAsJsonObject();

		RegistrationResponse registrationResponse = new RegistrationResponse();

		JsonObject customer = obj.getAsJsonObject("customer");

		if (customer != null) {

			// id is read as an integer and stored as its decimal string, so 42 and "42" both
			// become "42"; a non-numeric id throws.
			registrationResponse.setId((new Integer(customer.get("id").getAsInt())).toString());
			registrationResponse.setEmail(customer.get("email").getAsString());
			registrationResponse.setNif(customer.get("nif").getAsString());
			registrationResponse.setAddress(customer.get("address").getAsString());

		} else {
			// Callers get null, not an empty response, when "customer" is missing.
			registrationResponse = null;
		}
		
		return registrationResponse;
	}
}
