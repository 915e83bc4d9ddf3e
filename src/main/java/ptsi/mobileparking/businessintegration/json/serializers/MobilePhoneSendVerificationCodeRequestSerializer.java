/*
 * Serializes a verification-code request as an empty JSON object {}.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ptsi.mobileparking.businessintegration.services.request.MobileSendVerificationCodeRequest;

public class MobilePhoneSendVerificationCodeRequestSerializer  implements JsonSerializer<MobileSendVerificationCodeRequest> {

    @Override
    public JsonElement serialize(
    		MobileSendVerificationCodeRequest request, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        // No field of the request is read, so every call returns {} whatever the request holds.
        return object;
    }
}
