/*
 * Converts a JSON reply whose "parking" object describes one parking session into a
 * ParkingDetailsResponse wrapping a ParkingElementDetails. Required fields are read directly,
 * optional text fields default to an empty string and optional numbers to null. The three date
 * strings go through DateUtils.getCalendar before everything is copied onto the details object.
 * Here customer_id and type are required, and the price is split into a required base cost plus an
 * optional total and fee. A reply without a "parking" member yields null.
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

import ptsi.mobileparking.businessintegration.models.ParkingElementDetails;
import ptsi.mobileparking.businessintegration.services.response.ParkingDetailsResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ParkingDetailDeserializer implements JsonDeserializer<ParkingDetailsResponse> {
	private static Logger log = LoggerFactory.getLogger(ParkingDetailDeserializer.class);

	@Override
	public ParkingDetailsResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		ParkingDetailsResponse parkingDetailsResponse = new ParkingDetailsResponse();
		// An absent member gives null here, which leads to the null result at the end.
		JsonObject parking =  obj.getAsJsonObject("parking");
		if (parking != null) {
			String parkingID = parking.get("id").getAsString();
			// customer_id must be present and non-null; a missing or null value raises an
			// exception rather than leaving the field empty.
			Long customerID = new Long(parking.get("customer_id").getAsLong());
			String startDateAsString = parking.get("start_date").getAsString();
			String endDateAsString = new String();
			if(parking.has("end_date")&& parking.get("end_date").isJsonNull() == Boolean.FALSE){
				endDateAsString = parking.get("end_date").getAsString();
			}
			
			String maxSessionDateAsString = new String();
			if (parking.has("max_session_date") && parking.get("max_session_date").isJsonNull() == Boolean.FALSE) {
				maxSessionDateAsString = parking.get("max_session_date").getAsString();
			}
						
			Float costBase = new Float(parking.get("cost").getAsFloat());	
			
			Float costTotal = null;
			// Only presence is checked here. A JSON null or non-numeric value makes getAsFloat
			// throw, and the empty catch leaves costTotal null so the rest of the reply still
			// parses. For example "parking_cost": "abc" gives null, and "parking_cost": "3.20"
			// gives 3.2f.
			if(parking.has("parking_cost")){
				try{
					costTotal = new Float(parking.get("parking_cost").getAsFloat()); 
				}catch(Exception e){
					
				}
			}
			
			Float parkingFee = null;
			// Same rule as parking_cost: any failure to read a float leaves parkingFee null.
			if(parking.has("parking_fee")){
				try{
					parkingFee = new Float(parking.get("parking_fee").getAsFloat());
				}catch(Exception e){
					
				}				
			}	
			
			String licensePlate = parking.get("vehicle_registration").getAsString();
			String zone = parking.get("zone_code").getAsString();			
			
			String subzone = new String();			
			if((parking.has("subzone_code") && parking.get("subzone_code").isJsonNull() == Boolean.FALSE)){
				subzone = parking.get("subzone_code").getAsString();
			}	
			
			String parking_meter_code = new String();			
			if((parking.has("parking_meter_code")) && parking.get("parking_meter_code").isJsonNull() == Boolean.FALSE){
				parking_meter_code = parking.get("parking_meter_code").getAsString();
			}						 
			
			String session_time = new String();
			if(parking.has("session_time") && parking.get("session_time").isJsonNull() == Boolean.FALSE){
				session_time = parking.get("session_time").getAsString();
			}
			
			String parkingType = parking.get("type").getAsString();
			
			Float remaining_time = null;
			if(parking.has("time_remaining") && parking.get("time_remaining").isJsonNull() == Boolean.FALSE){
				// The float result is boxed into a Float; an absent or JSON null value keeps null.
				remaining_time = parking.get("time_remaining").getAsFloat();
			}
			
			Calendar startDate = DateUtils.getCalendar(startDateAsString);
			Calendar endDate = DateUtils.getCalendar(endDateAsString);
			Calendar maxSessionDate = DateUtils.getCalendar(maxSessionDateAsString);
			
			ParkingElementDetails parkingElementDetails = new ParkingElementDetails();
			parkingElementDetails.setParkingID(parkingID);
			parkingElementDetails.setCustomerID(customerID);
			parkingElementDetails.setStartDate(startDate);
			parkingElementDetails.setEndDate(endDate);
			parkingElementDetails.setMaxSessionDate(maxSessionDate);
			parkingElementDetails.setCostBase(costBase);
			parkingElementDetails.setCostTotal(costTotal);
			parkingElementDetails.setParking_fee(parkingFee);
			parkingElementDetails.setLicensePlate(licensePlate);
			parkingElementDetails.setZone(zone);
			parkingElementDetails.setSubzone(subzone);
			parkingElementDetails.setType(parkingType);
			parkingElementDetails.setParking_meter_code(parking_meter_code);
			parkingElementDetails.setRemaining_time(remaining_time);
			parkingElementDetails.setSession_time(session_time);
			
			parkingDetailsResponse.setParkingDetails(parkingElementDetails);
		} else {			
			parkingDetailsResponse = null;			
		}
		return parkingDetailsResponse;
	}
}
