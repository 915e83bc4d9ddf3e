package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Is the data model for the collection of notification specs {@link NotificationSpec}.
 */
public class NotificationSpecs implements Serializable {

	/**
	 * The collection of {@link NotificationSpec}.
	 */
	public Collection<NotificationSpec> customer_notification_spec;

	/**
	 * Initializes the NotificationSpec collection.
	 */
	public NotificationSpecs() {
		// The list is public and can be reassigned. Both lookups iterate it directly, so it must
		// not be null when they run.
		customer_notification_spec = new ArrayList<NotificationSpec>();
	}

	/**
	 * Returns TRUE if the collection of NotificationSpec contains an
	 * NotificationSpec with the specified &quot;Notification Spec Code&quot;
	 * <code>spec_code</code>, or FALSE otherwise.
	 * 
	 * @param spec_code
	 *            the spec_code to search on NotificationSpec collection
	 * @return if the collection of NotificationSpec contains an
	 *         NotificationSpec with the specified &quot;Notification Spec
	 *         Code&quot; (TRUE), or FALSE otherwise
	 */

	public Boolean containsNotificationWithSpecCode(String spec_code) {
		// Stops at the first match. Comparison ignores case, so "ab" matches "AB". A null
		// spec_code never matches, and an element whose code is null throws.
		boolean hasSpec = Boolean.FALSE;
		for (NotificationSpec spec : customer_notification_spec) {
			if (spec.getNotification_spec_code().equalsIgnoreCase(spec_code)) {
				hasSpec = Boolean.TRUE;
				break;
			}
		}
		return hasSpec;
	}

	/**
	 * Returns null if cannot found a NotificationSpec with the specified
	 * &quot;Notification Spec Code&quot; <code>spec_code</code>, or the
	 * matching NotificationSpec object.
	 * 
	 * @param spec_code
	 *            the spec_code to search on NotificationSpec collection
	 * @return the matching NotificationSpec, or null if none is found
	 */
	public NotificationSpec getNotificationWithSpecCode(String spec_code) {
		// Compares as containsNotificationWithSpecCode does and returns the first match in
		// iteration order; later duplicates are never reached.
		NotificationSpec specFound = null;
		for (NotificationSpec spec : customer_notification_spec) {
			if (spec.getNotification_spec_code().equalsIgnoreCase(spec_code)) {
				specFound = spec;
				break;
			}
		}
		return specFound;
	}

}
