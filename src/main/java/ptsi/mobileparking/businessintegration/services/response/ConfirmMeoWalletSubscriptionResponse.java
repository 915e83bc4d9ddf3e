/*
 * Adds a result status string to StandardResponse. Both constructors start it as an empty string,
 * so getResultStatus returns empty text rather than null until the setter stores a value.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class ConfirmMeoWalletSubscriptionResponse extends StandardResponse{

	private String resultStatus;
	
    public ConfirmMeoWalletSubscriptionResponse() {
        super();
        resultStatus = new String();
    }

    /**
     * The status is reset to empty, not taken from the source response.
     */
    public ConfirmMeoWalletSubscriptionResponse( StandardResponse response ) {
        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());
        resultStatus = new String( );

    }

	/**
	 * @return the resultStatus
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	/**
	 * @param resultStatus the resultStatus to set
	 */
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
}
