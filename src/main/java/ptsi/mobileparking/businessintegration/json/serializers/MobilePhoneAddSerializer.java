/*
 * Builds the body for adding a mobile phone, {"mobile": {"msisdn": ...}}, using the request's
 * msisdn as the only value.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ptsi.mobileparking.businessintegration.services.request.MobileAssociationRequest;

public class MobilePhoneAddSerializer  implements JsonSerializer<MobileAssociationRequest> {

    
    @Override
    public JsonElement serialize(
    		MobileAssociationRequest request, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        // The single entry of the nested object; no other field of the request is read.
        values.put("msisdn", request.getMsisdn());
        

        object.add("mobile", jsc.serialize(values));
        return object;
    }
}
