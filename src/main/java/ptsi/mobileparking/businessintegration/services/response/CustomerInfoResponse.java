package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The customer's data, with an e-mail still waiting for confirmation when there is one.
 */
@SuppressWarnings("serial")
public class CustomerInfoResponse extends LoginResponse {

	private String unconfirmedEmail;

	public CustomerInfoResponse() {
		super();
	}

	public CustomerInfoResponse(StandardResponse response) {
		super(response);
	}

	public void setUnconfirmedEmail(String unconfirmedEmail) {
		this.unconfirmedEmail = unconfirmedEmail;
	}
}
