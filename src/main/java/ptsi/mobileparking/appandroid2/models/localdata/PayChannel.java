package ptsi.mobileparking.appandroid2.models.localdata;

import java.io.Serializable;

import android.app.Activity;
import android.content.Context;

import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;

/**
 * A payment channel of the selected entity as the payment spinner shows it. Stored with Gson in
 * the entity's local data, so it keeps no Context.
 */
@SuppressWarnings("serial")
public class PayChannel implements Serializable {

	private PaymentType type;
	private boolean active;
	private boolean visible;
	private int order;

	/**
	 * The channel name is read like a transaction's channel: upper-cased into a PaymentType, and
	 * WALLET when no type has that name.
	 */
	public PayChannel(Context context, String paymentChannel, boolean active, boolean visible, int order) {
		try {
			this.type = PaymentType.valueOf(paymentChannel.toUpperCase());
		} catch (Exception e) {
			this.type = PaymentType.WALLET;
		}
		this.active = active;
		this.visible = visible;
		this.order = order;
	}

	public PaymentType getType() {
		return type;
	}

	public String getNamePayment(Activity activity) {
		return type.getDefault_message_for_locale(Utils.getCurrentLocale(activity));
	}

	public boolean isActive() {
		return active;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getOrder() {
		return order;
	}
}
