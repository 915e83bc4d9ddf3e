/*
 * Wraps one PrivateParkPayment in the field park_payment, while the constructor parameter is named
 * privateParkPayment. Both the constructor and the setter store the reference as given.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.parkpayment.PrivateParkPayment;

public class PrivateParkingRequest {

    private PrivateParkPayment park_payment;


    public PrivateParkingRequest(PrivateParkPayment privateParkPayment) {
        this.park_payment = privateParkPayment;
    }



    public PrivateParkPayment getPark_payment() {
        return park_payment;
    }

    public void setPark_payment(PrivateParkPayment park_payment) {
        this.park_payment = park_payment;
    }
}
