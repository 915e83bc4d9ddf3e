package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The customer object of this service, read like the one of sign in.
 */
@SuppressWarnings("serial")
public class EmailConfirmationResponse extends LoginResponse {

	public EmailConfirmationResponse() {
		super();
	}

	public EmailConfirmationResponse(StandardResponse response) {
		super(response);
	}
}
