/*
 * Builds a GetZoneRatePlansResponse from a JSON object whose "rateplans" member holds a name and
 * two optional maps, "time_hash" and "money_hash". The key of each map entry becomes an element
 * index, and the entry's value supplies "cost" and "time" strings. time_hash entries become
 * TimeHashElementModel items and money_hash entries become MoneyHashElementModel items, both in
 * the object's member order. Failures are logged and rethrown as a JsonParseException that carries
 * the original message.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel.GetZoneRatePlansResponseModel;
import ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel.MoneyHashElementModel;
import ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel.TimeHashElementModel;
import ptsi.mobileparking.businessintegration.services.response.GetZoneRatePlansResponse;

public class GetZoneRatePlansDeserializer implements JsonDeserializer<GetZoneRatePlansResponse> {
	
	private static Logger log = LoggerFactory.getLogger(GetZoneRatePlansDeserializer.class);
	
	public GetZoneRatePlansResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
		// @obj JSon object
		// @objRatePlans Json object with the content of the chapter "rateplans"
		try {
			JsonObject obj = je.getAsJsonObject();
			// A missing "rateplans" leaves this null, so the next line throws and the catch
			// reports it as a JsonParseException.
			JsonObject objRatePlans = obj.getAsJsonObject("rateplans");
			GetZoneRatePlansResponse getParkingMeterRatePlansResponse = new GetZoneRatePlansResponse();
			GetZoneRatePlansResponseModel getParkingMeterRatePlansResponseModel = new GetZoneRatePlansResponseModel();
			String ratePlansName = objRatePlans.get("name").getAsString();
			
			// Either map may be absent; getAsJsonObject then returns null and the matching list
			// stays empty.
			JsonObject timeHashJsonObject = objRatePlans.getAsJsonObject("time_hash");
			
			JsonObject moneyHashJsonObject = objRatePlans.getAsJsonObject("money_hash");
			
			List<TimeHashElementModel> timeHashArray = new ArrayList<TimeHashElementModel>();
			List<MoneyHashElementModel> moneyHashArray = new ArrayList<MoneyHashElementModel>();
			
			
			// hashMap is reused by both loops and holds the entry set of whichever map is being
			// read.
			Set<Map.Entry<String, JsonElement>> hashMap;
			if (timeHashJsonObject!=null){
				hashMap = timeHashJsonObject.entrySet();
				for( Iterator<Map.Entry<String, JsonElement>> it = hashMap.iterator(); it.hasNext(); ) {
					TimeHashElementModel currentTimeHashElementModel = new TimeHashElementModel();
					Map.Entry<String, JsonElement> currentElement = it.next();
					
					// The member name is kept as the index; for example {"1": {"cost": "0.50",
					// "time": "30"}} gives index "1", cost "0.50" and time "30".
					String index = currentElement.getKey();
					JsonElement element = currentElement.getValue();
					
					// Both cost and time are required and are read as strings, so numeric JSON
					// values are stored in their text form.
					String cost = element.getAsJsonObject().get("cost").getAsString();
					String time = element.getAsJsonObject().get("time").getAsString();
					
					currentTimeHashElementModel.setIndex(index);
					currentTimeHashElementModel.setCost(cost);
					currentTimeHashElementModel.setTime(time);
					
					timeHashArray.add(currentTimeHashElementModel);
				}	
			}
			// Money entries have the same shape as time entries and are parsed the same way.
			if (moneyHashJsonObject!=null){
				hashMap = moneyHashJsonObject.entrySet();
				for( Iterator<Map.Entry<String, JsonElement>> it = hashMap.iterator(); it.hasNext(); ) {
					MoneyHashElementModel currentMoneyHashElementModel = new MoneyHashElementModel();
					Map.Entry<String, JsonElement> currentElement = it.next();
					String index = currentElement.getKey();
					JsonElement element = currentElement.getValue();
						
					String cost = element.getAsJsonObject().get("cost").getAsString();
					String time = element.getAsJsonObject().get("time").getAsString();
					currentMoneyHashElementModel.setIndex(index);
					currentMoneyHashElementModel.setCost(cost);
					currentMoneyHashElementModel.setTime(time);
					moneyHashArray.add(currentMoneyHashElementModel);
				}	
			}
			
			// When a map is missing, an empty list is stored rather than null.
			getParkingMeterRatePlansResponseModel.setMoney_hash(moneyHashArray);
			getParkingMeterRatePlansResponseModel.setTime_hash(timeHashArray);
			getParkingMeterRatePlansResponseModel.setName(ratePlansName);
			
			getParkingMeterRatePlansResponse.setRateplans(getParkingMeterRatePlansResponseModel);
			return getParkingMeterRatePlansResponse;
		} catch (Exception ex) {
			// Only the message of the caught exception goes into the JsonParseException; the stack
			// trace is printed to standard error beforehand.
			log.info("erro ao fazer parsing: ");
			ex.printStackTrace();
			// well, something went wrong with the parsing...
			throw new JsonParseException(ex.getMessage());
		}
	}
}
