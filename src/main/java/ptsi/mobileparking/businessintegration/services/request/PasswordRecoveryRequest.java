/*
 * Wraps one CustomerEmail in the field customer; the constructor and the setter both store the
 * given object unchanged, with no null check.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.CustomerEmail;

public class PasswordRecoveryRequest {

    private CustomerEmail customer;

    public PasswordRecoveryRequest(CustomerEmail customerEmail){
        this.customer = customerEmail;
    }

    public CustomerEmail getCustomer() {
        return customer;
    }

    public void setCustomer( CustomerEmail customerEmail) {
        this.customer = customerEmail;
    }
}
