/*
 * Builds a RequestRechargeWalletWithMeoWalletResponse from a JSON payload by reading the nested
 * recharge object and copying its id and redirect URL. When that object is absent, the result is
 * null instead of an empty response.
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

import ptsi.mobileparking.businessintegration.services.response.RequestRechargeWalletWithMeoWalletResponse;

public class RequestRechargeWalletWithMeoWalletResponseDeserializer implements JsonDeserializer<RequestRechargeWalletWithMeoWalletResponse> {
    private static Logger log = LoggerFactory.getLogger(RequestRechargeWalletWithMeoWalletResponseDeserializer.class);

    @Override
    public RequestRechargeWalletWithMeoWalletResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        System.out.println("entrou no RequestRechargeWalletWithMeoWalletResponse.deserialize();");
        JsonObject obj = je.getAsJsonObject();
        RequestRechargeWalletWithMeoWalletResponse requestRechargeWalletWithMeoWalletResponse = new RequestRechargeWalletWithMeoWalletResponse();
        // A missing recharge key gives null here and sends control to the else branch. When the
        // object is present, both "id" and "url_redirect" must be in it, because get returns null
        // for a missing member and the following getAsString would throw.
        JsonObject meowalletRechargeObj = obj.getAsJsonObject("meowallet_recharge");
        if (meowalletRechargeObj != null) {
            String id = meowalletRechargeObj.get("id").getAsString();
            String url_redirect = meowalletRechargeObj.get("url_redirect").getAsString();
            requestRechargeWalletWithMeoWalletResponse.setId(id);
            requestRechargeWalletWithMeoWalletResponse.setUrl_redirect(url_redirect);
        } else {
            // The freshly built object is discarded so callers can tell an absent recharge block
            // apart from one that has values.
            requestRechargeWalletWithMeoWalletResponse = null;
        }

        return requestRechargeWalletWithMeoWalletResponse;
    }
}
