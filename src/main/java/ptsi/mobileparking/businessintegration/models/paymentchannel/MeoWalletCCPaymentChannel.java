/*
 * Payment channel tied to one subscription_id, with its payment type set to MEOWALLETCC in the
 * constructor. It has the same shape as the other subscription_id channels and differs only in
 * that constant.
 */
package ptsi.mobileparking.businessintegration.models.paymentchannel;

import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class MeoWalletCCPaymentChannel extends PaymentChannel {

    public static final String SUBSCRIPTION_ID_KEY = "SUBSCRIPTION_ID";

    private String subscription_id;

    public MeoWalletCCPaymentChannel(String subscription_id) {
        setPaymentType(PaymentType.MEOWALLETCC);
        this.subscription_id = subscription_id;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }
}
