/*
 * Converts a rate-plan reply into a GetParkingMeterRatePlansResponse. The "rateplans" object holds
 * a "name" and two optional maps, "time_hash" and "money_hash". The keys of each map are indexes,
 * and the values are objects with "cost" and "time". Each map entry becomes one
 * TimeHashElementModel or MoneyHashElementModel. The two lists and the name are set on a
 * GetParkingMeterRatePlansResponseModel, which is then set on the response. Any failure is logged
 * and rethrown as a JsonParseException.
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

import ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.GetParkingMeterRatePlansResponseModel;
import ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.MoneyHashElementModel;
import ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.TimeHashElementModel;
import ptsi.mobileparking.businessintegration.services.response.GetParkingMeterRatePlansResponse;

public class GetParkingMeterRatePlansDeserializer implements JsonDeserializer<GetParkingMeterRatePlansResponse>  {
	private static Logger log = LoggerFactory.getLogger(GetParkingMeterRatePlansDeserializer.class);

	@Override
	public GetParkingMeterRatePlansResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		try{
			JsonObject obj = je.getAsJsonObject(); // we know it is a Json object so we can cast it to Json object.
			
			// A missing "rateplans" leaves this null, so reading "name" below throws and the catch
			// reports it as a JsonParseException; "name" itself is required.
			JsonObject objRatePlans = obj.getAsJsonObject("rateplans");
			
			GetParkingMeterRatePlansResponse getParkingMeterRatePlansResponse = new GetParkingMeterRatePlansResponse();
			
			GetParkingMeterRatePlansResponseModel getParkingMeterRatePlansResponseModel = new GetParkingMeterRatePlansResponseModel();

			String ratePlansName = objRatePlans.get("name").getAsString();
			JsonObject timeHashJsonObject = objRatePlans.getAsJsonObject("time_hash");
			JsonObject moneyHashJsonObject = objRatePlans.getAsJsonObject("money_hash");
			
			// Both lists start empty, so an absent or JSON-null hash gives an empty list rather
			// than null.
			List<TimeHashElementModel> timeHashArray = new ArrayList<TimeHashElementModel>();
			List<MoneyHashElementModel> moneyHashArray = new ArrayList<MoneyHashElementModel>();
			
			//Iterating through time_hash
			if(null != timeHashJsonObject) {

				// Gson keeps object members in input order, so the elements follow the order of
				// the reply, and each member's key is stored as the element's index.
				Set<Map.Entry<String,JsonElement>> hashMap = timeHashJsonObject.entrySet();
		
		
		        Iterator<Map.Entry<String,JsonElement>> it = hashMap.iterator();
		
		        while(it.hasNext())
		        {
		        	TimeHashElementModel currentTimeHashElementModel = new TimeHashElementModel();
		            Map.Entry<String,JsonElement> currentElement = it.next();
		
		            String index = currentElement.getKey();
		            JsonElement element = currentElement.getValue();
		
		            // cost and time are kept as strings, so the entry "1": {"cost": 0.5, "time":
		            // 30} gives index "1", cost "0.5" and time "30"; a value that is not an
		            // object, or that lacks either key, throws.
		            String cost = element.getAsJsonObject().get("cost").getAsString();
		            String time = element.getAsJsonObject().get("time").getAsString();
		            
		            currentTimeHashElementModel.setIndex(index);
		            currentTimeHashElementModel.setCost(cost);
		            currentTimeHashElementModel.setTime(time);
		            
		            timeHashArray.add(currentTimeHashElementModel);
		        }
	        
			}
			
			//Iterating through money_hash
			if(null != moneyHashJsonObject) {
				
				Set<Map.Entry<String,JsonElement>> hashMap = moneyHashJsonObject.entrySet();
		
		
		        Iterator<Map.Entry<String,JsonElement>> it = hashMap.iterator();
		
		        while(it.hasNext())
		        {
		        	// Same shape as the time_hash loop, so both hashes must use the same entry
		        	// layout of cost and time under an index key.
		        	MoneyHashElementModel currentMoneyHashElementModel = new MoneyHashElementModel();
		            Map.Entry<String,JsonElement> currentElement = it.next();
		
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

			getParkingMeterRatePlansResponseModel.setMoney_hash(moneyHashArray);
			getParkingMeterRatePlansResponseModel.setTime_hash(timeHashArray);
			getParkingMeterRatePlansResponseModel.setName(ratePlansName);
			
			getParkingMeterRatePlansResponse.setRateplans(getParkingMeterRatePlansResponseModel);
			
			return getParkingMeterRatePlansResponse;
		} catch (Exception ex) {
			log.info("erro ao fazer parsing: ");
			ex.printStackTrace();
			throw new JsonParseException(ex.getMessage());
		}
	}
}
