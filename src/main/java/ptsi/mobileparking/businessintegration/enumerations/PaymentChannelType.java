package ptsi.mobileparking.businessintegration.enumerations;

import java.io.Serializable;

/**
 * Origin of a transaction; an origin with no constant is read as PORTAL.
 */
public enum PaymentChannelType implements Serializable {

	PORTAL("Portal");

	private final String description;

	PaymentChannelType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
