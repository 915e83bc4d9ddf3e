/*
 * Reads the JSON "wallet" object into a WalletTopUpResponse using the same mapping as
 * WalletBalanceDeserializer. "balance_date" is parsed by DateUtils into the last top-up date, and
 * "balance" is copied as a float or set to zero when missing or JSON null. A payload lacking
 * "wallet" gives null.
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

import ptsi.mobileparking.businessintegration.services.response.WalletTopUpResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class WalletTopUpDeserializer implements JsonDeserializer<WalletTopUpResponse>{
	
	private static Logger log = LoggerFactory.getLogger(WalletTopUpDeserializer.class);
	
	@Override
	public WalletTopUpResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		WalletTopUpResponse walletTopUpResponse = new WalletTopUpResponse();
		JsonObject wallet = obj.getAsJsonObject("wallet");
		if (wallet != null) {
			// "balance_date" must be present; a missing key makes get return null and getAsString
			// throw before any balance handling.
			String topUpDateAsString = wallet.get("balance_date").getAsString();
			
			Calendar endDate =  DateUtils.getCalendar(topUpDateAsString);
			
			walletTopUpResponse.setLastTopUpDate(endDate);
			
			
			// The outer check handles an absent "balance" key and the inner one an explicit JSON
			// null; both end in 0.0, while a number such as 3.25 is kept as 3.25f.
			if (wallet.has("balance")) {
				if (wallet.get("balance").isJsonNull() == Boolean.FALSE) {
					walletTopUpResponse.setBalance(wallet.get("balance").getAsFloat());
				}
				else {
					walletTopUpResponse.setBalance(new Float(0));
				}
			}
			else { 
				walletTopUpResponse.setBalance(new Float(0));
			}
		}
		else {
			// A missing "wallet" object yields null rather than an empty response.
			walletTopUpResponse = null;
		}
		
		return walletTopUpResponse;
	}
}
