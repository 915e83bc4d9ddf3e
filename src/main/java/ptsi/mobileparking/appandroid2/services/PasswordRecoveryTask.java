/*
 * Asks the selected tenant's customer service to start password recovery for one email address,
 * with a progress dialog shown meanwhile. doInBackground returns null when there is no network,
 * and otherwise returns the service response. onPostExecute first dismisses the dialog. On success
 * it swaps the recovery form for the "email sent" view; status codes 2015 and 2018 each open their
 * own dialog; any other failure, or a null result, shows a toast. Each handled outcome except the
 * null result also sends an analytics event.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.CustomerEmail;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.request.PasswordRecoveryRequest;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class PasswordRecoveryTask extends AsyncTask<Void, Void, StandardResponse> {

	private Activity activity;
	private CustomProgressDialog progressDialog;
	/**
	 * Captured at construction and used later for the localized generic error message.
	 */
	private Locale locale;
	private String email;


	public PasswordRecoveryTask(Activity act, String email) {
		activity = act;
		locale = act.getResources().getConfiguration().locale;
		this.email = email;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new CustomProgressDialog(activity, activity.getString(R.string.lbl_generic_request_loading_description));
		progressDialog.show();
	}

	@Override
	protected StandardResponse doInBackground(Void... params) {

		// Stays null when the network or host check fails, which onPostExecute treats as a load
		// error.
		StandardResponse wrs = null;

		Boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
		if (hasNetworkConnection.equals(Boolean.TRUE)) {

			String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
			System.out.println(tenantUrl);
			CustomerServices customerService = new CustomerServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

			CustomerEmail customer = new CustomerEmail();
			customer.setEmail(this.email);
			PasswordRecoveryRequest passwordRecoveryRequest = new PasswordRecoveryRequest(customer);
			wrs = customerService.requestPasswordRecovery(passwordRecoveryRequest);
		}

		return wrs;
	}

	@Override
	protected void onPostExecute(StandardResponse result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();

		if (result != null) {

			// Only SUCCESS shows the confirmation view; every other result is split further by
			// numeric status code.
			switch (result.getResult()) {
				case SUCCESS:
					LinearLayout oldView = (LinearLayout) activity.findViewById(R.id.linear_recover_password);
					oldView.setVisibility(View.GONE);
					LinearLayout newView = (LinearLayout) activity.findViewById(R.id.linear_email_send);
					newView.setVisibility(View.VISIBLE);


					Utils.sendEventAnalytics(activity, "Password Recovery", "Email send", "", 0);

					break;

				default:
					if (result.getResult().getStatusCode() == 2015) { //account not found
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						dialog.setTitle(activity.getString(R.string.title_account_not_found));
						dialog.setMessage(
								activity.getString(R.string.lbl_account_not_found, email,
										Globals.getAppData(activity).getSelectedParkingEntity().getName().split(" - ")[0]));
						dialog.setPositiveButton(activity.getString(R.string.lbl_try_again), null);
						// The sign-up button only finishes this activity, and the try-again button
						// just closes the dialog.
						dialog.setNegativeButton(activity.getString(R.string.lbl_sign_up),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {										
										activity.finish();
									}
								});
						dialog.setCancelable(true);
						dialog.show();

						Utils.sendEventAnalytics(activity, "Password Recovery", "Error: 2015 (Account not found)", "", 0);

						break;

					} else if (result.getResult().getStatusCode() == 2018) { //account not validated

						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						// The title is wrapped in two big tags and a black font tag through
						// Html.fromHtml, so it renders larger than the default title.
						dialog.setTitle(
								Html.fromHtml(
										"<big><big><font color=\"black\">" + activity.getString(R.string.title_account_not_validated) + "</font>" +
												"</big>" +
												"</big>"));
						dialog.setMessage(
								activity.getString(R.string.lbl_account_not_validated, email,
										Globals.getAppData(activity).getSelectedParkingEntity().getName().split(" - ")[0]));
						dialog.setPositiveButton(activity.getString(R.string.generic_alert_confirmation), null);
						dialog.setCancelable(true);
						dialog.show();

						Utils.sendEventAnalytics(activity, "Password Recovery", "Error: 2018 (Account not validated)", "", 0);

						break;

					} else { //generic error
						// Generic failures show the result's default message for the locale
						// captured in the constructor.
						NormalToast.showGenericToast(activity,
								result.getResult().getDefault_message_for_locale(locale));

						Utils.sendEventAnalytics(activity, "Password Recovery", "Error generic", "", 0);

						break;
					}
			}

		} else {
			// Reached when doInBackground returned null, for example with no network or an
			// unreachable host.
			NormalToast.showGenericToast(activity, activity.getString(R.string.lbl_parking_list_load_error_title));
		}
	}
}
