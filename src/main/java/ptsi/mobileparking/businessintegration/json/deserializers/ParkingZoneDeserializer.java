/*
 * Reads a single "zone" object from a JSON body into a ParkingZone wrapped in a
 * ParkingZoneResponse, returning null when the body has no "zone". All nine zone fields are
 * required. A missing or JSON-null field, or a non-integer value in a numeric field, throws out of
 * deserialize, since nothing here catches it.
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

import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.services.response.ParkingZoneResponse;

public class ParkingZoneDeserializer implements JsonDeserializer<ParkingZoneResponse> {

	private static Logger log = LoggerFactory.getLogger(ParkingZoneDeserializer.class);

	@Override
	public ParkingZoneResponse deserialize(final JsonElement je, final Type type,
			final JsonDeserializationContext jdc) throws JsonParseException {

		final JsonObject obj = je.getAsJsonObject();

		ParkingZoneResponse parkingZoneResponse = new ParkingZoneResponse();

		// Null when absent, which selects the null return; a "zone" that is present but not an
		// object throws.
		JsonObject zone = obj.getAsJsonObject("zone");

		if (zone != null) {

			String code = zone.get("code").getAsString();
			String name = zone.get("name").getAsString();
			String description = zone.get("description").getAsString();
			// getAsInt accepts a JSON number or a numeric string, so 30 and "30" both give 30.
			Integer capacity = new Integer(zone.get("capacity").getAsInt());
			Integer maximumParkTime = new Integer(zone.get("max_park_time").getAsInt());
			Integer minimumParkTime = new Integer(zone.get("min_park_time").getAsInt());
			String status = zone.get("status").getAsString();
			String address = zone.get("address").getAsString();
			String ratePlan = zone.get("rate_plan_code").getAsString();

			ParkingZone parkingZone = new ParkingZone();
			parkingZone.setCode(code);
			parkingZone.setName(name);
			parkingZone.setDescription(description);
			parkingZone.setCapacity(capacity);
			parkingZone.setMaximumParkTime(maximumParkTime);
			parkingZone.setMinimumParkTime(minimumParkTime);
			parkingZone.setStatus(status);
			parkingZone.setAddress(address);
			parkingZone.setRatePlan(ratePlan);

			parkingZoneResponse.setParkingZone(parkingZone);
			
		} else {
			// Callers get null, not an empty response, when "zone" is missing.
			parkingZoneResponse = null;
		}
		
		return parkingZoneResponse;
	}
}
