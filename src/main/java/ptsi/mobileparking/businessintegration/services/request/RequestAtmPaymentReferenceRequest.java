/*
 * Holds one RequestAtmPaymentReferenceModel in its only field. No constructor is declared, so the
 * default one leaves that field null until the setter is called.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.RequestAtmPaymentReferenceModel;

public class RequestAtmPaymentReferenceRequest {

    private RequestAtmPaymentReferenceModel meowallet_atm_reference;

    public RequestAtmPaymentReferenceModel getMeowallet_atm_reference() {
        return meowallet_atm_reference;
    }

    public void setMeowallet_atm_reference(RequestAtmPaymentReferenceModel meowallet_atm_reference) {
        this.meowallet_atm_reference = meowallet_atm_reference;
    }
}
