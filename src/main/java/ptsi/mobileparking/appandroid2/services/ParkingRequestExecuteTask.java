/*
 * Pays for a parking session, either to start a new one or to stop an existing one, and reports
 * the outcome in the UI. The work runs in three steps. First, onPreExecute shows a progress
 * dialog. Next, doInBackground picks a path: with no network it only records the device time for
 * the SMS flow, and otherwise it converts the form into a request, calls the payment web service
 * and retries once after a re-login if the session cookie has expired. Last, onPostExecute either
 * composes an SMS or acts on the web-service result. The fields hasNetworkConnection, now,
 * publicParkingRequest and parkingRequestResponse carry state from the background step to the UI
 * step.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.ParkingStop;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.activities.features.ReLoginFeature;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.adapters.RecentParingsAdapter;
import ptsi.mobileparking.appandroid2.enumerations.TabEnum;
import ptsi.mobileparking.appandroid2.fragments.NewParkingFragment;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.notification.NotificationClass;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.request.PublicParkingRequest;
import ptsi.mobileparking.businessintegration.services.response.ParkingRequestResponse;
import ptsi.mobileparking.businessintegration.services.utils.SMSUtils;

public class ParkingRequestExecuteTask extends AsyncTask<Void, Void, Void>{

	private Activity activity;
	private boolean isNewParking;
	/**
	 * Set in doInBackground and read in onPostExecute, which relies on doInBackground having run
	 * first; FALSE selects the SMS flow and TRUE selects the web-service flow.
	 */
	private Boolean hasNetworkConnection;

	private PublicParkingRequest publicParkingRequest = null;
	/**
	 * Assigned only in the web-service flow, so it stays null in the SMS flow and is read only in
	 * the web-service branch of onPostExecute.
	 */
	private ParkingRequestResponse parkingRequestResponse;

	private ParkingFormHelper parkingFormHelper;
	private CustomProgressDialog progressDialog;

	/**
	 * Holds the device clock in the SMS flow and the SNTP time in the web-service flow; the
	 * web-service flow passes it to reLoginUserIsPossible.
	 */
	private Calendar now;

	public ParkingRequestExecuteTask(Activity activity, ParkingFormHelper parkingFormHelper, boolean isNewParking){
		this.activity = activity;
		this.parkingFormHelper = parkingFormHelper;
		this.isNewParking = isNewParking;
	}

	@Override
	protected void onPreExecute(){

		// A helper thread posts the dialog creation back to the UI thread, so the dialog appears
		// only when that queued runnable runs, not synchronously inside onPreExecute.
		Thread th = new Thread() {
			@Override
			public void run() {

				activity.runOnUiThread(new Runnable() {
					public void run() {
						// A new dialog is created only when the device is connected and no dialog
						// from this task is already showing, which keeps a single dialog per task.
						if (Utils.isConnected(activity) && (  progressDialog == null || !progressDialog.isShowing()) ){
							progressDialog = new CustomProgressDialog(activity,
									activity.getResources().getString(R.string.lbl_stop_parking_request_loading_description));
							progressDialog.show();
						}
					}
				});
			}
		};
		th.start();
	}


	@Override
	protected Void doInBackground(Void...voids) {

		// Both checks must pass for the web-service flow. For example, a device on Wi-Fi that
		// cannot reach the host gets FALSE here and takes the SMS flow.
		hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
		if (hasNetworkConnection.equals(Boolean.FALSE)){

			//SMS FLOW
			now = Calendar.getInstance();

		} else {

			//WEBSERVICE FLOW
			now = Utils.getCalendarFromSNTP(activity);

			String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
			// The connection and socket timeouts come from integer resources, so they can be tuned
			// without code changes.
			ParkingServices parkingService = new ParkingServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

			// populate request
			publicParkingRequest = ModelToWebserviceConverter.convert(activity, isNewParking);
			String userID 			= Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);
			String sessionCookie 	= Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);

			// First attempt, using the stored session token and user ID for the selected parking
			// entity.
			parkingRequestResponse = parkingService.payParkingInPublicAreaWithAuthenticatedUser(publicParkingRequest, sessionCookie, userID);

			// At most one retry, and only when re-login is allowed at time now and then succeeds.
			// If either check fails, the expired response stays in parkingRequestResponse for
			// onPostExecute to classify.
			if (Utils.isSessionCookieExpired(parkingRequestResponse)){

				if (Globals.getAppData(activity).getSelectedParkingEntityLocalData().reLoginUserIsPossible((activity), now)){

					ReLoginFeature reLoginFeature = new ReLoginFeature(activity);
					boolean reLoginIsDone = reLoginFeature.executeReLogin();

					if (reLoginIsDone){

						// retry with the session token stored by the re-login
						sessionCookie 	= Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
						// Sends the same request object and user ID again; only the session cookie
						// changes.
						parkingRequestResponse = parkingService.payParkingInPublicAreaWithAuthenticatedUser(publicParkingRequest, sessionCookie, userID);

					}
				}
			}
		}

		// Results reach onPostExecute through fields, not through the return value.
		return null;
	}

	@Override
	protected void onPostExecute(Void results) {

		if (hasNetworkConnection.equals(Boolean.FALSE)){

			// SMS FLOW
			TabContentActivity.dismissProgressDialog();
			// A dialog can exist even in the SMS flow: a device that is connected but cannot reach
			// the host passes the check in onPreExecute and then fails the check in
			// doInBackground.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The SMS text is built from the form contents, then composeSMS hands it to the form
			// helper.
			String smsMessage = getSMSRepresentation();
			parkingFormHelper.composeSMS(smsMessage);

		} else {
			//WEBSERVICE FLOW

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			Boolean isSuccesfull 			= false;
			Boolean isInvalidSessionCookie 	= false;

			WebServiceResult wsResult = parkingRequestResponse.getResult();
			// SUCCESS_CREATED counts as success; the four authentication results count as an
			// invalid session; any other result is a generic failure.
			switch (wsResult) {
				case SUCCESS_CREATED:
					isSuccesfull = true;
					isInvalidSessionCookie = false;
					break;
				case SESSION_EXPIRED:
				case ACCESS_DENIED:
				case REGISTRATION_REQUIRED:
				case INVALID_AUTHENTICATION_TOKEN:
					isSuccesfull = false;
					isInvalidSessionCookie = true;
					break;
				default:
					isSuccesfull = false;
					isInvalidSessionCookie = false;
					break;
			}

			if (isSuccesfull){

				TabContentActivity.isFirst = true;
				// Chooses between the meters list and the zones list below; the same flag is
				// passed to the adapter.
				Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();

				// ADDING THE PARKING ELEMENT TO GLOBALS

				ParkingElement parkingElement = ModelToWebserviceConverter.convert(parkingRequestResponse, activity);
				// The new element is added to the entity's local data and then persisted, so the
				// recent list survives a restart.
				Globals.getAppData(activity).getSelectedParkingEntityLocalData().addToRecentParkingList(parkingElement);
				Globals.getAppData(activity).saveParkingEntityHashMap();

				// UPDATE THE RECENT PARKING LIST

				ListView recentParkingList = (ListView) activity.findViewById(R.id.recentParkingList);
				LinearLayout list_no_results = (LinearLayout) activity.findViewById(R.id.list_no_results);

				List<ParkingElement> listParkings;
				if (hasParkingMeters){
					listParkings = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListMeters();
				} else {
					listParkings = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListZones();
				}

				List<ParkingElement> listRecentParking = new ArrayList<ParkingElement>();

				// Copies the list in reverse, so the last stored element is shown first: [A, B, C]
				// becomes [C, B, A].
				for (int i = listParkings.size()-1; i >= 0; i-- ) {
					listRecentParking.add(listParkings.get(i));
				}

				// The list view exists only when the current layout contains it. The "no results"
				// panel is hidden only when the adapter has at least one row.
				if (recentParkingList != null) {
					RecentParingsAdapter adpater = new RecentParingsAdapter(activity, listRecentParking, hasParkingMeters);
					recentParkingList.setAdapter(adpater);

					if (!adpater.isEmpty()) {
						list_no_results.setVisibility(View.GONE);
						recentParkingList.setVisibility(View.VISIBLE);
					}
				}

				String paymentDetailsForGA = parkingRequestResponse.getResponseString();
				// The analytics label is the payment type and the raw response string joined by "
				// | ".
				Utils.sendEventAnalytics(activity, "Parking", "New Parking Succeeded", publicParkingRequest.getPublic_park_payment().getPayment_channel().getPaymentType() + " | " + paymentDetailsForGA,0);

				// SHOW SUCCESS MESSAGE
				String licensePlate = parkingRequestResponse.getParkingConfirmation().getLicensePlate();
				String messageForToast = parkingFormHelper.buildSuccessMessage(licensePlate);

				// Switches to the parking-list tab and shows the success toast there, but only
				// when a tab activity instance and a form helper are available.
				TabContentActivity tabs =  TabContentActivity.getCurrentInstance();
				if(tabs != null){
					tabs.setCurrentTab(TabEnum.PARKING_LIST);
					if(NewParkingFragment.getParkingFormHelper() != null){
						NewParkingFragment.getParkingFormHelper().showToastMessageInParkingList(messageForToast);
					}
				}

				Utils.addRecentLicensePlate(activity, parkingRequestResponse.getParkingConfirmation().getLicensePlate());

				//CRIA A NOTIFICACAO
				NotificationClass notif = new NotificationClass(activity, (Calendar) parkingElement.getEndDate().clone(),
						parkingElement.getLicensePlate(), parkingElement.getParkingID());
				// Cancels any earlier notification, then schedules one. It uses a clone of the end
				// date, so the element's own calendar is not shared with the notification.
				notif.cancelNotification();
				notif.executeNotification();
				Log.e("lol", "notificacao criada");

				//THIS CODE IS EXECUTED IN ALL MODES
				//Uncheck all, and reset the form
				if (NewParkingFragment.getParkingFormHelper() != null){
					// Refreshes the wallet and the parking lists and clears the form, ready for
					// the next entry.
					NewParkingFragment.getParkingFormHelper().reloadWallet(true);
					NewParkingFragment.getParkingFormHelper().reloadParkingLists(true);
					NewParkingFragment.getParkingFormHelper().resetNewParking();
					NewParkingFragment.getParkingFormHelper().initLicencePlace();
				}

				// NEW PARKING
				Button btnSubmit = (Button) activity.findViewById(R.id.btnSubmit);
				// Opens the parking-stop screen only for a new parking whose submit button shows
				// the confirm label. This assumes btnSubmit is present in the current layout.
				if (isNewParking && TextUtils.equals(btnSubmit.getText(), activity.getString(R.string.lbl_new_parking_start_button_confirm))) {
					Intent intent = new Intent(activity, ParkingStop.class);
					intent.putExtra("ParkingElement", parkingElement);
					activity.startActivity(intent);
				}

				// JUST FINISH THE ACTIVITY IF IS IS A PARKING STOP
				if (!isNewParking){
					// A stop request finishes its screen on success.
					activity.finish();
				}

			} else {

				if (isInvalidSessionCookie){

					// Clears and persists the stored session, so the login screen starts fresh;
					// the login activity is then started and this one finished from a separate
					// thread.
					Globals.getAppData(activity).getSelectedParkingEntityLocalData().clearUserSession();
					Globals.getAppData(activity).saveParkingEntityHashMap();

					String messageForAlert = activity.getResources().getString(R.string.lbl_service_session_expired);
					TabContentActivity.dismissProgressDialog();
					NormalToast.showGenericErrorToast(activity, messageForAlert);

					Thread th = new Thread() {
						public void run() {
							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);
							activity.finish();
						}
					};

					th.start();

				} else {

					String paymentDetailsForGA = parkingRequestResponse.getResponseString();
					Utils.sendEventAnalytics(activity, "Parking", "New Parking Failed", publicParkingRequest.getPublic_park_payment().getPayment_channel().getPaymentType() + " | " + paymentDetailsForGA,0);

					// The error text is the result's default message for the device locale.
					Locale locale = activity.getResources().getConfiguration().locale;
					final String messageToDisplay = wsResult.getDefault_message_for_locale(locale);

					TabContentActivity.dismissProgressDialog();
					NormalToast.showGenericErrorToast(activity, messageToDisplay);
				}
			}
		}
	}

	/**
	 * Builds a fresh request from the form instead of using the publicParkingRequest field, which
	 * is never set in the SMS flow. The entity's SMS prefix is then combined with the converted
	 * request.
	 */
	public String getSMSRepresentation(){
		final PublicParkingRequest publicParkingRequest = ModelToWebserviceConverter.convert(activity, isNewParking);

		// SMS crafting
		String smsPaymentMessagePrefix = Globals.getAppData(activity).getSelectedParkingEntity().getSmsPaymentMessagePrefix();
		String smsRequest = SMSUtils.convert(smsPaymentMessagePrefix, ModelToWebserviceConverter.convertSMS(activity, publicParkingRequest));

		return smsRequest;
	}
}
