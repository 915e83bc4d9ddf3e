/*
 * Holds the wallet balance and last top-up date reported after a top-up, with the common reply
 * data of StandardResponse. Under both constructors the balance starts at zero and the date at the
 * moment of construction in the default time zone, because the field initializers run before
 * either constructor body.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.Calendar;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class WalletTopUpResponse extends StandardResponse {
	private Float balance = new Float(0);
	private Calendar lastTopUpDate = Calendar.getInstance();
	
	public WalletTopUpResponse() {
		super();
	}
	
	public WalletTopUpResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}
	
	public Float getBalance() {
		return balance;
	}

	public void setBalance(Float balance) {
		this.balance = balance;
	}

	public Calendar getLastTopUpDate() {
		return lastTopUpDate;
	}

	public void setLastTopUpDate(Calendar lastTopUpDate) {
		this.lastTopUpDate = lastTopUpDate;
	}
}
