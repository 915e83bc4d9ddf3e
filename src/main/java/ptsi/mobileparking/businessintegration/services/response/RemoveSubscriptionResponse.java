/*
 * Pairs a RemoveSubscriptionResponseModel with the common reply data of StandardResponse. The
 * model field has no initializer, so its value depends on the constructor used.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.removeSubscriptionResponseModel.RemoveSubscriptionResponseModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class RemoveSubscriptionResponse extends StandardResponse {
	private RemoveSubscriptionResponseModel removeSubscriptionResponseModel;
	
	public RemoveSubscriptionResponse() {
		super();
	}
	
	public RemoveSubscriptionResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
		// Only the copy constructor creates an empty model, after the base values are copied; the
		// no-argument constructor leaves the field null.
		removeSubscriptionResponseModel = new RemoveSubscriptionResponseModel();
	}

	public RemoveSubscriptionResponseModel getRemoveSubscriptionResponseModel() {
		return removeSubscriptionResponseModel;
	}

	public void setRemoveSubscriptionResponseModel(RemoveSubscriptionResponseModel removeSubscriptionResponseModel) {
		this.removeSubscriptionResponseModel = removeSubscriptionResponseModel;
	}

}
