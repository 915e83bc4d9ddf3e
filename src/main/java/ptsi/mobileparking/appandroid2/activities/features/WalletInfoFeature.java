/*
 * Fills the header views for user name, wallet balance and selected entity, and refreshes the
 * balance from the customer web service. View lookups go through findViewById, which prefers a
 * fragment's view; the constructor sets fragment to null and nothing else assigns it, so every
 * lookup uses the activity. ServiceWalletBalanceFetcherTask runs on the thread pool: it checks
 * connectivity, takes the time from SNTP, queries the balance, and on an expired cookie re-logs in
 * once and retries. On the UI thread it builds the display text, clears the session on
 * authentication errors, shows the text and caches it in the entity's local data before
 * persisting.
 */
package ptsi.mobileparking.appandroid2.activities.features;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import ptsi.mobileparking.appandroid2.activities.EntitySelection;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.response.WalletBalanceResponse;

public class WalletInfoFeature {
	
	private Activity activity;
	private Fragment fragment;
		
	public WalletInfoFeature(Activity activity){
		this.activity = activity;
		this.fragment = null;
	}
	
	/**
	 * Returns null when the fragment has no view yet or there is no activity, so callers must
	 * null-check views that may be absent.
	 */
	private View findViewById(int id){
		View view = null;
		if (fragment != null){
			if (fragment.getView() != null){
				view = fragment.getView().findViewById(id);
			}
		}
		else if (activity!=null) 
			view = activity.findViewById(id);		
		return view;
	}
	
	/**
	 * Assumes the layout contains txtUsername; a missing view would fail on setText.
	 */
	public void setUserInfo(){
		TextView txtUsername = (TextView)findViewById(R.id.txtUsername);
		String username = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getShortedUserName();
		txtUsername.setText(username);
	}
	
	public void setWalletInfo(){
		
		TextView btnWalletBalance = (TextView) findViewById(R.id.btnWalletBalance);		
		findViewById(R.id.lytUserInfoAndWalletBalance);
		LinearLayout linear_balance = (LinearLayout) findViewById(R.id.linear_balance);
		
		// The wallet header is only filled and made clickable when both the balance text and its
		// container exist in the current layout.
		if (btnWalletBalance != null && linear_balance != null) {
			
			//Updates button refresh visibility
			ImageView iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
			iv_refresh.setVisibility(View.VISIBLE);

			// Shows the cached text right away; it is whatever the last fetch stored, which may be
			// the unavailable label.
			String walletInfoInSession = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getWalletBalance();
			btnWalletBalance.setText(walletInfoInSession);
			
			linear_balance.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Each click starts a new task, so repeated clicks can run several fetches at
					// once, and the last to finish sets the text.
					new ServiceWalletBalanceFetcherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			});
		}
	}
	
	public void setEntityInfo(){
		
		TextView txtEntity = (TextView)findViewById(R.id.txtEntity);		
		Boolean entityIsSelectd = Globals.getAppData(activity).isParkingEntitySelected();
		// getName is called before the selection flag is checked, so a selected entity object must
		// exist here.
		String entityName = Globals.getAppData(activity).getSelectedParkingEntity().getName();
		if (entityIsSelectd.equals(true) && entityName != null){						
			// Only the part before " - " is shown, and a click opens EntitySelection.
			txtEntity.setText(entityName.split(" - ")[0]);
			txtEntity.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {					
					Intent intent = new Intent(activity, EntitySelection.class);
					activity.startActivity(intent);
				}
			});			
		}
		
		// The length test uses the part before " - " but truncates the full name:
		// "ABCDEFGHIJKLMNOPQRSTUVWXY - Z" has a 25-character first part, so the text becomes
		// "ABCDEFGHIJKLMNOPQRST...".
		if(entityName != null && entityName.split(" - ")[0].length() > 20)
			txtEntity.setText(entityName.substring(0, 20) + "...");
	}

	
	// Endpoint support methods	
	public void reloadWalletInfo(){
		// Same fetch as clicking the balance, for callers that need to refresh it directly.
		new ServiceWalletBalanceFetcherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	//Thread communications
	private class ServiceWalletBalanceFetcherTask extends AsyncTask<Void, Void, Void> {			
		
		/**
		 * Captured on the calling thread when the task is built, before any background work runs.
		 */
		private String userID;
		private WalletBalanceResponse walletBalanceResponse;
		private Calendar now;
		private Boolean hasNetworkConnection;

		public ServiceWalletBalanceFetcherTask() {					
			this.userID = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);
		}

		@Override
		protected Void doInBackground(Void... param) {						

			// Get global context data		
			hasNetworkConnection =  Utils.isConnected(activity)  && Utils.isHostReachable(activity);
					
			if (hasNetworkConnection.equals(false)){											
				// Offline, the device clock is used; the time only matters for the re-login check,
				// which is skipped here.
				now = Calendar.getInstance();
				new StringBuilder().append("No network available. Using local time instead of snpt server");
			}
			else {
				// Usa a data do servidor por considerar o relógio do smartphone não fidedigno
				now = Utils.getCalendarFromSNTP(activity);
				
				String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
				CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(activity), tenantUrl,
						activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), 
						activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
						
				// Consultar dados da carteira
				String sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
				walletBalanceResponse = customerServices.consultWalletBalance(sessionCookie, userID);
				
				//Session Cookie expired, log in user again
				if (Utils.isSessionCookieExpired(walletBalanceResponse) && Globals.getAppData(activity).getSelectedParkingEntityLocalData().reLoginUserIsPossible(activity,now)){
					
					//re-log in user
					ReLoginFeature reLoginFeature = new ReLoginFeature(activity);					
					Boolean reLogInSuccess = reLoginFeature.executeReLogin();
						
					if (reLogInSuccess){
						sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
						walletBalanceResponse = customerServices.consultWalletBalance(sessionCookie, userID);					
					}
				}
			}			
			return null;
		}

		/**
		 * Shows the loading indicator before the background work; onPostExecute hides it.
		 */
		protected void onPreExecute() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TabContentActivity.enableLoading();
				}
			});
		}

		protected void onPostExecute(Void results) {
			StringBuilder walletBalance = new StringBuilder();
			
			// Offline no request was made, so walletBalanceResponse is not read and the session is
			// left alone.
			if (hasNetworkConnection.equals(false)) {											
				//Alertar o utilizador de que a informação pode estar desactualizada
				String lblUnavailableWallet = activity.getResources().getString(R.string.lbl_unavailable_balance);							
				walletBalance.append(lblUnavailableWallet);
			}
			else {		
				final WebServiceResult walletBalanceResult = walletBalanceResponse.getResult();	
				
				switch (walletBalanceResult) {					
					//Success.
					case SUCCESS: {
						// Formats as amount, a space, then the euro symbol label.
						Float balanceFromService = walletBalanceResponse.getBalance();
						walletBalance.append(MessageUtils.getFormatedCurrencyAmount(balanceFromService));
						walletBalance.append(" ");
						
						String euroSymbol = activity.getResources().getString(R.string.lbl_euro_symbol);
						walletBalance.append(euroSymbol);
						break;
					}							
					
					// These results mean the session is no longer valid, so it is cleared and the
					// cleared state is persisted.
					case SESSION_EXPIRED:
					case ACCESS_DENIED:
					case REGISTRATION_REQUIRED:
					case INVALID_AUTHENTICATION_TOKEN: {
						walletBalance.append(activity.getResources().getString(R.string.lbl_unavailable_balance));
						Globals.getAppData(activity).getSelectedParkingEntityLocalData().clearUserSession();
						Globals.getAppData(activity).saveParkingEntityHashMap();
						break;
					}
					default: {
						String lblServiceUnavailable = activity.getResources().getString(R.string.lbl_unavailable_balance);							
						walletBalance.append(lblServiceUnavailable);
						break;
					}
				}
			}
			// Hidden in every branch, before the text is updated.
			TabContentActivity.finishLoading();
			TextView btnWalletBalance = (TextView) findViewById(R.id.btnWalletBalance);		
			if (btnWalletBalance != null)
				btnWalletBalance.setText(walletBalance.toString());
			
			// The displayed text, including the unavailable label, is cached so setWalletInfo
			// shows it next time without a fetch.
			Globals.getAppData(activity).getSelectedParkingEntityLocalData().setWalletBalance(walletBalance.toString());
			Globals.getAppData(activity).saveParkingEntityHashMap();			
			
		}
	}	
}
