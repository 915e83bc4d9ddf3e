package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * The amount of an ATM (MB) reference request; Gson writes the field by its name.
 */
@SuppressWarnings("serial")
public class RequestAtmPaymentReferenceModel implements Serializable {

	private float amount;

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
