/*
 * Carries one result of a parking search and formats it for display. Callers set the type, dates,
 * zone, subzone, plate and meter code. Dates go to DateUtils, either with or without separators,
 * using the caller's locale. The type code maps to a label for the locale through Messages. A null
 * end date is read as a session that has not ended.
 */
package ptsi.mobileparking.businessintegration.models;

import java.util.Calendar;
import java.util.Locale;

import ptsi.mobileparking.businessintegration.constants.Messages;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ParkingSearchResult {

    private String type = new String();

    private Calendar startDate = null;

    private Calendar endDate = null;



    private String zone = new String();

    private String subzone = new String();

    private String licensePlate = new String();
    
    private String parking_meter_code;


    public Boolean hasEnded() {

        Calendar now = Calendar.getInstance();
        // A null end date means the session is still open, so this reports FALSE; otherwise it is
        // TRUE once endDate lies before the current time at this call.
        return this.endDate!= null?this.endDate.before(now):Boolean.FALSE;

    }

    public String getFormatedStartDate(Locale locale) {
        return DateUtils.formatDate(this.startDate, locale);
    }

    public String getFormatedStartDateWithoutSeparator(Locale locale) {
        return DateUtils.formatDateWithoutSeparator(this.startDate, locale);
    }

    public String getFormatedEndDate(Locale locale) {
        return DateUtils.formatDate(this.endDate, locale);
    }

    public String getFormatedEndDateWithoutSeparator(Locale locale) {
        return DateUtils.formatDateWithoutSeparator(this.endDate, locale);
    }

    public String getFormatedZone() {

        // Concatenating with an empty string turns a null zone into the text null instead of
        // throwing.
        return "" + this.zone;
    }

    public String getFormatedOperationType(Locale loc) {
        // The case-insensitive mapping gives PUBLICPARKING, PUBLICEXTENSION and PUBLICSTOP their
        // own labels and every other code, including the default empty string, the unknown label.
        // The type must not be null here.
        return this.type.equalsIgnoreCase("PUBLICPARKING") ? Messages.getMessage("LABEL_OPERATION_PARKING_PAY", loc) :
                this.type.equalsIgnoreCase("PUBLICEXTENSION") ? Messages.getMessage("LABEL_OPERATION_PARKING_EXTENSION", loc) :
                        this.type.equalsIgnoreCase("PUBLICSTOP") ? Messages.getMessage("LABEL_OPERATION_PARKING_STOP", loc) :
                                Messages.getMessage("LABEL_OPERATION_PUBLIC_UNKNOWN", loc);
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getSubzone() {
        return subzone;
    }

    public void setSubzone(String subzone) {
        this.subzone = subzone;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Both dates start unset, which hasEnded reads as not ended.
     */
    public ParkingSearchResult() {
        this.startDate = null;
        this.endDate = null;

    }

    public String getParking_meter_code() {
        return parking_meter_code;
    }

    public void setParking_meter_code(String parking_meter_code) {
        this.parking_meter_code = parking_meter_code;
    }
    public String getParquimetroEZona(){

        // Returns the meter code when it is non-empty and otherwise the zone; for example, a null
        // code with zone Z1 gives Z1.
        return this.parking_meter_code != null && !this.parking_meter_code.isEmpty()?this.parking_meter_code : this.getZone();
    }

}
