/*
 * A phone record with its id, number and status.
 */
package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

import ptsi.mobileparking.businessintegration.enumerations.MobilePhoneStatus;

/**
 * A phone of the customer, as the mobiles services return it.
 */
@SuppressWarnings("serial")
public class MobilePhone implements Serializable {

	private String id;
	private String msisdn;
	/**
	 * Null until set; the service sets it.
	 */
	private MobilePhoneStatus status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public MobilePhoneStatus getStatus() {
		return status;
	}

	public void setStatus(MobilePhoneStatus status) {
		this.status = status;
	}
}
