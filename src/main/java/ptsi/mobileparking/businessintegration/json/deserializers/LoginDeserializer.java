/*
 * Maps a login JSON response to a LoginResponse, reading the customer's identity fields from
 * "customer" and deriving its status from "customer_state.description". It returns null when
 * either the customer object or its state object is missing.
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
import ptsi.mobileparking.businessintegration.services.response.LoginResponse;

public class LoginDeserializer implements JsonDeserializer<LoginResponse> {
	
	@SuppressWarnings("unused")
	private static Logger log = LoggerFactory.getLogger(LoginDeserializer.class);
	
	public LoginResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		LoginResponse loginResponse = new LoginResponse();
		JsonObject customer = obj.getAsJsonObject("customer");
		if (customer != null) {
			// id, email, name, nif and address are all required; a missing key throws, and so does
			// a JSON null value, from getAsString.
			loginResponse.setId(customer.get("id").getAsString());
			loginResponse.setEmail(customer.get("email").getAsString());
			loginResponse.setName(customer.get("name").getAsString());
			loginResponse.setNif(customer.get("nif").getAsString());
			loginResponse.setAddress(customer.get("address").getAsString());
			JsonObject customerState = customer.getAsJsonObject("customer_state");
			
			if(customerState != null) {
				String statusDescription = customerState.get("description").getAsString();
				// Only a description exactly equal to ACTIVE's code, letter case included, gives
				// ACTIVE; any other text gives INACTIVE.
				if(statusDescription.equals(CustomerStatus.ACTIVE.getCode())) {
					loginResponse.setStatus(CustomerStatus.ACTIVE);
				}
				else {
					loginResponse.setStatus(CustomerStatus.INACTIVE);
				}
			} 
			else {
				// The setters above have already run, but the partly filled response is discarded.
				return null;
			}
		} 
		else {
			return null;
		}
		return loginResponse;
	}

}
