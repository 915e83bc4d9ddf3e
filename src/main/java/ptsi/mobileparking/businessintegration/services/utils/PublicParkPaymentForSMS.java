/*
 * Carries one SMS parking request: what is asked (parking_option), how the amount is expressed
 * (parking_type with its raw parking_value), the vehicle, zone and optional subzone, customer
 * details, the payment channel and card or wallet subscription data. SMSUtils.convert reads these
 * through the getters to build the message text, so the payment channel must be set before that
 * call. The getEurosValue, getCentsValue, getHoursValue and getMinutesValue helpers read
 * parking_value according to parking_type. They return 0 when the type does not match or the text
 * cannot be parsed. Most fields are declared at the end of the class.
 */
package ptsi.mobileparking.businessintegration.services.utils;

import ptsi.mobileparking.businessintegration.enumerations.ParkingOption;
import ptsi.mobileparking.businessintegration.enumerations.ParkingType;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class PublicParkPaymentForSMS {

    /**
     * Payment-subscription details that SMSUtils.convert reads only when the payment type is
     * WALLET or MEOWALLET; the credit-card flag is checked before the wallet flag, and the
     * matching string (last digits or index) is appended after its marker.
     */
    private boolean isMeoWalletSubscriptionWallet;
    private String subscriptionIndex;
    private boolean isMeoWalletSubscriptionCC;
    private String subscriptionLastDigits;

    /**
     * Starts as a request-parking, end-time request with empty strings for the value, vehicle,
     * zone, subzone and customer fields, so hasSubzone() is false; payment_channel stays null and
     * the subscription flags stay false until set.
     */
    public PublicParkPaymentForSMS() {
        parking_option = ParkingOption.REQUEST_PARKING;
        parking_type = ParkingType.END_TIME;
        parking_value = new String();
        vehicle_registration = new String();
        zone = new String();
        subzone = new String();
        customer_email = new String();
        customer_name = new String();
        customer_nif = new String();
    }

    /**
     * Leaves subzone empty so hasSubzone() reports false, while the customer name, NIF and email
     * and the subscription fields keep their defaults (null or false).
     */
    public PublicParkPaymentForSMS(String origin, String customerID, ParkingOption parking_option, ParkingType parking_type, String parking_value, String vehicle_registration, String zone, PaymentChannel payment_channel) {
        this.payment_channel = payment_channel;
        this.parking_option = parking_option;
        this.parking_type = parking_type;
        this.parking_value = parking_value;
        this.vehicle_registration = vehicle_registration;
        this.zone = zone;
        subzone = new String();
    }

    /**
     * Same as the previous constructor but stores the given subzone; a null or empty subzone still
     * makes hasSubzone() false.
     */
    public PublicParkPaymentForSMS(String origin, String customerID, ParkingOption parking_option, ParkingType parking_type, String parking_value, String vehicle_registration, String zone, String subzone, PaymentChannel payment_channel) {
        this.payment_channel = payment_channel;
        this.parking_option = parking_option;
        this.parking_type = parking_type;
        this.parking_value = parking_value;
        this.vehicle_registration = vehicle_registration;
        this.zone = zone;
        this.subzone = subzone;
    }

    /**
     * Whole-euro part of a VALUE amount written with a dot, e.g. "2.50" gives 2; for any other
     * parking_type, or text like "abc", the result stays 0. parking_value must not be null when
     * the type is VALUE.
     */
    public Integer getEurosValue() {
        Integer value = new Integer(0);
        if (parking_type == ParkingType.VALUE) {
            // split takes a regular expression, so the dot is escaped to split on a literal dot
            // rather than on every character; text with no dot yields one chunk holding the whole
            // value.
            String[] chunks = this.parking_value.split("\\.");
            if (chunks.length >= 1) {
                try {
                    value = Integer.parseInt(chunks[0]);
                } catch (NumberFormatException nfe) {
                }
            }
        }
        return value;
    }

    /**
     * Cents part of a VALUE amount: the digits after the first dot are parsed as written, so
     * "2.50" gives 50 and "2.05" gives 5; with no dot there is no second chunk and 0 is returned.
     */
    public Integer getCentsValue() {
        Integer value = new Integer(0);
        if (parking_type == ParkingType.VALUE) {
            String[] chunks = this.parking_value.split("\\.");
            if (chunks.length >= 2) {
                try {
                    value = Integer.parseInt(chunks[1]);
                } catch (NumberFormatException nfe) {
                }
            }
        }
        return value;
    }

    public Integer getHoursValue() {
        Integer value = new Integer(0);
        // DURATION values are expected as exactly four digits HHMM; "0130" gives 1 here and 30
        // from getMinutesValue, while any other length or a non-numeric pair yields 0.
        if (parking_type == ParkingType.DURATION && this.parking_value.length() == 4) {
            String hours = this.parking_value.substring(0, 2);
            try {
                value = Integer.parseInt(hours);
            } catch (NumberFormatException nfe) {
            }
        }
        return value;
    }

    public Integer getMinutesValue() {
        Integer value = new Integer(0);
        if (parking_type == ParkingType.DURATION && this.parking_value.length() == 4) {
            // Characters at positions 2 and 3 hold the minutes, e.g. "0245" gives 45.
            String minutes = this.parking_value.substring(2, 4);
            try {
                value = Integer.parseInt(minutes);
            } catch (NumberFormatException nfe) {
            }
        }
        return value;
    }

    /**
     * True only for a non-null, non-empty subzone; SMSUtils.convert appends the subzone after the
     * zone only in that case.
     */
    public Boolean hasSubzone() {
        return (subzone != null && subzone.length() > 0) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * @return the parking_value
     */
    public String getParking_value() {
        return parking_value;
    }

    /**
     * @param parking_value the parking_value to set
     */
    public void setParking_value(String parking_value) {
        // The stored text is copied into the SMS as is, and its expected format depends on
        // parking_type: a dotted amount for VALUE, four-digit HHMM for DURATION.
        this.parking_value = parking_value;
    }

    /**
     * @return the zone
     */
    public String getZone() {
        return zone;
    }

    /**
     * @param zone the zone to set
     */
    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * @return the vehicle_registration
     */
    public String getVehicle_registration() {
        return vehicle_registration;
    }

    /**
     * @param vehicle_registration the vehicle_registration to set
     */
    public void setVehicle_registration(String vehicle_registration) {
        this.vehicle_registration = vehicle_registration;
    }

    /**
     * @return the subzone
     */
    public String getSubzone() {
        return subzone;
    }

    /**
     * @param subzone the subzone to set
     */
    public void setSubzone(String subzone) {
        this.subzone = subzone;
    }

    /**
     * @return the parking_option
     */
    public ParkingOption getParking_option() {
        return parking_option;
    }

    /**
     * @param parking_option the parking_option to set
     */
    public void setParking_option(ParkingOption parking_option) {
        this.parking_option = parking_option;
    }

    /**
     * @return the parking_type
     */
    public ParkingType getParking_type() {
        return parking_type;
    }

    /**
     * @param parking_type the parking_type to set
     */
    public void setParking_type(ParkingType parking_type) {
        this.parking_type = parking_type;
    }

    /**
     * @return the customer_name
     */
    public String getCustomer_name() {
        return customer_name;
    }

    /**
     * @param customer_name the customer_name to set
     */
    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * @return the customer_nif
     */
    public String getCustomer_nif() {
        return customer_nif;
    }

    /**
     * @param customer_nif the customer_nif to set
     */
    public void setCustomer_nif(String customer_nif) {
        this.customer_nif = customer_nif;
    }

    /**
     * @return the customer_email
     */
    public String getCustomer_email() {
        return customer_email;
    }

    /**
     * @param customer_email the customer_email to set
     */
    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    /**
     * @return the payment_channel
     */
    public PaymentChannel getPayment_channel() {
        return payment_channel;
    }

    /**
     * @param payment_channel the payment_channel to set
     */
    public void setPayment_channel(PaymentChannel payment_channel) {
        this.payment_channel = payment_channel;
    }

    /**
     * @return the isMeoWalletSubscriptionWallet
     */
    public boolean isIsMeoWalletSubscriptionWallet() {
        return isMeoWalletSubscriptionWallet;
    }

    /**
     * @param isMeoWalletSubscriptionWallet the isMeoWalletSubscriptionWallet to set
     */
    public void setIsMeoWalletSubscriptionWallet(boolean isMeoWalletSubscriptionWallet) {
        this.isMeoWalletSubscriptionWallet = isMeoWalletSubscriptionWallet;
    }

    /**
     * @return the subscriptionIndex
     */
    public String getSubscriptionIndex() {
        return subscriptionIndex;
    }

    /**
     * @param subscriptionIndex the subscriptionIndex to set
     */
    public void setSubscriptionIndex(String subscriptionIndex) {
        this.subscriptionIndex = subscriptionIndex;
    }

    /**
     * @return the isMeoWalletSubscriptionCC
     */
    public boolean isIsMeoWalletSubscriptionCC() {
        return isMeoWalletSubscriptionCC;
    }

    /**
     * @param isMeoWalletSubscriptionCC the isMeoWalletSubscriptionCC to set
     */
    public void setIsMeoWalletSubscriptionCC(boolean isMeoWalletSubscriptionCC) {
        this.isMeoWalletSubscriptionCC = isMeoWalletSubscriptionCC;
    }

    /**
     * @return the subscriptionLastDigits
     */
    public String getSubscriptionLastDigits() {
        return subscriptionLastDigits;
    }

    /**
     * @param subscriptionLastDigits the subscriptionLastDigits to set
     */
    public void setSubscriptionLastDigits(String subscriptionLastDigits) {
        this.subscriptionLastDigits = subscriptionLastDigits;
    }
    /**
     * Core request fields, read by SMSUtils.convert and, for parking_value and parking_type, by
     * the parsing helpers above.
     */
    private ParkingOption parking_option;
    private ParkingType parking_type;
    private String parking_value;
    private String vehicle_registration;
    private String zone;
    private String subzone;
    private String customer_email;
    private String customer_name;
    private String customer_nif;
    private PaymentChannel payment_channel;
}
