/*
 * Logs in again for the currently selected parking entity using its stored credentials. On success
 * it stores the new session cookie in that entity's local data and persists the entity map. The
 * wallet balance task calls it when a response reports an expired session, then rereads the token
 * and retries once. The login request runs directly on the calling thread, which in that task is a
 * background thread.
 */
package ptsi.mobileparking.appandroid2.activities.features;

import android.app.Activity;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.services.ModelToWebserviceConverter;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.request.LoginRequest;
import ptsi.mobileparking.businessintegration.services.response.LoginResponse;

public class ReLoginFeature {

	/**
	 * Used both for the global app data and for reading timeout resources.
	 */
	private Activity activity;
	
	public ReLoginFeature(Activity activity){
		
		super();		
		this.activity= activity;
	}

	
	/**
	 * Returns true only for SUCCESS_CREATED; every other result, including plain SUCCESS, returns
	 * false and leaves the stored token unchanged.
	 */
	public Boolean executeReLogin () {
		
		Boolean success = false;							
		
		// The selected entity, its local data and its credentials must all be present, as they are
		// dereferenced without checks.
		String username = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getCredentials().getUser(activity);
		String password = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getCredentials().getPassword(activity);
		LoginRequest loginRequest  = ModelToWebserviceConverter.convert(username,password);
		String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
		
		CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(activity), tenantUrl,
				activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), 
				activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
		
		LoginResponse serviceResponse = customerServices.login(loginRequest);
		
		
		final WebServiceResult serviceResult = serviceResponse.getResult();
		
		switch (serviceResult) {			
			case SUCCESS_CREATED: {
				String sessionCookie = serviceResponse.getSessionCookie();
				// The token is set before saving so the persisted entity map holds the new
				// session.
				Globals.getAppData(activity).getSelectedParkingEntityLocalData().setServiceSessionToken(activity, sessionCookie);					
				Globals.getAppData(activity).saveParkingEntityHashMap();				
				success = true;
				break;
			}				
			default: {
				success = false;
				break;
			}
		}
		
		return success;
	}
	
}
