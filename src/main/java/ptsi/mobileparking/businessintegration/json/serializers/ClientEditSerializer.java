/*
 * Turns a client edit request into the body {"customer": {"address", "email", "name", "nif"}},
 * copying each value straight from the request's getters.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ptsi.mobileparking.businessintegration.services.request.ClientEditRequest;

public class ClientEditSerializer  implements JsonSerializer<ClientEditRequest> {


    @Override
    public JsonElement serialize(
    		ClientEditRequest request, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        // The context serializes this HashMap into a nested JSON object, so member order inside
        // customer follows the map's iteration order, not the order of the puts.
        Map<String, String> values = new HashMap<String, String>();
        values.put("address", request.getAddress());
        values.put("email", request.getEmail());
        values.put("name", request.getName());
        values.put("nif", request.getNif());


        object.add("customer", jsc.serialize(values));
        return object;
    }
}
