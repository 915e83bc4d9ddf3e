/*
 * Turns a JSON "transactions" array into a TransactionsResponse, with one Transaction per entry
 * read from each entry's nested "transaction" object. Plain fields map straight across, and
 * "created_at" is parsed by DateUtils. The "origin" and "channel" strings are matched
 * case-insensitively against the PaymentChannelType and PaymentType enums, with fixed fallbacks
 * when no constant matches, and an optional "channel_id" defaults to an empty string. A payload
 * without the array yields null, while an empty array yields a response with an empty list.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.PaymentChannelType;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.Transaction;
import ptsi.mobileparking.businessintegration.services.response.TransactionsResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class TransactionDeserializer implements JsonDeserializer<TransactionsResponse>{
	
	private static Logger log = LoggerFactory.getLogger(TransactionDeserializer.class);
	
	@Override
	public TransactionsResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) 
			throws JsonParseException {
		
		JsonObject obj = je.getAsJsonObject();
		TransactionsResponse transactionsResponse = new TransactionsResponse();
		JsonArray transactions = obj.getAsJsonArray("transactions");
		if (transactions != null) {
			// Each element is cast to JsonObject, so a non-object entry in the array throws
			// ClassCastException and aborts the whole parse.
			for (Object o : transactions) {
				JsonObject jsonLineItem = (JsonObject) o;
				
				JsonObject jsonTransaction = jsonLineItem.getAsJsonObject("transaction");
				
				String transactionID = jsonTransaction.get("id").getAsString();
				String reason = jsonTransaction.get("reason").getAsString();
				String createdAtAsString = jsonTransaction.get("created_at").getAsString();
				
				// Value and tax are read as floats; numeric strings are parsed as well.
				Float value = new Float(jsonTransaction.get("value").getAsFloat());
				Float tax = new Float(jsonTransaction.get("tax").getAsFloat());
				
				PaymentChannelType paymentChannelType; 
				
                String paymentChannelTypeAsString = jsonTransaction.get("origin").getAsString();
                // valueOf needs the exact constant name, hence the upper-casing: "portal" becomes
                // PORTAL. A value with no matching constant throws IllegalArgumentException, which
                // is caught below.
                try {
                	paymentChannelType = PaymentChannelType.valueOf(paymentChannelTypeAsString.toUpperCase());
                }
                catch(Exception e) {
                	// An unrecognised origin falls back to PORTAL instead of failing the whole
                	// list.
                	paymentChannelType = PaymentChannelType.PORTAL;
                }

                
                PaymentType paymentType; 

                String paymentTypeAsString = jsonTransaction.get("channel").getAsString();
                try {
                	paymentType = PaymentType.valueOf(paymentTypeAsString.toUpperCase());
                }
                catch(Exception e) {
                	// An unrecognised channel falls back to WALLET, in the same way as the origin
                	// fallback above.
                	paymentType = PaymentType.WALLET;
                }

                
                String paymentTypeID = new String();

                // Both an absent key and an explicit JSON null keep the empty string, so
                // getAsString is reached only when there is a real value.
                if (jsonTransaction.has("channel_id") && 
        				(jsonTransaction.get("channel_id").isJsonNull() == Boolean.FALSE)) {
                	paymentTypeID = jsonTransaction.get("channel_id").getAsString();
                }

                Calendar createdAt =  DateUtils.getCalendar(createdAtAsString);
                 
                Transaction transaction = new Transaction();
                transaction.setTransactionID(transactionID);
                transaction.setReason(reason);
                transaction.setCreatedAt(createdAt);
                transaction.setPaymentChannelType(paymentChannelType);
    			transaction.setValue(value);
    			transaction.setTax(tax);
    			transaction.setPaymentType(paymentType);
    			transaction.setPaymentTypeID(paymentTypeID);
        
    			// Transactions are appended in array order to the list the response exposes.
    			transactionsResponse.getTransactions().add(transaction);
			}
		}
		else {
			transactionsResponse = null;
		}
		
		return transactionsResponse;
	}

}
