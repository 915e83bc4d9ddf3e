/*
 * Holds a list of NotificationSpecRedux and reports whether any entry carries a given spec code.
 */
package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entidade lista de NotificationSpec.
 */
public class NotificationSpecsRedux implements Serializable {

	public List<NotificationSpecRedux> customer_notification_spec;

	public NotificationSpecsRedux() {
		customer_notification_spec = new ArrayList<NotificationSpecRedux>();
	}

	public Boolean containsNotificationWithSpecCode(String spec_code) {
		// An empty list skips the loop and yields false.
		boolean hasSpec = Boolean.FALSE;
		for (NotificationSpecRedux spec : customer_notification_spec) {
			// The match is case-sensitive, unlike NotificationSpecs. A null spec_code just never
			// matches, but an entry whose code was set to null throws NullPointerException.
			if (spec.getNotification_spec_code().equals(spec_code)) {
				hasSpec = Boolean.TRUE;
				break;
			}
		}
		return hasSpec;
	}

}
