/*
 * Describes one payment transaction and renders its fields as display text. The defaults make a
 * fresh object usable before any setter runs: wallet payment, portal channel, zero value and tax,
 * and empty strings for the texts. The enum fields supply their own description and a message
 * chosen by locale. Amounts are formatted with Portuguese decimal commas and the HTML euro symbol,
 * and the reason code is mapped to an operation label through Messages.
 */
package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import ptsi.mobileparking.businessintegration.constants.Messages;
import ptsi.mobileparking.businessintegration.enumerations.Currency;
import ptsi.mobileparking.businessintegration.enumerations.PaymentChannelType;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class Transaction implements Serializable {
	
	private String transactionID = new String();

	private PaymentType paymentType = PaymentType.WALLET;

	private String paymentTypeID = new String();

	private String reason = new String();

	/**
	 * This is the only field left null by default, so getFormatedCreationDate passes null to
	 * DateUtils until setCreatedAt is called.
	 */
	private Calendar createdAt = null;
	
	private PaymentChannelType paymentChannelType = PaymentChannelType.PORTAL;

	private Float value = new Float(0);
	
	private Float tax = new Float(0);

	

	public Float getTax() {
		return tax;
	}

	public void setTax(Float tax) {
		this.tax = tax;
	}

	public String getFormatedCreationDate(Locale locale) {
		return DateUtils.formatDate(this.getCreatedAt(), locale);
    }


	public String getPaymentChannelAsString(Locale locale){

		return this.paymentChannelType.getDescription();
	}
	
	public String getPaymentTypeAsString(Locale locale){

		// Delegates to PaymentType for a message chosen by locale; a paymentType set to null
		// through the setter makes this call throw.
		return this.paymentType.getDefault_message_for_locale(locale);
	}
	
	public String getFormatedOperationType(Locale loc) {
		// Recognizes PUBLICPARKING and PUBLICPARKINGRENEWAL, showing the latter with the extension
		// label. The comparison ignores case, and every other reason, including the default empty
		// string, falls to the unknown label.
		return this.reason.equalsIgnoreCase("PUBLICPARKING") ? Messages.getMessage("LABEL_OPERATION_PARKING_PAY", loc) :
                this.reason.equalsIgnoreCase("PUBLICPARKINGRENEWAL") ? Messages.getMessage("LABEL_OPERATION_PARKING_EXTENSION", loc) :
                        Messages.getMessage("LABEL_OPERATION_PUBLIC_UNKNOWN", loc);
                        
	}
	
	public String getFormatedTax(Locale loc) {
     
        // Always formats with pt-PT, so a tax of 1.5 becomes 1,50 followed by the HTML euro
        // symbol; a tax set to null makes format throw IllegalArgumentException.
        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
        nf.setMinimumFractionDigits(2);
        return nf.format(tax) + " " + Currency.EURO.getHtmlSymbol();
	}
	
	 public String getFormatedValueInEuros() {
	        // Applies the same pattern to value, with at least two and at most three decimals, so
	        // 0.125 stays 0,125 and 3 becomes 3,00.
	        NumberFormat nf = NumberFormat.getInstance(new Locale("pt", "PT"));
	        nf.setMinimumFractionDigits(2);
	        return nf.format(value) + " " + Currency.EURO.getHtmlSymbol();
	    }
	
	 

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public Calendar getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Calendar createdAt) {
		this.createdAt = createdAt;
	}

	public PaymentType getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(PaymentType paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentTypeID() {
		return paymentTypeID;
	}

	public void setPaymentTypeID(String paymentTypeID) {
		this.paymentTypeID = paymentTypeID;
	}

	public PaymentChannelType getPaymentChannelType() {
		return paymentChannelType;
	}

	public void setPaymentChannelType(PaymentChannelType paymentChannelType) {
		this.paymentChannelType = paymentChannelType;
	}
}
