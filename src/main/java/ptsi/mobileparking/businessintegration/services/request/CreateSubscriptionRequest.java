package ptsi.mobileparking.businessintegration.services.request;

/**
 * A new MEO Wallet subscription. Gson writes the fields by their names, which are the keys the
 * service reads.
 */
public class CreateSubscriptionRequest {

	private String url_confirm;
	private String url_cancel;
	private String subscription_type;
	private String default_payment_method;

	public void setUrl_confirm(String url_confirm) {
		this.url_confirm = url_confirm;
	}

	public void setUrl_cancel(String url_cancel) {
		this.url_cancel = url_cancel;
	}

	public void setSubscription_type(String subscription_type) {
		this.subscription_type = subscription_type;
	}

	public void setDefault_payment_method(String default_payment_method) {
		this.default_payment_method = default_payment_method;
	}
}
