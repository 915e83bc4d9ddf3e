/*
 * Converts a JSON reply that lists tenants into a ParkingEntitiesResponse, with one ParkingEntity
 * for each element of the "tenants" array. Each element wraps its data in a "tenant" object. The
 * loop reads its text fields directly, turns integer flags into booleans by comparing them with 1,
 * and optionally reads a last-updated number. It also builds a PaymentChannel list from the nested
 * "paymentChannels" array. Entities are appended in array order, so the output order matches the
 * input. With no "tenants" array the method returns null, and an empty array gives a response with
 * no entities added.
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
import ptsi.mobileparking.businessintegration.services.response.ParkingEntitiesResponse;

public class ParkingEntitiesDeserializer implements JsonDeserializer<ParkingEntitiesResponse> {
	private static Logger log = LoggerFactory.getLogger(ParkingEntitiesDeserializer.class);

	@Override
	public ParkingEntitiesResponse deserialize(JsonElement je, Type type,
			JsonDeserializationContext jdc) throws JsonParseException {
		JsonObject obj = je.getAsJsonObject();
		ParkingEntitiesResponse tenantsEntityResponse = new ParkingEntitiesResponse();
		// getAsJsonArray returns null when "tenants" is absent, which leads to the null result.
		JsonArray entities = obj.getAsJsonArray("tenants");
		if (entities != null) {
			for (Object o : entities) {
				// Each array element must be a JSON object; otherwise the cast fails.
				JsonObject jsonLineItem = (JsonObject) o;
				
				// Every tenant field read without a check is required. A missing one makes get
				// return null and the getAsString call throw, which aborts the whole reply.
				JsonObject entity = jsonLineItem.getAsJsonObject("tenant");
				String entityID = entity.get("id").getAsString();
				String name = entity.get("name").getAsString();
				String description = entity.get("description").getAsString();
				
				String isActiveAsString = entity.get("isActive").getAsString();				
				String isVisibleAsString = entity.get("isVisible").getAsString();	
				String isHasQRCodesAsString = entity.get("hasQRCodes").getAsString();
				// Flags arrive as integers or numeric strings: getAsString yields "1" for both 1
				// and "1", and parseInt turns that into a number. Only 1 becomes true, so 0 or 2
				// give false, while a non-numeric value such as true throws NumberFormatException.
				Integer isActiveAsInteger = Integer.parseInt(isActiveAsString);
				Integer isVisibleAsInteger = Integer.parseInt(isVisibleAsString);
				Integer isHasQRCodesAsInteger = Integer.parseInt(isHasQRCodesAsString);
				Boolean isActive = isActiveAsInteger == 1;
				Boolean isVisible = isVisibleAsInteger == 1;
				Boolean ishasQRCodes = isHasQRCodesAsInteger == 1;
				
				
				String freeTextParkingSearchAsString = entity.get("freeTextParkingSearch").getAsString();
				Integer freeTextParkingSearchAsInteger = Integer.parseInt(freeTextParkingSearchAsString);
				Boolean freeTextParkingSearchAsBoolean = freeTextParkingSearchAsInteger == 1;
				
				
				String hasBillingAsString = entity.get("hasBilling").getAsString();
				Integer hasBillingAsInteger = Integer.parseInt(hasBillingAsString);
				Boolean hasBillingAsBoolean = hasBillingAsInteger == 1;
				
				String hasParkingMetersAsString = entity.get("hasParkingMeters").getAsString();
				Integer hasParkingMetersAsInteger = Integer.parseInt(hasParkingMetersAsString);
				Boolean hasParkingMetersAsBoolean = hasParkingMetersAsInteger == 1;
				
				String hasParkingMeterCoordinatesAsString = entity.get("hasParkingMeterCoordinates").getAsString();
				Integer hasParkingMeterCoordinatesAsInteger = Integer.parseInt(hasParkingMeterCoordinatesAsString);
				Boolean hasParkingMeterCoordinatesAsBoolean = hasParkingMeterCoordinatesAsInteger == 1;
				
				String tenantRelativeUrl = entity.get("tenantRelativeUrl").getAsString();
				String supportEmail = entity.get("supportEmail").getAsString();
				String supportPhoneForDisplay = entity.get("supportPhoneForDisplay").getAsString();
				String supportPhoneForLink = entity.get("supportPhoneForLink").getAsString();
				String smsPaymentNumber = entity.get("smsPaymentNumber").getAsString();
				// The value under the smsPaymentNumberPrefix key is stored as the entity's SMS
				// payment message prefix.
				String smsPaymentMessagePrefix = entity.get("smsPaymentNumberPrefix").getAsString();
				String url = entity.get("url").getAsString();
				String institutionalPageUrl = entity.get("institutionalPageUrl").getAsString();
				String clientPortalUrl = entity.get("clientPortalUrl").getAsString();
				String mobilePortalUrl = entity.get("mobilePortalUrl").getAsString();
				String mobileInspectionPortalUrl = entity.get("mobileInspectionPortalUrl").getAsString();
				
				Long lastUpdatedParkingInfo = null;
				// Only absence is tested here. An absent key leaves null, while a present value is
				// read as a long and echoed to standard output.
				if(entity.get("last_updated_parking_info") != null){
					lastUpdatedParkingInfo = entity.get("last_updated_parking_info").getAsLong();
					System.out.println("o valor que leu de lastUpdatedParkingInfo  foi: " + lastUpdatedParkingInfo);
				}
								
				List<PaymentChannel> paymentChannelList = new ArrayList<PaymentChannel>();
				// The paymentChannels array is required; if it is absent, paymentChannels is null
				// and the loop cannot iterate.
				JsonArray paymentChannels = entity.getAsJsonArray("paymentChannels");
				PaymentChannel paymentchannelSMS = null;
				// Each channel object needs name, active, visible and order. active and visible
				// follow the same equals-1 rule as the tenant flags. order is parsed to an int but
				// not used for sorting, so the list keeps the array's order. For example {name:
				// SMS, active: "1", visible: "0", order: "2"} gives an active, hidden channel with
				// order 2.
				for (Object paymentChannel : paymentChannels) {
					JsonObject jsonLineItemPaymentChannel = (JsonObject) paymentChannel;
					
					String paymentChannelName = jsonLineItemPaymentChannel.get("name").getAsString();
										
					 String paymentChannelSMSActiveString = jsonLineItemPaymentChannel.get("active").getAsString();			    	 
						int paymentChannelSMSActiveInteger = Integer.parseInt(paymentChannelSMSActiveString);
						boolean paymentChannelSMSActiveBoolean = paymentChannelSMSActiveInteger == 1;
					
					 String paymentChannelSMSVisibleString = jsonLineItemPaymentChannel.get("visible").getAsString();			    	 
						int paymentChannelSMSVisibleInteger = Integer.parseInt(paymentChannelSMSVisibleString);
						boolean paymentChannelSMSVisibleBoolean = paymentChannelSMSVisibleInteger == 1;
						
						 
						String paymentChannelOrderString = jsonLineItemPaymentChannel.get("order").getAsString();			    	 
						int paymentChannelOrderInteger = Integer.parseInt(paymentChannelOrderString);
						
						// A new PaymentChannel is created on every pass, so each list entry is a
						// distinct object even though the variable is declared outside the loop.
						paymentchannelSMS = new PaymentChannel();
						paymentchannelSMS.setActive(paymentChannelSMSActiveBoolean);
						paymentchannelSMS.setPaymentChannel(paymentChannelName);
						paymentchannelSMS.setVisible(paymentChannelSMSVisibleBoolean);
						paymentchannelSMS.setOrder(paymentChannelOrderInteger);
						
					paymentChannelList.add(paymentchannelSMS);
					
					// Prints the channel name, visibility and active flag to standard output for
					// every channel added.
					System.out.println("vai adicionar mais um paymentchannel com valores: " + paymentchannelSMS.getPaymentChannel() + paymentchannelSMS.isVisible()
							+ paymentchannelSMS.isActive());
				}
							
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
				
				// Appends to the list returned by getParkingEntities, so that getter must return a
				// modifiable list.
				tenantsEntityResponse.getParkingEntities().add(parkingEntity);
			}
		} else {
			tenantsEntityResponse = null;
		}
		return tenantsEntityResponse;
	}
}
