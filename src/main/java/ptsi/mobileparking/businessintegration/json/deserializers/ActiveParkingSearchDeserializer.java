/*
 * Gson deserializer that builds an ActiveParkingSearchResponse from a parkings object whose
 * parking array wraps each record in a further parking object. Each record becomes a
 * ParkingSearchResult, with its dates turned into Calendar values through DateUtils, and is
 * appended in array order. A missing parkings object or array gives null, while an empty array
 * gives a response with no entries.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Calendar;

import ptsi.mobileparking.businessintegration.models.ParkingSearchResult;
import ptsi.mobileparking.businessintegration.services.response.ActiveParkingSearchResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ActiveParkingSearchDeserializer implements JsonDeserializer<ActiveParkingSearchResponse> {
	
	@Override
	public ActiveParkingSearchResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {

		JsonObject obj = je.getAsJsonObject();

		ActiveParkingSearchResponse activeParkingSearchResponse = new ActiveParkingSearchResponse();
		
		JsonObject parkings = obj.getAsJsonObject("parkings");
		
		if (parkings != null) {

			JsonArray parkingArray = parkings.getAsJsonArray("parking");
		
			if ( parkingArray != null ) {
				
				// An array element that is not a JSON object makes the cast throw, which aborts
				// the whole result.
				for (Object o : parkingArray) {
					
					o = (JsonObject) o;
					
					JsonObject jsonLineItem = ((JsonObject) o).getAsJsonObject("parking");
	
					String startDateAsString = jsonLineItem.get("start_date").getAsString();
					// Optional members default to an empty string when absent or JSON null;
					// subzone and parking meter code are stored that way.
					String endDateAsString = new String();
					if (jsonLineItem.has("end_date") && !jsonLineItem.get("end_date").isJsonNull()) {
						endDateAsString = jsonLineItem.get("end_date").getAsString();
					}
					// vehicle_registration, zone_code, type and start_date have no presence check,
					// so a missing one makes the read throw.
					String licensePlate = jsonLineItem.get("vehicle_registration").getAsString();
					String zone = jsonLineItem.get("zone_code").getAsString();
					String subzone = new String();
					if (jsonLineItem.has("subzone_code") && !jsonLineItem.get("subzone_code").isJsonNull()) {
						subzone = jsonLineItem.get("subzone_code").getAsString();
					}
					String parking_meter_code = new String();
					if (jsonLineItem.has("parking_meter_code") && !jsonLineItem.get("parking_meter_code").isJsonNull()) {
						parking_meter_code = jsonLineItem.get("parking_meter_code").getAsString();
					}
					String parkingType = jsonLineItem.get("type").getAsString();
					
					Calendar startDate = DateUtils.getCalendar(startDateAsString);
					// For a record without end_date this receives the empty default, so the end
					// date is whatever DateUtils.getCalendar returns for that input.
					Calendar endDate = DateUtils.getCalendar(endDateAsString);
					
					ParkingSearchResult parkingSearchResult = new ParkingSearchResult();
					parkingSearchResult.setStartDate(startDate);
					parkingSearchResult.setEndDate(endDate);
					parkingSearchResult.setLicensePlate(licensePlate);
					parkingSearchResult.setZone(zone);
					parkingSearchResult.setSubzone(subzone);
					parkingSearchResult.setType(parkingType);			
					parkingSearchResult.setParking_meter_code(parking_meter_code);			

					activeParkingSearchResponse.getParkings().add(parkingSearchResult);
				}
			
			} else {
				
				activeParkingSearchResponse = null;
				
			}
		
		} else {
			
			activeParkingSearchResponse = null;
			
		}

		return activeParkingSearchResponse;
	}
}
