package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * The customer part of a password recovery request; Gson writes the field by its name.
 */
@SuppressWarnings("serial")
public class CustomerEmail implements Serializable {

	private String email;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
