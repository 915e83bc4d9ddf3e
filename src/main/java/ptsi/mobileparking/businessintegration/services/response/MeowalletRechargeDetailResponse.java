/*
 * Holds the fields of a recharge detail reply (id, status, default payment method and checkout id)
 * on top of the common reply data kept by StandardResponse. All four own fields stay null under
 * either constructor until their setters are called.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class MeowalletRechargeDetailResponse extends StandardResponse {

	private String id;
	private String status;
	private String default_payment_method;
	private String checkout_id;
	
	public MeowalletRechargeDetailResponse() {
		super();
	}

	/**
	 * Copies only the five base values (result, location, session cookie, response string and
	 * server date) from an existing reply, so the recharge fields must be filled afterwards.
	 */
	public MeowalletRechargeDetailResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getDefault_payment_method() {
		return default_payment_method;
	}

	public void setDefault_payment_method(String default_payment_method) {
		this.default_payment_method = default_payment_method;
	}

	public String getCheckout_id() {
		return checkout_id;
	}

	public void setCheckout_id(String checkout_id) {
		this.checkout_id = checkout_id;
	}
	
}
