/*
 * Keeps app-wide parking data in memory and mirrors it to shared preferences as unencrypted JSON
 * through AppDataBase. Each collection getter loads its value from preferences on first use and
 * caches it in a field. Each setter updates the field and writes the JSON back, so reads after a
 * write come from memory. The constructor warms the caches, and
 * setAvailableParkingEntitiesInLocalDataDictionary derives the per-entity local data map from the
 * available entity list. Every preference call goes through the activity given at construction.
 */
package ptsi.mobileparking.appandroid2.models.localdata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.notification.NotificationData;
import ptsi.mobileparking.appandroid2.services.ModelToWebserviceConverter;
import ptsi.mobileparking.businessintegration.models.ParkingEntity;

/**
 * AppData stores data that should be readily available to the whole application, such as parking entity data.
 * 
 * An instance of this class loads the necessary shared preferences data and presents
 * it through publicly accessible methods.
 */
public class AppData extends AppDataBase{
	private List<ParkingEntity> availableParkingEntities;
	private ParkingEntity selectedParkingEntity;
	private HashMap<String, ParkingEntityLocalData> parkingEntityHashMap;
	private Boolean firstTimeExecution;
	private List<NotificationData> listNotification;
	/**
	 * Used as the Context for every preference and resource access, so it must not be null.
	 */
	private Activity activity;
	
	public AppData(Activity activity) {
		super();

		this.activity = activity;

		// Each getter loads its value from preferences now, so later calls read the cached fields;
		// the first-time flag is re-read on every call anyway.
		this.getFirstTimeExecution();
		this.getAvailableParkingEntities();
		this.getSelectedParkingEntity();
		this.getParkingEntityHashMap();
	}
	
	
	/**
	 * The notification list is kept only in memory and starts empty; nothing here writes it to
	 * preferences.
	 */
	public List<NotificationData> getListNotification() {
		if (listNotification == null) {
			listNotification = new ArrayList<NotificationData>();			
		}
		return listNotification;
	}

	public void addListNotification(NotificationData listNotification) {
		if (this.listNotification == null) {
			this.listNotification = new ArrayList<NotificationData>();			
		}
		this.listNotification.add(listNotification);
	}


	/**
	 * Triggers a load from preferences if the list is not cached yet; an empty stored list gives
	 * false.
	 */
	public Boolean hasAvailableParkingEntities() {
		return !getAvailableParkingEntities().isEmpty();
	}
	
	
	public Boolean hasAvailableParkingZones() {
		// Each of the three calls repeats the selected-entity map lookup; a missing selection, a
		// missing map entry or a null list all give false.
		return getSelectedParkingEntityLocalData() != null &&
				getSelectedParkingEntityLocalData().getParkingZones() != null &&
			!getSelectedParkingEntityLocalData().getParkingZones().isEmpty();
	}

	public Boolean hasAvailableParkingMeters() {
		return getSelectedParkingEntityLocalData() != null &&
				getSelectedParkingEntityLocalData().getParkingMeters() != null &&
				!getSelectedParkingEntityLocalData().getParkingMeters().isEmpty();
	}

	
	public Boolean isParkingEntitySelected() {
		return getSelectedParkingEntity() != null;
	}
	
	
	/**
	 * Gets local data for the currently selected parking entity.
	 * 
	 * @return parking entity local data object, or null if none is selected.
	 */
	public ParkingEntityLocalData getSelectedParkingEntityLocalData() {
		ParkingEntityLocalData parkingEntityLocalData = null;
		
		if (this.isParkingEntitySelected() ) {
			String selectedParkingEntityID = (this.getSelectedParkingEntity()).getEntityID();
			// Returns null when the selected entity's ID has no entry, for example before
			// setAvailableParkingEntitiesInLocalDataDictionary has added it.
			parkingEntityLocalData = getParkingEntityHashMap().get(selectedParkingEntityID);
		}
		
		return parkingEntityLocalData; 
	}
	
	
	/**
	 * Gets local data for a specific parking entity (instead of only using the currently selected one).
	 * 
	 * @param parkingEntityID ID of the desired entity.
	 * @return parking entity local data object, or null if the ID is null or not found.
	 */
	public ParkingEntityLocalData getSelectedParkingEntityLocalData(String parkingEntityID) {
		ParkingEntityLocalData parkingEntityLocalData = null;
		
		if (parkingEntityID != null) {
			parkingEntityLocalData = getParkingEntityHashMap().get(parkingEntityID);
		}
		
		return parkingEntityLocalData; 
	}
	
	
	
	/**
	 * Rebuilds the parking entities local data dictionary so it consists only
	 * of the currently available parking entities, updating their feature flags and payment channels.
	 */
	public void setAvailableParkingEntitiesInLocalDataDictionary(Context context) {
		
		// Calling getParkingEntityHashMap here also loads the field from preferences, which the
		// loop below then reads directly.
		HashMap<String, ParkingEntityLocalData> temporaryHashMap = new HashMap<String, ParkingEntityLocalData>(getParkingEntityHashMap().size());
		
		
		// Entries survive only for IDs still in the available list. With a stored map holding A
		// and B and available entities B and C, B keeps its object with refreshed flags, C gets a
		// new one and A is dropped.
		for (ParkingEntity parkingEntity : this.getAvailableParkingEntities()) {
			String parkingEntityID = parkingEntity.getEntityID();
			ParkingEntityLocalData parkingEntityLocalData = parkingEntityHashMap.get(parkingEntityID);
			
			if (parkingEntityLocalData == null) {
				parkingEntityLocalData = new ParkingEntityLocalData(context);
			}
			
			// Flags and payment channels are overwritten from the entity model on every rebuild,
			// even for kept entries.
			parkingEntityLocalData.setHasQrCode(parkingEntity.isHasQRCodes());
			parkingEntityLocalData.setHasBilling(parkingEntity.isHasBilling());
			
			parkingEntityLocalData.setHasParkingMeters(context, parkingEntity.isHasParkingMeters());
			parkingEntityLocalData.setListPayments(ModelToWebserviceConverter.convert(context,parkingEntity.getPaymentChannels()));
			Log.e("setHasParkingMeters", parkingEntity.isHasParkingMeters()+" >");

			temporaryHashMap.put(parkingEntityID, parkingEntityLocalData);
		}
		
		// Only the field is replaced; the new map reaches preferences when
		// saveParkingEntityHashMap or setParkingEntityHashMap runs.
		parkingEntityHashMap = temporaryHashMap;
		
	}
	
			
	public Boolean getFirstTimeExecution() {
		// Reads preferences on every call rather than using the cached field; an absent key counts
		// as a first run.
		firstTimeExecution = super.getPreference(this.activity, "FIRST_TIME_EXECUTION", true);		
		return firstTimeExecution;
	}
	
	
	public void setFirstTimeExecution(Boolean firstTimeExecution) {
		this.firstTimeExecution = firstTimeExecution;
		super.setPreference(this.activity, "FIRST_TIME_EXECUTION", firstTimeExecution);
	}

	
	public ParkingEntity getSelectedParkingEntity() {
		if (selectedParkingEntity == null) {
			ParkingEntity parkingEntity = null;
			
			try{
				Gson gson = new Gson();
				// An absent key yields an empty string, which Gson turns into null. The selection
				// then stays null, and the next call reads preferences again.
				String json = 
						super.getPreference(this.activity, this.activity.getResources().getString(R.string.selected_parking_entity_storage_file), "", false);
				
				ParkingEntity obj = gson.fromJson(json, ParkingEntity.class);
				
				if (obj != null) {
					parkingEntity = obj;
				}
				
				
			} catch (ClassCastException ex) {
				
			}
			
			selectedParkingEntity  = parkingEntity;
		}
		
		return selectedParkingEntity;
	}
	
	
	public void setSelectedParkingEntity(ParkingEntity selectedParkingEntity) {
		this.selectedParkingEntity = selectedParkingEntity;

		// Passing null clears only the field; the stored JSON stays, so the next
		// getSelectedParkingEntity call reloads the previous selection.
		if(selectedParkingEntity != null) {
			Gson gson = new Gson();
			String json = gson.toJson(selectedParkingEntity);
			super.setPreference(this.activity, this.activity.getResources().getString(R.string.selected_parking_entity_storage_file), json, false);
		}
	
	}
	
	
	public HashMap<String, ParkingEntityLocalData> getParkingEntityHashMap() {
		if (parkingEntityHashMap == null) {
			HashMap<String, ParkingEntityLocalData> parkingsHashMap;
			
			
			try{
				Gson gson = new Gson();
				String json = 
						super.getPreference(this.activity, this.activity.getResources().getString(R.string.parking_entity_local_data_storage_file), "", false);
				
				Type stringStringMap = new TypeToken<HashMap<String, ParkingEntityLocalData>>(){}.getType();
				// Empty stored text gives null from Gson, and the catch below turns any parse
				// failure into an empty map, so this getter never returns null.
				parkingsHashMap = gson.fromJson(json, stringStringMap);
				
				if ( parkingsHashMap == null ) {
					parkingsHashMap = new HashMap<String, ParkingEntityLocalData>();
				} 
			    
			}
			catch (Exception ex) {
				parkingsHashMap = new HashMap<String, ParkingEntityLocalData>();
			}
			
			parkingEntityHashMap = parkingsHashMap;

		}
		
		return parkingEntityHashMap;
	}
	
	
	public void setParkingEntityHashMap(HashMap<String, ParkingEntityLocalData> parkingEntityHashMap) {
		this.parkingEntityHashMap = parkingEntityHashMap;

		// As with the selection, null clears only the field, and the next getter call reloads the
		// stored map.
		if(parkingEntityHashMap != null) {
			Gson gson = new Gson();
			String json = gson.toJson(parkingEntityHashMap);
			super.setPreference(this.activity, this.activity.getResources().getString(R.string.parking_entity_local_data_storage_file), json, false);
	
		}
	
	}
	
	
	/**
	 * Persists in-place changes to the cached map, such as those made by the dictionary rebuild or
	 * through objects returned by the lookups.
	 */
	public void saveParkingEntityHashMap() {
		if(parkingEntityHashMap != null) {
			Gson gson = new Gson();
			String json = gson.toJson(parkingEntityHashMap);
			super.setPreference(this.activity, this.activity.getResources().getString(R.string.parking_entity_local_data_storage_file), json, false);
	
		}		
	}
	
	
	public List<ParkingEntity> getAvailableParkingEntities() {
		if (availableParkingEntities == null) {
			List<ParkingEntity> parkingEntities;
			
			try{
				Gson gson = new Gson();
				String json = 
						super.getPreference(this.activity, this.activity.getResources().getString(R.string.available_parking_entities_storage_file), "", false);
				
				Type stringStringMap = new TypeToken<ArrayList<ParkingEntity>>(){}.getType();
				// An absent key gives null from Gson, which is replaced with an empty list so
				// callers like hasAvailableParkingEntities can call isEmpty.
				parkingEntities = gson.fromJson(json, stringStringMap);
				
				if ( parkingEntities == null ) {
					parkingEntities = new ArrayList<ParkingEntity>();
				} 
			    
			} catch (ClassCastException ex) {
				parkingEntities = new ArrayList<ParkingEntity>();
			}
			
			availableParkingEntities = parkingEntities;

		}
		
		return availableParkingEntities;
	}
	
	
	public void setAvailableParkingEntities(List<ParkingEntity> availableParkingEntities) {
		this.availableParkingEntities = availableParkingEntities;

		// Null clears only the in-memory list; the stored JSON is kept and read back on the next
		// getter call.
		if(availableParkingEntities != null) {
			Gson gson = new Gson();
			String json = gson.toJson(availableParkingEntities);
			super.setPreference(this.activity, this.activity.getResources().getString(R.string.available_parking_entities_storage_file), json, false);
	
		}
	
	}	
}
