/*
 * Turns a customer-info JSON reply into a CustomerInfoResponse by reading the fields of the nested
 * "customer" object and mapping its state description to a CustomerStatus. Gson calls deserialize
 * for each value of that type, and nothing is shared between calls. The result is null, not an
 * exception, when either "customer" or its "customer_state" object is missing.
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

import ptsi.mobileparking.businessintegration.enumerations.CustomerStatus;
import ptsi.mobileparking.businessintegration.services.response.CustomerInfoResponse;

public class CustomerInfoDeserializer implements JsonDeserializer<CustomerInfoResponse>  {
	private static Logger log = LoggerFactory.getLogger(CustomerInfoDeserializer.class);
	
	@Override
	public CustomerInfoResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		JsonObject obj = je.getAsJsonObject(); // we know it is a Json object so
		// we can cast it to Json object.
		
		CustomerInfoResponse customerInfoResponse = new CustomerInfoResponse();
		
		// getAsJsonObject returns null when the key is absent, and the null check relies on that;
		// a value that is not an object throws a ClassCastException instead.
		JsonObject customer = obj.getAsJsonObject("customer");	
		if (customer != null) {			
			// email, and below it name, nif and address, must be present and non-null, because a
			// missing key makes get return null and the chained getAsString throws.
			customerInfoResponse.setEmail(customer.get("email").getAsString());
			
			// The unconfirmed email is optional: it stays a new empty String unless the key exists
			// and holds a non-null value.
			String unconfirmedEmail = new String();
			if(customer.has("unconfirmed_email") && customer.get("unconfirmed_email") != null
					&& !customer.get("unconfirmed_email").isJsonNull()) {
				unconfirmedEmail = customer.get("unconfirmed_email").getAsString();
			}
			customerInfoResponse.setUnconfirmedEmail(unconfirmedEmail);
			customerInfoResponse.setName(customer.get("name").getAsString());
			customerInfoResponse.setNif(customer.get("nif").getAsString());
			customerInfoResponse.setAddress(customer.get("address").getAsString());
			JsonObject customerState = customer.getAsJsonObject("customer_state");
			if (customerState != null) {
				String statusDescription = customerState.get("description").getAsString();
				// Only an exact, case-sensitive match with the ACTIVE code gives ACTIVE; any other
				// description becomes INACTIVE.
				if (statusDescription.equals(CustomerStatus.ACTIVE.getCode())) {
					customerInfoResponse.setStatus(CustomerStatus.ACTIVE);
				} else {
					customerInfoResponse.setStatus(CustomerStatus.INACTIVE);	
				}
			} else {
				// Drops the fields already set, so the caller gets the same null as when
				// "customer" is absent.
				customerInfoResponse = null;
			}

		} else {
			customerInfoResponse = null;
		}

		return customerInfoResponse;
	
	}
}
