/*
 * Wraps one CustomerPasswordChange in the field customer; the only constructor requires it, and
 * the setter may replace it later, null included.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.CustomerPasswordChange;

public class PasswordChangeRequest {

    private CustomerPasswordChange customer;

    public PasswordChangeRequest(CustomerPasswordChange customer) {
        this.customer = customer;
    }

    public CustomerPasswordChange getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerPasswordChange customer) {
        this.customer = customer;
    }
}
