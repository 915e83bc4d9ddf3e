package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The customer object of this service, read like the one of sign in.
 */
@SuppressWarnings("serial")
public class AccountConfirmationResponse extends LoginResponse {

	public AccountConfirmationResponse() {
		super();
	}

	public AccountConfirmationResponse(StandardResponse response) {
		super(response);
	}
}
