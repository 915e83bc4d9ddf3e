package ptsi.mobileparking.businessintegration.enumerations;

import java.io.Serializable;

public enum ParkingOption implements Serializable {
	
	/**
	 * getByCode matches on these ids, so changing an id changes which text selects an option.
	 */
	REQUEST_PARKING(0), REQUEST_EXTENSION(1), START_CONTINUOUS_PARKING(2), STOP_CONTINUOUS_PARKING(3), PAY_CLOSED_PARK(4);
	
	private final Integer id;
	
	ParkingOption(Integer id) {

		this.id = new Integer(id);
	}
	
	/**
	 * @param value the id as text, compared ignoring case
	 * @return the matching option, or null if none matches
	 */
	public static ParkingOption getByCode(String value) {

		ParkingOption parkingOptionToReturn = null;
		
		for (ParkingOption park : ParkingOption.values()) {

			// Matching is on the id as decimal text: "2" gives START_CONTINUOUS_PARKING, but "02"
			// gives null. A null value throws NullPointerException.
			boolean isEqual = value.equalsIgnoreCase(park.getId().toString());
			if (isEqual) {
				parkingOptionToReturn = park;
				break;
			}
		}

		return parkingOptionToReturn;
	}
	
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

}
