/*
 * Holds one parking session as a row of a customer's parking list and turns its raw values into
 * display text. Callers fill the fields through setters. The formatting methods read them back:
 * dates go through DateUtils with the caller's locale, amounts go through a Portuguese-locale
 * NumberFormat followed by a euro symbol, and the type code goes through Messages to get a label
 * for the locale. A null end date marks an open-ended session: isContinousParking reports it, and
 * isEndDateAfterNow treats such a session as still running.
 */
package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import ptsi.mobileparking.businessintegration.constants.Messages;
import ptsi.mobileparking.businessintegration.enumerations.Currency;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class ParkingListElement implements Serializable {

    private String parkingID = new String();

    private Long customerID = new Long(0);

    /**
     * Starts as an empty string, so getFormatedOperationType can call equalsIgnoreCase on it
     * before setType has ever run.
     */
    private String type = new String();

    private Calendar startDate = null;

    /**
     * Left null for a session with no fixed end; the methods below read null as continuous and not
     * yet ended.
     */
    private Calendar endDate = null;
    
    private Calendar maxSessionDate = null;

    /**
     * Starts at zero so the cost formatters have a number before setCostBase runs; setting it to
     * null makes NumberFormat.format throw IllegalArgumentException.
     */
    private Float costBase = new Float(0);

    private String zone = new String();

    private String subzone = new String();

    private String licensePlate = new String();
    
    private String customer_name;

    private String customer_nif;

    private String customer_email;

    private String invoice_id;

    private String invoice_url;

    /**
     * Stays null when no fee was set, and getFormatedTaxInEuros then returns null instead of text.
     */
    private Float parking_fee;

    private String fee_invoice_id;

    private String fee_invoice_url;

    private String parking_meter_code;

    private String session_time;

    private Float remaining_time;

    private Float totalCost;

    public String getFormatedStartDate(Locale locale) {
        return DateUtils.formatDate(this.getStartDate(), locale);
    }

    public String getFormatedEndDate(Locale locale) {
        return DateUtils.formatDate(this.getEndDate(), locale);
    }

    public String getFormatedMaxEndDate(Locale locale) {
        return DateUtils.formatDate(this.getMaxSessionDate(), locale);
    }

    /**
     * Returns TRUE exactly when no end date is set; a session with any end date, even one already
     * in the past, counts as not continuous.
     */
    public Boolean isContinousParking() {

        return getEndDate()==null?Boolean.TRUE:Boolean.FALSE;
    }

    public Boolean isEndDateAfterNow() {

        // Compared against the current time on each call, so the answer flips once the clock
        // passes endDate; with no end date the result is TRUE.
        Calendar now = Calendar.getInstance();
        return this.getEndDate()!= null?this.getEndDate().after(now):Boolean.TRUE;

    }

    public String getFormatedCostInEuros() {
        // The fixed pt-PT locale gives a decimal comma whatever locale the viewer uses. With at
        // least two and, by default, at most three fraction digits, 2.5 becomes 2,50 and 0.125
        // stays 0,125, and then the HTML euro symbol is appended.
        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
        nf.setMinimumFractionDigits(2);
        return nf.format(costBase) + " " + Currency.EURO.getHtmlSymbol();
    }

    public String getFormatedTaxInEuros() {

        // Returns null rather than a zero amount when the fee is unset, so callers can tell a
        // missing fee apart from a fee of 0, which formats as 0,00.
        if(parking_fee !=null)
        {
            NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
            nf.setMinimumFractionDigits(2);
            return nf.format(parking_fee) + " " + Currency.EURO.getHtmlSymbol();
        }
        return null;

    }

    /**
     * Uses the same number format as getFormatedCostInEuros but ends with getSymbol instead of
     * getHtmlSymbol.
     */
    public String getFormatedCostInEurosPDF() {
        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
        nf.setMinimumFractionDigits(2);
        return nf.format(costBase) + " " + Currency.EURO.getSymbol();
    }

    public String getFormatedZone() {
        // String concatenation turns a null zone into the text null instead of throwing.
        return "" + this.zone;
    }

    /**
     * Prefers the parking meter code and falls back to the zone only when the code is null or
     * empty; for example, an empty code with zone Z1 gives Z1.
     */
    public String getParquimetroEZona(){

        return this.parking_meter_code != null && !this.parking_meter_code.isEmpty()?this.parking_meter_code : this.getZone();
    }


    public String getFormatedSubzone() {
        StringBuilder sb = new StringBuilder();

        // A null or empty subzone is shown as a dash so the value is never blank.
        if (subzone != null && subzone.length() > 0) {

            sb.append(subzone);

        } else {

            sb.append("-");
        }
        return sb.toString();
    }

    public String getFormatedOperationType(Locale loc) {
        // Matching ignores case, so publicstop gets the stop label. Any other code, including the
        // initial empty string, gets the unknown label. A null set through setType makes
        // equalsIgnoreCase throw.
        return this.type.equalsIgnoreCase("PUBLICPARKING") ? Messages.getMessage("LABEL_OPERATION_PARKING_PAY", loc) :
                this.type.equalsIgnoreCase("PUBLICEXTENSION") ? Messages.getMessage("LABEL_OPERATION_PARKING_EXTENSION", loc)
                        : this.type.equalsIgnoreCase("PUBLICSTOP") ? Messages.getMessage("LABEL_OPERATION_PARKING_STOP", loc) :
                        Messages.getMessage("LABEL_OPERATION_PUBLIC_UNKNOWN", loc);
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }


    public Float getCostBase() {
        return costBase;
    }

    public void setCostBase(Float costBase) {
        this.costBase = costBase;
    }

    public Float getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Float totalCost) {
        this.totalCost = totalCost;
    }

    public Float getParking_fee() {
        return parking_fee;
    }

    public void setParking_fee(Float parking_fee) {
        this.parking_fee = parking_fee;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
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

    public String getParkingID() {
        return parkingID;
    }

    public void setParkingID(String parkingID) {
        this.parkingID = parkingID;
    }

    public Long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Long customerID) {
        this.customerID = customerID;
    }

	public Calendar getMaxSessionDate() {
		return maxSessionDate;
	}

	public void setMaxSessionDate(Calendar maxSessionDate) {
		this.maxSessionDate = maxSessionDate;
	}

    /**
     * All three dates start unset, so a new element reads as continuous until setEndDate is
     * called.
     */
    public ParkingListElement() {
        this.startDate = null;
        this.endDate = null;
        this.maxSessionDate = null;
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

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    /**
     * True only for a non-null, non-empty URL, so an empty string counts as having no invoice
     * link.
     */
    public boolean hasInvoiceURL() {
        return invoice_url != null &&  !invoice_url.isEmpty();
    }

    public String getFee_invoice_id() {
        return fee_invoice_id;
    }

    public void setFee_invoice_id(String fee_invoice_id) {
        this.fee_invoice_id = fee_invoice_id;
    }

    public String getFee_invoice_url() {
        return fee_invoice_url;
    }

    public void setFee_invoice_url(String fee_invoice_url) {
        this.fee_invoice_url = fee_invoice_url;
    }

    /**
     * Applies the same test as hasInvoiceURL to the fee invoice URL.
     */
    public boolean hasFeeInvoiceURL() {
        return fee_invoice_url != null &&  !fee_invoice_url.isEmpty();
    }

    public String getParking_meter_code() {
        return parking_meter_code;
    }

    public void setParking_meter_code(String parking_meter_code) {
        this.parking_meter_code = parking_meter_code;
    }

    public String getSession_time() {
        return session_time;
    }

    public void setSession_time(String session_time) {
        this.session_time = session_time;
    }

    public Float getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(Float remaining_time) {
        this.remaining_time = remaining_time;
    }
}
