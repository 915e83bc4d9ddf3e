/*
 * Pairs one notification spec with the common reply data of StandardResponse; the public field
 * customer_notification_spec is written directly and stays null under either constructor.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.NotificationSpec;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class NotificationResponse extends StandardResponse {

	public NotificationSpec customer_notification_spec;

	
	public NotificationResponse() {
		super();
	}

	public NotificationResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}
	
}
