/*
 * Wraps one BillingRequestModel in the field invoice_info; the no-argument constructor creates an
 * empty model, so the getter does not return null until null is passed in.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.billing.BillingRequestModel;

public class BillingRequest {

    private BillingRequestModel invoice_info;

    public BillingRequest() {

        invoice_info = new BillingRequestModel();
    }

    /**
     * Stores the given model as is; passing null leaves invoice_info null.
     */
    public BillingRequest(BillingRequestModel invoice_info) {

        this.invoice_info = invoice_info;
    }

    /**
     * @return the invoice_info
     */
    public BillingRequestModel getInvoice_info() {

        return invoice_info;
    }

    /**
     * @param invoice_info the invoice_info to set
     */
    public void setInvoice_info(BillingRequestModel invoice_info) {
        this.invoice_info = invoice_info;
    }
}
