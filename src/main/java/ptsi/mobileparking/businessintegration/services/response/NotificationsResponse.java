/*
 * Holds a list of notification spec wrappers and offers two case-insensitive lookups by spec code
 * over it. Both lookups walk the list in order and stop at the first match, so with duplicate
 * codes the earliest entry wins.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.ArrayList;
import java.util.Collection;

import ptsi.mobileparking.businessintegration.models.NotificationSpec;
import ptsi.mobileparking.businessintegration.models.NotificationSpecObj;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class NotificationsResponse extends StandardResponse {
	
	/**
	 * Starts as an empty list, so the lookups return FALSE or null instead of failing when nothing
	 * was added; the field is public and can be replaced.
	 */
	public Collection<NotificationSpecObj> customer_notification_specs = new ArrayList<NotificationSpecObj>();

	
	public NotificationsResponse() {
		super();
	}

	
	public NotificationsResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	
	/***
	 * Verifica se tem um notificação com determinada spec code
	 */
	public Boolean containsNotificationWithSpecCode(String spec_code) {
		// Stays FALSE for an empty list or no match; a null spec_code never matches, because
		// equalsIgnoreCase is called on the stored code.
		Boolean hasSpec = Boolean.FALSE;
		
		for (NotificationSpecObj spec_obj : this.customer_notification_specs) {
			if (spec_obj.getCustomer_notification_spec().getNotification_spec_code().equalsIgnoreCase(spec_code)) {
				hasSpec = Boolean.TRUE;
				break;
			}
		}
		
		return hasSpec;
	}
	
	/***
	 * Obtem uma notificação com determinada spec code existente na lista de notificações
	 */
	public NotificationSpec getNotificationWithSpecCode(String spec_code) {
		// Null means no entry matched; for example, both "PARK" and "park" find a stored code
		// "Park".
		NotificationSpec specFound = null;
		
		for (NotificationSpecObj spec_obj : this.customer_notification_specs) {
			if (spec_obj.getCustomer_notification_spec().getNotification_spec_code().equalsIgnoreCase(spec_code)) {
				specFound = spec_obj.getCustomer_notification_spec();
				break;
			}
		}
		
		return specFound;
	}
	
}
