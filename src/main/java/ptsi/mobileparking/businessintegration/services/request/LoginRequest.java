package ptsi.mobileparking.businessintegration.services.request;

/**
 * E-mail and SHA-512 password hash of a sign in; LoginSerializer writes them.
 */
public class LoginRequest {

	private String email;
	private String passwordHash;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}
}
