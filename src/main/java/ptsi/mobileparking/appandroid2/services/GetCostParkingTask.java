/*
 * Fetches a parking session's details from the parking web service in the background and shows its
 * base cost in euros. onPreExecute turns on the progress indicator. doInBackground calls the
 * service only when the device is connected and the host is reachable, and it retries once after a
 * re-login if the session cookie has expired. onPostExecute writes the cost and then turns the
 * indicator off. The response is kept in a field, which the UI code reads instead of the result
 * parameter.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.ReLoginFeature;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.response.ParkingDetailsResponse;

public class GetCostParkingTask extends AsyncTask<Void, Void, ParkingDetailsResponse> {
	
	private Activity activity;
	private Boolean hasNetworkConnection;
	private String idParking;
	private ParkingDetailsResponse parkingDetailsResponse;
	private Calendar now;
	
	public GetCostParkingTask(Activity act,String parkingID){
		activity = act;
		idParking = parkingID;
	}

	@Override
    protected void onPreExecute() {
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.setProgressBarIndeterminateVisibility(true);
			}
		});
    }
	@Override
	protected ParkingDetailsResponse doInBackground(Void... input) {
		// Without a connection the response field stays null, so onPostExecute skips the cost and
		// only hides the indicator.
		hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
		if (hasNetworkConnection) {

			String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
			ParkingServices parkingServices = new ParkingServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
			String sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);

			this.parkingDetailsResponse = parkingServices.getParkingDetails(sessionCookie, idParking);
			
			// A re-login is tried only when the response reports an expired cookie and the local
			// data allows another login.
			if(Utils.isSessionCookieExpired(this.parkingDetailsResponse) && Globals.getAppData(activity).getSelectedParkingEntityLocalData().reLoginUserIsPossible(activity, this.now)){
				
				ReLoginFeature reLoginFeature = new ReLoginFeature(activity);
				// On a successful re-login the new token is read again and the request is repeated
				// once; if the re-login fails, the expired response is returned unchanged.
				if(reLoginFeature.executeReLogin()){
					
					sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
					this.parkingDetailsResponse = parkingServices.getParkingDetails(sessionCookie, idParking);
				}
			}
		}
		return parkingDetailsResponse;
	}
	
	@Override
    protected void onPostExecute(ParkingDetailsResponse results) {
    
		if(results != null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final TextView tv_cost_start_stop = (TextView) activity.findViewById(R.id.tv_cost_start_stop);
					// Reads the field set in doInBackground; it holds the same object as results.
					String cost = String.valueOf(parkingDetailsResponse.getParkingDetails().getCostBase());
					String costFinal = cost;
					Log.e("cost",cost+" >");
					
					// Pad a single decimal digit to two
					try {
						// Pads one decimal digit to two, e.g. "2.5" splits into "2" and "5", so it
						// becomes "2.50". A string with no dot makes index 1 throw, the exception
						// is swallowed, and the cost is shown as is.
						if(cost.split("\\.")[1].length() < 2) {
							costFinal = cost + "0";
						}
					} catch (Exception e) {
					}
					
					tv_cost_start_stop.setText(costFinal + " \u20ac");
				}
			});
		}
		
		// Runs whether or not a response came back, so the indicator is always turned off.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.setProgressBarIndeterminateVisibility(false);
			}
		});
    }
	
}
