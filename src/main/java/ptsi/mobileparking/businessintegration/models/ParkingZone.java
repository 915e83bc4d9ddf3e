package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * A parking zone of an entity. Park times are in minutes. It travels inside ParkingElement
 * extras and is stored with Gson, so it keeps plain fields.
 */
@SuppressWarnings("serial")
public class ParkingZone implements Serializable {

	private String code;
	private String name;
	private String description;
	private Integer capacity;
	private Integer maximumParkTime;
	private Integer minimumParkTime;
	private String status;
	private String address;
	private String ratePlan;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	public Integer getMaximumParkTime() {
		return maximumParkTime;
	}

	public void setMaximumParkTime(Integer maximumParkTime) {
		this.maximumParkTime = maximumParkTime;
	}

	public Integer getMinimumParkTime() {
		return minimumParkTime;
	}

	public void setMinimumParkTime(Integer minimumParkTime) {
		this.minimumParkTime = minimumParkTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setRatePlan(String ratePlan) {
		this.ratePlan = ratePlan;
	}

	/**
	 * "code - name", for example "12 - Centro".
	 */
	public String getZoneStringWithCodeAndName() {
		return code + " - " + name;
	}
}
