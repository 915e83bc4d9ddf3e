/*
 * Abstract base for payments, holding the origin string and the PaymentChannel used to pay.
 * Subclasses add what is being paid for and pass these two values through super.
 */
package ptsi.mobileparking.businessintegration.models.parkpayment.base;

import java.io.Serializable;

import ptsi.mobileparking.businessintegration.models.paymentchannel.WalletPaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public abstract class ParkPayment implements Serializable{

    private String origin;
    private PaymentChannel payment_channel;

    /**
     * Defaults to an empty origin and a fresh WalletPaymentChannel, so a payment built this way
     * starts with a channel until setPayment_channel replaces it.
     */
    public ParkPayment() {
        this.origin = new String();
        this.payment_channel = new WalletPaymentChannel();
    }

    public ParkPayment(String origin, PaymentChannel payment_channel) {
        this.origin = origin;
        this.payment_channel = payment_channel;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public PaymentChannel getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(PaymentChannel payment_channel) {
        this.payment_channel = payment_channel;
    }
}
