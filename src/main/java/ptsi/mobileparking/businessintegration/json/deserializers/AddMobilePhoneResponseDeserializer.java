/*
 * Gson deserializer that reads the mobile object of a response into a MobilePhone with id, msisdn
 * and status, and wraps it in an AddMobilePhoneResponse. The textual status is matched, ignoring
 * case, against the code of each MobilePhoneStatus constant. When the mobile object is missing the
 * method returns null rather than an empty response.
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

import ptsi.mobileparking.businessintegration.enumerations.MobilePhoneStatus;
import ptsi.mobileparking.businessintegration.models.MobilePhone;
import ptsi.mobileparking.businessintegration.services.response.AddMobilePhoneResponse;

public class AddMobilePhoneResponseDeserializer implements JsonDeserializer<AddMobilePhoneResponse> {

	private static Logger log = LoggerFactory.getLogger(AddMobilePhoneResponseDeserializer.class);

	@Override
	public AddMobilePhoneResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {

		JsonObject obj = je.getAsJsonObject();

		AddMobilePhoneResponse addMobilePhoneResponse = new AddMobilePhoneResponse();

		JsonObject mobilePhoneJsonObject = obj.getAsJsonObject("mobile");
		
		if (mobilePhoneJsonObject != null) {
		
			// All three members are required; a missing one or a JSON null makes the read throw
			// before any model is built.
			String mobile_phone_id = mobilePhoneJsonObject.get("id").getAsString();
			String mobile_phone_msisdn = mobilePhoneJsonObject.get("msisdn").getAsString();
			String mobile_phone_status = mobilePhoneJsonObject.get("status").getAsString();
			
			MobilePhone mobilePhone = new MobilePhone();
			mobilePhone.setId(mobile_phone_id);
			mobilePhone.setMsisdn(mobile_phone_msisdn);
			//Need to convert to enum
			if ( mobile_phone_status.equalsIgnoreCase(MobilePhoneStatus.ACTIVE.getCode()) ) {
				mobilePhone.setStatus(MobilePhoneStatus.ACTIVE);
			} else
				if ( mobile_phone_status.equalsIgnoreCase(MobilePhoneStatus.INACTIVE.getCode()) ) { 		
				mobilePhone.setStatus(MobilePhoneStatus.INACTIVE);
			} else {
				// Any status other than the two known codes falls back to INACTIVE, so the phone's
				// status is never left unset, unlike MobilePhoneStatus.getByCode, which returns
				// null for an unknown code.
				mobilePhone.setStatus(MobilePhoneStatus.INACTIVE);
			}
			
			addMobilePhoneResponse.setMobilePhoneModelElement(mobilePhone);
		
		} else {
			addMobilePhoneResponse = null;
		}
		
		return addMobilePhoneResponse;
	}
}
