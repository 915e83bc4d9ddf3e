/*
 * Converts a parking-meters listing into a GetParkingMetersInfoResponse. The reply holds an array
 * "parking_meters", and each item wraps a "parking_meter" object. Each item becomes one
 * GetParkingMetersInfoElementModel with ten string fields, added in array order. The list goes
 * into a GetParkingMetersInfoResponseModel, which is then set on the response. Any failure while
 * reading is logged and rethrown as a JsonParseException.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoResponseModel;
import ptsi.mobileparking.businessintegration.services.response.GetParkingMetersInfoResponse;

public class GetParkingMeterInfoResponseDeserializer implements JsonDeserializer<GetParkingMetersInfoResponse>  {
	private static Logger log = LoggerFactory.getLogger(GetParkingMeterInfoResponseDeserializer.class);
	
	@Override
	public GetParkingMetersInfoResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		try{
			JsonObject obj = je.getAsJsonObject(); // we know it is a Json object so we can cast it to Json object.
			
			// If "parking_meters" is absent this is null and the size() call below throws, which
			// the catch turns into a JsonParseException; an empty array gives a response with an
			// empty list.
			JsonArray elementsJsonArray = obj.getAsJsonArray("parking_meters");
			
			GetParkingMetersInfoResponse getParkingMeterInfoResponse = new GetParkingMetersInfoResponse();
			
			GetParkingMetersInfoResponseModel getParkingMeterInfoResponseModel = new GetParkingMetersInfoResponseModel();
			
			List<GetParkingMetersInfoElementModel> getParkingMetersInfoElementModelList = new ArrayList<GetParkingMetersInfoElementModel>();
			for (int i = 0; i < elementsJsonArray.size(); i++) {
				JsonObject elementJsonObject = elementsJsonArray.get(i).getAsJsonObject();
				
				// Items are expected as {"parking_meter": {...}}; an item without that key leaves
				// jSonElement null and fails on the cast below.
				JsonElement jSonElement = elementJsonObject.get("parking_meter");
				
				GetParkingMetersInfoElementModel getParkingMetersInfoElementModel = new GetParkingMetersInfoElementModel();
				final JsonObject jsonObject = jSonElement.getAsJsonObject();
				
				// All ten values are read as strings whatever their JSON type, so a capacity of 40
				// becomes "40" and a latitude of 38.7 becomes "38.7"; each key must be present and
				// non-null.
				String address = jsonObject.get("address").getAsString();
				String capacity = jsonObject.get("capacity").getAsString();
				String code = jsonObject.get("code").getAsString();
				String latitude = jsonObject.get("latitude").getAsString();
				String longitude = jsonObject.get("longitude").getAsString();
				String max_park_time = jsonObject.get("max_park_time").getAsString();
				String min_park_time = jsonObject.get("min_park_time").getAsString();
				String modulation_code = jsonObject.get("modulation_code").getAsString();
				String rate_plan_code = jsonObject.get("rate_plan_code").getAsString();
				String zone_code = jsonObject.get("zone_code").getAsString();						
			
				getParkingMetersInfoElementModel.setAddress(address);
				getParkingMetersInfoElementModel.setCapacity(capacity);
				getParkingMetersInfoElementModel.setCode(code);
				getParkingMetersInfoElementModel.setLatitude(latitude);
				getParkingMetersInfoElementModel.setLongitude(longitude);
				getParkingMetersInfoElementModel.setMax_park_time(max_park_time);
				getParkingMetersInfoElementModel.setMin_park_time(min_park_time);
				getParkingMetersInfoElementModel.setModulation_code(modulation_code);
				getParkingMetersInfoElementModel.setRate_plan_code(rate_plan_code);
				getParkingMetersInfoElementModel.setZone_code(zone_code);
				
				getParkingMetersInfoElementModelList.add(getParkingMetersInfoElementModel);
			}

			getParkingMeterInfoResponseModel.setElements(getParkingMetersInfoElementModelList);
			getParkingMeterInfoResponse.setParking_meters(getParkingMeterInfoResponseModel);
			
			return getParkingMeterInfoResponse;
		} catch (Exception ex) {
			log.info("erro ao fazer parsing: ");
			ex.printStackTrace();
			throw new JsonParseException(ex.getMessage());
		}
	}
}
