/*
 * Requests a parking cost estimate off the UI thread and shows the result on the parking form
 * screen. The constructor resets the price label colours and builds a ParkingServices client for
 * the selected parking entity's tenant. doInBackground fixes the reference time (SNTP when the
 * host is reachable, device time otherwise), turns the duration string into the service's time
 * arguments and calls the estimation service. onPostExecute reads the stored response and fills
 * either the minimum-price label alone or the full price, end-time and duration views, writing
 * cost, tax, times and duration back into the form data and the static fields of ParkingFormHelper
 * and NewParkingFragment.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.fragments.NewParkingFragment;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingFormData;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.response.ParkingCostEstimationResponse;

public class ParkingCostEstimationResponseTask extends AsyncTask<Void, Void, ParkingCostEstimationResponse> {

	private final ParkingServices parkingServices;
	private Activity activity;
	/**
	 * Set in doInBackground and read again in onPostExecute; it holds the same object that is
	 * passed there as results.
	 */
	private ParkingCostEstimationResponse response;
	private boolean isMinCost;
	private boolean isNoDurationRequest;
	private Boolean hasNetworkConnection;

	/**
	 * Reference time for the request's start date and for the today/tomorrow label; set in
	 * doInBackground, read in onPostExecute.
	 */
	private Calendar now;
	private SimpleDateFormat ft;
	/**
	 * Start of the running session; used only when sessionTime is non-null.
	 */
	private Calendar startDate;

	private ParkingFormData parkingFormData;
	private String zoneCode;
	/**
	 * Minutes already booked, as an integer string; non-null switches both the request and the
	 * stored duration to the extension form.
	 */
	private String sessionTime;
	private String timeGlobal;
	private String timeDateString;

	public ParkingCostEstimationResponseTask(Activity cnt, ParkingFormData parkingFormData, String timeDateString, String zoneCode, boolean isNoDurationRequest,
											 String sessionTime, Calendar startDate, boolean isMinCost) {
		activity = cnt;
		this.parkingFormData = parkingFormData;
		// A null duration string becomes empty, so the parse in doInBackground never receives
		// null; an empty one cannot be parsed and no estimate is requested.
		if (timeDateString != null) {
			this.timeDateString = timeDateString;
		} else {
			this.timeDateString = "";
		}
		this.isNoDurationRequest = isNoDurationRequest;
		this.sessionTime = sessionTime;
		this.zoneCode = zoneCode;
		this.startDate = startDate;
		this.isMinCost = isMinCost;

		// Posted through runOnUiThread so the two price labels get their neutral colour on the UI
		// thread whichever thread builds the task.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((TextView) activity.findViewById(R.id.txt_price_min_start_stop)).setTextColor(activity.getResources().getColor(
						R.color.duration_txt));
				((TextView) activity.findViewById(R.id.txt_price_max_start_stop)).setTextColor(activity.getResources().getColor(
						R.color.duration_txt));
			}
		});

		String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
		// The client is bound to the tenant URL of the parking entity selected when the task is
		// built, with timeouts from integer resources.
		parkingServices = new ParkingServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources()
				.getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(
				R.integer.api_socket_timeout_in_miliseconds));
	}

	@Override
	protected ParkingCostEstimationResponse doInBackground(final Void... nada) {

		// Both a connection and a reachable host are needed; otherwise no request is made and null
		// is returned.
		hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

		if (!hasNetworkConnection) {
			now = Calendar.getInstance();
			new StringBuilder().append("No network available. Using local time instead of snpt server");
		} else {
			now = Utils.getCalendarFromSNTP(activity);
		}

		ParkingCostEstimationResponse response;

		if (hasNetworkConnection) {
			String origin = activity.getString(R.string.origin_channel_for_parknow);
			String time;
			String start_date;
			String extra_time;
			// Pattern "m" reads the whole string as minutes; parsing is lenient by default, so
			// "90" becomes 01:30 on the epoch day and the "HHmm" format below gives "0130".
			ft = new SimpleDateFormat("m");

			Date time_date = null;
			try {
				time_date = ft.parse(timeDateString);
			} catch (ParseException e) {
				e.printStackTrace();
				// With no duration there is nothing to estimate: the task ends without a result.
				cancel(false);
				return null;
			}

			// New parking: time is the whole duration, no extra time is sent and the start is the
			// reference time now.
			if (sessionTime == null) {

				ft = new SimpleDateFormat("HHmm");
				time = ft.format(time_date);
				extra_time = null;

				ft = new SimpleDateFormat("yyyyMMddHHmmss");
				start_date = ft.format(now.getTime());

			} else {

				// Extension: extra_time is the added duration alone, while time is old plus added
				// minutes. With sessionTime "60" and duration "30", extra_time is "0030";
				// setMinutes(90) rolls into the hour, so time is "0130".
				ft = new SimpleDateFormat("HHmm");
				extra_time = ft.format(time_date);

				int selectedTime = time_date.getMinutes();
				time_date.setMinutes(Integer.parseInt(sessionTime) + selectedTime);

				ft = new SimpleDateFormat("HHmm");
				time = ft.format(time_date);

				ft = new SimpleDateFormat("yyyyMMddHHmmss");
				// An extension is priced from the session's own start, not from now.
				start_date = ft.format(startDate.getTime());

			}

			String parking_origin = "authenticated";
			String parking_option = getParkingOption(this.parkingFormData);

			timeGlobal = time;

			// A null result here is passed on to onPostExecute unchanged and is handled like the
			// no-network case.
			response = parkingServices.consultParkingCostEstimation(origin, time, zoneCode, start_date, extra_time, parking_origin,
					parking_option);
			this.response = response;

		} else {
			response = null;
		}

		return response;
	}

	// Extended parkings use option "1"; otherwise the option follows the parking modality.
	private String getParkingOption(ParkingFormData parkingFormData) {

		String parking_option = null;

		// Only EXTEND_PARKING sets an option in this first switch.
		switch (parkingFormData.getParkingType()) {

			case EXTEND_PARKING:
				parking_option = "1";
				break;
			default:
				break;
		}
		// Null here means a non-extension parking, so the modality decides.
		if (parking_option == null) {

			switch (parkingFormData.getParkingModality()) {
				case DURATION:
					parking_option = "0";
					break;
				case END_TIME:
					parking_option = "0";
					break;
				case UNTIL_END_OF_PERIOD:
					parking_option = "2";
					break;
				case VALUE:
					parking_option = "0";
					break;
				default:
					break;
			}
		}
		// Stays null when neither switch matches, and is then passed to the service as null.
		return parking_option;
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
	protected void onPostExecute(final ParkingCostEstimationResponse results) {

		// Every view is looked up on the activity, so the form layout must be showing when the
		// task finishes.
		TextView txt_duration_cost = (TextView) activity.findViewById(R.id.txt_duration_cost);
		TextView txt_duration = (TextView) activity.findViewById(R.id.txt_duration);

		LinearLayout linear_duration_time_result = (LinearLayout) activity.findViewById(R.id.linear_duration_time_result);
		TextView lbl_duration_time_result = (TextView) activity.findViewById(R.id.lbl_duration_time_result);
		LinearLayout linear_no_duration_time_result = (LinearLayout) activity.findViewById(R.id.linear_no_duration_time_result);
		TextView lbl_no_duration_dynamic = (TextView) activity.findViewById(R.id.lbl_no_duration_dynamic);
		TextView txt_price_max_start_stop = (TextView) activity.findViewById(R.id.txt_price_max_start_stop);
		TextView txt_price_min_start_stop = (TextView) activity.findViewById(R.id.txt_price_min_start_stop);
		TextView lbl_offline_mode = (TextView) activity.findViewById(R.id.lbl_offline_mode);

		// A task cancelled after a parse failure never reaches onPostExecute, so null here comes
		// from the no-network branch.
		if (results == null) {

			activity.setProgressBarIndeterminateVisibility(false);
			linear_duration_time_result.setVisibility(View.GONE);
			linear_no_duration_time_result.setVisibility(View.GONE);
			lbl_offline_mode.setVisibility(View.VISIBLE);

		} else {

			final Boolean hasAuthenticationExpired;
			final Boolean isResultSuccess;
			WebServiceResult serviceResult = response.getResult();
			// The four access and session errors count as an expired login; every other
			// non-success result is a plain service error.
			switch (serviceResult) {
				case SUCCESS: {
					isResultSuccess = true;
					hasAuthenticationExpired = false;
				}
				break;
				case ACCESS_DENIED:
				case INVALID_AUTHENTICATION_TOKEN:
				case SESSION_EXPIRED:
				case REGISTRATION_REQUIRED: {
					isResultSuccess = false;
					hasAuthenticationExpired = true;
				}
				break;
				default: {
					isResultSuccess = false;
					hasAuthenticationExpired = false;
				}
				break;
			}

			if (isResultSuccess) {

				// Minimum-cost tasks only fill the lower price label and leave the form data
				// untouched.
				if (isMinCost) {

					// When parking_cost is not positive the response's value is shown instead.
					if (response.getParking_cost() > 0) {
						txt_price_min_start_stop.setText(String.format("%.2f", response.getParking_cost()) + " €");
					} else {
						txt_price_min_start_stop.setText(String.format("%.2f", response.getValue()) + " €");
					}
					txt_price_min_start_stop.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
					activity.setProgressBarIndeterminateVisibility(false);
					// Returning here skips the progress hide at the end of the method, so it is
					// done just above.
					return;

				} else {

					txt_price_min_start_stop.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
					txt_price_max_start_stop.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
					lbl_duration_time_result.setTextColor(activity.getResources().getColor(R.color.text));
					lbl_duration_time_result.setTypeface(Typeface.DEFAULT_BOLD);
					txt_duration.setTextColor(activity.getResources().getColor(R.color.text));
					txt_duration.setTypeface(Typeface.DEFAULT_BOLD);
					txt_duration_cost.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
					txt_duration_cost.setTypeface(Typeface.DEFAULT_BOLD);

					// The shown duration cost excludes tax: with parking_cost 2.50 and tax 0.20,
					// the max label reads "2.50 €" and the duration cost "2.30 €". "%.2f" uses the
					// default locale, so the decimal separator can be a comma.
					if (response.getParking_cost() > 0) {
						txt_price_max_start_stop.setText(String.format("%.2f", response.getParking_cost()) + " €");
						txt_duration_cost.setText(String.format("%.2f", response.getParking_cost() - response.getTax()) + " €");
						NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingCost(
								String.format("%.2f", response.getParking_cost() - response.getTax()) + " €");
						// Requests without a duration do not overwrite the shared price in
						// ParkingFormHelper.
						if (!isNoDurationRequest) {
							ParkingFormHelper.price = String.format("%.2f", response.getParking_cost() - response.getTax()) + " €";
						}

					} else {
						txt_price_max_start_stop.setText(String.format("%.2f", response.getValue()) + " €");
						txt_duration_cost.setText(String.format("%.2f", response.getValue() - response.getTax()) + " €");
						NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingCost(
								String.format("%.2f", response.getValue() - response.getTax()) + " €");
						if (!isNoDurationRequest) {
							ParkingFormHelper.price = String.format("%.2f", response.getValue() - response.getTax()) + " €";
						}

					}

					lbl_offline_mode.setVisibility(View.INVISIBLE);

					Calendar endTime = response.getEndDate();

					String time;
					String day;

					Date endDate = endTime.getTime();

					ft = new SimpleDateFormat("HH:mm");
					time = ft.format(endDate);

					boolean sameDay = false;
					// Both year and day of year must match, so the same calendar date in another
					// year is not "today".
					if (now.get(Calendar.YEAR) == endTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == endTime
							.get(Calendar.DAY_OF_YEAR))
						sameDay = true;

					if (sameDay) {
						day = activity.getResources().getString(R.string.lbl_parking_list_date_today);
					} else {
						// Tomorrow is the day after "now", also across the end of a year.
						Calendar tomorrow = (Calendar) now.clone();
						tomorrow.add(Calendar.DAY_OF_YEAR, 1);
						if (tomorrow.get(Calendar.YEAR) == endTime.get(Calendar.YEAR) && tomorrow.get(Calendar.DAY_OF_YEAR) == endTime.get(Calendar.DAY_OF_YEAR))
							day = activity.getResources().getString(R.string.lbl_parking_list_date_tomorrow);
						else
							day = endTime.get(Calendar.DAY_OF_MONTH) + "-" + (endTime.get(Calendar.MONTH) + 1) + "-"
									+ endTime.get(Calendar.YEAR);
					}

					// Reads as a leading space, the day word or date, the "at" string and the
					// HH:mm end time.
					String duration_string = " " + day + " " + activity.getResources().getString(R.string.lbl_parking_list_date_at)
							+ " " + time;

					// Without a duration only the end time is stored; with one, the start is the
					// reference time now and the end is also kept in ParkingFormHelper.endDate.
					if (isNoDurationRequest) {
						linear_no_duration_time_result.setVisibility(View.VISIBLE);
						lbl_no_duration_dynamic.setText(duration_string);

						NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingEndTime(endDate);

					} else {
						linear_duration_time_result.setVisibility(View.VISIBLE);
						lbl_duration_time_result.setText(duration_string);

						NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingStartTime(now.getTime());
						NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingEndTime(endDate);

						ParkingFormHelper.endDate = endDate;
					}

					// Written to the form data passed to this task, which may differ from the one
					// held by NewParkingFragment.parkingFormHelper.
					parkingFormData.setParkingTax(response.getTax());

					// Mirrors the request: a new parking stores the total duration, an extension
					// only the added part.
					if (sessionTime == null) {
						parkingFormData.setSelectedDurationHour(response.getTotalParkingHours());
						parkingFormData.setSelectedDurationMinute(response.getTotalParkingMinutes());
					} else {
						parkingFormData.setSelectedDurationHour(response.getExtraParkingHours());
						parkingFormData.setSelectedDurationMinute(response.getExtraParkingMinutes());
					}

				}

			} else {

				// The stored session is cleared and the entity map saved before the user is sent
				// to the login screen.
				if (hasAuthenticationExpired) {
					Globals.getAppData(activity).getSelectedParkingEntityLocalData().clearUserSession();
					Globals.getAppData(activity).saveParkingEntityHashMap();
					final String messageForAlert = activity.getResources().getString(R.string.lbl_service_session_expired);
					NormalToast.showGenericErrorToast(activity, messageForAlert);

					(new Thread(new Runnable() {
						@Override
						public void run() {

							Intent intent = new Intent(activity, LoginActivity.class);
							activity.startActivity(intent);

							activity.finish();

						}
					})).start();
				} else {
					lbl_offline_mode.setVisibility(View.VISIBLE);
					response.toString();
					// The error message is taken from the result enum for the configuration's
					// current locale.
					Locale currentLocale = activity.getApplicationContext().getResources().getConfiguration().locale;
					String messageToDisplay = serviceResult.getDefault_message_for_locale(currentLocale);
					NormalToast.showGenericErrorToast(activity, messageToDisplay);
				}
			}

			// Reached on every non-null path except the minimum-cost success, which returns early.
			activity.setProgressBarIndeterminateVisibility(false);
		}
	}

}
