/*
 * Collects a new customer's sign-up data through plain getters and setters with no checks, so each
 * value is whatever the caller set, or null.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.registration.GenericOptions;

/**
 * A new customer: RegistrationSerializer writes these fields, the password as its SHA-512 hash.
 */
public class RegistrationRequest {

	private String email;
	private String name;
	private String nif;
	private String address;
	private String passwordHash;
	/**
	 * Named in snake_case to match the generic_options key a registration sends, unlike the
	 * camelCase fields above.
	 */
	private GenericOptions generic_options;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}

	public GenericOptions getGeneric_options() {
		return generic_options;
	}

	public void setGeneric_options(GenericOptions generic_options) {
		this.generic_options = generic_options;
	}
}
