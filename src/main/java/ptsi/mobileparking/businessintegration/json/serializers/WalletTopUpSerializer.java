/*
 * Builds the wallet top-up body {"wallet": {"value": ...}}, with the amount to top up as its only
 * content.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ptsi.mobileparking.businessintegration.services.request.WalletTopUpRequest;

public class WalletTopUpSerializer implements JsonSerializer<WalletTopUpRequest> {

    
    @Override
    public JsonElement serialize(
    		WalletTopUpRequest request, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();

        // The amount is sent as a JSON string holding its toString result, not as a JSON number,
        // e.g. an amount of 5 becomes "value": "5".
        values.put("value", request.getAmountToTopUp().toString());

        object.add("wallet", jsc.serialize(values));
        return object;
    }
}
