/*
 * Turns a JSON body holding a "tenant" object into a ParkingEntityResponse that wraps one
 * ParkingEntity. The single deserialize method reads each tenant field by name and converts the
 * numeric flag fields to booleans. It also gathers the nested paymentChannels array into
 * PaymentChannel objects, then copies everything into the entity through its setters. A body
 * without "tenant" yields null rather than an empty response. Every field except
 * last_updated_parking_info is read without a presence check, so a missing member or an
 * unparseable flag throws out of deserialize instead of giving a partial result.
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

import ptsi.mobileparking.businessintegration.models.ParkingEntity;
import ptsi.mobileparking.businessintegration.models.PaymentChannel;
import ptsi.mobileparking.businessintegration.services.response.ParkingEntityResponse;

public class ParkingEntityDeserializer implements JsonDeserializer<ParkingEntityResponse> {

	private static Logger log = LoggerFactory.getLogger(ParkingEntityDeserializer.class);

	@Override
	public ParkingEntityResponse deserialize(final JsonElement je, final Type type,
			final JsonDeserializationContext jdc) throws JsonParseException {

		// getAsJsonObject throws if the root element is not a JSON object, for example an array or
		// a bare string.
		final JsonObject obj = je.getAsJsonObject();

		ParkingEntityResponse tenantEntityResponse = new ParkingEntityResponse();

		// Returns null when the body has no "tenant" member, which selects the else branch below;
		// a "tenant" that is present but not an object throws instead.
		JsonObject entity = obj.getAsJsonObject("tenant");

		if (entity != null) {
			
			// The numbered info markers let the log show how far parsing got, because a throw
			// between two markers leaves the earlier one as the last entry.
			log.info("ParkingEntityDeserializer 001");

			// A missing member makes get return null, so the chained getAsString throws
			// NullPointerException; a JSON null value throws as well.
			String entityID = entity.get("id").getAsString();
			String name = entity.get("name").getAsString();
			String description = entity.get("description").getAsString();
			
			log.info("ParkingEntityDeserializer 002");

			// Flags are read as strings, so both a JSON number 1 and a quoted "1" reach parseInt
			// in the same form.
			String isActiveAsString = entity.get("isActive").getAsString();
			String isVisibleAsString = entity.get("isVisible").getAsString();
			String isHasQRCodesAsString = entity.get("hasQRCodes").getAsString();
			
			log.info("ParkingEntityDeserializer 003");
			
			// parseInt rejects anything that is not a plain integer, such as "true" or "1.0", with
			// NumberFormatException.
			Integer isActiveAsInteger = Integer.parseInt(isActiveAsString);
			Integer isVisibleAsInteger = Integer.parseInt(isVisibleAsString);
			Integer isHasQRCodesAsInteger = Integer.parseInt(isHasQRCodesAsString);
			
			log.info("ParkingEntityDeserializer 004");
			
			// Only the exact value 1 counts as true; "0", "2" and "-1" all give false.
			Boolean isActive = isActiveAsInteger == 1;
			Boolean isVisible = isVisibleAsInteger == 1;
			Boolean ishasQRCodes = isHasQRCodesAsInteger == 1;
			
			log.info("ParkingEntityDeserializer 005");
			
			// The later flags use the same string, then integer, then equals-1 conversion.
			String freeTextParkingSearchAsString = entity.get("freeTextParkingSearch").getAsString();
			Integer freeTextParkingSearchAsInteger = Integer.parseInt(freeTextParkingSearchAsString);
			Boolean freeTextParkingSearchAsBoolean = freeTextParkingSearchAsInteger == 1;
			
			log.info("ParkingEntityDeserializer 006");
			
			String hasBillingAsString = entity.get("hasBilling").getAsString();
			Integer hasBillingAsInteger = Integer.parseInt(hasBillingAsString);
			Boolean hasBillingAsBoolean = hasBillingAsInteger == 1;
			
			log.info("ParkingEntityDeserializer 007");
			
			String hasParkingMetersAsString = entity.get("hasParkingMeters").getAsString();
			Integer hasParkingMetersAsInteger = Integer.parseInt(hasParkingMetersAsString);
			Boolean hasParkingMetersAsBoolean = hasParkingMetersAsInteger == 1;
			
			log.info("ParkingEntityDeserializer 008");
			
			String hasParkingMeterCoordinatesAsString = entity.get("hasParkingMeterCoordinates").getAsString();
			Integer hasParkingMeterCoordinatesAsInteger = Integer.parseInt(hasParkingMeterCoordinatesAsString);
			Boolean hasParkingMeterCoordinatesAsBoolean = hasParkingMeterCoordinatesAsInteger == 1;
			
			log.info("ParkingEntityDeserializer 009");
			
			// These strings are all required and none is checked for presence, so the first one
			// absent stops deserialization.
			String tenantRelativeUrl = entity.get("tenantRelativeUrl").getAsString();
			String supportEmail = entity.get("supportEmail").getAsString();
			String supportPhoneForDisplay = entity.get("supportPhoneForDisplay").getAsString();
			String supportPhoneForLink = entity.get("supportPhoneForLink").getAsString();
			String  smsPaymentNumber = entity.get("smsPaymentNumber").getAsString();
			String smsPaymentMessagePrefix = entity.get("smsPaymentNumberPrefix").getAsString();
			String url = entity.get("url").getAsString();
			String institutionalPageUrl = entity.get("institutionalPageUrl").getAsString();
			String clientPortalUrl = entity.get("clientPortalUrl").getAsString();
			String mobilePortalUrl = entity.get("mobilePortalUrl").getAsString();
			String mobileInspectionPortalUrl = entity.get("mobileInspectionPortalUrl").getAsString();
			
			// Stays null when the timestamp member is absent, and that null is stored on the
			// entity as is.
			Long lastUpdatedParkingInfo = null;
		
			if (entity.get("last_updated_parking_info") !=null) {
				if (entity.get("last_updated_parking_info") !=null) {
					// getAsLong accepts a number or a numeric string; an explicit JSON null comes
					// back from get as a JsonNull object, which passes the null check and then
					// throws here.
					lastUpdatedParkingInfo = entity.get("last_updated_parking_info").getAsLong();
					System.out.println("o valor que leu de lastUpdatedParkingInfo  foi: " + lastUpdatedParkingInfo);	
				}
			}

			
			log.info("ParkingEntityDeserializer 010");
			
			List <PaymentChannel> paymentChannelList = new ArrayList<PaymentChannel>();

			
			// The array is required: if it is absent, getAsJsonArray returns null and the loop
			// below throws. An empty array gives an empty channel list.
			JsonArray paymentChannels = entity.getAsJsonArray("paymentChannels");

			//process each item
            for (Object paymentChannel : paymentChannels) {
            	
            	// Each element must be an object; any other element type fails this cast with
            	// ClassCastException.
            	JsonObject jsonLineItemPaymentChannel = (JsonObject) paymentChannel;
				String paymentChannelName = jsonLineItemPaymentChannel.get("name").getAsString();
				// active and visible follow the same equals-1 rule as the tenant flags. order is
				// parsed to an integer and stored as given, so the list keeps the JSON array
				// order, not the order value.
				String paymentChannelSMSActiveString = jsonLineItemPaymentChannel.get("active").getAsString();
				Integer paymentChannelSMSActiveInteger = Integer.parseInt(paymentChannelSMSActiveString);
				Boolean paymentChannelSMSActiveBoolean = paymentChannelSMSActiveInteger == 1;
				String paymentChannelSMSVisibleString = jsonLineItemPaymentChannel.get("visible").getAsString();
				Integer paymentChannelSMSVisibleInteger = Integer.parseInt(paymentChannelSMSVisibleString);
				Boolean paymentChannelSMSVisibleBoolean = paymentChannelSMSVisibleInteger == 1;
				String paymentChannelOrderString = jsonLineItemPaymentChannel.get("order").getAsString();
				Integer paymentChannelOrderInteger = Integer.parseInt(paymentChannelOrderString);
				PaymentChannel paymentchannelSMS = new  PaymentChannel();
				paymentchannelSMS.setActive(paymentChannelSMSActiveBoolean);
				paymentchannelSMS.setPaymentChannel(paymentChannelName);
				paymentchannelSMS.setVisible(paymentChannelSMSVisibleBoolean);
				paymentchannelSMS.setOrder(paymentChannelOrderInteger);

				paymentChannelList.add(paymentchannelSMS);
				
				System.out.println("vai adicionar mais um paymentchannel com valores: "+paymentchannelSMS.getPaymentChannel()+paymentchannelSMS.isVisible()+paymentchannelSMS.isActive());
            }	
			

			
			
			
			log.info("ParkingEntityDeserializer 011");

			// Every value is parsed before the entity is created, so a failure anywhere above
			// never leaves a half-filled entity on the response.
			ParkingEntity parkingEntity = new ParkingEntity();
			parkingEntity.setEntityID(entityID);
			parkingEntity.setName(name);
			parkingEntity.setDescription(description);
			parkingEntity.setIsActive(isActive);
			parkingEntity.setIsVisible(isVisible);
			parkingEntity.setHasQRCodes(ishasQRCodes);
			parkingEntity.setTenantRelativeUrl(tenantRelativeUrl);
			parkingEntity.setSupportEmail(supportEmail);
			parkingEntity.setSupportPhoneForDisplay(supportPhoneForDisplay);
			parkingEntity.setSupportPhoneForLink(supportPhoneForLink);
			parkingEntity.setSmsPaymentNumber(smsPaymentNumber);
			parkingEntity.setSmsPaymentMessagePrefix(smsPaymentMessagePrefix);
			parkingEntity.setUrl(url);
			parkingEntity.setInstitutionalPageUrl(institutionalPageUrl);
			parkingEntity.setClientPortalUrl(clientPortalUrl);
			parkingEntity.setMobilePortalUrl(mobilePortalUrl);
			parkingEntity.setMobileInspectionPortalUrl(mobileInspectionPortalUrl);
			
			parkingEntity.setFreeTextParkingSearch(freeTextParkingSearchAsBoolean);
			parkingEntity.setHasBilling(hasBillingAsBoolean);
			parkingEntity.setHasParkingMeters(hasParkingMetersAsBoolean);
			parkingEntity.setHasParkingMeterCoordinates(hasParkingMeterCoordinatesAsBoolean);
			parkingEntity.setLast_updated_parking_info(lastUpdatedParkingInfo);
			
			parkingEntity.setPaymentChannels(paymentChannelList);

			tenantEntityResponse.setParkingEntity(parkingEntity);

		} else {
			// Callers get null, not an empty response, when "tenant" is missing.
			tenantEntityResponse = null;
		}

		return tenantEntityResponse;
	}
}
