/*
 * Adds the customer's id, e-mail, name, NIF, address and status to a standard response. Address
 * and status can be set but have no getter here.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.enumerations.CustomerStatus;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The customer returned by sign in; the other customer responses share its fields.
 */
@SuppressWarnings("serial")
public class LoginResponse extends StandardResponse {

	private String id;
	private String email;
	private String name;
	private String nif;
	private String address;
	private CustomerStatus status;

	public LoginResponse() {
		super();
	}

	/**
	 * Copies the five base values of an already-read response; the customer fields stay null until
	 * their setters fill them. The account confirmation, e-mail confirmation, customer info and
	 * registration responses all chain to this constructor through super(response).
	 */
	public LoginResponse(StandardResponse response) {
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

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStatus(CustomerStatus status) {
		this.status = status;
	}
}
