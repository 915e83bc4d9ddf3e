/*
 * Converts a JSON payload into a RequestAtmPaymentReferenceResponse. It reads a nested ATM
 * reference object and copies its id, amount, reference, entity and expiry into the response, with
 * the expiry text turned into a Calendar by DateUtils. When that nested object is absent, the
 * result is null.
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

import ptsi.mobileparking.businessintegration.services.response.RequestAtmPaymentReferenceResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class RequestAtmPaymentReferenceDeserializer implements JsonDeserializer<RequestAtmPaymentReferenceResponse>{	
	
	private static Logger log = LoggerFactory.getLogger(RequestAtmPaymentReferenceDeserializer.class);
	
	@Override
	public RequestAtmPaymentReferenceResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) 
			throws JsonParseException {

	    System.out.println("entrou no RequestAtmPaymentReferenceResponse.deserialize();");

		JsonObject obj = je.getAsJsonObject();
		RequestAtmPaymentReferenceResponse requestAtmPaymentReferenceResponse = new RequestAtmPaymentReferenceResponse();
		// getAsJsonObject returns null when the key is missing, which selects the null-result
		// branch below. Once the object is present, every inner field read after this must exist:
		// get returns null for a missing member, and the chained getAs call then throws.
		JsonObject meowallet_atm_reference_object = obj.getAsJsonObject("meowallet_atm_reference");
		if (meowallet_atm_reference_object != null) {
			String id = meowallet_atm_reference_object.get("id").getAsString();
			// getAsFloat also accepts a numeric string, so both "12.5" and 12.5 give 12.5f.
			Float amount = meowallet_atm_reference_object.get("amount").getAsFloat();
			String reference = meowallet_atm_reference_object.get("reference").getAsString();
			String entity = meowallet_atm_reference_object.get("entity").getAsString();
			String expiresDateAsString = meowallet_atm_reference_object.get("expires").getAsString();
		    // The "expires" text goes through DateUtils.getCalendar, so its accepted format is
		    // whatever that helper parses.
		    Calendar expiresDate = DateUtils.getCalendar(expiresDateAsString);
			
			requestAtmPaymentReferenceResponse.setAmount(amount);
			requestAtmPaymentReferenceResponse.setReference(reference);
			requestAtmPaymentReferenceResponse.setEntity(entity);
			requestAtmPaymentReferenceResponse.setId(id);
			requestAtmPaymentReferenceResponse.setExpires_date(expiresDate);
		}
		else {
			// Callers receive null rather than an empty response, so they must check the result
			// before using it.
			requestAtmPaymentReferenceResponse = null;
		}
		return requestAtmPaymentReferenceResponse;
	}
}
