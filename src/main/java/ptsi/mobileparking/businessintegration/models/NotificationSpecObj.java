/*
 * Wraps one NotificationSpec under the field customer_notification_spec. It starts with a new
 * empty spec, so the getter returns non-null unless the setter was given null.
 */
package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * Notification Entity.
 */
public class NotificationSpecObj implements Serializable {

    private NotificationSpec customer_notification_spec = new NotificationSpec();

    public NotificationSpecObj() {

    }

    public NotificationSpec getCustomer_notification_spec() {
        return customer_notification_spec;
    }

    public void setCustomer_notification_spec(NotificationSpec customer_notification_spec) {
        this.customer_notification_spec = customer_notification_spec;
    }

}
