/*
 * Builds a ParkingZonesResponse from a "zones" array whose elements each wrap one zone as {"zone":
 * {...}}. It reads the same nine required fields as the single-zone deserializer and appends one
 * ParkingZone per element, in array order. A body without "zones" returns null, while an empty
 * array returns a response with nothing added.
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

import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.services.response.ParkingZonesResponse;

public class ParkingZonesDeserializer implements JsonDeserializer<ParkingZonesResponse> {

	private static Logger log = LoggerFactory.getLogger(ParkingZonesDeserializer.class);

	@Override
	public ParkingZonesResponse deserialize(final JsonElement je, final Type type,
			final JsonDeserializationContext jdc) throws JsonParseException {

		final JsonObject obj = je.getAsJsonObject();

		ParkingZonesResponse parkingZonesResponse = new ParkingZonesResponse();

		// Null when the member is absent, which selects the null return below; a "zones" that is
		// not an array throws.
		JsonArray zones = obj.getAsJsonArray("zones");
		

		if (zones != null) {
			for (Object o : zones) {
				// Each element must be an object; a non-object element fails the cast.
				JsonObject jsonLineItem = (JsonObject) o;
				
				// A wrapper with no "zone" member gives null here, so the first get below throws
				// and the whole list is lost.
				JsonObject zone = jsonLineItem.getAsJsonObject("zone");
				
				String code = zone.get("code").getAsString();
				String name = zone.get("name").getAsString();
				String description = zone.get("description").getAsString();
				// getAsInt accepts a JSON number or a numeric string, so 15 and "15" both give 15.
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
				
				// Appends to the list the response exposes, which relies on getParkingZones
				// returning a non-null list.
				parkingZonesResponse.getParkingZones().add(parkingZone);
			}
		} else {
			parkingZonesResponse = null;
		}

		return parkingZonesResponse;
	}
}
