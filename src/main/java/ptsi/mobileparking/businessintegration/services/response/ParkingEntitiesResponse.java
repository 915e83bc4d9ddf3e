/*
 * Holds the list of parking entities from a reply and derives from it a name-sorted list of only
 * the active and visible ones; the stored list itself is never reordered or changed by that.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.text.Collator;
import java.util.ArrayList;

import ptsi.mobileparking.businessintegration.models.ParkingEntity;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

@SuppressWarnings("serial")
public class ParkingEntitiesResponse extends StandardResponse {
	private ArrayList<ParkingEntity> parkingEntities = new ArrayList<ParkingEntity>();
	
	public ParkingEntitiesResponse() {
		super();
	}
	
	public ParkingEntitiesResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}
	
	/**
	 * Builds a new list on each call with only the entities whose active and visible flags are
	 * both true, keeping their original order.
	 */
	private ArrayList<ParkingEntity> getActiveAndVisibleParkingEntities() {
		ArrayList<ParkingEntity> activeAndVisibleParkingEntities = new ArrayList<ParkingEntity>();
		
		for (ParkingEntity entity : parkingEntities) {
			if (entity.getIsActive() && entity.getIsVisible()) {
				activeAndVisibleParkingEntities.add(entity);
			}
		}
		
		return activeAndVisibleParkingEntities;
	}
	
	/**
	 * Insertion sort: each filtered entity goes before the first already placed entity whose name
	 * it compares less than or equal to. For the names B, a, C: B gives [B]; a sorts before B,
	 * giving [a, B]; C passes both, giving [a, B, C]. Equal names end up in reverse of their input
	 * order.
	 */
	public ArrayList<ParkingEntity> getActiveAndVisibleParkingEntitiesOrderedByName() {
		ArrayList<ParkingEntity> orderedElements = new ArrayList<ParkingEntity>(getActiveAndVisibleParkingEntities().size());
		
		// Itera a lista principal (por ordenar)
		for (int i = 0; i < getActiveAndVisibleParkingEntities().size(); i++) {
			ParkingEntity element1 = getActiveAndVisibleParkingEntities().get(i);
			int j = 0;
			for (j = 0; j < orderedElements.size(); j++) {
				ParkingEntity element2 = orderedElements.get(j);
				
				// PRIMARY strength in the default locale also ignores accents, so "a" and "á"
				// compare as equal.
				Collator c = Collator.getInstance();
				c.setStrength(Collator.PRIMARY); // compara ignorando maiúsculas/minúsculas
				int result = c.compare(element1.getName(), element2.getName()); 
				
				if (result <= 0) {
					break;
				}
			}
			orderedElements.add(j, element1);
		}
		
		return orderedElements;
	}

	public ArrayList<ParkingEntity> getParkingEntities() {
		return parkingEntities;
	}

	public void setParkingEntities(ArrayList<ParkingEntity> parkingEntities) {
		this.parkingEntities = parkingEntities;
	}
}
