/*
 * Builds the JSON body for a public parking payment. Origin, vehicle_registration and
 * parking_option are always written, and the parking option then sets flags that decide whether
 * zone, parking_type and parking_value are added and whether an MB Phone channel may be sent. The
 * payment channel is handed back to the context, so the serializer registered for the channel's
 * runtime class produces its nested object. Subzone is added only when non-empty, and the three
 * customer fields close the object.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.ParkingType;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.parkpayment.PublicParkPayment;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class PublicParkPaymentSerializer  implements JsonSerializer<PublicParkPayment> {

    private static Logger log = LoggerFactory.getLogger(PublicParkPaymentSerializer.class);
    
    @Override
    public JsonElement serialize(PublicParkPayment t, Type type, JsonSerializationContext jsc) {
        JsonObject object = new JsonObject();
        object.add("origin", jsc.serialize(t.getOrigin()));
        
        object.add("vehicle_registration", jsc.serialize(t.getVehicle_registration()));
        
        // The option goes out as the string form of its id, not as the enum name.
        object.add("parking_option", jsc.serialize(t.getParking_option().getId().toString()));
        
        // All flags start false, so an option not handled in the switch sends no zone,
        // parking_type or parking_value and drops an MB Phone channel.
        boolean useParkingType = Boolean.FALSE;
        boolean useParkingValue = Boolean.FALSE;
        boolean useZone = Boolean.FALSE;
        boolean useMBPhonePaymentInformation = Boolean.FALSE;

        switch(t.getParking_option()) {
            case REQUEST_PARKING:
                useParkingType = Boolean.TRUE;
                useParkingValue = Boolean.TRUE;
                useZone = Boolean.TRUE;
                useMBPhonePaymentInformation = Boolean.TRUE;
                break;
            case REQUEST_EXTENSION:
                // An extension whose parking type is UNDEFINED sends neither parking_type nor
                // parking_value, and any other type sends both. Extensions never send a zone.
                if (t.getParking_type() == ParkingType.UNDEFINED) {
                    useParkingType = Boolean.FALSE;
                    useParkingValue = Boolean.FALSE;
                }
                else {
                    useParkingType = Boolean.TRUE;
                    useParkingValue = Boolean.TRUE;
                }
                useZone = Boolean.FALSE;
                useMBPhonePaymentInformation = Boolean.TRUE;
                break;
            // Continuous parking sends the zone and allows MB Phone, but leaves parking_type and
            // parking_value out.
            case START_CONTINUOUS_PARKING:
                useZone = Boolean.TRUE;
                useMBPhonePaymentInformation = Boolean.TRUE;
                break;
        }
        
        if (useZone)
            object.add("zone", jsc.serialize(t.getZone()));

        if (useParkingType) {
                // Like the parking option, the type is sent as the string form of its id.
                String parkingTypeValue = t.getParking_type().getId().toString();
                object.add("parking_type", jsc.serialize(parkingTypeValue));
        }

        if (useParkingValue)
            object.add("parking_value", jsc.serialize(t.getParking_value()));
        
        
        // With no channel, or with a channel whose payment type is null, no payment_channel key is
        // written at all.
        PaymentChannel paymentChannel = t.getPayment_channel();
        if (paymentChannel != null)
        {
           PaymentType paymentType = t.getPayment_channel().getPaymentType();
           
           if (paymentType != null) {
                
               jsc.serialize(t.getPayment_channel());
               
               // MEOWALLET, MEOWALLETCC and MEOWALLETSUBSCRIPTION channels are always sent;
               // MBPHONE is sent only when the option allowed it, and any other payment type adds
               // nothing.
               switch(paymentType) {
                   case MBPHONE:
                       if (useMBPhonePaymentInformation) {

                           // The context picks the serializer by the channel's runtime class, so
                           // the value becomes, for example, {"mbphone": {...}}.
                           object.add("payment_channel", jsc.serialize(t.getPayment_channel()));

                       }
                       break;

                    case MEOWALLET:                

                           object.add("payment_channel", jsc.serialize(t.getPayment_channel()));

                       break;
                   case MEOWALLETCC:
                       object.add("payment_channel", jsc.serialize(t.getPayment_channel()));
                      break;
                   case MEOWALLETSUBSCRIPTION:                

                   

                           object.add("payment_channel", jsc.serialize(t.getPayment_channel()));

                       break;
               }
           }
           
        }
       
        // The subzone is serialized and then read back as a string to test its length: "" leaves
        // the key out, while "A" adds "subzone": "A".
        JsonElement jsonElement = jsc.serialize(t.getSubzone());
        String subzone = jsonElement.getAsString();
        
        if (subzone.length() > 0) {
            object.add("subzone", jsc.serialize(t.getSubzone()));
        }
        
        // The customer name, nif and email are added unconditionally, after the optional subzone.
        object.add("customer_name", jsc.serialize(t.getCustomer_name()));

        object.add("customer_nif", jsc.serialize(t.getCustomer_nif()));

        object.add("customer_email", jsc.serialize(t.getCustomer_email()));

        return object;
    }
    
}
