/*
 * Carries a parking cost estimate: origin, zone, subzone, value, tax, cost, extra and total
 * parking time and an end date, alongside the common reply data. The two constructors set defaults
 * differently. Both zero the total hours and minutes, but only the copy constructor sets endDate
 * to the current time and value to zero, so both stay null after the no-argument constructor. Tax,
 * parking_cost and the extra hours and minutes stay null until they are set.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.Calendar;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingCostEstimationResponse extends StandardResponse {
	/**
	 * Origin, zone and subzone start as empty strings rather than null under either constructor.
	 */
	private String origin = new String();
	private String zone = new String();
	private String subzone = new String();
	private Float value;
	private Integer extraParkingHours;
	private Integer extraParkingMinutes;
	private Calendar endDate;
	private Integer totalParkingHours;
	private Integer totalParkingMinutes;

	private Float tax;
	private Float parking_cost;
	
	public ParkingCostEstimationResponse() {
		super();
		// Totals start at zero so that a caller reading them before any setter gets 0 instead of
		// null.
		totalParkingHours = new Integer(0);
		totalParkingMinutes = new Integer(0);
	}

	public ParkingCostEstimationResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
		// Calendar.getInstance() gives the current date and time in the default time zone and
		// locale, so an unset end date reads as the moment this copy was made.
		endDate = Calendar.getInstance();
		totalParkingHours = new Integer(0);
		totalParkingMinutes = new Integer(0);
		value = new Float(0);
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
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

	public Float getValue() {
		return value;
	}

	public void setValue(Float value) {
		this.value = value;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public Integer getTotalParkingHours() {
		return totalParkingHours;
	}

	public void setTotalParkingHours(Integer totalParkingHours) {
		this.totalParkingHours = totalParkingHours;
	}

	public Integer getTotalParkingMinutes() {
		return totalParkingMinutes;
	}

	public void setTotalParkingMinutes(Integer totalParkingMinutes) {
		this.totalParkingMinutes = totalParkingMinutes;
	}

	public Float getTax() {
		return tax;
	}

	public void setTax(Float tax) {
		this.tax = tax;
	}

	public Float getParking_cost() {
		return parking_cost;
	}

	public void setParking_cost(Float parking_cost) {
		this.parking_cost = parking_cost;
	}

	public Integer getExtraParkingHours() {
		return extraParkingHours;
	}

	public void setExtraParkingHours(Integer extraParkingHours) {
		this.extraParkingHours = extraParkingHours;
	}

	public Integer getExtraParkingMinutes() {
		return extraParkingMinutes;
	}

	public void setExtraParkingMinutes(Integer extraParkingMinutes) {
		this.extraParkingMinutes = extraParkingMinutes;
	}
	
}
