/*
 * Converts the JSON "vehicles" array into a VehiclesResponse, building one Vehicle per entry from
 * that entry's nested "vehicle" object with its id and registration. A missing array yields null,
 * while an empty array yields a response with no vehicles.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.Vehicle;
import ptsi.mobileparking.businessintegration.services.response.VehiclesResponse;

public class VehicleInfoDeserializer implements JsonDeserializer<VehiclesResponse>{
	
	private static Logger log = LoggerFactory.getLogger(VehicleInfoDeserializer.class);
	
	@Override
	public VehiclesResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		VehiclesResponse vehiclesResponse = new VehiclesResponse();
		JsonArray jsonVehicles = obj.getAsJsonArray("vehicles");
		
		if (jsonVehicles != null) {
			for (Object o : jsonVehicles) {
				// Each array element must be an object wrapping a "vehicle" object: a non-object
				// element fails the cast, and a missing wrapper leaves jsonVehicle null so the
				// next line throws.
				JsonObject jsonVehicle = ((JsonObject) o).getAsJsonObject("vehicle");
				String id = jsonVehicle.get("id").getAsString();
				// The "vehicle_registration" value is stored as the licence plate.
				String licensePlate = jsonVehicle.get("vehicle_registration").getAsString();
				
				Vehicle vehicle = new Vehicle();
				vehicle.setId(id);
				vehicle.setLicensePlate(licensePlate);
				
				// Vehicles are added in the order they appear in the JSON array.
				vehiclesResponse.getVehicles().add(vehicle);
			}
		}
		else {
			vehiclesResponse = null;
		}
		
		return vehiclesResponse;
	}
}
