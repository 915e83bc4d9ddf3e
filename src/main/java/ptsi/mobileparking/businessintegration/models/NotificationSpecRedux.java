package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * Entidade NotificationSpec.
 */
public class NotificationSpecRedux implements Serializable {

    /**
     * Both fields start empty rather than null, so NotificationSpecsRedux can call equals on the
     * code. Storing null through the setter makes that lookup throw NullPointerException.
     */
    private String notification_spec_code = new String();
    private String minutes_to_end = new String();

    public NotificationSpecRedux() {

    }

    /**
     * @return the notification_spec_code
     */
    public String getNotification_spec_code() {
        return notification_spec_code;
    }

    /**
     * @param notification_spec_code the notification_spec_code to set
     */
    public void setNotification_spec_code(String notification_spec_code) {
        this.notification_spec_code = notification_spec_code;
    }

    /**
     * @return the minutes_to_end
     */
    public String getMinutes_to_end() {
        return minutes_to_end;
    }

    /**
     * @param minutes_to_end the minutes_to_end to set
     */
    public void setMinutes_to_end(String minutes_to_end) {
        this.minutes_to_end = minutes_to_end;
    }

}
