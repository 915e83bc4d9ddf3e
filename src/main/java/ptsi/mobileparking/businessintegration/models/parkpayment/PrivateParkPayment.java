/*
 * Extends ParkPayment with a park identifier and a ticket string. Both constructors fill the
 * shared origin and payment channel through the base class.
 */
package ptsi.mobileparking.businessintegration.models.parkpayment;

import ptsi.mobileparking.businessintegration.models.parkpayment.base.ParkPayment;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class PrivateParkPayment extends ParkPayment{

    private String park_id;
    private String ticket;

    /**
     * The base no-arg constructor runs first, giving an empty origin and a WalletPaymentChannel.
     * park_id and ticket then become empty strings rather than null.
     */
    public PrivateParkPayment() {
        park_id = new String();
        ticket = new String();
    }

    public PrivateParkPayment(String origin, String msisdn, String park_id, String ticket, PaymentChannel payment_channel) {

        super(origin,payment_channel);
        this.park_id = park_id;
        this.ticket = ticket;
    }

    public String getPark_id() {
        return park_id;
    }

    public void setPark_id(String park_id) {
        this.park_id = park_id;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
