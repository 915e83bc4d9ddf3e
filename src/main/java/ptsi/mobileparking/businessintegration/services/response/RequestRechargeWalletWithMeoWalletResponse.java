/*
 * Holds a redirect URL and an id returned for a wallet recharge request, together with the common
 * reply data of StandardResponse. Both fields stay null under either constructor until set, and
 * the copy constructor carries over only the five base values.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class RequestRechargeWalletWithMeoWalletResponse extends StandardResponse {
	
	private String url_redirect;
	private String id;
	
	public RequestRechargeWalletWithMeoWalletResponse() {
		super();
	}
	
	public RequestRechargeWalletWithMeoWalletResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public String getUrl_redirect() {
		return url_redirect;
	}

	public void setUrl_redirect(String url_redirect) {
		this.url_redirect = url_redirect;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
