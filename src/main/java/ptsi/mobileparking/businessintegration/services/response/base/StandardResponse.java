/*
 * Carries the outcome of a web service call: a result code plus location, session cookie, response
 * body and server date. Constructors fill defaults of GENERIC_ERROR with empty strings and no
 * date, and setParameters overwrites this instance with another response's fields. The query
 * methods test the body, the success code and the clock offset between the server date and a given
 * time.
 */
package ptsi.mobileparking.businessintegration.services.response.base;

import java.io.Serializable;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;

public class StandardResponse implements Serializable {
	private static Logger log = LoggerFactory.getLogger(StandardResponse.class);

	private WebServiceResult result;

	private String location;

	private String sessionCookie;
	private String responseString;
	private Calendar serverDate;

	public StandardResponse() {

		// Strings start empty rather than null, so hasResponseString is false and toString prints
		// nothing for them on a fresh instance.
		result = WebServiceResult.GENERIC_ERROR;
		location = new String();
		sessionCookie = new String();
		responseString = new String();
		serverDate = null;
	}

	public StandardResponse(WebServiceResult result) {

		this.result = result;
		location = new String();
		sessionCookie = new String();
		responseString = new String();
		serverDate = null;
	}

	public StandardResponse(WebServiceResult result, String location, String sessionCookie, String responseString,
			Calendar serverDate) {

		this.result = result;
		this.location = location;
		this.sessionCookie = sessionCookie;
		this.responseString = responseString;
		this.serverDate = serverDate;
	}

	/**
	 * Reference copy field by field: the Calendar and strings of the given response are shared,
	 * not cloned, so later changes to that Calendar show here too.
	 */
	public void setParameters(StandardResponse response) {
		this.result = response.result;
		this.location = response.location;
		this.sessionCookie = response.sessionCookie;
		this.responseString = response.responseString;
		this.serverDate = response.serverDate;
	}

	/**
	 * The gap is cut to whole seconds by integer division, taken as absolute, and must strictly
	 * exceed the limit. For example, server 10:00:00 against 10:00:45 with a limit of 30 gives
	 * |-45| = 45 > 30, so true, while a 30-second gap gives false. A null date on either side
	 * counts as in sync.
	 */
	public Boolean isServerDateOutOfSyncWith(Calendar date, int maximumOffsetInSeconds) {
		Boolean b;
		if (this.serverDate != null && date != null) {
			long interval = (this.serverDate.getTimeInMillis() - date.getTimeInMillis()) / 1000;
			long intervalAbsoluteValue = Math.abs(interval);
			log.debug("Server date/time is: " + this.serverDate.toString());
			log.debug("Comparisson date/time is: " + date.toString());
			log.debug("Absolute date/time interval is: " + intervalAbsoluteValue);
			b = intervalAbsoluteValue > maximumOffsetInSeconds ? true : false;
		} else
			b = false;
		return b;
	}

	/**
	 * @return the result
	 */
	public WebServiceResult getResult() {

		return result;
	}

	/**
	 * @return the responseString
	 */
	public String getResponseString() {

		return responseString;
	}

	/**
	 * True only for a non-null, non-empty body that is not the text "null" in any letter case.
	 */
	public Boolean hasResponseString() {
		System.out.println("entrou no hasResponseString. this.responseString: " + responseString);
		return (this.responseString != null && this.responseString.length() > 0
				&& this.responseString.equalsIgnoreCase("null") == false);
	}

	public Boolean hasSucessStatus() {

		// Compares status codes rather than enum constants, so result must be non-null or this
		// throws NullPointerException.
		return (this.result.getStatusCode() == WebServiceResult.SUCCESS.getStatusCode());
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(this.result.toString());
		sb.append(", ");
		sb.append(this.location);
		sb.append(", ");
		sb.append(this.sessionCookie);
		sb.append(", ");
		sb.append(this.responseString);
		sb.append(", ");
		if (serverDate != null)
			sb.append(this.serverDate.toString());
		else
			sb.append("null");
		sb.append("}");

		return sb.toString();
	}

	/**
	 * @return the location
	 */
	public String getLocation() {

		return location;
	}

	/**
	 * @return the sessionCookie
	 */
	public String getSessionCookie() {

		return sessionCookie;
	}

	public Calendar getServerDate() {

		return serverDate;
	}

	public void setServerDate(Calendar serverDate) {

		this.serverDate = serverDate;
	}
}
