/*
 * Fetches parking meters and parking zones for each available parking entity from the parking web
 * services. It attaches them to each entity's local data and persists the entity map only when
 * every request succeeded; otherwise it shows a toast chosen by whether cached zones exist and
 * whether the network was reachable. It also fills the entity selection spinner from the available
 * entities, preselects the current one, and attaches a listener that stores and persists the newly
 * chosen entity. A once-per-day gate, kept as a yyyyMMdd string under the "entitiesDate"
 * preference, is written by setUpdateDate, cleared by resetUpdateDate and checked by
 * shouldUpdateEntities.
 */
package ptsi.mobileparking.appandroid2.activities.features;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingEntityLocalData;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.ParkingEntity;
import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.response.GetParkingMetersInfoResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingZonesResponse;

public class EntitySelectionHelper {

	/**
	 * Results are gathered into two local maps and written to local data only after the loop
	 * finishes cleanly, so a failure on any entity leaves every entity's previously stored zones
	 * and meters untouched.
	 */
	public static void reloadParkingZones (final Activity activity){
		
		// Recupera as parkingEntities disponíveis
		List <ParkingEntity> parkingEntities = Globals.getAppData(activity).getAvailableParkingEntities();
		// A null entity list does nothing and shows no toast; an empty list skips the loop, so
		// nothing is attached but the entity map is still saved.
		if (parkingEntities != null){
			
			// Obtem as parkingZones para todas as parkingEntities
			HashMap <String,List<ParkingZone>> parkingZonesHashMap = new HashMap<String,List<ParkingZone>>();
			HashMap <String,List<GetParkingMetersInfoElementModel>> parkingMetersHashMap = new HashMap<String,List<GetParkingMetersInfoElementModel>>();
			// Boxed Booleans; errorOccurred is later tested with equals, and hasNetworkConnection
			// keeps the last check's value to pick the failure toast.
			Boolean errorOccurred = false, hasNetworkConnection = false;			
			// Overwritten for each entity, so after the loop it holds the server date of the last
			// zones response, and that single date is applied to every entity.
			Calendar zoneLastUpdate = null;
			for (ParkingEntity parkingEntity : parkingEntities) {
				
				// Connectivity is checked again before each entity, so a connection lost midway
				// stops the loop at the next entity.
				hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
				ViewResult viewResult = new ViewResult();
				if (!hasNetworkConnection){					
					errorOccurred=true; 
					break;
				}				
				
				final ParkingServices parkingServices = new ParkingServices(Globals.getDeployMode(activity), parkingEntity.getTenantRelativeUrl(),
						activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));			
				if (parkingServices == null){
					errorOccurred = true;
					break;
				}
					
				// load parking meters
				if(parkingEntity.isHasParkingMeters()) {
					final GetParkingMetersInfoResponse parkingMetersResponse = parkingServices.getParkingMetersInfo();
					
					final WebServiceResult meterServiceResult = parkingMetersResponse.getResult();
					
					switch (meterServiceResult) {					
						case SUCCESS: {
							//get parking meters
							List<GetParkingMetersInfoElementModel> parkingMeters = parkingMetersResponse.getParking_meters().getElements();					
							parkingMetersHashMap.put(parkingEntity.getEntityID(), parkingMeters);

							break;
						}
						default: {
							errorOccurred = true;
							break;
						}
					}
					// The break inside the switch only leaves the switch; this one leaves the
					// entity loop.
					if (errorOccurred){
						break;
					}
				}
				
				// Consulta zonas de estacionamento disponíveis
				ParkingZonesResponse parkingZonesResponse = parkingServices.getAvailableZones(false);
				if (parkingZonesResponse == null){
					errorOccurred = true;
					break;
				}

				final WebServiceResult serviceResult = parkingZonesResponse.getResult();
				Locale locale = activity.getApplicationContext().getResources().getConfiguration().locale;
				// The server date is recorded before the result is checked, but it is only used
				// when the whole loop succeeds.
				zoneLastUpdate = parkingZonesResponse.getServerDate();				
			
				switch (serviceResult) {
					//Success scenario.
					case SUCCESS:{
						String messageToDisplay = serviceResult.getDefault_message_for_locale(locale);
						viewResult.setMessage(messageToDisplay);
						viewResult.setSuccess(true);	
						break;
					}
					//Unexpected results
					default:{
						String messageToDisplay = serviceResult.getDefault_message_for_locale(locale);
						viewResult.setMessage(messageToDisplay);
						viewResult.setSuccess(false);
						break;
					}
				}
				
				// Only the success flag decides whether to continue; any non-SUCCESS result stops
				// the loop.
				if (!viewResult.getSuccess()){
					errorOccurred=true;
					break;
				}
				
				// Guarda as parkingZones num hashmap
				List <ParkingZone> parkingZones =  parkingZonesResponse.getParkingZones();
				parkingZonesHashMap.put(parkingEntity.getEntityID(), parkingZones);			
			}
			
			if (errorOccurred.equals(false)){
				
				// Anexa as zonas de estacionamento a cada parkingEntity
				for (Map.Entry<String, List<ParkingZone>> entry : parkingZonesHashMap.entrySet()) {
					String parkingEntityID =  entry.getKey();
					List <ParkingZone> parkingZones = entry.getValue();				
					ParkingEntityLocalData parkingEntityLocalData =  Globals.getAppData(activity).getSelectedParkingEntityLocalData(parkingEntityID);					
					parkingEntityLocalData.setParkingZones(parkingZones);					

					// A null server date keeps the entity's previous zone update time and only
					// logs a warning.
					if (zoneLastUpdate != null){
						parkingEntityLocalData.setZoneLastUpdate(zoneLastUpdate);
					}
					else {
						Log.w("Meo Parking","Server date is null!");
					}
				}
				
				// Anexa os parking meters a cada parkingEntity
				if (!parkingMetersHashMap.isEmpty()){
					for (Map.Entry<String, List<GetParkingMetersInfoElementModel>> entry : parkingMetersHashMap.entrySet()) {					
						String parkingEntityID =  entry.getKey();
						List <GetParkingMetersInfoElementModel> parkingMeters = entry.getValue();
						
						ParkingEntityLocalData parkingEntityLocalData =  Globals.getAppData(activity).getSelectedParkingEntityLocalData(parkingEntityID);
						parkingEntityLocalData.setParkingMeters(parkingMeters);
					}
				}
				
				// Salva o hash map de parkingEntities preferences
				Globals.getAppData(activity).saveParkingEntityHashMap();
			
			}
			else {				
				// Reads whether the selected entity already holds zones, to decide between an
				// "update failed" message and a harder error.
				Boolean hasParkingZones = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingZones();			
				// No toast is shown on a finishing activity; an analytics event with the failure
				// label is sent instead.
				if (activity.isFinishing()) {
					Utils.sendEventAnalytics(activity, 
											"Toast Presentation", 
											"Toast Show Failed",
											activity.getResources().getString(R.string.lbl_update_failed),
											0L);
					return;
				} 
				
				
				// With cached zones the user can carry on, so only "update failed" is shown;
				// without them the toast says whether the cause was the network or another error.
				if (hasParkingZones){
					NormalToast.showGenericToast(activity, activity.getResources().getString(R.string.lbl_update_failed));
				}
				else {					
					if (hasNetworkConnection){
						NormalToast.showGenericToast(activity, activity.getResources().getString(R.string.lbl_error_occurred));							
					}
					else {		
						NormalToast.showNetworkUnavailableToast(activity);						
					}
				}
			}	
		}
	}
	
	/**
	 * Spinner items are entity names in the same order as the available list, so a spinner
	 * position equals a list index, which the selection listener depends on.
	 */
	public static void setEntitySelectionSpinner (final Activity activity){
		Spinner spinner = (Spinner) activity.findViewById(R.id.spiEntitySelection);
		
		// Recupera a lista de entitys disponíveis para devolver como string
		List <ParkingEntity> availableParkingEntities = Globals.getAppData(activity).getAvailableParkingEntities();
		// The available list is used without a null check here, so it must be non-null.
		ArrayList<String> availableEntitiesAsString = new ArrayList<String>(availableParkingEntities.size());		
		for (ParkingEntity entity : availableParkingEntities) {
			availableEntitiesAsString.add(entity.getName());
		}
		// Referencia um ArrayAdapter para o spinner
		ArrayAdapter<?> adapter = new ArrayAdapter<String> (activity, R.layout.spinner_item, availableEntitiesAsString);
		adapter.setDropDownViewResource(R.layout.spinner_item_padding);
		spinner.setAdapter(adapter);
		
		// Seleciona a parkingEntity activa
		ParkingEntity selectedEntity = Globals.getAppData(activity).getSelectedParkingEntity();		
		// If the selected entity's ID is not in the list, no selection is set and the spinner
		// keeps its default.
		if (selectedEntity != null) {
			for(int i = 0; i < availableParkingEntities.size(); i++){ 
				if(selectedEntity.getEntityID().equals(availableParkingEntities.get(i).getEntityID())){            
					spinner.setSelection(i);
					break;
				}
			}
		}
		else 
			spinner.setSelection(0);
		
		spinner.setOnItemSelectedListener(getEntityOnSelectListener(activity));
	}
	
	/**
	 * The listener ignores its position argument and re-reads the spinner's position and the
	 * available list on every call.
	 */
	public static AdapterView.OnItemSelectedListener getEntityOnSelectListener(final Activity activity) {		
		return  new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView,View selectedItemView, int position, long id) {
				
				List <ParkingEntity> availableParkingEntities = Globals.getAppData(activity).getAvailableParkingEntities();			
				Spinner spiZone = (Spinner) activity.findViewById(R.id.spiEntitySelection);
				int spinnerPosition =  spiZone.getSelectedItemPosition();
				
				// The bounds check skips positions that no longer fit the current available list.
				if (spinnerPosition >= 0 && spinnerPosition < availableParkingEntities.size()){
					ParkingEntity selectedParkingEntity = availableParkingEntities.get(spinnerPosition);
					
					//set the entity for global saving
					Globals.getAppData(activity).setSelectedParkingEntity(selectedParkingEntity);
					Globals.getAppData(activity).saveParkingEntityHashMap();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}		
		};		
	}
	
	
	/**
	 * Returns true when no date is stored or the stored date is not today; after setUpdateDate
	 * runs, calls later that same calendar day return false.
	 */
	public static boolean shouldUpdateEntities(Activity activity)
	{	
		boolean result = true;
		String lastupdateDate = AppDataBase.getPreference(activity, "entitiesDate", null,false);
		if(lastupdateDate != null)
		{
			// Same pattern and locale as setUpdateDate, so the stored string parses back to
			// midnight of the stored day.
			SimpleDateFormat dateformatYYYYMMDD = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
			Date updateDate = null;
			
			try {
				updateDate = dateformatYYYYMMDD.parse(lastupdateDate);
			} catch (ParseException e) {	
				e.printStackTrace();
			}
			
			Calendar today = Calendar.getInstance();
			Date now = today.getTime();
			
			if(isSameDay(updateDate, now))
			{
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * Both dates must be non-null or IllegalArgumentException is thrown. Both go through Calendars
	 * in the default time zone, so 23:59 on one day and 00:01 on the next differ in DAY_OF_YEAR
	 * and return false.
	 */
	public static boolean isSameDay(Date date1, Date date2) {
	    if (date1 == null || date2 == null) {
	    	throw new IllegalArgumentException("The date must not be null");
	    }

	    Calendar cal1 = Calendar.getInstance();
	    cal1.setTime(date1);
	    Calendar cal2 = Calendar.getInstance();
	    cal2.setTime(date2);
	    // ERA and YEAR are compared as well, because DAY_OF_YEAR alone would match the same date
	    // in different years.
	    return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
	            && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Only the calendar day is stored, not the time, so the gate resets at local midnight.
	 */
	public static void setUpdateDate(Activity activity)
	{
		Calendar today = Calendar.getInstance();
		Date now = today.getTime();
		
		SimpleDateFormat dateformatYYYYMMDD = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		AppDataBase.setPreference(activity, "entitiesDate", new StringBuilder(dateformatYYYYMMDD.format(now)).toString(), false);
	}
	
	/**
	 * Writes null under the key shouldUpdateEntities reads, and that method returns true when it
	 * reads null.
	 */
	public static void resetUpdateDate(Activity activity)
	{
		AppDataBase.setPreference(activity, "entitiesDate", null, false);
	}

}
