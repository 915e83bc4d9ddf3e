package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * A vehicle of the customer: its id and license plate.
 */
@SuppressWarnings("serial")
public class Vehicle implements Serializable {

	private String id;
	private String licensePlate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}
}
