/*
 * Extends the standard response with the inspector's id and name; both can be set but have no
 * getters here.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The inspector returned by an inspection sign in: id and name.
 */
@SuppressWarnings("serial")
public class LoginInspectionResponse extends StandardResponse {

	private String id;
	private String name;

	public LoginInspectionResponse() {
		super();
	}

	/**
	 * Copies result, location, session cookie, response text and server date from an already-read
	 * response. id and name stay null until their setters run.
	 */
	public LoginInspectionResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
