/*
 * Turns a "mobiles" JSON array into a ClientPhonesResponse, adding one MobilePhone per element to
 * its phone list. Each element wraps its fields under "mobile". id and msisdn are copied as
 * strings, and the status text is matched against the MobilePhoneStatus codes without regard to
 * letter case. A missing "mobiles" array gives null, while an empty array gives a response with no
 * phones added.
 */
package ptsi.mobileparking.businessintegration.json.deserializers;

import com.google.gson.JsonArray;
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
import ptsi.mobileparking.businessintegration.services.response.ClientPhonesResponse;

public class MobilePhonesInfoDeserializer implements JsonDeserializer<ClientPhonesResponse> {

    @SuppressWarnings("unused")
    private static Logger log = LoggerFactory.getLogger(MobilePhonesInfoDeserializer.class);

    public ClientPhonesResponse deserialize(JsonElement je, Type type, JsonDeserializationContext jdc)
            throws JsonParseException {
        JsonObject obj = je.getAsJsonObject();
        ClientPhonesResponse clientPhonesResponse = new ClientPhonesResponse();
        JsonArray jsonMobiles = obj.getAsJsonArray("mobiles");

        if (jsonMobiles != null) {

            for (JsonElement element : jsonMobiles) {
                // The cast expects every array element to be an object; any other element type
                // raises a ClassCastException.
                JsonObject jsonMobile = ((JsonObject) element).getAsJsonObject("mobile");

                String id = jsonMobile.get("id").getAsString();
                String msisdn = jsonMobile.get("msisdn").getAsString();

                String status = jsonMobile.get("status").getAsString();

                MobilePhone mobilePhone = new MobilePhone();
                mobilePhone.setId(id);
                mobilePhone.setMsisdn(msisdn);

                // The match ignores case, so a status that differs from the code only in letter
                // case still counts.
                if (status.equalsIgnoreCase(MobilePhoneStatus.ACTIVE.getCode())) {
                    mobilePhone.setStatus(MobilePhoneStatus.ACTIVE);
                }
                else if (status.equalsIgnoreCase(MobilePhoneStatus.INACTIVE.getCode())) {
                    // This branch and the else branch both set INACTIVE, so any status other than
                    // ACTIVE's code ends up inactive.
                    mobilePhone.setStatus(MobilePhoneStatus.INACTIVE);
                }
                else {
                    // unknown status is treated as inactive
                    mobilePhone.setStatus(MobilePhoneStatus.INACTIVE);
                }

                // Phones are appended to the list the response already holds through
                // getMobilePhones, so that getter must return a mutable, non-null list.
                clientPhonesResponse.getMobilePhones().add(mobilePhone);
            }

        }
        else {
            return null;
        }
        return clientPhonesResponse;
    }
}
