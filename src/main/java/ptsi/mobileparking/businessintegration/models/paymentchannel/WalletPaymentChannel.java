/*
 * Payment channel with no fields of its own. Constructing it sets the payment type to WALLET, and
 * ParkPayment's no-arg constructor uses it as the default channel.
 */
package ptsi.mobileparking.businessintegration.models.paymentchannel;

import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class WalletPaymentChannel extends PaymentChannel{

    public WalletPaymentChannel() {
        this.setPaymentType(PaymentType.WALLET);
    }
}
