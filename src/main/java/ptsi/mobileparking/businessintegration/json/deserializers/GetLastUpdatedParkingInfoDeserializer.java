/*
 * Reads the top-level "timestamp" member of a reply into a GetLastUpdatedParkingInfoResponse and
 * writes a trace line and the value it read to standard output.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.services.response.GetLastUpdatedParkingInfoResponse;

public class GetLastUpdatedParkingInfoDeserializer implements JsonDeserializer<GetLastUpdatedParkingInfoResponse> {

	private static Logger log = LoggerFactory.getLogger(GetLastUpdatedParkingInfoDeserializer.class);
	
	@Override
	public GetLastUpdatedParkingInfoResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		System.out.println("entrou no GetLastUpdatedParkingInfoDeserializer");
		
		// getAsLong accepts a JSON number or a numeric string, so both 12345 and "12345" give
		// 12345; a missing key or a JSON null throws before any response object is created.
		Long timestamp = je.getAsJsonObject().get("timestamp").getAsLong(); 
		
		GetLastUpdatedParkingInfoResponse getLastUpdatedParkingInfoResponse = new GetLastUpdatedParkingInfoResponse();
		System.out.println("GetLastUpdatedParkingInfoDeserializer-> valor que leu do timestamp: "+timestamp);
		getLastUpdatedParkingInfoResponse.setLast_updated_parking_info(timestamp);
		
		return getLastUpdatedParkingInfoResponse;
	}
	

}
