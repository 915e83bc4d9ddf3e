/*
 * Builds a ParkingCostEstimationResponse from the "parking_estimate" object: origin, value,
 * optional parking cost and fee, end date, parking and extra durations, zone and subzone.
 * Durations arrive as strings whose first four characters are two hour digits followed by two
 * minute digits, and they are split into separate integer fields. The method returns null when
 * parking_estimate is absent, and a missing required member throws out of deserialize.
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

import ptsi.mobileparking.businessintegration.services.response.ParkingCostEstimationResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ParkingCostEstimationDeserializer implements JsonDeserializer<ParkingCostEstimationResponse> {

	@SuppressWarnings("unused")
	private static Logger log = LoggerFactory.getLogger(ParkingCostEstimationDeserializer.class);

	public ParkingCostEstimationResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		ParkingCostEstimationResponse parkingCostEstimationResponse = new ParkingCostEstimationResponse();
		JsonObject parkingEstimate = obj.getAsJsonObject("parking_estimate");
		
		

		if (parkingEstimate != null) {

			parkingCostEstimationResponse.setOrigin(parkingEstimate.get("origin").getAsString());
			// value is required; parking_cost is set only when present and is otherwise left
			// unset.
			float value = parkingEstimate.get("value").getAsFloat();
			if (parkingEstimate.has("parking_cost")){
				float parkingCost = parkingEstimate.get("parking_cost").getAsFloat();
				parkingCostEstimationResponse.setParking_cost(parkingCost);
			}
			
			
			parkingCostEstimationResponse.setValue(new Float(value));

			// A parking_fee that is present but cannot be read as a float, such as JSON null or
			// non-numeric text, is stored as a tax of 0 rather than failing the parse; an absent
			// one leaves tax unset.
			if (parkingEstimate.has("parking_fee")){
				try {
					float tax =  parkingEstimate.get("parking_fee").getAsFloat();
					parkingCostEstimationResponse.setTax(new Float(tax));
				}
				catch (Exception e){
					parkingCostEstimationResponse.setTax(new Float(0));
				}
			}

			// end_date is required, and its text is turned into a Calendar by
			// DateUtils.getCalendar.
			Calendar endDate = DateUtils.getCalendar(parkingEstimate.get("end_date").getAsString());
			parkingCostEstimationResponse.setEndDate(endDate);
			
			
			String hoursAndMinutesAsString = parkingEstimate.get("time").getAsString();
			// A string shorter than four characters leaves total hours and minutes unset, and
			// characters after the fourth are ignored; for example "0230" gives 2 hours and 30
			// minutes, while "ab30" logs the parse failure and gives 0 hours and 30 minutes.
			if (hoursAndMinutesAsString != null && hoursAndMinutesAsString.length()>=4){
				String endHoursAsString = hoursAndMinutesAsString.substring(0, 2);
				
				Integer endHours;
				try{
					endHours = Integer.parseInt(endHoursAsString);
				}catch (NumberFormatException nfex){
					log.error(nfex.getMessage(), nfex);
					endHours = new Integer(0);
				}
				
				String s = hoursAndMinutesAsString.substring(2, 4);
				Integer endMinutes;
				try{
					endMinutes = Integer.parseInt(s);
				}catch (NumberFormatException nfex){
					log.error(nfex.getMessage(), nfex);
					endMinutes = new Integer(0);
				}
				
				parkingCostEstimationResponse.setTotalParkingHours(endHours);
				parkingCostEstimationResponse.setTotalParkingMinutes(endMinutes);
			} 
			
			// extra_time uses the same four-digit layout and the same fallback to 0; for example
			// "0015" gives 0 extra hours and 15 extra minutes.
			String extraHoursAndMinutesAsString = parkingEstimate.get("extra_time").getAsString();
			if (extraHoursAndMinutesAsString != null && extraHoursAndMinutesAsString.length()>=4){
				String extraEndHoursAsString = extraHoursAndMinutesAsString.substring(0, 2);
				Integer extraEndHours;
				try{
					extraEndHours = Integer.parseInt(extraEndHoursAsString);
				}catch (NumberFormatException nfex){
					log.error(nfex.getMessage(), nfex);
					extraEndHours = new Integer(0);
				}
				
				String s = extraHoursAndMinutesAsString.substring(2, 4);
				Integer extraEndMinutes;
				try{
					extraEndMinutes = Integer.parseInt(s);
				}catch (NumberFormatException nfex){
					log.error(nfex.getMessage(), nfex);
					extraEndMinutes = new Integer(0);
				}

				parkingCostEstimationResponse.setExtraParkingHours(extraEndHours);
				parkingCostEstimationResponse.setExtraParkingMinutes(extraEndMinutes);
			}
			
			// zone_code is required; subzone_code becomes an empty string when it is missing or
			// JSON null, so this path always sets a non-null subzone.
			parkingCostEstimationResponse.setZone(parkingEstimate.get("zone_code").getAsString());
			if (parkingEstimate.has("subzone_code") && !parkingEstimate.get("subzone_code").isJsonNull()){
				parkingCostEstimationResponse.setSubzone(parkingEstimate.get("subzone_code").getAsString());	
			}
			else {
				parkingCostEstimationResponse.setSubzone("");
			}

		} 
		else {
			return null;
		}
		return parkingCostEstimationResponse;
	}

}
