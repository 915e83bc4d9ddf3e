/*
 * Wraps one PublicParkPayment in the field public_park_payment, unlike the private variant's
 * park_payment. The only constructor needs the payment, and the setter can replace it, null
 * included.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.parkpayment.PublicParkPayment;

public class PublicParkingRequest {

    private PublicParkPayment public_park_payment;

    public PublicParkingRequest(PublicParkPayment publicParkPayment) {
        this.public_park_payment = publicParkPayment;
    }

    public PublicParkPayment getPublic_park_payment() {
        return public_park_payment;
    }

    public void setPublic_park_payment(PublicParkPayment public_park_payment) {
        this.public_park_payment = public_park_payment;
    }
}
