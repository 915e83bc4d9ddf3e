/*
 * Carries one NotificationSpecRedux in the field customer_notification_spec. There is no
 * no-argument constructor, so every instance starts with whatever spec the caller passes, null
 * included.
 */
package ptsi.mobileparking.businessintegration.services.request;

import ptsi.mobileparking.businessintegration.models.NotificationSpecRedux;

/**
 * Notification service request parameters
 */
public class NotificationRequest {

    private NotificationSpecRedux customer_notification_spec;


    /**
     * The parameter name differs from the field name; the spec is stored without checks.
     */
    public NotificationRequest ( NotificationSpecRedux notificationSpecRedux) {

        this.customer_notification_spec = notificationSpecRedux;
    }


    public NotificationSpecRedux getCustomer_notification_spec() {
        return customer_notification_spec;
    }

    public void setCustomer_notification_spec(NotificationSpecRedux customer_notification_spec) {
        this.customer_notification_spec = customer_notification_spec;
    }
}
