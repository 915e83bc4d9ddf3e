/*
 * Sends a customer registration with name, address, email, NIF and password to the selected
 * tenant's customer service, with a progress dialog shown meanwhile. doInBackground returns null
 * without any request when the device is offline or the host cannot be reached. onPostExecute
 * dismisses the dialog and, when a response exists, shows a toast with the result's description.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.request.RegistrationRequest;
import ptsi.mobileparking.businessintegration.services.response.RegistrationResponse;

public class RegistrationRequestTask extends AsyncTask<Void, Void, RegistrationResponse> {

	private RegistrationResponse registrationResponse;
	/**
	 * Set in doInBackground; a failed network check returns before the service call, leaving
	 * registrationResponse null.
	 */
	private Boolean hasNetworkConnection;

	private CustomProgressDialog progressDialog;
	private Activity activity;

	private String name;
	private String address;
	private String email;
	private String pass;
	private String nif;


	/**
	 * The constructor takes nif before pass, but the converter call in doInBackground uses the
	 * order name, pass, email, address, nif.
	 */
	public RegistrationRequestTask(final Activity act,
								   final String name,
								   final String address,
								   final String email,
								   final String nif,
								   final String pass) {

		activity = act;
		this.name = name;
		this.address = address;
		this.email = email;
		this.nif = nif;
		this.pass = pass;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new CustomProgressDialog(activity, activity.getResources().getString(R.string.lbl_stop_parking_request_loading_description));
		progressDialog.show();
	}

	@Override
	protected RegistrationResponse doInBackground(Void... params) {

		// Both checks must pass; otherwise no request is built and null is returned.
		hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
		if (hasNetworkConnection.equals(Boolean.FALSE)) {
			Log.w("ParkingRequestExecuteTask", "No network available. Using local time instead of snpt server");
			return null;
		}

		RegistrationRequest req = ModelToWebserviceConverter.convert(name, pass, email, address, nif);

		String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();

		CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

		// The response is stored in the field and also returned, so onPostExecute can read either
		// one.
		registrationResponse = customerServices.requestRegistration(req);

		return registrationResponse;
	}

	protected void onPostExecute(RegistrationResponse response) {
		super.onPostExecute(response);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// no response when there was no network
		if (registrationResponse == null) {
			return;
		}

		WebServiceResult registrationResultEnum = registrationResponse.getResult();
		// The description is shown for every result, success or failure, with no other handling.
		NormalToast.showGenericToast(activity, registrationResultEnum.getDescription());
	}
}
