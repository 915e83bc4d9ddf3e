/*
 * Serializes a MEO Wallet card payment channel as {"meowalletcc": {"subscription_id": ...}},
 * printing trace lines to standard output on entry and just before returning. Only the
 * subscription id is read from the channel. The output differs from the plain and subscription MEO
 * Wallet serializers only in the wrapping key.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.paymentchannel.MeoWalletCCPaymentChannel;

public class MeoWalletCCPaymentChannelSerializer  implements JsonSerializer<MeoWalletCCPaymentChannel> {

    // <editor-fold defaultstate="collapsed" desc="[ CONSTANTS ]">
	public static final String JSON_SUBSCRIPTIONID_FIELD_LABEL = "subscription_id";
    /**
     * Wrapping key for this channel kind; the sibling serializers use meowallet and
     * meowalletsubscription instead.
     */
    public static final String JSON_MEOWALLET_FIELD_LABEL = "meowalletcc";
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="[ ATTRIBUTES ]">
    private static Logger log = LoggerFactory.getLogger(MeoWalletCCPaymentChannelSerializer.class);
    // </editor-fold>

    @Override
    public JsonElement serialize(
    		MeoWalletCCPaymentChannel t, 
    		Type type, 
    		JsonSerializationContext jsc) {
        // Trace output goes to System.out, not to the logger field, and the same text is printed
        // by all three MEO Wallet serializers.
        System.out.println("entrou no MeoWalletPaymentChannelSerializer"); 
    	
    	System.out.println("entrou no MeoWalletPaymentChannelSerializer t.getsubscription_id(): " + t.getSubscription_id());
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        // The single entry that makes up the nested object, e.g. an id of "s1" gives
        // {"subscription_id": "s1"}.
        values.put(JSON_SUBSCRIPTIONID_FIELD_LABEL, t.getSubscription_id());
       
        jsc.serialize(values);
       
        // The nested object is stored under the wrapping key, and the full object, wrapping key
        // included, is printed next.
        object.add(JSON_MEOWALLET_FIELD_LABEL, jsc.serialize(values));
        System.out.println("vai retornar do MeoWalletPaymentChannelSerializer com..." + object); 
        return object;
    }
}
