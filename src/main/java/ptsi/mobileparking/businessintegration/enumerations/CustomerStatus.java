package ptsi.mobileparking.businessintegration.enumerations;

import java.io.Serializable;

public enum CustomerStatus implements Serializable {
	
	/**
	 * Ids follow declaration order (0, 1). Codes are stored in lower case, but getByCode ignores
	 * case.
	 */
	ACTIVE(0, "active"), INACTIVE(1, "inactive");
	
	private final int id;
	private final String code;
	
	CustomerStatus(int id, String code) {

		this.id = id;
		this.code = code;
	}
	
	/**
	 * @param value the code to look up, compared ignoring case
	 * @return the matching status, or null if none matches
	 */
	public static CustomerStatus getByCode(String value) {

		CustomerStatus customerStatusToReturn = null;
		
		for (CustomerStatus customerStatus : CustomerStatus.values()) {

			// value must not be null, because equalsIgnoreCase is called on it. An unknown code
			// leaves the result null.
			boolean isEqual = value.equalsIgnoreCase(customerStatus.getCode());
			if (isEqual) {
				customerStatusToReturn = customerStatus;
				break;
			}
		}

		return customerStatusToReturn;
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
