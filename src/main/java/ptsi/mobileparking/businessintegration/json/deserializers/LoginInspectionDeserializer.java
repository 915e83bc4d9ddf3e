/*
 * Reads an inspection login response, copying "id" and "name" from its "user" object into a
 * LoginInspectionResponse. A missing "user" object gives null, while a missing id or name throws
 * from the chained get call.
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

import ptsi.mobileparking.businessintegration.services.response.LoginInspectionResponse;

public class LoginInspectionDeserializer implements JsonDeserializer<LoginInspectionResponse> {
	
	@SuppressWarnings("unused")
	private static Logger log = LoggerFactory.getLogger(LoginInspectionDeserializer.class);
	
	public LoginInspectionResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		LoginInspectionResponse loginResponse = new LoginInspectionResponse();
		// Only id and name are read; any other member of the user object is ignored.
		JsonObject customer = obj.getAsJsonObject("user");
		if (customer != null) {
			loginResponse.setId(customer.get("id").getAsString());
			loginResponse.setName(customer.get("name").getAsString());
		} 
		else {
			// A null result, not an exception, signals that the user object was absent.
			return null;
		}
		return loginResponse;
	}

}
