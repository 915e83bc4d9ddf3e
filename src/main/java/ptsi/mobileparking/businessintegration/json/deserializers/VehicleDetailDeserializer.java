/*
 * Reads a single vehicle from a JSON payload's "vehicle" object into a VehicleDetailResponse. It
 * maps "id" and "vehicle_registration" onto the response's vehicle and returns null when the
 * "vehicle" object is absent.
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

import ptsi.mobileparking.businessintegration.services.response.VehicleDetailResponse;

public class VehicleDetailDeserializer implements JsonDeserializer<VehicleDetailResponse> {
    private static Logger log = LoggerFactory.getLogger(VehicleDetailDeserializer.class);

    @Override
    public VehicleDetailResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        JsonObject obj = je.getAsJsonObject();
        VehicleDetailResponse vehicleDetailResponse = new VehicleDetailResponse();
        JsonObject vehicle = obj.getAsJsonObject("vehicle");
        if (vehicle != null) {
            // Both members must be present: a missing one makes get return null and the
            // getAsString call throw.
            String id = vehicle.get("id").getAsString();
            String licensePlate = vehicle.get("vehicle_registration").getAsString();
            // Writes into the vehicle object the response already holds rather than creating one
            // here. The "vehicle_registration" value is stored as the licence plate.
            vehicleDetailResponse.getVehicle().setId(id);
            vehicleDetailResponse.getVehicle().setLicensePlate(licensePlate);
        } else {
            // A payload without "vehicle" yields null rather than a response with an empty
            // vehicle.
            vehicleDetailResponse = null;
        }

        return vehicleDetailResponse;
    }
}
