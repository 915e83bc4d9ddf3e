/*
 * Builds the body for adding a vehicle, {"vehicle": {"vehicle_registration": ...}}, taking the
 * plate from the request's getLicensePlate.
 */
package ptsi.mobileparking.businessintegration.json.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import ptsi.mobileparking.businessintegration.services.request.VehicleRequest;

public class VehicleAddSerializer  implements JsonSerializer<VehicleRequest> {

    
    @Override
    public JsonElement serialize(
    		VehicleRequest request, 
    		Type type, 
    		JsonSerializationContext jsc) {
        
        JsonObject object = new JsonObject();

        Map<String, String> values = new HashMap<String, String>();
        // The license plate is sent under the key vehicle_registration, the same name the parking
        // payment body uses.
        values.put("vehicle_registration", request.getLicensePlate());
        

        object.add("vehicle", jsc.serialize(values));
        return object;
    }
}
