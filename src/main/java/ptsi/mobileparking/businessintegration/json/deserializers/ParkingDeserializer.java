/*
 * Converts a JSON reply whose "public_parking" object describes one parking session into a
 * ParkingRequestResponse that holds a ParkingConfirmation. Required fields are read directly.
 * Optional text fields fall back to an empty string and customer_id to null when they are absent
 * or JSON null. The three date strings go through DateUtils.getCalendar, and the results are
 * copied onto the confirmation. A reply with no "public_parking" member yields null instead of an
 * empty response.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.ParkingConfirmation;
import ptsi.mobileparking.businessintegration.services.response.ParkingRequestResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ParkingDeserializer implements JsonDeserializer<ParkingRequestResponse> {
	private static Logger log = LoggerFactory.getLogger(ParkingDeserializer.class);

	@Override
	public ParkingRequestResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		ParkingRequestResponse parkingRequestResponse = new ParkingRequestResponse();
		
		// getAsJsonObject returns null when the member is absent, which leads to the else branch
		// and a null result.
		JsonObject parking =  obj.getAsJsonObject("public_parking");
		if (parking != null) {
			// id, start_date, vehicle_registration, zone_code and cost are read without presence
			// checks, so a reply lacking any of them throws instead of giving a partial
			// confirmation.
			String parkingID = parking.get("id").getAsString();
			Long customerID = null;
			// customer_id stays null unless it is present and not JSON null; for example
			// "customer_id": 42 gives 42L, and "customer_id": null gives null.
			if(parking.has("customer_id") && (parking.get("customer_id").isJsonNull() == Boolean.FALSE)){
				customerID = new Long(parking.get("customer_id").getAsLong());
			}					
			String startDateAsString = parking.get("start_date").getAsString();
			// The empty string is kept when end_date is absent or JSON null, and it is still
			// passed to DateUtils.getCalendar below.
			String endDateAsString = new String();
			if(parking.has("end_date")&& 
					(parking.get("end_date").isJsonNull() == Boolean.FALSE)){
				endDateAsString = parking.get("end_date").getAsString();
			}				
			String maxSessionDateAsString = new String();
			if (parking.has("max_session_date") && 
					parking.get("max_session_date").isJsonNull() == Boolean.FALSE) {
				maxSessionDateAsString = parking.get("max_session_date").getAsString();
			}		
			String licensePlate = parking.get("vehicle_registration").getAsString();
			String zone = parking.get("zone_code").getAsString();		
			
			String session_time = new String();
			if(parking.has("session_time") && 
					(parking.get("session_time").isJsonNull() == Boolean.FALSE) ){
				session_time = parking.get("session_time").getAsString();
			}
			
			String parking_meter_code = new String();
			if(parking.has("parking_meter_code") && 
					(parking.get("parking_meter_code").isJsonNull() == Boolean.FALSE) ){
				parking_meter_code = parking.get("parking_meter_code").getAsString();
			}
						
			
			// getAsFloat also accepts a numeric string, so "2.50" gives 2.5f.
			Float cost = new Float(parking.get("cost").getAsFloat());
			
		
			Calendar startDate = DateUtils.getCalendar(startDateAsString);
			Calendar endDate = DateUtils.getCalendar(endDateAsString);
			Calendar maxSessionDate = DateUtils.getCalendar(maxSessionDateAsString);
			
			
			ParkingConfirmation parkingConfirmation = new ParkingConfirmation();
			parkingConfirmation.setParkingID(parkingID);
			parkingConfirmation.setCustomerID(customerID);
			parkingConfirmation.setStartDate(startDate);
			parkingConfirmation.setEndDate(endDate);
			parkingConfirmation.setMaxSessionDate(maxSessionDate);
			parkingConfirmation.setLicensePlate(licensePlate);
			parkingConfirmation.setZone(zone);
			parkingConfirmation.setCost(cost);
			parkingConfirmation.setSession_time(session_time);
			parkingConfirmation.setParking_meter_code(parking_meter_code);
			parkingRequestResponse.setParkingConfirmation(parkingConfirmation);
			
		} else {			
			parkingRequestResponse = null;			
		}
		return parkingRequestResponse;
	}
}
