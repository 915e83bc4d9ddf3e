/*
 * Carries one subscription's identifiers, card details, start and end dates, active flag, status
 * and index. Flag and index use the wrapper types Boolean and Integer, so an absent value reads as
 * null rather than false or zero. Subclasses reuse this shape for the create and detail responses.
 * subscription_id, subscription_type, subscription_payment_type, cardType and start_date have
 * setters but no getters here.
 */
package ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A MEO Wallet subscription of the customer. The list is stored with Gson under
 * "ListSubscription", so the field names are the stored keys. Optional values stay null.
 */
@SuppressWarnings("serial")
public class SubscriptionElementModel implements Serializable {

    private String id;
    private String subscription_id;
    private String subscription_type;
    private String subscription_name;
    private String subscription_payment_type;
    /**
     * Unlike their snake_case neighbours, cardType and lastDigits are camelCase, so those are the
     * stored keys. The create path reaches them through the card_type and last_digits setters of
     * CreateSubscriptionSubscriptionElementModel.
     */
    private String cardType;
    private String lastDigits;
    private String checkout_id;
    private String customer_id;
    /**
     * Calendar is mutable and getEnd_date returns the stored instance itself, so a caller that
     * changes the returned date changes this subscription's end date too.
     */
    private Calendar start_date;
    private Calendar end_date;
    /**
     * This is a Boolean, not a boolean: an unset flag is null, and unboxing isIs_active() into a
     * boolean then throws NullPointerException, so check for null first.
     */
    private Boolean is_active;
    private String status;
    private Integer subscription_index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public void setSubscription_type(String subscription_type) {
        this.subscription_type = subscription_type;
    }

    public String getSubscription_name() {
        return subscription_name;
    }

    public void setSubscription_name(String subscription_name) {
        this.subscription_name = subscription_name;
    }

    public void setSubscription_payment_type(String subscription_payment_type) {
        this.subscription_payment_type = subscription_payment_type;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public void setLastDigits(String lastDigits) {
        this.lastDigits = lastDigits;
    }

    public String getCheckout_id() {
        return checkout_id;
    }

    public void setCheckout_id(String checkout_id) {
        this.checkout_id = checkout_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setStart_date(Calendar start_date) {
        this.start_date = start_date;
    }

    public Calendar getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Calendar end_date) {
        this.end_date = end_date;
    }

    public Boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getSubscription_index() {
        return subscription_index;
    }

    public void setSubscription_index(Integer subscription_index) {
        this.subscription_index = subscription_index;
    }
}
