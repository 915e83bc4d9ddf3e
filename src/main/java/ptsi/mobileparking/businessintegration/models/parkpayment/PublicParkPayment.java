/*
 * Describes a parking payment by option, parking type, a raw parking_value string, vehicle
 * registration, zone, optional subzone and customer details. The four numeric getters read
 * parking_value according to parking_type: VALUE treats it as euros and cents split on a dot, and
 * DURATION treats it as a four-character HHMM string. Each getter returns 0 when the type does not
 * match, when the text has the wrong shape, or when a part is not an integer. Callers therefore
 * cannot tell a real 0 from bad input.
 */
package ptsi.mobileparking.businessintegration.models.parkpayment;

import ptsi.mobileparking.businessintegration.enumerations.ParkingOption;
import ptsi.mobileparking.businessintegration.enumerations.ParkingType;
import ptsi.mobileparking.businessintegration.models.parkpayment.base.ParkPayment;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class PublicParkPayment extends ParkPayment{

    private ParkingOption parking_option;
    private ParkingType parking_type;
    private String parking_value;
    private String vehicle_registration;
    private String zone;
    private String subzone;

    private String customer_email;
    private String customer_name;
    private String customer_nif;

    /**
     * Defaults to REQUEST_PARKING with END_TIME and empty strings everywhere, so the getters see
     * non-null text. Since END_TIME is neither VALUE nor DURATION, all four numeric getters return
     * 0.
     */
    public PublicParkPayment() {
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
     * Leaves subzone empty, so hasSubzone returns FALSE. The three customer fields are not set
     * here and stay null.
     */
    public PublicParkPayment(String origin, String customerID, ParkingOption parking_option, ParkingType parking_type, String parking_value, String vehicle_registration, String zone, PaymentChannel payment_channel) {
        super(origin,payment_channel);
        this.parking_option = parking_option;
        this.parking_type = parking_type;
        this.parking_value = parking_value;
        this.vehicle_registration = vehicle_registration;
        this.zone = zone;
        this.subzone = new String();
    }

    /**
     * Same as the previous constructor, except that subzone comes from the caller and may be null.
     */
    public PublicParkPayment(String origin, String customerID, ParkingOption parking_option, ParkingType parking_type, String parking_value, String vehicle_registration, String zone, String subzone, PaymentChannel payment_channel) {
        super(origin,payment_channel);
        this.parking_option = parking_option;
        this.parking_type = parking_type;
        this.parking_value = parking_value;
        this.vehicle_registration = vehicle_registration;
        this.zone = zone;
        this.subzone = subzone;
    }

    /**
     * Returns the whole-euro part. "2.50" splits into ["2", "50"] and gives 2. For "" or ".5" the
     * first chunk is empty, so parseInt throws and the result stays 0. A null parking_value with
     * type VALUE throws NullPointerException at split.
     */
    public Integer getEurosValue(){

        Integer value = new Integer(0);

        if(parking_type == ParkingType.VALUE){

            String[] chunks = parking_value.split("\\.");

            if(chunks.length >= 1){
                try{
                    value = Integer.parseInt(chunks[0]);
                }catch (NumberFormatException e){
                    
                }
            }
        }
        return value;
    }

    /**
     * Parses the text after the first dot, so "2.50" gives 50 and "2.5" gives 5. "3" and "3." give
     * 0, because split drops trailing empty strings and leaves one chunk.
     */
    public Integer getCentsValue(){

        Integer value = new Integer(0);

        if(parking_type == ParkingType.VALUE){

            String[] chunks = parking_value.split("\\.");

            if(chunks.length >= 2){
                try{
                    value = Integer.parseInt(chunks[1]);
                }catch (NumberFormatException e){

                }
            }
        }
        return value;
    }

    /**
     * Reads the first two characters of a four-character value, so "0130" gives 1 hour. Any other
     * length, such as "130", gives 0.
     */
    public Integer getHoursValue(){

        Integer value = new Integer(0);

        if(parking_type == ParkingType.DURATION){

            if(parking_value.length() == 4){

                String hours = parking_value.substring(0,2);

                try{
                    value = Integer.parseInt(hours);
                }catch (NumberFormatException e){

                }
            }
        }
        return value;
    }

    /**
     * Reads characters three and four, so "0130" gives 30 minutes. The result is not
     * range-checked, so "0075" gives 75.
     */
    public Integer getMinutesValue(){

        Integer value = new Integer(0);

        if(parking_type == ParkingType.DURATION){

            if(parking_value.length() == 4){

                String minutes = parking_value.substring(2,4);

                try{
                    value = Integer.parseInt(minutes);
                }catch (NumberFormatException e){

                }
            }
        }
        return value;
    }

    /**
     * A subzone counts only if it is non-null and non-empty; whitespace-only text still counts.
     */
    public Boolean hasSubzone(){
        return subzone != null && subzone.length() > 0 ? Boolean.TRUE : Boolean.FALSE;
    }

    public String getParking_value() {
        return parking_value;
    }

    public void setParking_value(String parking_value) {
        this.parking_value = parking_value;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getVehicle_registration() {
        return vehicle_registration;
    }

    public void setVehicle_registration(String vehicle_registration) {
        this.vehicle_registration = vehicle_registration;
    }

    public String getSubzone() {
        return subzone;
    }

    public void setSubzone(String subzone) {
        this.subzone = subzone;
    }

    public ParkingOption getParking_option() {
        return parking_option;
    }

    public void setParking_option(ParkingOption parking_option) {
        this.parking_option = parking_option;
    }

    public ParkingType getParking_type() {
        return parking_type;
    }

    public void setParking_type(ParkingType parking_type) {
        this.parking_type = parking_type;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_nif() {
        return customer_nif;
    }

    public void setCustomer_nif(String customer_nif) {
        this.customer_nif = customer_nif;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }
}
