package ptsi.mobileparking.businessintegration.services.request;

/**
 * The customer data of an edit, which no screen sends yet; ClientEditSerializer writes it.
 */
public class ClientEditRequest {

	private String name;
	private String email;
	private String nif;
	private String address;

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getNif() {
		return nif;
	}

	public String getAddress() {
		return address;
	}
}
