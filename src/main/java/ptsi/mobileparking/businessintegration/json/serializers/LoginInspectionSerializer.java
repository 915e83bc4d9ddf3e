/*
 * Builds the inspection login body {"user": {"username": ..., "password": ...}} from the request's
 * email and password hash, through a map that the context turns into the nested object.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ptsi.mobileparking.businessintegration.services.request.LoginInspectionRequest;

public class LoginInspectionSerializer  implements JsonSerializer<LoginInspectionRequest> {

    
    @Override
    public JsonElement serialize(
    		LoginInspectionRequest request, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        // The email goes out under the key username, while the customer login sends it under
        // email.
        values.put("username", request.getEmail());
        values.put("password", request.getPasswordHash());

        object.add("user", jsc.serialize(values));
        return object;
    }
}
