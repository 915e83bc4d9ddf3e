/*
 * Builds the customer login body {"customer": {"email": ..., "password": ...}}, handing a
 * two-entry map to the context to produce the nested object.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ptsi.mobileparking.businessintegration.services.request.LoginRequest;

public class LoginSerializer  implements JsonSerializer<LoginRequest> {

    
    @Override
    public JsonElement serialize(
    		LoginRequest request, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        values.put("email", request.getEmail());
        // The value is whatever getPasswordHash returns, sent under the plain key password; no
        // hashing happens here.
        values.put("password", request.getPasswordHash());

        object.add("customer", jsc.serialize(values));
        return object;
    }
}
