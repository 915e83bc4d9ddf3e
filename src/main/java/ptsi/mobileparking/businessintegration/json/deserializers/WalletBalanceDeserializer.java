/*
 * Maps the JSON "wallet" object onto a WalletBalanceResponse. "balance_date" becomes the last
 * top-up date through DateUtils, and "balance" becomes the balance, defaulting to zero when the
 * key is missing or JSON null. A payload without a "wallet" object yields null.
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

import ptsi.mobileparking.businessintegration.services.response.WalletBalanceResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class WalletBalanceDeserializer implements JsonDeserializer<WalletBalanceResponse>{
	
	private static Logger log = LoggerFactory.getLogger(WalletBalanceDeserializer.class);

	@Override
	public WalletBalanceResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
			throws JsonParseException {

		JsonObject obj = je.getAsJsonObject();
		WalletBalanceResponse walletBalanceResponse = new WalletBalanceResponse();
		JsonObject wallet = obj.getAsJsonObject("wallet");
		if (wallet != null) {
			// "balance_date" is required: if the key is missing, get returns null and getAsString
			// throws, unlike "balance", which has defaults.
			String topUpDateAsString = wallet.get("balance_date").getAsString();
			
			Calendar endDate =  DateUtils.getCalendar(topUpDateAsString);
			
			walletBalanceResponse.setLastTopUpDate(endDate);
			
			// Two separate checks cover an absent key and an explicit null. For example, {} and
			// {"balance": null} both give 0.0, while {"balance": 7.5} gives 7.5.
			if (wallet.has("balance")) {
				if (wallet.get("balance").isJsonNull() == Boolean.FALSE) {
					walletBalanceResponse.setBalance(wallet.get("balance").getAsFloat());
				}
				else {
					walletBalanceResponse.setBalance(new Float(0));
				}
			}
			else { 
				walletBalanceResponse.setBalance(new Float(0));
			}
		}
		else {
			// Callers must handle null, which means the payload had no wallet object.
			walletBalanceResponse = null;
		}
		
		return walletBalanceResponse;
	}
}
