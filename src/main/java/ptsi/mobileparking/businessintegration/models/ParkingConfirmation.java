package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;
import java.util.Calendar;

/**
 * This Entity represents a ParkingConfirmation. It is used in
 * ConfirmParking operation.
 */
public class ParkingConfirmation implements Serializable {

    private String parkingID;
    /**
     * Calendar is mutable and the getters return the stored instance, so changing a returned date
     * changes this confirmation.
     */
    private Calendar startDate;
    private Calendar endDate;
    private Calendar maxSessionDate;
    private String zone;
    private String session_time;
    private String parking_meter_code;
    private String licensePlate;
    /**
     * Boxed, so the setters accept null, and unboxing the getter's result then throws
     * NullPointerException.
     */
    private Long customerID;
    /**
     * A Float keeps about seven significant digits, so amounts are not exact decimals: 0.1F is
     * stored as 0.100000001490116...
     */
    private Float cost;

    /**
     * The three dates start null, and session_time and parking_meter_code are never set here, so
     * they stay null too. customerID starts at 0 and cost at 0.0.
     */
    public ParkingConfirmation() {
        super();
        this.parkingID = new String();
        this.startDate = null;
        this.endDate = null;
        this.maxSessionDate = null;
        this.zone = new String();
        this.licensePlate = new String();
        this.customerID = 0L;
        this.cost = 0.0F;
    }

    /**
     * Prints nulls as "null" and each Calendar through its own toString. session_time and
     * parking_meter_code are not included.
     */
    @Override
    public String toString() {

        return "{" + parkingID + ", " + startDate + ", " + endDate + ", "
                + maxSessionDate + ", " + zone + ", " + licensePlate
                + ", " + customerID + ", " + cost + "}";
    }

    /**
     * @return the customerID
     */
    public Long getCustomerID() {
        return customerID;
    }

    /**
     * @param customerID the customerID to set
     */
    public void setCustomerID(Long customerID) {
        this.customerID = customerID;
    }


    /**
     * @return the startDate
     */
    public Calendar getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Calendar getEndDate() {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the maxSessionDate
     */
    public Calendar getMaxSessionDate() {
        return maxSessionDate;
    }

    /**
     * @param maxSessionDate the maxSessionDate to set
     */
    public void setMaxSessionDate(Calendar maxSessionDate) {
        this.maxSessionDate = maxSessionDate;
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
     * @return the licensePlate
     */
    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * @param licensePlate the licensePlate to set
     */
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * @return the cost
     */
    public Float getCost() {
        return cost;
    }

    /**
     * @param cost the cost to set
     */
    public void setCost(Float cost) {
        this.cost = cost;
    }

    /**
     * @return the parkingID
     */
    public String getParkingID() {
        return parkingID;
    }

    /**
     * @param parkingID the parkingID to set
     */
    public void setParkingID(String parkingID) {
        this.parkingID = parkingID;
    }

    /**
     * @return the session_time
     */
    public String getSession_time() {
        return session_time;
    }

    /**
     * @param session_time the session_time to set
     */
    public void setSession_time(String session_time) {
        this.session_time = session_time;
    }

    /**
     * @return the parking_meter_code
     */
    public String getParking_meter_code() {
        return parking_meter_code;
    }

    /**
     * @param parking_meter_code the parking_meter_code to set
     */
    public void setParking_meter_code(String parking_meter_code) {
        this.parking_meter_code = parking_meter_code;
    }

}
