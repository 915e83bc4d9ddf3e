package ptsi.mobileparking.businessintegration.models.registration;

import java.io.Serializable;

/**
 * A key and its yes/no value, sent in the generic_options of a registration.
 */
@SuppressWarnings("serial")
public class GenericOption implements Serializable {

	private String key;
	private Boolean value;

	public String getKey() {
		return key;
	}

	public Boolean getValue() {
		return value;
	}
}
