/*
 * Serializes an MB Phone payment channel as {"mbphone": {"msisdn": ..., "code": ...,
 * "sequence_code": ...}}. The key names come from the public constants and the values come
 * straight from the channel's getters. The inner object is produced by the context from a map, so
 * the channel is never serialized field by field.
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

import ptsi.mobileparking.businessintegration.models.paymentchannel.MBPhonePaymentChannel;

public class MBPhonePaymentChannelSerializer  implements JsonSerializer<MBPhonePaymentChannel> {

    // <editor-fold defaultstate="collapsed" desc="[ CONSTANTS ]">
    public static final String JSON_CODE_FIELD_LABEL = "code";
    public static final String JSON_MSISDN_FIELD_LABEL = "msisdn";
    /**
     * Wrapping key; the three channel values sit one level below it.
     */
    public static final String JSON_MBPHONE_FIELD_LABEL = "mbphone";
    
    /**
     * Sent as sequence_code, taken from getSequence_code.
     */
    public static final String JSON_SEQUENCE_CODE_FIELD_LABEL = "sequence_code";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="[ ATTRIBUTES ]">
    private static Logger log = LoggerFactory.getLogger(MBPhonePaymentChannelSerializer.class);
    // </editor-fold>

    @Override
    public JsonElement serialize(
    		MBPhonePaymentChannel t, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        values.put(JSON_MSISDN_FIELD_LABEL, t.getMsisdn());
        values.put(JSON_CODE_FIELD_LABEL, t.getCode());
        
        values.put(JSON_SEQUENCE_CODE_FIELD_LABEL, t.getSequence_code());

        // The context turns the map into the nested object, whose member order follows HashMap
        // iteration rather than put order.
        object.add(JSON_MBPHONE_FIELD_LABEL, jsc.serialize(values));
        return object;
    }
}
