package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * A payment channel configured for an entity: its name, whether it is active and visible, and
 * its place in the list.
 */
@SuppressWarnings("serial")
public class PaymentChannel implements Serializable {

	private String paymentChannel;
	private Boolean active;
	private Boolean visible;
	private Integer order;

	public String getPaymentChannel() {
		return paymentChannel;
	}

	public void setPaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
	}

	public Boolean isActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean isVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}
}
