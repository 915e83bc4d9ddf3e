/*
 * Holds what the user enters while building a parking: vehicle, zone, meter, phone number,
 * duration or end time, amount, payment type, and the start, end, cost and tax that come back. The
 * constructor seeds the duration, the end time and the amount from integer resources, so a new
 * form opens with defaults. Everything else is a plain getter and setter with no checks, so
 * callers must keep related fields consistent.
 */
package ptsi.mobileparking.appandroid2.models.localdata;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.enumerations.ParkingModalityEnum;
import ptsi.mobileparking.appandroid2.enumerations.ParkingTypeEnum;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.ParkingEntity;
import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;

/**
 * Serializable so the whole form can be passed or stored as one object. Every field must serialize
 * too, including the list elements and the selected zone and meter.
 */
public class ParkingFormData implements Serializable {

	/**
	 * Fixed version id: instances serialized under this value deserialize only while it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 8832612243178303474L;

	/////////////////////////////////////////////
    // Variables
    /////////////////////////////////////////////

    // Data specified by user when creating a New Park.
    private boolean isShowPark;
    private ParkingEntity parkingEntity = new ParkingEntity();
	private String licensePlate = "";
	private String sequenceCode = "";
	/**
	 * The lists start empty, not null, so their getters return a usable list until a setter is
	 * passed something else.
	 */
	private List<ParkingZone> parkingZones = new ArrayList<ParkingZone>();
	/**
	 * There is no selected zone until a caller sets one. The MSISDN choice below starts the same
	 * way, while inputMSISDN starts as an empty string.
	 */
	private ParkingZone selectedParkingZone = null;
	private List<GetParkingMetersInfoElementModel> parkingMeters = new ArrayList<GetParkingMetersInfoElementModel>();
    private GetParkingMetersInfoElementModel selectedParkingMeter;
    private List<String> msisdns = new ArrayList<String>();
	private String selectedMSISDN = null;
	private String inputMSISDN = "";
    /**
     * Defaults to a new parking that runs until the end of the period; any other type or modality
     * must be set explicitly.
     */
    private ParkingTypeEnum parkingType = ParkingTypeEnum.NEW_PARKING;
	private ParkingModalityEnum parkingModality = ParkingModalityEnum.UNTIL_END_OF_PERIOD;
	/**
	 * The duration and the end time fields are stored independently; nothing here recomputes one
	 * from the other.
	 */
	private int selectedDurationHour;
    private int selectedDurationMinute;
    private int selectedEndTimeHour;
    private int selectedEndTimeMinute;
    /**
     * The amount is kept as two ints, a whole part and a fractional part, each filled from its own
     * euros and cents resource. They are never combined in this class.
     */
    private int selectedCurrencyIntegerValue;
    private int selectedCurrencyDecimalValue;
    /**
     * The start time, end time and cost stay null until their setters are called.
     */
    private Date parkingStartTime;
    private Date parkingEndTime;
    private String parkingCost;
    /**
     * Boxed Float; the constructor sets it to 0.0f so getParkingTax has a value to unbox.
     */
    private Float tax;
    public void setParkingTax(Float tax) {
        this.tax = tax;
    }
    public float getParkingTax() {
        return this.tax;
    }

    /**
     * Wallet payment is preselected unless a caller changes it.
     */
    private PaymentType paymentType = PaymentType.WALLET;


    /////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////

    public ParkingFormData(Context context) {
        // The defaults come from integer resources, so they can differ per build or configuration
        // without code changes.
        selectedDurationHour = context.getResources().getInteger(R.integer.payment_form_default_duration_hour);
        selectedDurationMinute = context.getResources().getInteger(R.integer.payment_form_default_duration_minutes);

        // EndTime
        Calendar currentTime = Calendar.getInstance();
        Calendar endTime = (Calendar) currentTime.clone();
        // Calendar.add carries into the hour and the day, e.g. 23:50 plus 20 minutes becomes 00:10
        // on the next day.
        endTime.add(Calendar.MINUTE, context.getResources().getInteger(R.integer.payment_form_default_time_minutes_to_add_to_current_time));

        // Only the hour of day and the minute are kept, so any change of date is lost: the 00:10
        // example is stored as 0 and 10.
        selectedEndTimeHour = endTime.get(Calendar.HOUR_OF_DAY);
        selectedEndTimeMinute = endTime.get(Calendar.MINUTE);

        // Currency values
        selectedCurrencyIntegerValue = context.getResources().getInteger(R.integer.payment_form_default_value_euros);
        selectedCurrencyDecimalValue = context.getResources().getInteger(R.integer.payment_form_default_value_cents);

        // Tax
        tax = 0.0f;
    }

    public boolean isShowPark() {
        return isShowPark;
    }

    public void setShowPark(boolean isShowPark) {
        this.isShowPark = isShowPark;
    }

    public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

    public String getSequenceCode() {
        return sequenceCode;
    }

    public void setSequenceCode(String sequenceCode) {
        this.sequenceCode = sequenceCode;
    }

    public ParkingEntity getParkingEntity() {
        return parkingEntity;
    }

    public void setParkingEntity(ParkingEntity parkingEntity) {
        this.parkingEntity = parkingEntity;
    }

    public ParkingTypeEnum getParkingType() {
		return parkingType;
	}

	public void setParkingType(ParkingTypeEnum parkingType) {
		this.parkingType = parkingType;
	}

	public ParkingModalityEnum getParkingModality() {
		return parkingModality;
	}

	public void setParkingModality(ParkingModalityEnum parkingModality) {
		this.parkingModality = parkingModality;
	}

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

	public int getSelectedDurationHour() {
		return selectedDurationHour;
	}

	public void setSelectedDurationHour(int selectedDurationHour) {
		this.selectedDurationHour = selectedDurationHour;
	}

	public int getSelectedDurationMinute() {
		return selectedDurationMinute;
	}

	public void setSelectedDurationMinute(int selectedDurationMinute) {
		this.selectedDurationMinute = selectedDurationMinute;
	}

    /**
     * Returns the held list itself, so a caller that adds or removes entries changes this form's
     * state.
     */
    public List<ParkingZone> getParkingZones() {
        return parkingZones;
    }

    public List<GetParkingMetersInfoElementModel> getParkingMeters() {
        return parkingMeters;
    }

    /**
     * Replaces the list reference; passing null makes getParkingZones return null.
     */
    public void setParkingZones(List<ParkingZone> parkingZones) {
        this.parkingZones = parkingZones;
    }

	public ParkingZone getSelectedParkingZone() {
		return selectedParkingZone;
	}

	public void setSelectedParkingZone(ParkingZone selectedParkingZone) {
		this.selectedParkingZone = selectedParkingZone;
	}

	public List<String> getMsisdns() {
		return msisdns;
	}

	public void setMsisdns(List<String> msisdns) {
		this.msisdns = msisdns;
	}

	public String getSelectedMSISDN() {
		return selectedMSISDN;
	}

	public void setSelectedMSISDN(String selectedMSISDN) {
		this.selectedMSISDN = selectedMSISDN;
	}

	public int getSelectedEndTimeHour() {
		return selectedEndTimeHour;
	}

	public void setSelectedEndTimeHour(int selectedEndTimeHour) {
		this.selectedEndTimeHour = selectedEndTimeHour;
	}

	public int getSelectedEndTimeMinute() {
		return selectedEndTimeMinute;
	}

	public void setSelectedEndTimeMinute(int selectedEndTimeMinute) {
		this.selectedEndTimeMinute = selectedEndTimeMinute;
	}

	public String getInputMSISDN() {
		return inputMSISDN;
	}

	public void setInputMSISDN(String inputMSISDN) {
		this.inputMSISDN = inputMSISDN;
	}

	public int getSelectedCurrencyIntegerValue() {
		return selectedCurrencyIntegerValue;
	}

	public void setSelectedCurrencyIntegerValue(int selectedCurrencyIntegerValue) {
		this.selectedCurrencyIntegerValue = selectedCurrencyIntegerValue;
	}

    public int getSelectedCurrencyDecimalValue() {
        return selectedCurrencyDecimalValue;
    }

    public void setSelectedCurrencyDecimalValue(int selectedCurrencyDecimalValue) {
        this.selectedCurrencyDecimalValue = selectedCurrencyDecimalValue;
    }

    public void setParkingMeters(List<GetParkingMetersInfoElementModel> parkingMeters) {
        this.parkingMeters = parkingMeters;
    }

    public GetParkingMetersInfoElementModel getSelectedParkingMeter() {
        return selectedParkingMeter;
    }

    public void setSelectedParkingMeter(GetParkingMetersInfoElementModel selectedParkingMeter) {
        this.selectedParkingMeter = selectedParkingMeter;
    }

    /**
     * Stays null until setParkingCost is called; no formatting or parsing happens here.
     */
    public String getParkingCost() {
        return parkingCost;
    }

    public void setParkingStartTime(Date startDate) {
        this.parkingStartTime = startDate;
    }

    public void setParkingEndTime(Date endDate) {
        this.parkingEndTime = endDate;
    }

    public Date getParkingStartTime() {
        return parkingStartTime;
    }

    public Date getParkingEndTime() {
        return parkingEndTime;
    }

    public void setParkingCost(String parkingCost) {
        this.parkingCost = parkingCost;
    }
}
