package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * NotificationSpec Entity.
 */
public class NotificationSpec implements Serializable {

    /**
     * Fields are public as well as reachable through setters, so direct writes skip the setters.
     * minutes_to_end is held as text, not a number.
     */
    public String id;
    public String notification_spec_code;
    public String minutes_to_end;
    public String message;

    /**
     * Every field starts as an empty string, so NotificationSpecs can call equalsIgnoreCase on the
     * code without a null check until a setter stores null.
     */
    public NotificationSpec() {
        id                    = new String();
        notification_spec_code = new String();
        minutes_to_end         = new String();
        message               = new String();
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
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

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
