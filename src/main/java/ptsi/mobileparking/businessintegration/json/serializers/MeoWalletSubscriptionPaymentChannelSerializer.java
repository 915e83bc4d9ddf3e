/*
 * Serializes a MEO Wallet subscription payment channel as {"meowalletsubscription":
 * {"subscription_id": ...}}, printing trace lines to standard output on entry and just before
 * returning. Only the subscription id is read from the channel. The shape matches the plain and
 * card MEO Wallet serializers, and only the wrapping key differs.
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

import ptsi.mobileparking.businessintegration.models.paymentchannel.MeoWalletSubscriptionPaymentChannel;

public class MeoWalletSubscriptionPaymentChannelSerializer   implements JsonSerializer<MeoWalletSubscriptionPaymentChannel> {

    // <editor-fold defaultstate="collapsed" desc="[ CONSTANTS ]">
	public static final String JSON_SUBSCRIPTIONID_FIELD_LABEL = "subscription_id";
    /**
     * Wrapping key for this channel kind; it shares the constant name JSON_MEOWALLET_FIELD_LABEL
     * with the sibling classes but has a different value.
     */
    public static final String JSON_MEOWALLET_FIELD_LABEL = "meowalletsubscription";
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="[ ATTRIBUTES ]">
    private static Logger log = LoggerFactory.getLogger(MeoWalletSubscriptionPaymentChannelSerializer.class);
    // </editor-fold>

    @Override
    public JsonElement serialize(
    		MeoWalletSubscriptionPaymentChannel t, 
    		Type type, 
    		JsonSerializationContext jsc) {
        // Trace output goes to System.out, not to the logger field, and its text is identical to
        // that of the plain MEO Wallet serializer, so the printed lines do not tell the three
        // apart.
        System.out.println("entrou no MeoWalletPaymentChannelSerializer"); 
    	
    	System.out.println("entrou no MeoWalletPaymentChannelSerializer t.getsubscription_id(): " + t.getSubscription_id());
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        // The nested object holds only this entry, e.g. an id of "s1" gives {"subscription_id":
        // "s1"}.
        values.put(JSON_SUBSCRIPTIONID_FIELD_LABEL, t.getSubscription_id());
       
        jsc.serialize(values);
       
        // The result is stored under meowalletsubscription, and the finished object is printed
        // just before it is returned.
        object.add(JSON_MEOWALLET_FIELD_LABEL, jsc.serialize(values));
        System.out.println("vai retornar do MeoWalletPaymentChannelSerializer com..." + object); 
        return object;
    }
}
