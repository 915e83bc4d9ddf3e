package ptsi.mobileparking.businessintegration.enumerations;

import java.io.Serializable;

public enum MobilePhoneStatus implements Serializable {
	
	/**
	 * These codes are also compared directly by AddMobilePhoneResponseDeserializer, so renaming
	 * one changes how phone statuses are parsed there.
	 */
	ACTIVE(0, "ACT"), INACTIVE(1, "PACT");
	
	private final int id;
	private final String code;
	
	MobilePhoneStatus(int id, String code) {

		this.id = id;
		this.code = code;
	}
	
	/**
	 * @param value the code to look up, compared ignoring case
	 * @return the matching status, or null if none matches
	 */
	public static MobilePhoneStatus getByCode(String value) {

		MobilePhoneStatus phoneStatusToReturn = null;
		
		for (MobilePhoneStatus phone : MobilePhoneStatus.values()) {

			// value must not be null. Matching ignores case, so "act" gives ACTIVE. An unknown
			// code returns null.
			boolean isEqual = value.equalsIgnoreCase(phone.getCode());
			if (isEqual) {
				phoneStatusToReturn = phone;
				break;
			}
		}

		return phoneStatusToReturn;
	}
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

}
