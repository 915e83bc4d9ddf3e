/*
 * Converts a parkings search result into a ParkingsSearchResponse holding one ParkingListElement
 * per entry of parkings.parking. Required fields of each entry are read directly, and optional
 * fields are read only when present and not JSON null. Date strings become Calendar values through
 * DateUtils. The whole conversion sits in one try block, so a failure on any entry discards
 * everything and returns null instead of a partial list. A missing "parkings" object or "parking"
 * array also yields null.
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

import ptsi.mobileparking.businessintegration.models.ParkingListElement;
import ptsi.mobileparking.businessintegration.services.response.ParkingsSearchResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ParkingSearchDeserializer implements JsonDeserializer<ParkingsSearchResponse> {

	@Override
	public ParkingsSearchResponse deserialize(final JsonElement je, final Type type,
			final JsonDeserializationContext jdc) throws JsonParseException {
		// Sits outside the try block, so a root that is not a JSON object throws to the caller
		// instead of returning null.
		final JsonObject obj = je.getAsJsonObject();
		
		ParkingsSearchResponse parkingsResponse;
		
		try {
			
			parkingsResponse = new ParkingsSearchResponse();

			// The expected shape is {"parkings": {"parking": [ ... ]}}; an empty array gives a
			// response with nothing added.
			JsonObject parkings = obj.getAsJsonObject("parkings");
			if (parkings != null) {
				JsonArray parkingArray = parkings.getAsJsonArray("parking");

				if (parkingArray != null) {
					
					for (Object o : parkingArray) {
						// A non-object element fails this cast, and the outer catch turns that
						// into a null response.
						JsonObject jsonLineItem = (JsonObject) o;

						// Required fields: a missing one makes get return null and the chained
						// call throw, which the outer catch handles.
						String parkingID = jsonLineItem.get("id").getAsString();
						Long customerID = new Long(jsonLineItem.get("customer_id").getAsLong());
						String startDateAsString = jsonLineItem.get("start_date").getAsString();
						
						//this field might not always come and it can come null too,
						//so lets only set the values if it is there!
						
						String endDateAsString = new String();
						// end_date and max_session_date keep an empty string when absent or JSON
						// null, and that empty string still goes through DateUtils.getCalendar
						// below.
						if ((jsonLineItem.has("end_date")) && (jsonLineItem.get("end_date").isJsonNull() == Boolean.FALSE)) {
							endDateAsString = jsonLineItem.get("end_date").getAsString();
						}

						String maxSessionDateAsString = new String();
						if ((jsonLineItem.has("max_session_date")) && (jsonLineItem.get("max_session_date").isJsonNull() == Boolean.FALSE)) {
							maxSessionDateAsString = jsonLineItem.get("max_session_date").getAsString();
						}
						
						// cost is required, unlike parking_cost and parking_fee, which follow.
						Float costBase = new Float(jsonLineItem.get("cost").getAsFloat());
						
						
						Float costTotal = null;
						if (jsonLineItem.has("parking_cost")) {
							// The local catch leaves a present but unreadable value, such as JSON
							// null or a non-numeric string, as null. Without it, the outer catch
							// would discard the whole response.
							try {
								costTotal = new Float(jsonLineItem.get("parking_cost").getAsFloat());
							} catch (Exception e){
								
							}
						}
						
						Float parkingFee = null;
						if (jsonLineItem.has("parking_fee")) {
							try {
								parkingFee = new Float(jsonLineItem.get("parking_fee").getAsFloat());
							} catch (Exception e){
								
							}
						}
						
						String licensePlate = jsonLineItem.get("vehicle_registration").getAsString();
						String zone = jsonLineItem.get("zone_code").getAsString();
						
						// subzone falls back to an empty string, while remaining_time below falls
						// back to null, so the two absent cases look different on the element.
						String subzone = new String();
						if ((jsonLineItem.has("subzone_code")) && (jsonLineItem.get("subzone_code").isJsonNull() == Boolean.FALSE)) {
							subzone = jsonLineItem.get("subzone_code").getAsString();
						}
						
						String parkingType = jsonLineItem.get("type").getAsString();
						
						Float remaining_time = null;
						if ((jsonLineItem.has("time_remaining")) && (jsonLineItem.get("time_remaining").isJsonNull() == Boolean.FALSE)) {
							remaining_time = jsonLineItem.get("time_remaining").getAsFloat();
						}

						
						// All three strings pass through DateUtils.getCalendar whether or not they
						// came in the JSON; what an empty string turns into is decided there.
						Calendar startDate = DateUtils.getCalendar(startDateAsString);
						Calendar endDate = DateUtils.getCalendar(endDateAsString);
						Calendar maxSessionDate = DateUtils.getCalendar(maxSessionDateAsString);
						

						
						ParkingListElement parkingListElement = new ParkingListElement();
						parkingListElement.setParkingID(parkingID);
						parkingListElement.setCustomerID(customerID);
						parkingListElement.setStartDate(startDate);
						parkingListElement.setEndDate(endDate);
						parkingListElement.setMaxSessionDate(maxSessionDate);
						parkingListElement.setCostBase(costBase);
						parkingListElement.setTotalCost(costTotal);
						parkingListElement.setParking_fee(parkingFee);
						parkingListElement.setLicensePlate(licensePlate);
						parkingListElement.setZone(zone);
						parkingListElement.setSubzone(subzone);
						parkingListElement.setType(parkingType);
						parkingListElement.setRemaining_time(remaining_time);
						
						
						//Additional fields - might not always come, so we need to check them, and act appropriately.
						if ((jsonLineItem.has("customer_name")) && (jsonLineItem.get("customer_name").isJsonNull() == Boolean.FALSE)) {
							// Each optional field from here on is set only when its key exists and
							// is not JSON null; otherwise its setter is never called.
							String name = jsonLineItem.get("customer_name").getAsString();
							parkingListElement.setCustomer_name(name);
						}
						
						if ((jsonLineItem.has("customer_nif")) && (jsonLineItem.get("customer_nif").isJsonNull() == Boolean.FALSE)) {
							String nif = jsonLineItem.get("customer_nif").getAsString();
							parkingListElement.setCustomer_nif(nif);
						}	
							if ((jsonLineItem.has("customer_email")) && (jsonLineItem.get("customer_email").isJsonNull() == Boolean.FALSE)) {
								String customer_email = jsonLineItem.get("customer_email").getAsString();
								parkingListElement.setCustomer_email(customer_email);
						}	
							if ((jsonLineItem.has("invoice_id")) && (jsonLineItem.get("invoice_id").isJsonNull() == Boolean.FALSE)) {
								String invoice_id = jsonLineItem.get("invoice_id").getAsString();
								parkingListElement.setInvoice_id(invoice_id);
						}	
							if ((jsonLineItem.has("invoice_url")) && (jsonLineItem.get("invoice_url").isJsonNull() == Boolean.FALSE)) {
								String invoice_url = jsonLineItem.get("invoice_url").getAsString();
								parkingListElement.setInvoice_url(invoice_url);
						}	
							if ((jsonLineItem.has("fee_invoice_id")) && (jsonLineItem.get("fee_invoice_id").isJsonNull() == Boolean.FALSE)) {
								String fee_invoice_url = jsonLineItem.get("fee_invoice_id").getAsString();
								parkingListElement.setFee_invoice_id(fee_invoice_url);
						}	
							if ((jsonLineItem.has("fee_invoice_url")) && (jsonLineItem.get("fee_invoice_url").isJsonNull() == Boolean.FALSE)) {
								String fee_invoice_url = jsonLineItem.get("fee_invoice_url").getAsString();
								parkingListElement.setFee_invoice_url(fee_invoice_url);
						}

							if ((jsonLineItem.has("parking_meter_code")) && (jsonLineItem.get("parking_meter_code").isJsonNull() == Boolean.FALSE)) {
								String parking_meter_code = jsonLineItem.get("parking_meter_code").getAsString();
								parkingListElement.setParking_meter_code(parking_meter_code);
						}
							
							String session_time = new String();
							// session_time is stored only when present, so the empty-string
							// default never reaches the element.
							if ((jsonLineItem.has("session_time")) && (jsonLineItem.get("session_time").isJsonNull() == Boolean.FALSE)) {
								session_time = jsonLineItem.get("session_time").getAsString();
								parkingListElement.setSession_time(session_time);
						}

						//Adds it to the response we are building
						parkingsResponse.getParkings().add(parkingListElement);

					}
					
				} else {
					// A "parkings" object without a "parking" array is treated like a missing
					// result, not like an empty one.
					parkingsResponse = null;
				}
			} else {
				parkingsResponse = null;
			}
			
		} catch (Exception e) {
			// The stack trace goes to standard error and the caller sees only the null return;
			// once inside the try, no exception leaves this method.
			e.printStackTrace();
			parkingsResponse = null;
		}

		return parkingsResponse;
	}
}
