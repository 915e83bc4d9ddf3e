/*
 * Carries the details of one parking operation, such as ids, type, dates, costs, zone and plate,
 * and turns them into display text. Dates are formatted by DateUtils, either with a locale or in
 * the PDF form. Amounts use the pt-PT number format with at least two decimals, optionally
 * followed by the euro HTML symbol. The type code maps to a localized label through Messages. A
 * null end date stands for a session with no fixed end.
 */
package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.constants.Messages;
import ptsi.mobileparking.businessintegration.enumerations.Currency;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ParkingElementDetails implements Serializable {

    /**
     * This static logger is shared by every instance, so setLog replaces it for all of them.
     */
    private static Logger log = LoggerFactory.getLogger(ParkingElementDetails.class);

    private String parkingID;
    private Long customerID;
    private String type;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar maxSessionDate;
    private Float costBase;
    private Float costTotal;
    private String zone;
    private String subzone;
    /**
     * parking_fee starts null and must be set before getFormatedTax or getFormatedTaxInEuros runs,
     * because NumberFormat.format throws IllegalArgumentException for a null value.
     */
    private Float parking_fee;
    private String licensePlate;
    private String session_time;
    private String parking_meter_code;
    private Float remaining_time;


    /**
     * Strings get empty values, and customerID and costBase get zero, so the cost, zone and
     * subzone formatters work on a fresh object. The dates stay null, which makes a fresh object
     * read as continuous parking. costTotal, parking_fee, session_time and remaining_time stay
     * null.
     */
    public ParkingElementDetails() {
        super();
        this.parkingID = new String();
        this.customerID = new Long(0);
        this.type = new String();
        this.startDate = null;
        this.endDate = null;
        this.maxSessionDate = null;
        this.costBase = new Float(0);
        this.zone = new String();
        this.subzone = new String();
        this.licensePlate = new String();
        this.parking_meter_code = new String();
    }

    /**
     * The locale is passed straight to DateUtils.formatDate, and any null handling for a missing
     * date is left to that method.
     */
    public String getFormatedStartDate(Locale locale) {
        return DateUtils.formatDate(this.getStartDate(), locale);
    }

    public String getFormatedEndDate(Locale locale) {
        return DateUtils.formatDate(this.getEndDate(), locale);
    }

    /**
     * This is the same start date as above, but in DateUtils' PDF form, which takes no locale.
     */
    public String getFormatedStartDatePDF() {
        return DateUtils.formatDatePDF(this.getStartDate());
    }

    public String getFormatedEndDatePDF() {
        return DateUtils.formatDatePDF(this.getEndDate());
    }

    /**
     * Returns TRUE only when endDate is null, meaning the session has no fixed end.
     */
    public Boolean isContinousParking() {
        return this.getEndDate() == null ? Boolean.TRUE : Boolean.FALSE;
    }

    public Boolean isEndDateAfterNow() {
        // The current time is read on each call. Calendar.after is strict, so an end of 10:00
        // checked at 09:59 gives TRUE, while checked at exactly 10:00 it gives FALSE.
        Calendar now = Calendar.getInstance();
        // se o parquimetro for sem fim a data deve ser sempre true no minimo
        return this.getEndDate() != null ? Boolean
                .valueOf(this.getEndDate().after(now)) : Boolean.TRUE;
    }

    /**
     * A new pt-PT formatter is built on each call. The minimum of two fraction digits pads 2.5 to
     * 2,50, while the default maximum of three keeps 2.125 as 2,125. A space and the euro HTML
     * symbol are then appended.
     */
    public String getFormatedCostInEuros() {

        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
        nf.setMinimumFractionDigits(2);

        return nf.format(this.costBase) + " " + Currency.EURO.getHtmlSymbol();
    }

    /**
     * This follows the same format and suffix as the cost method, but it reads parking_fee instead
     * of costBase.
     */
    public String getFormatedTaxInEuros() {

        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
        nf.setMinimumFractionDigits(2);

        return nf.format(this.parking_fee) + " " + Currency.EURO.getHtmlSymbol();
    }

    /**
     * This is the cost formatting without the currency suffix, so 2.5 gives 2,50.
     */
    public String getFormatedCost() {


        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
        nf.setMinimumFractionDigits(2);

        return nf.format(this.costBase);
    }

    /**
     * This is the tax formatting without the currency suffix, and it needs parking_fee to be set.
     */
    public String getFormatedTax() {


        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
        nf.setMinimumFractionDigits(2);

        return nf.format(this.parking_fee);
    }

    public String getFormatedZone() {

        // Joining with an empty string turns a null zone into the text null instead of throwing.
        String fzone = "" + this.zone;
        return fzone;
    }

    public String getFormatedSubzone() {

        StringBuilder sb = new StringBuilder();
        // A null or empty subzone is shown as a single dash.
        if ( subzone != null && subzone.length() > 0 )
            sb.append(subzone);
        else
            sb.append("-");

        return sb.toString();
    }

    public String getFormatedOperationType(Locale locale) {
        // The type is matched case-insensitively against three codes in order, and each code
        // selects its own message key. For example, publicstop picks LABEL_OPERATION_PARKING_STOP.
        // Any other value gets the unknown label. A null type throws NullPointerException, because
        // type is the receiver of equalsIgnoreCase.
        return this.type
                .equalsIgnoreCase("PUBLICPARKING") ? Messages
                .getMessage("LABEL_OPERATION_PARKING_PAY", locale)
                : this.type
                        .equalsIgnoreCase("PUBLICEXTENSION") ? Messages
                        .getMessage("LABEL_OPERATION_PARKING_EXTENSION", locale)
                        : this.type
                                .equalsIgnoreCase("PUBLICSTOP") ? Messages
                                .getMessage("LABEL_OPERATION_PARKING_STOP",
                                        locale) : Messages.getMessage(
                                        "LABEL_OPERATION_PUBLIC_UNKNOWN",
                                        locale);
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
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
     * @return the costBase
     */
    public Float getCostBase() {
        return costBase;
    }

    /**
     * @param costBase the costBase to set
     */
    public void setCostBase(Float costBase) {
        // costBase feeds getFormatedCost and getFormatedCostInEuros, so setting it to null makes
        // both throw IllegalArgumentException.
        this.costBase = costBase;
    }


    /**
     * @return the costTotal
     */
    public Float getCostTotal() {
        return costTotal;
    }

    /**
     * @param costTotal the costTotal to set
     */
    public void setCostTotal(Float costTotal) {
        // costTotal is only stored and returned here; no formatter in this class reads it.
        this.costTotal = costTotal;
    }

    /**
     * @return the parking_fee
     */
    public Float getParking_fee() {
        return parking_fee;
    }

    /**
     * @param parking_fee the parking_fee to set
     */
    public void setParking_fee(Float parking_fee) {
        this.parking_fee = parking_fee;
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
     * @return the log
     */
    public static Logger getLog()
    {
        return log;
    }

    /**
     * @param log the log to set
     */
    public static void setLog(Logger log)
    {
        // This reassigns the static logger for the whole class, not just this instance.
        ParkingElementDetails.log = log;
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
     * @return the remaining_time
     */
    public Float getRemaining_time() {
        return remaining_time;
    }

    /**
     * @param remaining_time the remaining_time to set
     */
    public void setRemaining_time(Float remaining_time) {
        // remaining_time stays null until this setter is called, because the constructor does not
        // initialize it.
        this.remaining_time = remaining_time;
    }

}
