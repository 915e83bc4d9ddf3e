/*
 * Adds a payment reference's id, entity, reference, amount and expiry date to a standard response.
 * The id can be set but has no getter here.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.Calendar;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * An ATM (MB) payment reference: entity, reference, amount and the date it expires.
 */
@SuppressWarnings("serial")
public class RequestAtmPaymentReferenceResponse extends StandardResponse {

	private String id;
	private String entity;
	private String reference;
	/**
	 * A Float, so it stays null when unset, and as binary floating point a value such as 0.10 is
	 * not held exactly. Round or format it before showing or comparing.
	 */
	private Float amount;
	private Calendar expires_date;

	public RequestAtmPaymentReferenceResponse() {
		super();
	}

	public RequestAtmPaymentReferenceResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	/**
	 * Returns the stored Calendar itself, not a copy, so a caller that changes it also changes
	 * this response's expiry date.
	 */
	public Calendar getExpires_date() {
		return expires_date;
	}

	public void setExpires_date(Calendar expires_date) {
		this.expires_date = expires_date;
	}
}
