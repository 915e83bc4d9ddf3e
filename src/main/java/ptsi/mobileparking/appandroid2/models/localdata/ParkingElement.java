/*
 * Serializable record of one parking session: plate, start and end dates, cost, fee, the zone or
 * meter it runs on, and fields filled from the parking service. The constructor gives most fields
 * empty or zero defaults, leaves both dates and the fee null, and creates empty zone and meter
 * objects. hasEnded compares the end date with a given time, and getZoneCode prefers the meter
 * code over the zone code.
 */
package ptsi.mobileparking.appandroid2.models.localdata;

import java.io.Serializable;
import java.util.Calendar;

import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;

/**
 * ParkingElement stores information about a single instance of a parking session.
 *
 */
public class ParkingElement implements Serializable  {
	private static final long serialVersionUID = -2597471725062085593L;
	
	private String parkingID;
	private Boolean hasDefinedTerminationDate;
	private String licensePlate;
	private Float cost;
	private Calendar startDate;
	private Calendar endDate;
	private ParkingZone zone;
	private GetParkingMetersInfoElementModel meter;
	/**
	 * Unlike cost, this starts null because the constructor does not set it.
	 */
	private Float fee; //tax
	private boolean isHybridMeter;

	//Field to get the information obtained by the parking service
	private Boolean isObtainedFromService;
	private String parkedBy;
	private String sessionTime;
	

	public ParkingElement() {
		this.setParkingID("");
		this.setHasDefinedTerminationDate(false);
		this.setLicensePlate("");
		this.setStartDate(null);
		this.setEndDate(null);
		// Zone and meter start as empty objects, so getZoneCode and other callers can dereference
		// them without a null check.
		this.setZone(new ParkingZone());
		this.setMeter(new GetParkingMetersInfoElementModel());
		this.setCost(0F);
		this.isObtainedFromService = false;
		this.parkedBy = "";
		this.sessionTime="";
	}
	
	public boolean isHybridMeter() {
		return isHybridMeter;
	}

	public void setHybridMeter(boolean isHybridMeter) {
		this.isHybridMeter = isHybridMeter;
	}

	public Float getFee() {
		return fee;
	}

	public void setFee(Float fee) {
		this.fee = fee;
	}

	
	public Boolean hasEnded(Calendar now) {
		// The end instant itself counts as ended: with end 10:00 and now 10:00, before is false,
		// so this returns true. Calendar.before returns false for a non-Calendar argument, so a
		// null end date, as left by the constructor, also reads as ended; a null now throws.
		return !now.before(endDate);
	}
	
	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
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
	
	public String getParkingID() {
		return parkingID;
	}
	
	
	public void setParkingID(String parkingID) {
		this.parkingID = parkingID;
	}
	

	public Boolean getHasDefinedTerminationDate() {
		return hasDefinedTerminationDate;
	}
	
	
	public void setHasDefinedTerminationDate(Boolean hasDefinedTerminationDate) {
		this.hasDefinedTerminationDate = hasDefinedTerminationDate;
	}


	public Float getCost() {
		return cost;
	}
	

	public void setCost(Float cost) {
		this.cost = cost;
	}


	public ParkingZone getZone() {
		return zone;
	}

	public GetParkingMetersInfoElementModel getMeter() {
		return meter;
	}

	public void setMeter(GetParkingMetersInfoElementModel getParkingMetersInfoElementModel) {
		this.meter = getParkingMetersInfoElementModel;
	}

	public void setZone(ParkingZone zone) {
		this.zone = zone;
	}
	
	
	public Boolean getIsObtainedFromService() {
		return isObtainedFromService;
	}
	

	public void setIsObtainedFromService(Boolean isObtainedFromService) {
		this.isObtainedFromService = isObtainedFromService;
	}

	public String getParkedBy() {
		return parkedBy;
	}

	public void setParkedBy(String parkedBy) {
		this.parkedBy = parkedBy;
	}

	public void setSessionTime(String sessionTime){
		this.sessionTime = sessionTime;
	}

	public String getSessionTime() {
		return sessionTime;
	}

	public String getZoneCode() {
		// The constructor always sets a meter object, so the zone code is used only after
		// setMeter(null) has been called.
		return getMeter() != null ? getMeter().getCode() : getZone().getCode();
	}
	 
}
