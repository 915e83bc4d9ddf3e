package ptsi.mobileparking.businessintegration.models.paymentchannel.base;

import java.io.Serializable;

import ptsi.mobileparking.businessintegration.enumerations.PaymentType;

/**
 * The way a parking is paid; each subclass sets its PaymentType.
 */
@SuppressWarnings("serial")
public abstract class PaymentChannel implements Serializable {

	private PaymentType paymentType;

	public PaymentType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}
}
