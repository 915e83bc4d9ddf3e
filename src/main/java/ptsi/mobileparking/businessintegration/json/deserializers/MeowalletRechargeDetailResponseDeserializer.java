/*
 * Converts a JSON object with a "meowallet_recharge" member into a MeowalletRechargeDetailResponse
 * holding its id, default payment method, checkout id and status, all read as strings. Each call
 * prints an entry line to standard output. The method returns null when that member is absent.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.services.response.MeowalletRechargeDetailResponse;

public class MeowalletRechargeDetailResponseDeserializer implements JsonDeserializer<MeowalletRechargeDetailResponse> {

	@SuppressWarnings("unused")
	private static Logger log = LoggerFactory.getLogger(MeowalletRechargeDetailResponseDeserializer.class);
	
	public MeowalletRechargeDetailResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException {
		// This line writes to System.out rather than the class logger, so logging configuration
		// does not control it.
		System.out.println("entrou no MeowalletRechargeDetailResponseDeserializer.deserialize");
		JsonObject obj = je.getAsJsonObject();
		MeowalletRechargeDetailResponse meowalletRechargeDetailResponse = new MeowalletRechargeDetailResponse();
		JsonObject meowallet_recharge = obj.getAsJsonObject("meowallet_recharge");

		if (meowallet_recharge != null) {
		
			// All four fields are required; a missing key makes get return null, and the chained
			// getAsString then throws a NullPointerException out of deserialize.
			String id = meowallet_recharge.get("id").getAsString();
			String default_payment_method = meowallet_recharge.get("default_payment_method").getAsString();
			String checkout_id = meowallet_recharge.get("checkout_id").getAsString();

			String status = meowallet_recharge.get("status").getAsString();
			
			meowalletRechargeDetailResponse.setId(id);
			meowalletRechargeDetailResponse.setDefault_payment_method(default_payment_method);
			meowalletRechargeDetailResponse.setCheckout_id(checkout_id);
			
			meowalletRechargeDetailResponse.setStatus(status);


		} 
		else {
			// An absent meowallet_recharge gives null rather than an empty response.
			return null;
		}
		return meowalletRechargeDetailResponse;
	}
}
