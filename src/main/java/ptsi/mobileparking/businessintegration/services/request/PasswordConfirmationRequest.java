/*
 * Wraps one CustomerPasswordResetToken in the field customer; the single constructor stores the
 * token as passed, and the setter can replace it at any time.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.CustomerPasswordResetToken;

public class PasswordConfirmationRequest {

    private CustomerPasswordResetToken customer;

    public PasswordConfirmationRequest(CustomerPasswordResetToken customer) {
        this.customer = customer;
    }

    public CustomerPasswordResetToken getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerPasswordResetToken customer) {
        this.customer = customer;
    }
}
