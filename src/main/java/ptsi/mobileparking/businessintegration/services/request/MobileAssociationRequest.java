package ptsi.mobileparking.businessintegration.services.request;

/**
 * Class with the service request parameters for mobile association
 */
public class MobileAssociationRequest {

    /**
     * Starts as an empty string, not null, until setMsisdn is called.
     */
    private String msisdn = new String();


    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
