/*
 * Serializes a wallet payment channel as an empty JSON object {}. No field of the channel is read,
 * so wherever Gson uses this serializer for WalletPaymentChannel, the channel's own data never
 * reaches the output.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.paymentchannel.WalletPaymentChannel;

public class EmptyPaymentChannelSerializer  implements JsonSerializer< WalletPaymentChannel> {

    // <editor-fold defaultstate="collapsed" desc="[ ATTRIBUTES ]">
    private static Logger log = LoggerFactory.getLogger(EmptyPaymentChannelSerializer.class);
    // </editor-fold>

    @Override
    public JsonElement serialize(
    		WalletPaymentChannel t, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        // Wallet payments carry no channel data
        JsonObject object = new JsonObject();

        // A new empty object is built on each call, so a caller that adds members to one result
        // does not change any other result.
        return object;
    }
}
