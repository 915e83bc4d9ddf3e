/*
 * Builds the registration body: a customer object with email, name, nif, address and password
 * hash, plus a generic_options array of {"key", "value"} objects taken from the request's generic
 * options. JsonObjects are filled directly with addProperty instead of going through a map, so
 * member order follows the order in the code.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

import ptsi.mobileparking.businessintegration.models.registration.GenericOption;
import ptsi.mobileparking.businessintegration.models.registration.GenericOptions;
import ptsi.mobileparking.businessintegration.services.request.RegistrationRequest;

public class RegistrationSerializer implements JsonSerializer<RegistrationRequest> {

    
    @Override
    public JsonElement serialize(
    		RegistrationRequest request,
                Type type,
    		JsonSerializationContext jsc) {
        
        JsonObject jsonObjectFinal = new JsonObject();
        JsonObject jsonObjectCustomer = new JsonObject();
        
        // addProperty stores each value as a JSON string under its key, in insertion order.
        jsonObjectCustomer.addProperty("email", request.getEmail()); 
        jsonObjectCustomer.addProperty("name", request.getName()); 
        jsonObjectCustomer.addProperty("nif", request.getNif()); 
        jsonObjectCustomer.addProperty("address", request.getAddress()); 
        // The password member carries the request's hash as returned by getPasswordHash.
        jsonObjectCustomer.addProperty("password", request.getPasswordHash());
        
        jsonObjectFinal.add("customer", jsonObjectCustomer);
        
        
        // The option list comes from the GenericOptions wrapper; an empty list still produces the
        // key, with [] as its value.
        GenericOptions genericOptions = request.getGeneric_options();
        List<GenericOption> genericOptionlist = genericOptions.getGenericOption();
        JsonArray arrayItemJson = new JsonArray();
        
        // each generic option becomes a key/value object in the array
        for (int i = 0; i < genericOptionlist.size(); ++i) {
            JsonObject topHashEntryJsonElement = new JsonObject();
            JsonObject hashEntryJsonElement = new JsonObject();
            hashEntryJsonElement.addProperty("key", genericOptionlist.get(i).getKey());
            hashEntryJsonElement.addProperty("value", genericOptionlist.get(i).getValue());     
            // Each pair becomes one array element, e.g. key "a" with value "b" gives
            // {"key":"a","value":"b"}.
            arrayItemJson.add(hashEntryJsonElement);
            topHashEntryJsonElement.add("generic_option", hashEntryJsonElement);
        }
       
      // The array goes inside customer, not at top level. It still appears in the output because
      // customer was added to the final object by reference, not copied.
      jsonObjectCustomer.add("generic_options", arrayItemJson);
        
        // Returns {"customer": {..., "generic_options": [...]}} with the customer as its only
        // top-level member.
        return jsonObjectFinal;
    }
}
