/*
 * Wraps one PaymentChannel, declared by its base type, in the field payment_channel, so any
 * subtype can be stored. The constructor and the setter keep the given reference without checks.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class PaymentChannelRequest {

    private PaymentChannel payment_channel;

    public PaymentChannelRequest(PaymentChannel paymentChannel){

        this.payment_channel = paymentChannel;
    }

    public PaymentChannel getPayment_channel() {
        return payment_channel;
    }

    public void setPayment_channel(PaymentChannel payment_channel) {
        this.payment_channel = payment_channel;
    }
}
