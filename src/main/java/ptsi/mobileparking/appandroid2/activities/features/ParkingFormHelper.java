package ptsi.mobileparking.appandroid2.activities.features;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.Map;
import ptsi.mobileparking.appandroid2.activities.NewParkingSMS;
import ptsi.mobileparking.appandroid2.activities.QrScanner;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.activities.ui.OffLineLabel;
import ptsi.mobileparking.appandroid2.adapters.ParkingElementAdapter;
import ptsi.mobileparking.appandroid2.adapters.RecentParingsAdapter;
import ptsi.mobileparking.appandroid2.enumerations.ParkingModalityEnum;
import ptsi.mobileparking.appandroid2.fragments.NewParkingFragment;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingFormData;
import ptsi.mobileparking.appandroid2.models.localdata.PayChannel;
import ptsi.mobileparking.appandroid2.services.ModelToWebserviceConverter;
import ptsi.mobileparking.appandroid2.services.ParkingCostEstimationResponseTask;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.ParkingEntity;
import ptsi.mobileparking.businessintegration.models.ParkingListElement;
import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.TimeHashElementModel;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.SubscriptionServices;
import ptsi.mobileparking.businessintegration.services.response.ClientPhonesResponse;
import ptsi.mobileparking.businessintegration.services.response.GetParkingMeterRatePlansResponse;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionListResponse;
import ptsi.mobileparking.businessintegration.services.response.GetZoneRatePlansResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingsSearchResponse;

public class ParkingFormHelper {

	/**
	 * Min-max cost range text that disableDuration builds from the two start/stop price labels,
	 * e.g. "0.50 €" and "2.00 €" give "0.50 € - 2.00 €". It is static, so every helper instance
	 * shares it.
	 */
	public static String intervalCost;
	/**
	 * Duration price read by enableDuration. When it is non-null it replaces the duration cost
	 * label and the form's parking cost. It is static and shared across instances.
	 */
	public static String price;
	/**
	 * End time paired with price. enableDuration copies it into the form's parking end time only
	 * when price is non-null.
	 */
	public static Date endDate;
	/**
	 * Time of the first remaining rate step. DurationMagic.initSeekBar stores it and
	 * disableDuration passes it as the minimum-time estimate. It is null until a seek bar has been
	 * built.
	 */
	private static String timeMinCost;
	private Activity activity;
	/**
	 * Null when the helper is built from an Activity. In that case the success result listener
	 * finishes the activity.
	 */
	private Fragment fragment;
	/**
	 * Zone or meter code last resolved by DurationMagic. The duration switch listener reuses it to
	 * fill the start/stop view when offline.
	 */
	private String zoneCodeGlobal;
	/**
	 * Starts at 1 and is incremented before the parity test, so the alert appears on the 1st, 3rd
	 * and 5th call and so on.
	 */
	private int alertMinimumTimeTimesCalled = 1;
	/**
	 * True until the first reloadParkingLists call, so that first call always fetches. It is
	 * cleared whenever a fetch is started.
	 */
	private Boolean shouldRefreshParkingList = true;
	
	/**
	 * A pending success toast. showToastMessageInParkingList sets it, and it is shown and then
	 * cleared after the next fetch that found the network reachable.
	 */
	private Boolean shouldShowToastMessage = false;
	private String toastMessage = "";
	/**
	 * Null until a SUCCESS or NO_CONTENT response. While it is null, the time-based refresh in
	 * reloadParkingLists never fires and the last-update label falls back to the stored date.
	 */
	private Calendar lastSuccessfulSynchronizationWithService = null;//server time returned by the last successful synchronization		
	private Boolean firstTimeLoad = true;

	/**
	 * The helper works directly against this Activity's view hierarchy, so the findViewById calls
	 * below depend on the form layout being set on it.
	 */
	public ParkingFormHelper(Activity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	/**
	 * The activity is taken from the fragment at construction, so the fragment must already be
	 * attached. The fragment is kept so that success dialogs do not finish the host activity.
	 */
	public ParkingFormHelper(Fragment fragment) {
		this.activity = fragment.getActivity();
		this.fragment = fragment;
	}

	/**
	 * Queues a toast to show after the next parking list fetch instead of showing it now.
	 */
	public void showToastMessageInParkingList(String toastMessage) {
		setShouldShowToastMessage(true);
		setToastMessage(toastMessage);
	}

	/**
	 * Starts the parking list empty, with the current time as the adapter's reference time.
	 * ServiceParkingFetcherTask later replaces the adapter with real data.
	 */
	public void initListView() {
		Calendar now = Calendar.getInstance();
		ListView listView = (ListView) activity.findViewById(R.id.parking_list);
		ParkingElementAdapter parkingsAdapter = new ParkingElementAdapter(activity, new ArrayList<ParkingElement>(), now);
		listView.setAdapter(parkingsAdapter);
		listView.setTextFilterEnabled(true);
	}

	/**
	 * The refresh button forces a fetch regardless of the refresh period.
	 */
	public void initListListeners() {
		ImageButton refresh = (ImageButton) activity.findViewById(R.id.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadParkingLists(true);
			}
		});
	}
	
	public Boolean getFirstTimeLoad() {
		return firstTimeLoad;
	}

	public void setFirstTimeLoad(Boolean firstTimeLoad) {
		this.firstTimeLoad = firstTimeLoad;
	}

	public Calendar getLastSuccessfulSynchronizationWithService(){
		return lastSuccessfulSynchronizationWithService;
	}
	
	public void setLastSuccessfulSynchronizationWithService(Calendar lastSuccessfulSynchronizationWithService){
		this.lastSuccessfulSynchronizationWithService = lastSuccessfulSynchronizationWithService;
	}
	
	/**
	 * Resolves the form data through Globals on every call rather than caching it, so it always
	 * follows the currently selected parking entity.
	 */
	public ParkingFormData getParkingFormData() {
		ParkingFormData parkingFormData = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingFormData();
		return parkingFormData;
	}

	/**
	 * Shows the minimum-time alert only on every other call. For example, the counter going from 1
	 * to 2 shows the dialog, while going from 2 to 3 skips it.
	 */
	public void alertMinimumTime() {
		this.alertMinimumTimeTimesCalled += 1;
		if (this.alertMinimumTimeTimesCalled % 2 == 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
			String messageTitle = activity.getResources().getString(R.string.lbl_minimum_time_error_message_title);
			alertDialog.setTitle(messageTitle);
			String messageBody = activity.getResources().getString(R.string.lbl_minimum_time_error_message_description);
			alertDialog.setMessage(messageBody);
			String buttonTitle = activity.getResources().getString(R.string.generic_alert_confirmation);
			// The neutral button has an empty handler, because an AlertDialog dismisses itself
			// when any of its buttons is pressed.
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, buttonTitle, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		}
	}
	
	/**
	 * Shows a generic one-button alert for missing mandatory fields. The message is fixed and does
	 * not name a specific field.
	 */
	public void alertMandatoryFields() {
		
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		String messageTitle = activity.getResources().getString(R.string.lbl_mandatory_field_error_message_title);
	    alertDialog.setTitle(messageTitle);
	    String messageBody = activity.getResources().getString(R.string.lbl_mandatory_field_error_message_description);
	    alertDialog.setMessage(messageBody);
	    String buttonTitle = activity.getResources().getString(R.string.generic_alert_confirmation); 
	    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, buttonTitle, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) { 
	    	} 
	    }); 
	    alertDialog.show();
	}

	/**
	 * Asks the user to confirm sending by SMS. The dialog cannot be dismissed with back or an
	 * outside tap, so the user must press one of its buttons.
	 */
	public void composeSMS(final String smsRepresentation) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String message = activity.getResources().getString(R.string.sms_sender_send_sms_title);
		builder.setMessage(message).setCancelable(false);
		builder.setNegativeButton(
				activity.getResources().getString(R.string.sms_sender_prompt_sms_cancel),
				new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog without opening the SMS screen.
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.setPositiveButton(
				activity.getResources().getString(R.string.sms_sender_prompt_sms_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The screen title is the parking type label followed by a space and the
						// by-SMS text. A type outside the three cases leaves only the space and
						// the suffix.
						StringBuilder titleSB = new StringBuilder();
						String smsBody = smsRepresentation;
						switch (getParkingFormData().getParkingType()) {
							case NEW_PARKING:
								titleSB.append(activity.getResources().getString(R.string.lbl_new_parking_title2));
								break;
							case EXTEND_PARKING:
								titleSB.append(activity.getResources().getString(R.string.lbl_extend_parking_title));
								break;
							case STOP_PARKING:
								titleSB.append(activity.getResources().getString(R.string.lbl_stop_parking_title));
								break;
						}
						titleSB.append(" ");
						titleSB.append(activity.getResources().getString(R.string.sms_sender_by_sms));

						// The title goes under the key read from the placeholder_text resource and
						// the body under SMS_body. These are the keys the receiving activity gets.
						Intent i = new Intent(activity.getApplicationContext(), NewParkingSMS.class);
						i.putExtra(activity.getResources().getString(R.string.placeholder_text), titleSB.toString());
						i.putExtra("SMS_body", smsBody);
						activity.startActivity(i);
					}
				});
		AlertDialog smsAlert = builder.create();
		smsAlert.show();
	}

	/**
	 * Builds "<prefix> <plate> <outcome>", choosing the outcome text by parking type. It also
	 * dismisses the tab progress dialog as a side effect.
	 */
	public String buildSuccessMessage(String licensePlate) {
		StringBuilder sb = new StringBuilder();
		sb.append(activity.getResources().getString(R.string.lbl_parking_success_prefix));
		sb.append(" ");
		sb.append(licensePlate);
		sb.append(" ");
		TabContentActivity.dismissProgressDialog();

		switch (getParkingFormData().getParkingType()) {
			case NEW_PARKING:
				// A new parking in UNTIL_END_OF_PERIOD mode is reported as started; any other new
				// parking is reported as paid.
				if (getParkingFormData().getParkingModality() == ParkingModalityEnum.UNTIL_END_OF_PERIOD) {
					sb.append(activity.getResources().getString(R.string.lbl_parking_success_started));
				} else {
					sb.append(activity.getResources().getString(R.string.lbl_parking_success_paid));
				}
				break;
			case EXTEND_PARKING:
				sb.append(activity.getResources().getString(R.string.lbl_parking_success_extended));
				break;
			case STOP_PARKING:
				sb.append(activity.getResources().getString(R.string.lbl_parking_success_stoped));
				break;
		}
		return sb.toString();
	}

	/**
	 * Static so that callers without a helper instance can fill the zone or meter field from a
	 * code. It keeps the zone spinner and the place label in step with that code.
	 */
	public static void setMeterValue(Activity activity, String value) {
		AutoCompleteTextView txtZone = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);
		TextView txtPlace = (TextView) activity.findViewById(R.id.tv_place);
		txtZone.setText(value);
		Spinner spiZone = (Spinner) activity.findViewById(R.id.spiZone);

		// The spinner exists only in zone layouts. Its items follow the order of getParkingZones,
		// so the matching index is also the spinner position.
		if (spiZone != null) {
			for (int i = 0; i < Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingZones().size(); i++) {
				if (Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingZones().get(i).getCode().equals(value)) {
					spiZone.setSelection(i);
					break;
				}
			}
		}

		// The last meter with a matching code sets the address. With no match, the place label
		// keeps its current text.
		for (GetParkingMetersInfoElementModel meter : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingMeters()) {
			if (meter.getCode().equals(value)) {
				txtPlace.setText(meter.getAddress());
			}
		}
	}

	/**
	 * Shows either the meter entry with its map button or the zone spinner, depending on the
	 * entity. Only the zone branch fills and wires the spinner.
	 */
	public void initParkingZoneSpinner() {
		Spinner sZone = (Spinner) activity.findViewById(R.id.spiZone);
		ImageButton btn_map = (ImageButton) activity.findViewById(R.id.btn_map);
		RelativeLayout zone = (RelativeLayout) activity.findViewById(R.id.zone);
		RelativeLayout parkmeter = (RelativeLayout) activity.findViewById(R.id.meter);
		Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();

		// Meter mode hides the zone spinner, and the form's zone list is not refreshed in this
		// branch.
		if (hasParkingMeters) {
			zone.setVisibility(View.GONE);
			parkmeter.setVisibility(View.VISIBLE);
			btn_map.setVisibility(View.VISIBLE);
		} else {
			zone.setVisibility(View.VISIBLE);
			parkmeter.setVisibility(View.GONE);
			btn_map.setVisibility(View.GONE);
		
			//Get list of Zones
			getParkingFormData().setParkingZones(Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingZones());
			// Labels are built in the same order as the zones copied into the form just above, so
			// spinner position i always means getParkingZones().get(i).
			ArrayList<String> parkingZonesAsString = new ArrayList<String>(getParkingFormData().getParkingZones().size());
			Boolean isEMEL = Globals.getAppData(activity).getSelectedParkingEntity().isEMEL();			
			for (ParkingZone parkingZone : getParkingFormData().getParkingZones()) {
				// For isEMEL entities the label keeps only the text that starts two characters
				// after the first dash. For example, in "A1 - Centro" the dash is at index 3, so
				// the label starts at index 5 and reads "Centro".
				if(isEMEL) {
					parkingZonesAsString.add( 
						parkingZone.getZoneStringWithCodeAndName().substring( parkingZone.getZoneStringWithCodeAndName().indexOf("-") + 2 )
					);
				}
				else {
					parkingZonesAsString.add( parkingZone.getZoneStringWithCodeAndName() );
				}
			}
			
			//Create adapter and set it in the spinner
			ArrayAdapter<?> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, parkingZonesAsString);
			adapter.setDropDownViewResource(R.layout.spinner_item_padding);
			sZone.setAdapter(adapter);
			// The listener is attached before setParkingZoneSpinner picks the starting position,
			// so the selection callback also writes the chosen zone into the form.
			sZone.setOnItemSelectedListener(getZoneOnSelectListener());

			setParkingZoneSpinner();
		}
	}

	/**
	 * Restores the previously chosen zone only when the form was filled for the same entity, with
	 * IDs compared ignoring case. Otherwise, or when the saved code is no longer listed, it falls
	 * back to the first zone and rebinds the form to the current entity. With no zones, nothing is
	 * selected or saved.
	 */
	public void setParkingZoneSpinner() {
		Spinner spinner = (Spinner) activity.findViewById(R.id.spiZone);
		Boolean selectedZone = false;
		
		if (!getParkingFormData().getParkingZones().isEmpty()) {
			if (getParkingFormData().getSelectedParkingZone() != null && getParkingFormData().getParkingEntity() != null) {
				ParkingEntity selectedParkingEntity = Globals.getAppData(activity).getSelectedParkingEntity();
				if (selectedParkingEntity.getEntityID().equalsIgnoreCase(getParkingFormData().getParkingEntity().getEntityID())) {
					for (int i = 0; i < getParkingFormData().getParkingZones().size(); i++) {
						if (getParkingFormData().getSelectedParkingZone().getCode().equals(getParkingFormData().getParkingZones().get(i).getCode())) {
							spinner.setSelection(i);
							getParkingFormData().setSelectedParkingZone(getParkingFormData().getParkingZones().get(i));
							selectedZone = true;
							break;
						}
					}
				}
				if (selectedZone.equals(false)) {
					spinner.setSelection(0);
					getParkingFormData().setSelectedParkingZone(getParkingFormData().getParkingZones().get(0));
					getParkingFormData().setParkingEntity(Globals.getAppData(activity).getSelectedParkingEntity());
				}
			} else {
				spinner.setSelection(0);
				getParkingFormData().setSelectedParkingZone(getParkingFormData().getParkingZones().get(0));
				getParkingFormData().setParkingEntity(Globals.getAppData(activity).getSelectedParkingEntity());
			}
			// Persists whichever zone was chosen so the choice survives leaving the form.
			Globals.getAppData(activity).saveParkingEntityHashMap();
		}
	}

	/**
	 * Fills the payment spinner with the payment channels that are both active and visible,
	 * excluding PaymentType.MEOWALLET ones, followed by the labels of approved subscriptions. It
	 * then chooses the starting position.
	 */
	public void initPaymentTypeSpinner(ParkingElement parkingElement, boolean isMeoWallet) {
		Spinner spiPaymentType = (Spinner) activity.findViewById(R.id.spiPaymentType);
		ArrayList<String> paymentTypesAsString = new ArrayList<String>();

		for (PayChannel payment : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getListPayments()) {
			if (payment.isActive() && payment.isVisible()) {
				if (payment.getType() != PaymentType.MEOWALLET) {
					paymentTypesAsString.add(payment.getNamePayment(activity));
				}
			}
		}

		// Wallet is the default payment type until a spinner selection changes it. The balance row
		// is shown on the UI thread.
		getParkingFormData().setPaymentType(PaymentType.WALLET);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				showWalletCity();
			}
		});
		// Approved subscriptions come after the channels, which is why the selection listener
		// treats position 1 onward as subscriptions.
		for (String string : Utils.getListSubscriptionsApprovedAndName(activity)) {
			paymentTypesAsString.add(string);
		}

		ArrayAdapter<?> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, paymentTypesAsString);
		adapter.setDropDownViewResource(R.layout.spinner_item_padding);
		spiPaymentType.setAdapter(adapter);
		spiPaymentType.setOnItemSelectedListener(getPaymentTypeOnSelectListener());

		// Position 0 is explicitly selected and persisted as wallet when the entity's first
		// payment channel is a wallet.
		if (Globals.getAppData(activity).getSelectedParkingEntityLocalData().getListPayments().size() > 0
				&& Globals.getAppData(activity).getSelectedParkingEntityLocalData().getListPayments().get(0).getType() == PaymentType.WALLET) {
			spiPaymentType.setSelection(0);
			getParkingFormData().setPaymentType(PaymentType.WALLET);
			Globals.getAppData(activity).saveParkingEntityHashMap();
		}

		// With isMeoWallet the second entry is picked, and the first entry is the fallback if that
		// call throws.
		if (isMeoWallet) {
			try {
				spiPaymentType.setSelection(1);
			} catch (Exception e) {
				spiPaymentType.setSelection(0);
			}
		} else {
			try {
				// Otherwise the position saved under positionPaymentType is restored if the
				// spinner still has an entry at that index. For example, a saved 3 with only 3
				// entries (highest index 2) resets both the selection and the preference to 0. A
				// non-numeric preference lands in the catch and selects 0.
				int sizeSubscription = Integer.valueOf(AppDataBase.getPreference(activity, "positionPaymentType", "0", false));
				if (sizeSubscription < spiPaymentType.getCount()) {
					spiPaymentType.setSelection(sizeSubscription);
				} else {
					spiPaymentType.setSelection(0);
					AppDataBase.setPreference(activity, "positionPaymentType", "0", false);
				}
			} catch (Exception e) {
				spiPaymentType.setSelection(0);
			}
		}
	}

	/**
	 * Copies the spinner's selected zone into the form and rebinds the form to the current entity.
	 * Positions outside the form's zone list are ignored, but the data is saved either way.
	 */
	public AdapterView.OnItemSelectedListener getZoneOnSelectListener() {
		return new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Spinner spiZone = (Spinner) activity.findViewById(R.id.spiZone);
				int spinnerPosition = spiZone.getSelectedItemPosition();

				if (spinnerPosition >= 0 && spinnerPosition < getParkingFormData().getParkingZones().size()) {
					getParkingFormData().setSelectedParkingZone(getParkingFormData().getParkingZones().get(spinnerPosition));
					getParkingFormData().setParkingEntity(Globals.getAppData(activity).getSelectedParkingEntity());
				}

				Globals.getAppData(activity).saveParkingEntityHashMap();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
	}

	public AdapterView.OnItemSelectedListener getPaymentTypeOnSelectListener() {
		return new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Spinner spiPaymentType = (Spinner) activity.findViewById(R.id.spiPaymentType);
				int spinnerPosition = spiPaymentType.getSelectedItemPosition();

				// Position 0 is the wallet; every later position is treated as an approved
				// subscription.
				switch (spinnerPosition) {
					case 0: {
						// The wallet is applied only when the screen was opened without a
						// ParkingElement extra, or when that element came from the service.
						Bundle extras = activity.getIntent().getExtras();
						ParkingElement parkingElement = null;
						if (extras != null) {
							parkingElement = (ParkingElement) extras.getSerializable("ParkingElement");
						}

						if (parkingElement == null || parkingElement.getIsObtainedFromService()) {
							getParkingFormData().setPaymentType(PaymentType.WALLET);
							spiPaymentType.setSelection(0);
							activity.runOnUiThread(new Runnable() {
								public void run() {
									showWalletCity();
									hideWalletSubscription();
								}
							});
						}
						break;
					}
					default: {
						hideWalletCity();
						// Maps the spinner position to the list of approved subscriptions by
						// subtracting one. For example, position 2 shows subscription index 1.
						showWalletSubscription(spinnerPosition - 1);
						getParkingFormData().setPaymentType(PaymentType.MEOWALLET);
						break;
					}
				}
				// Every selection re-enables the submit button.
				enableBtnSubmit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
	}

	/**
	 * Returns the form to its first step. Plate and location and the recent list become visible;
	 * duration, payment, billing and submit are hidden; the zone or meter field and the place
	 * field are cleared.
	 */
	public void resetNewParking() {
		Button btnSubmit = (Button) activity.findViewById(R.id.btnSubmit);
		Button btnNext = (Button) activity.findViewById(R.id.btnNext);
		LinearLayout plateAndLocation = (LinearLayout) activity.findViewById(R.id.plateandlocation);
		LinearLayout recentParking = (LinearLayout) activity.findViewById(R.id.recentParking);
		LinearLayout duration = (LinearLayout) activity.findViewById(R.id.duration);
		LinearLayout payment = (LinearLayout) activity.findViewById(R.id.payment);
		LinearLayout emptySpace = (LinearLayout) activity.findViewById(R.id.emptyspace);
		LinearLayout lytBilling = (LinearLayout) activity.findViewById(R.id.lytBilling);
		
		btnSubmit.setVisibility(View.GONE);
		btnNext.setVisibility(View.VISIBLE);
		plateAndLocation.setVisibility(View.VISIBLE);
		recentParking.setVisibility(View.VISIBLE);
		duration.setVisibility(View.GONE);
		payment.setVisibility(View.GONE);
		emptySpace.setVisibility(View.GONE);
		lytBilling.setVisibility(View.GONE);
		
		TextView txtPlace = (TextView) activity.findViewById(R.id.tv_place);
		txtPlace.setText("");
		setMeterValue(activity, "");
	}

	/**
	 * Listener for a result dialog. On success it finishes the activity, unless the helper belongs
	 * to a fragment; on failure it makes the submit button clickable again.
	 */
	public DialogInterface.OnClickListener getViewResultOnCLickListener(final Boolean success) {
		// The submit button is looked up when the listener is created, not when the dialog is
		// clicked.
		final Button btnSubmit = (Button) activity.findViewById(R.id.btnSubmit);
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (success) {
					if (fragment == null) {
						activity.finish();
					}
				} else {
					btnSubmit.setClickable(true);
				}
			}
		};
	}

	/**
	 * Saves the plate when a plate field loses focus. The free-text field is used when it is
	 * present and the three-part restriction is off. Otherwise the three parts are joined with
	 * dashes and saved only when the result is 8 characters, i.e. three 2-character parts such as
	 * "12-AB-34".
	 */
	public View.OnFocusChangeListener getLicensePlateOnFocusChangeListener() {
		return new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				new Thread(new Runnable() {
					public void run() {
						// Only losing focus saves; gaining focus does nothing.
						if (!hasFocus) {
							EditText licensePlate = (EditText) activity.findViewById(R.id.txtRegistrationPlate);
							EditText platePT_1 = (EditText) activity.findViewById(R.id.et_plate1);
							EditText platePT_2 = (EditText) activity.findViewById(R.id.et_plate2);
							EditText platePT_3 = (EditText) activity.findViewById(R.id.et_plate3);
							if (licensePlate != null && !LicensePlateValidatorFeature.isEuroSpecRestrictionActive) {
								String matricula = licensePlate.getText().toString();
								getParkingFormData().setLicensePlate(matricula);
								Globals.getAppData(activity).saveParkingEntityHashMap();
								AppDataBase.setPreference(activity, "matricula", matricula, false);
								Log.e("matricula", matricula);
							} else if (platePT_1 != null) {
								String matricula = platePT_1.getText().toString() + "-" + platePT_2.getText().toString() + "-" + platePT_3.getText().toString();
								if (matricula.length() == 8) {
									getParkingFormData().setLicensePlate(matricula);
									Globals.getAppData(activity).saveParkingEntityHashMap();
									AppDataBase.setPreference(activity, "matricula", matricula, false);
									Log.e("matricula", matricula);
								}
							}
						}
					}
				}).start();
			}
		};
	}

	/**
	 * Shows the wallet balance row. When the network and host are reachable, the balance text is
	 * copied from btnWalletBalance; otherwise an unavailable label is shown. Nothing happens if
	 * the layout has no such row.
	 */
	public void showWalletCity() {
		LinearLayout linear_wallet_city = (LinearLayout) activity.findViewById(R.id.linear_wallet_city);
		TextView txt_wallet_city = (TextView) activity.findViewById(R.id.txt_wallet_city);
		TextView btnWalletBalance = (TextView) activity.findViewById(R.id.btnWalletBalance);
		if (linear_wallet_city != null) {
			linear_wallet_city.setVisibility(View.VISIBLE);

			boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
			if (hasNetworkConnection) {
				txt_wallet_city.setText(btnWalletBalance.getText());
			} else {
				txt_wallet_city.setText(activity.getString(R.string.lbl_unavailable_balance));
			}


		}
	}

	/**
	 * Hides the wallet row if this layout has one.
	 */
	public void hideWalletCity() {
		LinearLayout linear_wallet_city = (LinearLayout) activity.findViewById(R.id.linear_wallet_city);
		if (linear_wallet_city != null) {
			linear_wallet_city.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the subscription row for the approved subscription at the given position, with its end
	 * date in the device locale and either a card ending or a plain wallet label. The work is
	 * posted through a Handler bound to the calling thread's Looper.
	 */
	public void showWalletSubscription(final int position) {
		Handler han = new Handler();
		han.postAtTime(new Runnable() {
			public void run() {
				LinearLayout linear_wallet_subscription = (LinearLayout) activity.findViewById(R.id.linear_wallet_subscription);
				TextView txt_wallet_subscription = (TextView) activity.findViewById(R.id.txt_wallet_subscription);
				TextView txt_wallet_valid_until = (TextView) activity.findViewById(R.id.txt_wallet_valid_until);
				if (linear_wallet_subscription != null) {
					linear_wallet_subscription.setVisibility(View.VISIBLE);

					SubscriptionElementModel subscription = Utils.getListSubscriptionsApproved(activity).get(position);
					txt_wallet_valid_until.setText(Utils.formatDateOnlyDate(subscription.getEnd_date(), activity.getResources().getConfiguration().locale));

					// A subscription without last digits is labelled as wallet; otherwise it is
					// labelled as a card with those digits.
					if (TextUtils.isEmpty(subscription.getLastDigits())) {
						txt_wallet_subscription.setText(activity.getString(R.string.lbl_wallet));
					} else {
						txt_wallet_subscription.setText(activity.getString(R.string.lbl_cc_xxxx, subscription.getLastDigits()));
					}
				}
			}
		}, 1000);

	}

	public void hideWalletSubscription() {
		LinearLayout linear_wallet_subscription = (LinearLayout) activity.findViewById(R.id.linear_wallet_subscription);
		if (linear_wallet_subscription != null) {
			linear_wallet_subscription.setVisibility(View.GONE);
		}

	}

	/**
	 * Enables submit if the current layout contains it.
	 */
	public void enableBtnSubmit() {
		Button btnSubmit = (Button) activity.findViewById(R.id.btnSubmit);
		if (btnSubmit != null) {
			btnSubmit.setEnabled(true);
		}
	}

	/**
	 * Opens the QR scanner for a result when the device reports a camera; otherwise it shows a
	 * notice that cannot be cancelled. The scanner and the map share request code 27.
	 */
	public View.OnClickListener getQRCodeListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
					Intent intent = new Intent(activity, QrScanner.class);
					activity.startActivityForResult(intent, 27);
				} else {
					new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.text_error_no_camara))
							.setCancelable(false).setNeutralButton(activity.getString(android.R.string.ok), null).show();
				}
			}
		};
	}

	/**
	 * Opens the map for a result, using the same request code as the QR scanner.
	 */
	public View.OnClickListener getMapListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, Map.class);
				activity.startActivityForResult(intent, 27);
			}
		};
	}

	/**
	 * Switches the form between fixed duration (checked) and start/stop (unchecked). Each branch
	 * moves to the UI thread to change visibility and the submit button's text and background.
	 */
	public CompoundButton.OnCheckedChangeListener getDurationSwitchChangeListener() {

		LinearLayout duration_parameters = (LinearLayout) activity.findViewById(R.id.duration_parameters);
		LinearLayout no_duration = (LinearLayout) activity.findViewById(R.id.no_duration);
		AutoCompleteTextView txtZone = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);

		return new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				final Button btnSubmit = (Button) activity.findViewById(R.id.btnSubmit);
				// Checked: the duration seek bar is shown and the button becomes the pay action.
				if (isChecked) {
					new Thread(new Runnable() {
						public void run() {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									enableDuration();
									if (btnSubmit != null) {
										btnSubmit.setText(activity.getString(R.string.lbl_new_parking_pay_button_confirm));
										btnSubmit.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_action_start));
									}
								}
							});
						}
					}).start();
				} else {
					new Thread(new Runnable() {

						public void run() {
							// Unchecked: disableDuration starts the minimum and maximum cost
							// estimates for start/stop mode, and the change-time pop-up is shown.
							activity.runOnUiThread(new Runnable() {
								public void run() {
											disableDuration();
											Utils.showPopUpChangeParkingTime(activity);
											if (btnSubmit != null) {
												btnSubmit.setText(activity.getString(R.string.lbl_new_parking_start_button_confirm));
												btnSubmit.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_action_start_stop));
											}

											boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

											// Offline, the start/stop view is filled from the code
											// remembered by DurationMagic with no costs or times,
											// so it falls back to the zone or meter limits and
											// hides prices.
											if (!hasNetworkConnection) {
												initializeNoDuration(zoneCodeGlobal, null, null, null, null, Calendar.getInstance());
												NormalToast.showGenericToast(activity, activity.getResources().getString(R.string.lbl_no_data_network_available_short));
											}
								}
							});
						}

					}).start();
				}
			}

		};
	}

	/**
	 * Clicking the field opens all suggestions and lowers the threshold to one typed character, so
	 * further typing filters them.
	 */
	public View.OnClickListener getZoneOnClickListener() {
		final AutoCompleteTextView txtZone = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txtZone.showDropDown();
				txtZone.setThreshold(1);
			}
		};
	}

	/**
	 * Picking a suggestion fills the field and the address of the matching meter. The very high
	 * threshold keeps the list from reopening as the text changes, until the next click sets it
	 * back to 1.
	 */
	public AdapterView.OnItemClickListener getZoneOnItemClickListener() {
		final AutoCompleteTextView txtZone = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);
		final TextView txtPlace = (TextView) activity.findViewById(R.id.tv_place);
		return new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String result = (String) parent.getAdapter().getItem(position);
				txtZone.setText(result);
				txtZone.setThreshold(1000);

				for (GetParkingMetersInfoElementModel meter : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingMeters()) {
					if (meter.getCode().equals(result)) {
						txtPlace.setText(meter.getAddress());
					}
				}
			}
		};
	}

	/**
	 * Meter mode only. Turns the zone field into a meter-code autocomplete: click and focus open
	 * the list, text changes select the matching meter, and a picked item fills in the address.
	 */
	public void initMeterAutoComplete() {
		Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();

		if (hasParkingMeters) {
			final AutoCompleteTextView txtZone = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);
			final TextView txtPlace = (TextView) activity.findViewById(R.id.tv_place);
			txtZone.setOnClickListener(getZoneOnClickListener());
			txtZone.addTextChangedListener(getZoneOnTextChangedListener());
			txtZone.setOnItemClickListener(getZoneOnItemClickListener());
			txtZone.setOnFocusChangeListener(this.getZoneOnFocusListener());
			txtZone.setRawInputType(Configuration.KEYBOARD_QWERTY);
			// The suggestions are every meter code of the selected entity, in stored order.
			ArrayList<String> sugestions = new ArrayList<String>();

			for (GetParkingMetersInfoElementModel meter : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingMeters()) {
				sugestions.add(meter.getCode());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_padding, sugestions);

			txtZone.setAdapter(adapter);

			// clear the address when the meter code is emptied
			txtZone.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				// Emptying the code also clears the address, so an old address does not stay under
				// an empty field.
				public void afterTextChanged(Editable s) {
					if (txtZone.length() == 0) {
						txtPlace.setText("");
					}
				}
			});
		}
	}

	/**
	 * Selects the entry whose code equals the typed text and hides the keyboard. Matching is exact
	 * and case-sensitive, so a partial code selects nothing and leaves the previous selection in
	 * place.
	 */
	private TextWatcher getZoneOnTextChangedListener() {
		return new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
					// This local holds getHasParkingMeters, so the meter branch runs in meter mode
					// and the zone branch otherwise.
					Boolean hasParkingZones = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
					if (hasParkingZones) {
						for (GetParkingMetersInfoElementModel meter : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingMeters()) {
							if (meter.getCode().equals(s.toString())) {
								Utils.hideKeyboard(activity);
								getParkingFormData().setSelectedParkingMeter(meter);
							}
						}
					} else {
						for (ParkingZone zone : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingZones()) {
							if (zone.getCode().equals(s.toString())) {
								Utils.hideKeyboard(activity);
								getParkingFormData().setSelectedParkingZone(zone);
							}
						}
					}
			}

		};
	}

	private View.OnFocusChangeListener getZoneOnFocusListener() {
		final AutoCompleteTextView txtZone = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);
		return new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					txtZone.showDropDown();
				}
			}
		};
	}

	/**
	 * Wires the first form step. The duration switch starts enabled and on only when the network
	 * and host are reachable. That state is set before the listener is attached, so on a first
	 * call no listener from this class reacts to it.
	 */
	public void initListeners() {
		CompoundButton duration_switch = (CompoundButton) activity.findViewById(R.id.duration_switch);
		if (Utils.isConnected(activity) && Utils.isHostReachable(activity)) {
			duration_switch.setEnabled(true);
			duration_switch.setChecked(true);
		} else {
			duration_switch.setEnabled(false);
			duration_switch.setChecked(false);
		}

		if (duration_switch != null) {
			duration_switch.setOnCheckedChangeListener(getDurationSwitchChangeListener());
		}

		EditText licensePlate = (EditText) activity.findViewById(R.id.txtRegistrationPlate);

		EditText et_plate1 = (EditText) activity.findViewById(R.id.et_plate1);
		EditText et_plate2 = (EditText) activity.findViewById(R.id.et_plate2);
		EditText et_plate3 = (EditText) activity.findViewById(R.id.et_plate3);

		// Plate listeners are attached only when the free-text plate field exists, and the three
		// part fields are used alongside it.
		if (licensePlate != null) {
			licensePlate.setOnFocusChangeListener(this.getLicensePlateOnFocusChangeListener());
			et_plate1.setOnFocusChangeListener(this.getLicensePlateOnFocusChangeListener());
			et_plate2.setOnFocusChangeListener(this.getLicensePlateOnFocusChangeListener());
			et_plate3.setOnFocusChangeListener(this.getLicensePlateOnFocusChangeListener());

			// Adds automatic advancing and backspace navigation between the three plate parts.
			loadTextWatcherPT(et_plate1, et_plate2, et_plate3);
		}

		LinearLayout backgroundTouch = (LinearLayout) activity.findViewById(R.id.backgroundTouch);
		if (backgroundTouch != null) {
			// Touching the background hides the keyboard. Returning false lets the touch go on to
			// other handlers.
			backgroundTouch.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Utils.hideKeyboard(activity);
					return false;
				}
			});
		}

		LinearLayout recentParkingHeader = (LinearLayout) activity.findViewById(R.id.recentParkingHeader);
		if (recentParkingHeader != null) {
			recentParkingHeader.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Utils.hideKeyboard(activity);
					return false;
				}
			});
		}

		// The QR and map buttons always get their listeners, but they are visible only when the
		// entity supports QR codes or parking meters respectively.
		Boolean hasQrCode = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasQrCode();
		Log.e("hasQrCode", hasQrCode + " >");
		ImageButton btn_qr_code = (ImageButton) activity.findViewById(R.id.btn_qr_code);
		if (btn_qr_code != null) {
			btn_qr_code.setOnClickListener(getQRCodeListener());
			if (hasQrCode) {
				btn_qr_code.setVisibility(View.VISIBLE);
			} else {
				btn_qr_code.setVisibility(View.GONE);
			}
		}

		Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
		ImageButton btn_map = (ImageButton) activity.findViewById(R.id.btn_map);
		if (btn_map != null) {
			btn_map.setOnClickListener(getMapListener());
			if (hasParkingMeters) {
				btn_map.setVisibility(View.VISIBLE);
			} else {
				btn_map.setVisibility(View.GONE);
			}
		}

		// Next validates the first step and, when it is valid, moves on to duration and payment.
		Button btnNext = (Button) activity.findViewById(R.id.btnNext);
		if (btnNext != null)
			btnNext.setOnClickListener(getNextListener());


	}

	/**
	 * Validates the visible fields: the three plate parts and zone in three-part mode, otherwise
	 * the free-text plate and zone. Blank fields get the generic error. Each plate part must be
	 * exactly 2 characters and either all digits or ending in a letter, so "12", "AB" and "1A"
	 * pass while "A1" and "123" fail. Hidden or absent fields are skipped.
	 */
	public boolean validateFields () {
		EditText et_plate1 = (EditText) activity.findViewById(R.id.et_plate1);
		EditText et_plate2 = (EditText) activity.findViewById(R.id.et_plate2);
		EditText et_plate3 = (EditText) activity.findViewById(R.id.et_plate3);
		EditText txtRegistrationPlate = (EditText) activity.findViewById(R.id.txtRegistrationPlate);
		EditText txtZone = (EditText) activity.findViewById(R.id.txtZone);

		boolean fieldAreValid = true;

		for (EditText view : LicensePlateValidatorFeature.isEuroSpecRestrictionActive ? new EditText[]{ et_plate1, et_plate2, et_plate3, txtZone } : new EditText[]{ txtRegistrationPlate, txtZone }) {
			if (view != null && view.isShown() ) {
				// Text made only of whitespace counts as blank because it is trimmed first.
				if (view.getText().toString().trim().length() == 0) {
					view.setError(activity.getResources().getString(R.string.lbl_txt_error));
					fieldAreValid = false;
				} else if (LicensePlateValidatorFeature.isEuroSpecRestrictionActive && view != txtZone && (view.getText().toString().trim().length() != 2 || !(view.getText().toString().trim().matches("\\d+") || view.getText().toString().trim().matches(".*[a-zA-Z]")))) { //Digits only or ending with a letter
					view.setError(activity.getResources().getString(R.string.lbl_plate_error));
					fieldAreValid = false;
				}
			}
		}

		// In meter mode the typed code must equal a known meter code. A match returns the result
		// of the checks above directly.
		Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
		if (hasParkingMeters && txtZone != null) {
			for (GetParkingMetersInfoElementModel meter : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingMeters()) {
				if (meter.getCode().equals(txtZone.getText().toString())) {
					return fieldAreValid;
				}
			}
			// If no meter matches, the zone field is marked with the meter error.
			txtZone.setError(activity.getResources().getString(R.string.lbl_meter_error));
			fieldAreValid = false;
		}

		if ( fieldAreValid ) {//clear all errors if all fields pass the validation
			if (et_plate1 != null) {
				et_plate1.setError(null);
			}
			if (et_plate2 != null) {
				et_plate2.setError(null);
			}
			if (et_plate3 != null) {
				et_plate3.setError(null);
			}
			if (txtRegistrationPlate != null) {
				txtRegistrationPlate.setError(null);
			}
			if (txtZone != null) {
				txtZone.setError(null);
			}
		}

		return fieldAreValid;
	}

	/**
	 * On valid input, initListeners runs again on the UI thread and DurationMagic loads step two
	 * with the progress dialog (isNext true).
	 */
	private View.OnClickListener getNextListener() {

		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if ( validateFields() ) {
					new Thread(new Runnable() {
						public void run() {
							activity.runOnUiThread(new Runnable() {
								public void run() {
									initListeners();
								}
							});
						}
					}).start();

					new DurationMagic(true, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}

			}
		};

	}

	/**
	 * Loads the duration step for an existing parking, using the tab loading indicator instead of
	 * a dialog.
	 */
	public void initDuration(ParkingElement parkingElement) {
		new DurationMagic(false, parkingElement).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Returns the meter code when meters are used and one is selected, otherwise the selected
	 * zone's code, otherwise an empty string.
	 */
	public String getCode(AutoCompleteTextView txtZone, Boolean hasParkingMeters){
		String code = new String();
		if(hasParkingMeters && getParkingFormData().getSelectedParkingMeter() != null) {
			code = getParkingFormData().getSelectedParkingMeter().getCode();
		} else if(getParkingFormData().getSelectedParkingZone() != null) {
			code = getParkingFormData().getSelectedParkingZone().getCode();
		}
		return code;
	}
	
	/**
	 * Switches to start/stop mode. It hides the duration controls, sets UNTIL_END_OF_PERIOD,
	 * records the min-max cost text, and then starts two cost estimates: one for the minimum time
	 * and one for the maximum time still allowed.
	 */
	public void disableDuration() {//start/Stop
		LinearLayout no_duration = (LinearLayout) activity.findViewById(R.id.no_duration);
		final LinearLayout duration_parameters = (LinearLayout) activity.findViewById(R.id.duration_parameters);
		final TextView txt_price_min_start_stop = (TextView) activity.findViewById(R.id.txt_price_min_start_stop);
		final TextView txt_price_max_start_stop = (TextView) activity.findViewById(R.id.txt_price_max_start_stop);
		
		activity.runOnUiThread(new Runnable(){
	        public void run() {
				duration_parameters.setVisibility(View.GONE);
				no_duration.setVisibility(View.VISIBLE);
	        }
		});
		
		getParkingFormData().setParkingModality(ParkingModalityEnum.UNTIL_END_OF_PERIOD);
		
		Calendar nowCalendar = Calendar.getInstance();
		
		// The labels hold the texts last written by initializeNoDuration, so the range reflects
		// the previous estimate.
		String txtValueMinCost = txt_price_min_start_stop.getText().toString();
		String txtValueMaxCost = txt_price_max_start_stop.getText().toString();
		
		NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingCost(txtValueMinCost + " - " + txtValueMaxCost);
		intervalCost = txtValueMinCost + " - " + txtValueMaxCost;
				
		String sessionTime = null;
		Calendar startDate = null;
		ParkingZone zone = NewParkingFragment.parkingFormHelper.getParkingFormData().getSelectedParkingZone();
		GetParkingMetersInfoElementModel meter = NewParkingFragment.parkingFormHelper.getParkingFormData().getSelectedParkingMeter();
					
		String maxParking;
		try {			
			// With a ParkingElement extra, the maximum is reduced by the time already used. For
			// example, a maximum of 120 with a session time of 90 leaves 90 subtracted, i.e. 30.
			Bundle extras = activity.getIntent().getExtras();
			ParkingElement parkingElement = null;
			if (extras != null) {
				parkingElement = (ParkingElement) extras.getSerializable("ParkingElement");
				sessionTime = parkingElement.getSessionTime();
				startDate = parkingElement.getStartDate();
				if(meter != null) {
					maxParking = String.valueOf(Integer.valueOf(meter.getMax_park_time()) - Integer.valueOf(sessionTime));
				} else {
					maxParking = String.valueOf(Integer.valueOf(zone.getMaximumParkTime()) - Integer.valueOf(sessionTime));
				}
			} else {
				sessionTime = null;
				startDate = null;
				if(meter != null) {
					maxParking = meter.getMax_park_time();
				} else {
					maxParking = String.valueOf(zone.getMaximumParkTime());
				}
			}
			// Without extras startDate is null here, so this call throws and the catch branch
			// below sets the start to now.
			NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingStartTime(startDate.getTime());
			NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingEndTime(null);
		} catch (Exception e) {
			sessionTime = null;
			startDate = null;
			if(meter != null) {
				maxParking = meter.getMax_park_time();
			} else {
				maxParking = String.valueOf(zone.getMaximumParkTime());
			}
			NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingStartTime(nowCalendar.getTime());
			NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingEndTime(null);
		}
		
		// A meter takes priority over a zone. Both estimate tasks get the session time and start
		// date; they differ in the time sent (minimum versus remaining maximum) and in their final
		// flag.
		if(meter != null) {
			new ParkingCostEstimationResponseTask(activity, getParkingFormData(), timeMinCost, meter.getCode(), true, sessionTime, startDate, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new ParkingCostEstimationResponseTask(activity, getParkingFormData(), maxParking, meter.getCode(), true, sessionTime, startDate, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);			
		} else if(zone != null) {
			new ParkingCostEstimationResponseTask(activity, getParkingFormData(), timeMinCost, zone.getCode(), true, sessionTime, startDate, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new ParkingCostEstimationResponseTask(activity, getParkingFormData(), maxParking, zone.getCode(), true, sessionTime, startDate, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Shows the duration controls and sets DURATION modality. When a price is known, it shows the
	 * price and copies the price and end time into the form.
	 */
	public void enableDuration() {
		LinearLayout no_duration = (LinearLayout) activity.findViewById(R.id.no_duration);
		LinearLayout duration_parameters = (LinearLayout) activity.findViewById(R.id.duration_parameters);
	
		duration_parameters.setVisibility(View.VISIBLE);
		no_duration.setVisibility(View.GONE);
		getParkingFormData().setParkingModality(ParkingModalityEnum.DURATION);
		
		if (ParkingFormHelper.price != null) {
			TextView txt_duration_cost = (TextView) activity.findViewById(R.id.txt_duration_cost);
			txt_duration_cost.setText(ParkingFormHelper.price);
			NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingCost(ParkingFormHelper.price);
			NewParkingFragment.parkingFormHelper.getParkingFormData().setParkingEndTime(ParkingFormHelper.endDate);
		}
	}
	
	/**
	 * Fills the start/stop view for the meter or zone with this code; if none matches, nothing
	 * changes. Null or unparsable times fall back to the meter or zone minimum and maximum: for
	 * example, a null minTime makes parseInt throw and the meter's minimum park time is used.
	 * Prices are shown only when both costs are non-empty and the host is reachable.
	 */
	public void initializeNoDuration(final String code, final String minCost, final String maxCost, final String minTime, final String maxTime, final Calendar now) {
		final TextView txt_duration_min = (TextView) activity.findViewById(R.id.txt_duration_min);
		final TextView txt_duration_max = (TextView) activity.findViewById(R.id.txt_duration_max);
		final TextView txt_price_min_start_stop = (TextView) activity.findViewById(R.id.txt_price_min_start_stop);
		final TextView txt_price_max_start_stop = (TextView) activity.findViewById(R.id.txt_price_max_start_stop);
		final TextView lbl_duration_min = (TextView) activity.findViewById(R.id.lbl_duration_min);
		final TextView lbl_duration_max = (TextView) activity.findViewById(R.id.lbl_duration_max);

		Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
		if (hasParkingMeters) {
			for (final GetParkingMetersInfoElementModel meter : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingMeters()) {
				if (meter.getCode().equals(code)) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							int minTimeInMinutes;
							int maxTimeInMinutes;

							//Fall back to the meter limits when min or max time is missing
							try {
								minTimeInMinutes = Integer.parseInt(minTime);
							} catch (Exception e) {
								minTimeInMinutes = Integer.parseInt(meter.getMin_park_time());
							}
							try {
								maxTimeInMinutes = Integer.parseInt(maxTime);
							} catch (Exception e) {
								maxTimeInMinutes = Integer.parseInt(meter.getMax_park_time());
							}

							// Connectivity is checked again on the UI thread at display time.
							boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
							
							if (minCost != null && minCost.length() > 0 && maxCost != null && maxCost.length() > 0 && hasNetworkConnection) {
									
								txt_price_min_start_stop.setVisibility(View.VISIBLE);
								txt_price_max_start_stop.setVisibility(View.VISIBLE);
								
								String minCostFinal;
								String maxCostFinal;
								// A cost with a single decimal gets a trailing zero, e.g. "1.5"
								// becomes "1.50", while "2.25" is kept as it is.
								if(minCost.split("\\.")[1].length() < 2){
									minCostFinal = minCost + "0";
								} else {
									minCostFinal = minCost;
								}
								
								if(maxCost.split("\\.")[1].length() < 2){
									maxCostFinal = maxCost + "0";
								}else {
									maxCostFinal = maxCost;
								}
								
								txt_price_min_start_stop.setText(minCostFinal + " €");
								txt_price_max_start_stop.setText(maxCostFinal + " €");
								txt_price_min_start_stop.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
								txt_price_max_start_stop.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
								txt_duration_min.setText(Utils.showTime(minTimeInMinutes));
								txt_duration_max.setText(Utils.showTime(maxTimeInMinutes));
							} else {
								//Hide costs
								lbl_duration_min.setText(activity.getString(R.string.lbl_duration_minimum_tempo));
								lbl_duration_max.setText(activity.getString(R.string.lbl_duration_max_tempo));
								txt_duration_min.setText(Utils.showTime(minTimeInMinutes));
								txt_duration_max.setText(Utils.showTime(maxTimeInMinutes));
								// Without prices the whole price row is hidden and the durations
								// are aligned right to fill the space.
								activity.findViewById(R.id.linear_price).setVisibility(View.GONE);
								
								txt_duration_min.setGravity(Gravity.RIGHT);
								txt_duration_max.setGravity(Gravity.RIGHT);
							}
						}
					});
				}
			}
		} else {
			// Same as the meter branch, with the zone's minimum and maximum park times as the
			// fallbacks.
			for (final ParkingZone zone : Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingZones()) {
				if (zone.getCode().equals(code)) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							int minTimeInMinutes;
							int maxTimeInMinutes;

							//Fall back to the zone limits when min or max time is missing
							try {
								minTimeInMinutes = Integer.parseInt(minTime);
							} catch (Exception e) {
								minTimeInMinutes = zone.getMinimumParkTime();
							}
							try {
								maxTimeInMinutes = Integer.parseInt(maxTime);
							} catch (Exception e) {
								maxTimeInMinutes = zone.getMaximumParkTime();
							}
							
							boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

							if (minCost != null && minCost.length() > 0 && maxCost != null && maxCost.length() > 0 && hasNetworkConnection) {

								txt_price_min_start_stop.setVisibility(View.VISIBLE);
								txt_price_max_start_stop.setVisibility(View.VISIBLE);
								
								String minCostFinal;
								String maxCostFinal;
								if(minCost.split("\\.")[1].length() < 2){
									minCostFinal = minCost + "0";
								} else {
									minCostFinal = minCost;
								}
								
								if(maxCost.split("\\.")[1].length() < 2){
									maxCostFinal = maxCost + "0";
								}else {
									maxCostFinal = maxCost;
								}
								
								txt_price_min_start_stop.setText(minCostFinal + " €");
								txt_price_max_start_stop.setText(maxCostFinal + " €");
								txt_price_min_start_stop.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
								txt_price_max_start_stop.setTextColor(activity.getResources().getColor(R.color.duration_txt_green));
								txt_duration_min.setText(Utils.showTime(minTimeInMinutes));
								txt_duration_max.setText(Utils.showTime(maxTimeInMinutes));
							} else {
								//Hide costs
								lbl_duration_min.setText(activity.getString(R.string.lbl_duration_minimum_tempo));
								lbl_duration_max.setText(activity.getString(R.string.lbl_duration_max_tempo));
								txt_duration_min.setText(Utils.showTime(minTimeInMinutes));
								txt_duration_max.setText(Utils.showTime(maxTimeInMinutes));
								activity.findViewById(R.id.linear_price).setVisibility(View.GONE);

								txt_duration_min.setGravity(Gravity.RIGHT);
								txt_duration_max.setGravity(Gravity.RIGHT);
							}
						}

					});
				}
			}
		}
	}

	/**
	 * Refreshes the wallet labels and reloads the balance when forced or when the refresh period
	 * since the last update has passed. It returns false after a reload and otherwise the flag as
	 * passed in, so callers can keep a forced request pending.
	 */
	public Boolean reloadWallet(Boolean shouldRefreshWalletBalance) {
		Calendar now = Calendar.getInstance();
		final WalletInfoFeature walletInfoFeature = new WalletInfoFeature(activity);
		
		activity.runOnUiThread(new Runnable(){
	        public void run() {
				// User and entity labels are set on the UI thread, while setWalletInfo runs on the
				// calling thread.
				walletInfoFeature.setUserInfo();
				walletInfoFeature.setEntityInfo();
	        }
		}); 
		walletInfoFeature.setWalletInfo();		
		
		Calendar walletLastUpdate = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getWalletLastUpdate();

		// With no recorded update, now is stored. Adding the period then puts the due time at or
		// after now, so only a forced call reloads.
		if (walletLastUpdate == null) {
			walletLastUpdate = (Calendar) now.clone();
			Globals.getAppData(activity).getSelectedParkingEntityLocalData().setWalletLastUpdate(walletLastUpdate);
		}

		// For example, a last update at 10:00 with a period of 15 minutes is due at 10:15, so at
		// 10:16 walletLastUpdate.before(now) is true and the balance reloads.
		walletLastUpdate.add(Calendar.MINUTE, activity.getResources().getInteger(R.integer.wallet_balance_refresh_period_in_minutes));

		//Refresh wallet balance when forced or when the refresh period has elapsed
		if (shouldRefreshWalletBalance || walletLastUpdate.before(now)) {
			// The local flag is cleared so the return value tells the caller that the forced
			// reload has been used up.
			shouldRefreshWalletBalance = false;
			Calendar newWalletLastUpdate = (Calendar) now.clone();
			Globals.getAppData(activity).getSelectedParkingEntityLocalData().setWalletLastUpdate(newWalletLastUpdate);
			activity.runOnUiThread(new Runnable(){
				public void run() {
					walletInfoFeature.reloadWalletInfo();
				}
			});
		}
		
		// Saved on every call, refresh or not, because the wallet update time may have been set
		// above.
		Globals.getAppData(activity).saveParkingEntityHashMap();
		return shouldRefreshWalletBalance;
	}

	/**
	 * Fills the recent parkings list (meters or zones, following the entity) with the last stored
	 * entry first. Tapping an entry reuses it and jumps to step two; a long press offers to delete
	 * it.
	 */
	public void initRecentParkingList() {
		
		LinearLayout list_no_results = (LinearLayout) activity.findViewById(R.id.list_no_results);
		final ListView recentParkingList = (ListView) activity.findViewById(R.id.recentParkingList);
		final TextView txtPlace = (TextView) activity.findViewById(R.id.tv_place);
		
		if(recentParkingList != null){
			Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
			List<ParkingElement> listParkings;
			if(hasParkingMeters){
				listParkings = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListMeters();
			} else {
				listParkings = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListZones();
			}
			List<ParkingElement> listRecentParking = new ArrayList<ParkingElement>();
			// Reverses the stored list, e.g. stored [A, B, C] is shown as [C, B, A].
			for(int i = listParkings.size() - 1; i >= 0; i--){
				listRecentParking.add(listParkings.get(i));
			}
			
			RecentParingsAdapter adapter = new RecentParingsAdapter(activity, listRecentParking, hasParkingMeters);
			recentParkingList.setAdapter(adapter);
	
			if (listRecentParking.size() == 0) {
				list_no_results.setVisibility(View.VISIBLE);
				recentParkingList.setVisibility(View.GONE);
			} else {
				list_no_results.setVisibility(View.GONE);
				recentParkingList.setVisibility(View.VISIBLE);
			}
			
			recentParkingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list is read again and reversed the same way, so position indexes the
					// shown order.
					Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
					List<ParkingElement> list;
					if(hasParkingMeters){
						list = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListMeters();
					} else {
						list = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListZones();
					}
					List<ParkingElement> listRecent = new ArrayList<ParkingElement>();
					for(int i = list.size() - 1; i >= 0; i--){
						listRecent.add(list.get(i));
					}
					
					ParkingElement selectedParking = listRecent.get(position);
					// Zone entries fill the code and select the zone spinner; meter entries also
					// set the address. The duration step starts only if validateFields passes,
					// which needs a valid plate to be entered already.
					if(!hasParkingMeters){
						setMeterValue(activity, selectedParking.getZone().getCode());
						if(validateFields()){
							new DurationMagic(true, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					} else {
						setMeterValue(activity, selectedParking.getMeter().getCode());
						txtPlace.setText(selectedParking.getMeter().getAddress());
						if(validateFields()){
							new DurationMagic(true, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					}	
				}
			});

			recentParkingList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
					dialog.setTitle(activity.getString(R.string.lbl_registered_only_error_message_title));
					
					// Deletion happens only on the positive button; the negative button just
					// closes the dialog.
					dialog.setPositiveButton(activity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Boolean hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
							List<ParkingElement> listParkings;
							if(hasParkingMeters){
								listParkings = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListMeters();
							} else {
								listParkings = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListZones();
							}
							List<ParkingElement> listRecentParking = new ArrayList<ParkingElement>();
							for(int i = listParkings.size() - 1; i >= 0; i--){
								listRecentParking.add(listParkings.get(i));
							}
							if (hasParkingMeters) {
								// A shown position maps back to storage as (size - 1) - position.
								// For example, with 5 stored entries, deleting the first shown row
								// removes stored index 4.
								Globals.getAppData(activity).getSelectedParkingEntityLocalData().removeFromRecentParkingListMeters((listParkings.size() - 1) - arg2);
							} else {
								Globals.getAppData(activity).getSelectedParkingEntityLocalData().removeFromRecentParkingListZones((listParkings.size() - 1) - arg2);
							}
							// The local reversed copy drops the same row, so the new adapter
							// matches storage without reading it again.
							listRecentParking.remove(arg2);
							Globals.getAppData(activity).saveParkingEntityHashMap();
							RecentParingsAdapter adapter = new RecentParingsAdapter(activity, listRecentParking, hasParkingMeters);
							recentParkingList.setAdapter(adapter);
							List<ParkingElement> listSize;
							if (hasParkingMeters) {
								listSize = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListMeters();
							} else {
								listSize = (List<ParkingElement>) Globals.getAppData(activity).getSelectedParkingEntityLocalData().getRecentParkingListZones();
							}
							// When the last entry is gone, the empty-state view replaces the list.
							if (listSize.size() == 0) {
								LinearLayout list_no_results = (LinearLayout) activity.findViewById(R.id.list_no_results);
								ListView recentParkingList = (ListView) activity.findViewById(R.id.recentParkingList);
								list_no_results.setVisibility(View.VISIBLE);
								recentParkingList.setVisibility(View.GONE);
							}
						}
					});

					dialog.setMessage(activity.getString(R.string.lbl_delete_item));
					dialog.setNegativeButton(activity.getString(android.R.string.no), null);
					dialog.create();
					dialog.show();
					return false;
				}
			});
			
		}
		// Dismisses the tab progress dialog even when this layout has no recent list.
		TabContentActivity.dismissProgressDialog();
	}
	
	/**
	 * Sets up plate entry. With more than one recent plate, a toggle button switches between a
	 * spinner of recent plates and manual entry, and its tag holds true while the spinner is
	 * shown. pos remembers the last spinner choice inside the anonymous listeners; it is a
	 * one-element array because captured locals must be final.
	 */
	public void initLicencePlace() {
		ImageButton btn_more_matricula = (ImageButton) activity.findViewById(R.id.btn_more_matricula);
		final List<String> listRecentLicensePlate = Utils.getRecentLicensePlate(activity);
		final int[] pos = { 0 };

		if (listRecentLicensePlate.size() > 1) {
			btn_more_matricula.setTag(false);
			btn_more_matricula.setVisibility(View.VISIBLE);
			btn_more_matricula.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Spinner sp_list_recent = (Spinner) activity.findViewById(R.id.spi_list_recent);
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, listRecentLicensePlate);
					adapter.setDropDownViewResource(R.layout.spinner_item_padding);
					sp_list_recent.setAdapter(adapter);
					if (!(Boolean) btn_more_matricula.getTag()) {
						sp_list_recent.setVisibility(View.VISIBLE);
						sp_list_recent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								// Choosing a recent plate fills the plate fields without changing
								// which entry view is visible.
								initTextPlate(listRecentLicensePlate.get(position), false);
								pos[0] = position;
							}

							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
						((LinearLayout) activity.findViewById(R.id.licenceplate_pt)).setVisibility(View.GONE);
						((EditText) activity.findViewById(R.id.txtRegistrationPlate)).setVisibility(View.GONE);
						((ImageButton) activity.findViewById(R.id.imgbtn_license_Plate_Validation_Scheme)).setVisibility(View.GONE);
						btn_more_matricula.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_action_add_subscription));
						btn_more_matricula.setTag(true);
					} else {
						sp_list_recent.setVisibility(View.GONE);
						((LinearLayout) activity.findViewById(R.id.licenceplate_pt)).setVisibility(View.VISIBLE);
						((ImageButton) activity.findViewById(R.id.imgbtn_license_Plate_Validation_Scheme)).setVisibility(View.VISIBLE);
						btn_more_matricula.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_action_recent_plate));
						btn_more_matricula.setTag(false);
						// Back in manual mode, the fields get the last chosen recent plate and the
						// matching entry view is shown.
						initTextPlate(listRecentLicensePlate.get(pos[0]), true);
					}
				}
			});
		} else {
			btn_more_matricula.setVisibility(View.GONE);
		}

		// Loads the saved plate first. With several recent plates, the spinner view then replaces
		// the manual fields by default.
		initTextPlate(null, true);
		if (listRecentLicensePlate.size() > 1) {
			Spinner sp_list_recent = (Spinner) activity.findViewById(R.id.spi_list_recent);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, listRecentLicensePlate);
			adapter.setDropDownViewResource(R.layout.spinner_item_padding);
			sp_list_recent.setAdapter(adapter);
			sp_list_recent.setVisibility(View.VISIBLE);
			sp_list_recent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					initTextPlate(listRecentLicensePlate.get(position), false);
					pos[0] = position;
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			((LinearLayout) activity.findViewById(R.id.licenceplate_pt)).setVisibility(View.GONE);
			((EditText) activity.findViewById(R.id.txtRegistrationPlate)).setVisibility(View.GONE);
			((ImageButton) activity.findViewById(R.id.imgbtn_license_Plate_Validation_Scheme)).setVisibility(View.GONE);
			btn_more_matricula.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_action_add_subscription));
			btn_more_matricula.setTag(true);
		}
	}

	/**
	 * Fills the plate fields from plate, or from the saved matricula preference when plate is
	 * empty, and chooses the entry mode from its format. A dashed or empty plate uses the
	 * three-part fields and turns the 2-character restriction on; for example, "12-AB-34" splits
	 * into "12", "AB" and "34". Any other plate goes into the free-text field with the restriction
	 * off. isHide also resets the visible views and the toggle button, and the result is saved as
	 * the new matricula.
	 */
	private void initTextPlate(String plate, boolean isHide) {
		ImageButton imgbtn_license_Plate_Validation_Scheme = (ImageButton) activity.findViewById(R.id.imgbtn_license_Plate_Validation_Scheme);
		String licensePlate;
		if (TextUtils.isEmpty(plate)) {
			licensePlate = AppDataBase.getPreference(activity, "matricula", "", false);
		} else {
			licensePlate = plate;
		}

		getParkingFormData().setLicensePlate(licensePlate);

		if (licensePlate.contains("-") || licensePlate.length() == 0) {
			EditText et_plate1 = (EditText) activity.findViewById(R.id.et_plate1);
			EditText et_plate2 = (EditText) activity.findViewById(R.id.et_plate2);
			EditText et_plate3 = (EditText) activity.findViewById(R.id.et_plate3);
			if (!TextUtils.isEmpty(licensePlate)) {
				et_plate1.setText(licensePlate.split("-")[0]);
				et_plate2.setText(licensePlate.split("-")[1]);
				et_plate3.setText(licensePlate.split("-")[2]);
			}
			if (isHide) {
				((LinearLayout) activity.findViewById(R.id.licenceplate_pt)).setVisibility(View.VISIBLE);
				((EditText) activity.findViewById(R.id.txtRegistrationPlate)).setVisibility(View.GONE);
				((ImageButton) activity.findViewById(R.id.imgbtn_license_Plate_Validation_Scheme)).setVisibility(View.VISIBLE);
				((Spinner) activity.findViewById(R.id.spi_list_recent)).setVisibility(View.GONE);
				ImageButton btn_more_matricula = (ImageButton) activity.findViewById(R.id.btn_more_matricula);
				btn_more_matricula.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_action_recent_plate));
				btn_more_matricula.setTag(false);
			}
			LicensePlateValidatorFeature.isEuroSpecRestrictionActive = true;
			imgbtn_license_Plate_Validation_Scheme.setImageResource(R.drawable.btn_keyboard);
		} else {
			EditText txtRegistrationPlate = (EditText) activity.findViewById(R.id.txtRegistrationPlate);
			txtRegistrationPlate.setText(licensePlate);
			if (isHide) {
				((LinearLayout) activity.findViewById(R.id.licenceplate_pt)).setVisibility(View.GONE);
				((EditText) activity.findViewById(R.id.txtRegistrationPlate)).setVisibility(View.VISIBLE);
				((ImageButton) activity.findViewById(R.id.imgbtn_license_Plate_Validation_Scheme)).setVisibility(View.VISIBLE);
				((Spinner) activity.findViewById(R.id.spi_list_recent)).setVisibility(View.GONE);
				ImageButton btn_more_matricula = (ImageButton) activity.findViewById(R.id.btn_more_matricula);
				btn_more_matricula.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_action_recent_plate));
				btn_more_matricula.setTag(false);
			}
			LicensePlateValidatorFeature.isEuroSpecRestrictionActive = false;
			imgbtn_license_Plate_Validation_Scheme.setImageResource(R.drawable.btn_matricula);
		}

		AppDataBase.setPreference(activity, "matricula", licensePlate, false);
	}
	
	/**
	 * Starts a fetch when forced, on the first call, or when the refresh period has passed since
	 * the last sync's server time. For example, a last sync at 10:00 with a period of 5 minutes is
	 * due at 10:05, so a call at 10:06 fetches. Without a sync time, only a forced call or the
	 * first call can fetch.
	 */
	public void reloadParkingLists(boolean forceReload) {
		Calendar now = Calendar.getInstance();	

		//Determine last sync plus increment
		Calendar lastSyncPlusIncrement = (Calendar) now.clone();
		if (lastSuccessfulSynchronizationWithService != null) {
			lastSyncPlusIncrement.setTime(lastSuccessfulSynchronizationWithService.getTime());
			int parkinkListRefreshPeriodInMinutes = activity.getResources().getInteger(R.integer.parking_list_refresh_period_in_minutes);
			lastSyncPlusIncrement.add(Calendar.MINUTE, parkinkListRefreshPeriodInMinutes);
		}

		//Refresh parking list if conditions are meet
		if (forceReload == true || shouldRefreshParkingList == true || (lastSuccessfulSynchronizationWithService != null && lastSyncPlusIncrement.before(now))) {
			// Cleared before the fetch starts, so after that only a forced call or the timer
			// triggers the next fetch.
			shouldRefreshParkingList = false;
			activity.runOnUiThread(new Runnable(){
				public void run() {
					reloadParingsOnline();
				}
			});
		}		
	}

	/**
	 * Runs the fetch on the thread pool, so it can overlap with other AsyncTasks such as
	 * DurationMagic.
	 */
	private void reloadParingsOnline() {
		new ServiceParkingFetcherTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Shows the last sync time from this session when there is one, otherwise the stored list
	 * update time, otherwise a never-updated text. Times are formatted relative to now.
	 */
	private void updateLastUpdateDate(Calendar now) {

		//Update the Last Update date field
		TextView txtLastUpdateDate = (TextView) activity.findViewById(R.id.txt_last_update_date);
		if (txtLastUpdateDate != null) {
			StringBuilder messageSB = new StringBuilder();
			if (lastSuccessfulSynchronizationWithService != null) {
				messageSB.append(activity.getResources().getString(R.string.lbl_parking_list_last_updated_at));
				messageSB.append("  ");
				messageSB.append(MessageUtils.formatDateForParkingList(activity, lastSuccessfulSynchronizationWithService, now));
				txtLastUpdateDate.setText(messageSB.toString());
			} else {
				Calendar lastUpdateDateInSession = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingListLastUpdate();
				if (lastUpdateDateInSession == null) {
					messageSB.append(activity.getResources().getString(R.string.lbl_parking_list_last_updated_at));
					messageSB.append("  ");
					messageSB.append(activity.getResources().getString(R.string.lbl_parking_list_never_updated));
				} else {
					messageSB.append(activity.getResources().getString(R.string.lbl_parking_list_last_updated_at));
					messageSB.append("  ");
					messageSB.append(MessageUtils.formatDateForParkingList(activity, lastUpdateDateInSession, now));
				}
				txtLastUpdateDate.setText(messageSB.toString());
			}
		}
	}
	
	/**
	 * Depends on the refresh button being present in the current layout.
	 */
	public void showReload(){
		ImageButton refresh = (ImageButton) activity.findViewById(R.id.refresh);
		refresh.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Resets the refresh icon to normal and refreshes the offline label after a successful sync.
	 */
	private void setReloadNormal(){
		ImageButton refresh = (ImageButton) activity.findViewById(R.id.refresh);
		if(refresh != null){
			refresh.setBackgroundResource(R.drawable.btn_refresh_parkings);
			OffLineLabel offline = new OffLineLabel(activity);
			offline.init();
		}
	}
	
	/**
	 * Marks the refresh icon as failed and refreshes the offline label when the fetch is offline
	 * or returns an error.
	 */
	private void setReloadFailed(){
		ImageButton refresh = (ImageButton) activity.findViewById(R.id.refresh);
		if(refresh != null){
			refresh.setBackgroundResource(R.drawable.btn_refresh_parkings_failed);
			OffLineLabel offline = new OffLineLabel(activity);
			offline.init();
		}
	}

	public void setToastMessage(String toastMessage) {
		this.toastMessage = toastMessage;
	}

	public Boolean getShouldShowToastMessage() {
		return shouldShowToastMessage;
	}

	public void setShouldShowToastMessage(Boolean shouldShowToastMessage) {
		this.shouldShowToastMessage = shouldShowToastMessage;
	}

	/**
	 * Fetches the user's parkings off the UI thread, then on the UI thread merges them into local
	 * storage and rebuilds the list, the badge and the recent list. Results pass between the two
	 * phases in fields: hasNetworkConnection, calendarFromSNTP, and parkingsSearchResponse, which
	 * is set only when the network was reachable.
	 */
	private class ServiceParkingFetcherTask extends AsyncTask<Void, Void, List<ParkingElement>> {

		private ProgressDialog dialog;
		private ListView listView;
		private String userID;
		private Boolean hasNetworkConnection;
		private ParkingElementAdapter parkingAdapter;
		private ParkingsSearchResponse parkingsSearchResponse;
		private Calendar calendarFromSNTP;

		/**
		 * Captures the list view and the user ID when the task is created, on the caller's thread.
		 */
		public ServiceParkingFetcherTask() {
			this.listView = (ListView) activity.findViewById(R.id.parking_list);
			this.userID = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);
		}

		@Override
		protected void onPreExecute() {
			String popupTitle = "";
			if(firstTimeLoad)
				popupTitle = activity.getResources().getString(R.string.lbl_parking_list_loading_message_first_time);
			else
				popupTitle = activity.getResources().getString(R.string.lbl_parking_list_loading_message_update);
			
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// The progress dialog is created on the UI thread. Any failure in showing
						// it is ignored and the fetch still runs.
						dialog = new ProgressDialog(activity);
						dialog.setMessage(activity.getString(R.string.lbl_parking_details_refresh_message));
						dialog.show();
					} catch (Exception e) { }
				}
			});
		}

		@Override
		protected List<ParkingElement> doInBackground(Void... param) {
			// Offline, the local clock replaces network time and an empty list is returned;
			// onPostExecute then shows the stored list.
			hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
			if (hasNetworkConnection.equals(false)) {
				calendarFromSNTP = Calendar.getInstance();
				StringBuilder sb = new StringBuilder();
				sb.append("No network available. Using local time instead of snpt server");

				return Collections.emptyList();
			} else {
				// Online, the reference time comes from SNTP and is used both for the query window
				// and for converting the results.
				calendarFromSNTP = Utils.getCalendarFromSNTP(activity);
				return this.getParkingsFromService(this.userID);
			}
		}

		@Override
		protected void onPostExecute(List<ParkingElement> parkingsFromService) {
			if (activity != null) {
				// Offline, stored parkings are shown against local time together with a
				// network-unavailable toast.
				if (hasNetworkConnection.equals(false)) {
					setReloadFailed();
					List<ParkingElement> elementsFromStorage =  Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingListElements();
					parkingAdapter = new ParkingElementAdapter(activity, elementsFromStorage, calendarFromSNTP);
					listView.setAdapter(parkingAdapter);
					NormalToast.showNetworkUnavailableToast(activity);
				} else {
					List<ParkingElement> elementsFromStorage =  Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingListElements();
					TextView listNoResults = (TextView) activity.findViewById(R.id.txt_list_no_results);
					TextView listNoResults2 = (TextView) activity.findViewById(R.id.txt_list_no_results2);
					// Reached only when the network was reachable, so parkingsSearchResponse was
					// set in doInBackground.
					WebServiceResult parkingsResponseResult = parkingsSearchResponse.getResult();
					switch (parkingsResponseResult) {
						// SUCCESS and NO_CONTENT both merge the response into storage using the
						// server date, persist it, and show the merged list rather than only the
						// fresh results.
						case SUCCESS:
						case NO_CONTENT:
							setReloadNormal();
							// The server's date, not the device clock, becomes the sync time used
							// by the refresh timer.
							lastSuccessfulSynchronizationWithService = parkingsSearchResponse.getServerDate();

							Globals.getAppData(activity).getSelectedParkingEntityLocalData().mergeParkingElements(activity, parkingsFromService, parkingsSearchResponse.getServerDate());
							Globals.getAppData(activity).getSelectedParkingEntityLocalData().setParkingListLastUpdate(lastSuccessfulSynchronizationWithService);
							Globals.getAppData(activity).saveParkingEntityHashMap();
							List<ParkingElement> results = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingListElements();

							parkingAdapter = new ParkingElementAdapter(activity, results, parkingsSearchResponse.getServerDate());
							if (listView != null) {
								listView.setAdapter(parkingAdapter);
								// Non-empty results hide both no-results labels; empty results
								// show those labels instead of the list.
								if (results.size() > 0 && listNoResults != null) {
									listNoResults.setVisibility(View.GONE);
									
									listNoResults2.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
									listView.refreshDrawableState();
								} else if (listNoResults != null) {
									listNoResults.setVisibility(View.VISIBLE);
									listNoResults2.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
									listView.refreshDrawableState();
								}
							}

							updateLastUpdateDate(parkingsSearchResponse.getServerDate());
							//Update tab badge with the number of parkings that have not ended
							int contador = 0;
							// hasEnded is judged at the server date, not the device clock.
							for (ParkingElement currentParkingElement : results) {
								if (!currentParkingElement.hasEnded(parkingsSearchResponse.getServerDate())) {
									contador++;
								}
							}
							TabContentActivity.updateNotificationTab(contador);
							TabContentActivity.finishLoading();
							break;
						// Session-type errors show the stored list, clear the stored session, show
						// a toast, open the login screen and finish this activity.
						case SESSION_EXPIRED:
						case ACCESS_DENIED:
						case REGISTRATION_REQUIRED:
						case INVALID_AUTHENTICATION_TOKEN:
							setReloadFailed();
							parkingAdapter = new ParkingElementAdapter(activity, elementsFromStorage, calendarFromSNTP);
							listView.setAdapter(parkingAdapter);
							Globals.getAppData(activity).getSelectedParkingEntityLocalData().clearUserSession();
							Globals.getAppData(activity).saveParkingEntityHashMap();

							String messageForAlert = activity.getResources().getString(R.string.lbl_service_session_expired);
							NormalToast.showGenericToast(activity, messageForAlert);

							new Thread(new Runnable() {
								public void run() {
									Intent intent = new Intent(activity, LoginActivity.class);
									activity.startActivity(intent);
									activity.finish();
								}
							}).start();
							break;
						// Any other result shows the stored list with the result's message in the
						// device locale.
						default:
							setReloadFailed();
							parkingAdapter = new ParkingElementAdapter(activity, elementsFromStorage, calendarFromSNTP);
							listView.setAdapter(parkingAdapter);
							String message = parkingsResponseResult.getDefault_message_for_locale(Utils.getCurrentLocale(activity));
							NormalToast.showGenericToast(activity, message);
							break;
					}
					// A queued success toast is shown here once and then cleared, whatever the
					// response result was.
					if (shouldShowToastMessage) {
						NormalToast.showSuccessToast(activity, toastMessage);
						shouldShowToastMessage = false;
					}
				}
			}
			// Runs for every outcome, so the recent parkings list is rebuilt even offline. The
			// dialog is dismissed last.
			initRecentParkingList();
			if (dialog != null && dialog.isShowing()) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							dialog.dismiss();
						} catch (Exception e) { }
					}
				});
			}			
		}

		/**
		 * Queries parkings in a window ending at the network time, passing the fixed arguments 1
		 * and 100000. On an expired session it retries once after a re-login, when a re-login is
		 * possible. Only a SUCCESS result contributes parkings; any other result converts an empty
		 * list. It also loads the client's mobile phones and passes their count to a pop-up on the
		 * UI thread.
		 */
		private List<ParkingElement> getParkingsFromService(String userID) {

			List<ParkingListElement> parkings = new ArrayList<>();

			String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
			ParkingServices parkingServices = new ParkingServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
					activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

			String sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);

			// The window runs from one calendar month before the network time up to the network
			// time itself.
			Calendar startDate = (Calendar) calendarFromSNTP.clone();
			startDate.add(Calendar.MONTH, -1);
			Calendar endDate = (Calendar) calendarFromSNTP.clone();
			parkingsSearchResponse = parkingServices.consultClientParkings(sessionCookie, userID, startDate, endDate, 1, 100000);

			// Check if it was a session error and try re-login
			if (Utils.isSessionCookieExpired(parkingsSearchResponse) && Globals.getAppData(activity).getSelectedParkingEntityLocalData().reLoginUserIsPossible(activity, calendarFromSNTP)) {

				ReLoginFeature reLoginFeature = new ReLoginFeature(activity);
				if (reLoginFeature.executeReLogin() == true) {

					//Pick up the refreshed session token and query again
					sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);

					parkingsSearchResponse = parkingServices.consultClientParkings(sessionCookie, userID, startDate, endDate, 1, 100000);
				}
			}

			WebServiceResult paringsResponseResult = parkingsSearchResponse.getResult();
			switch (paringsResponseResult) {
				case SUCCESS:
					parkings = parkingsSearchResponse.getParkings();
					break;
				default:
					break;
			}

			// Conversion uses the network time as its reference.
			List<ParkingElement> parkingsForview = ModelToWebserviceConverter.convert(parkings, activity, calendarFromSNTP);

			//Get the client phones
			CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
					activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
			// Uses the session token as it stands after any re-login above.
			final ClientPhonesResponse customerInfoResponse = customerServices.consultMobilePhones(sessionCookie, userID);
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (customerInfoResponse != null && customerInfoResponse.getMobilePhones() != null) {
						Utils.showPopUpPhoneNumber(activity, customerInfoResponse.getMobilePhones().size());
					}
				}
			});

			return parkingsForview;
		}
	}

	/**
	 * Loads step two of the form, either for a new parking (isNext, with a progress dialog) or for
	 * an existing one (a ParkingElement, with the tab loading indicator). In the background it
	 * stores the subscription list, fills the payment spinner, resolves the zone or meter code and
	 * builds the duration seek bar from rate plans. onPostExecute then swaps the visible sections
	 * and sets the duration switch.
	 */
	public class DurationMagic extends AsyncTask<Void, Void, Void> {

		private AutoCompleteTextView txtZone;
		private SeekBar seekBar;
		private final Button btnSubmit;
		private final Button btnNext;
		private final LinearLayout plateAndLocation;
		private final LinearLayout recentParking;
		private final LinearLayout duration;
		private final LinearLayout payment;
		private final LinearLayout emptySpace;
		private final LinearLayout linear_duration_time_result;
		private final TextView lbl_duration_time_result;
		private final TextView txt_duration;
		private final TextView txt_duration_cost;
		/**
		 * Meter or zone code whose rate plans are fetched. It comes from the element for an
		 * existing parking and from the form selection otherwise.
		 */
		private String zoneCode = "";
		/**
		 * Session time and start of an existing parking, passed to every cost estimate; both are
		 * null for a new parking.
		 */
		private String sessionTime = null;
		private Calendar start_date;
		private boolean isNext;
		private ParkingElement parkingElement;
		private Boolean hasNetworkConnection;
		private Boolean hasParkingMeters;
		private Calendar now;
        private final ParkingServices parkingServices;
		private CustomProgressDialog dialog;
			
		public DurationMagic(boolean isNext, ParkingElement parking) {

			this.txtZone = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);
			this.seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
			this.btnSubmit = (Button) activity.findViewById(R.id.btnSubmit);
			this.btnNext = (Button) activity.findViewById(R.id.btnNext);
			this.plateAndLocation = (LinearLayout) activity.findViewById(R.id.plateandlocation);
			this.recentParking = (LinearLayout) activity.findViewById(R.id.recentParking);
			this.duration = (LinearLayout) activity.findViewById(R.id.duration);
			this.payment = (LinearLayout) activity.findViewById(R.id.payment);
			this.emptySpace = (LinearLayout) activity.findViewById(R.id.emptyspace);
			this.linear_duration_time_result = (LinearLayout) activity.findViewById(R.id.linear_duration_time_result);
			this.lbl_duration_time_result = (TextView) activity.findViewById(R.id.lbl_duration_time_result);
			this.txt_duration = (TextView) activity.findViewById(R.id.txt_duration);
			this.txt_duration_cost = (TextView) activity.findViewById(R.id.txt_duration_cost);
	
			this.isNext = isNext;
			this.parkingElement = parking;
			
			// For a new parking, meter mode follows the entity; for an existing parking, it
			// follows whether that parking has a meter.
			if(this.parkingElement == null){
				this.hasParkingMeters = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getHasParkingMeters();
			} else if (this.parkingElement != null && this.parkingElement.getMeter() != null) {
				this.hasParkingMeters = true;
			} else{
				this.hasParkingMeters = false;
			}
			
			String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
			this.parkingServices = new ParkingServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
					activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
		}
			
		@Override
		protected Void doInBackground(Void... param) {
			
			hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
			
			// Subscriptions are refreshed only when the network and host are reachable; offline,
			// the stored subscription list is left as it was.
			if(hasNetworkConnection) {
				String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
				SubscriptionServices services = new SubscriptionServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
		
				String sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
				String userID = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);
		
				// On SUCCESS the subscription list is stored as JSON in the ListSubscription
				// preference. Failures are only logged and the previously stored list stays.
				GetSubscriptionListResponse getSubscriptionListResponse = services.getSubscriptionList(sessionCookie, userID, "", "");
				
				switch (getSubscriptionListResponse.getResult()) {
					case SUCCESS:
						Gson gson = new Gson();		
						AppDataBase.setPreference(activity, "ListSubscription", gson.toJson(getSubscriptionListResponse.getSubscriptions().getSubscriptions()), false);
						Log.e("wallet get all", "SUCESSO");
						break;
					default:
						Log.e("wallet", "ERRO: " + getSubscriptionListResponse.getResult().getDescription() + " >");
						break;
				}
			} 
			
			// The payment spinner is filled on the UI thread after the subscription list has been
			// stored.
			new Thread(new Runnable() {
		        public void run() {
		            activity.runOnUiThread(new Runnable() {
		                public void run() {
		                    initPaymentTypeSpinner(null, false);
		                }
		            });
		        }
			 }).start();
				
			// An existing parking supplies its own code, session time and start date.
			if (parkingElement != null && parkingElement != null) {
				this.zoneCode = parkingElement.getZoneCode();
				this.sessionTime = parkingElement.getSessionTime();
				this.start_date = parkingElement.getStartDate();
			} else {
				// For a new parking the code comes from the form's selected meter or zone, not
				// from the text field.
				this.zoneCode = getCode(this.txtZone, hasParkingMeters);
			}
			
			// Shared with the duration switch listener for its offline path.
			ParkingFormHelper.this.zoneCodeGlobal = this.zoneCode;
			
			// Network time is fetched only when online; offline, the device clock is used.
			if(hasNetworkConnection.equals(false)) {
				this.now = Calendar.getInstance();
				StringBuilder sb = new StringBuilder();
				sb.append("No network available. Using local time instead of snpt server");
			} else {
				this.now = Utils.getCalendarFromSNTP(activity);
			}
			
			// Meter rate plans are used as delivered. Zone rate plans go through
			// convertTimeSeekBar first to get the same element type.
			if(hasNetworkConnection){
				if(hasParkingMeters){
					GetParkingMeterRatePlansResponse responseMeter = parkingServices.getParkingMeterRatePlanes(this.zoneCode);
					List<TimeHashElementModel> time = responseMeter.getRateplans().getTime_hash();
					this.initSeekBar(time);
				} else {
					GetZoneRatePlansResponse responseZone = parkingServices.getZoneRatePlanes(this.zoneCode);
					List<TimeHashElementModel> time = ModelToWebserviceConverter.convertTimeSeekBar(responseZone.getRateplans().getTime_hash());
					this.initSeekBar(time);
				}
			} else {
				// Offline there are no rate steps, so the form goes straight to start/stop mode
				// with the meter or zone limits.
				ParkingFormHelper.this.initializeNoDuration(this.zoneCode, null, null, null, null, now);
				ParkingFormHelper.this.disableDuration();
			}			
			return null;
		}

		/**
		 * Turns rate steps into seek bar positions: step i is progress i, and each step's time and
		 * cost drive the labels and the estimates.
		 */
		private void initSeekBar(List<TimeHashElementModel> time){
			
			if (time != null && time.size() > 0){
				//Remove posible value 0
				for(int i = time.size() - 1; i > -1; i--){
					// Zero-time steps are removed while walking backwards, so a removal never
					// shifts an entry that has not been checked yet.
					if(time.get(i).getTime().equals("0")){
						time.remove(i);
					}
				}
				
				//remove the times that are above the maximum minus the one the parking already has
				if (parkingElement != null && parkingElement != null) {
					// For an existing parking, only steps up to the maximum minus the time used
					// remain. For example, a zone maximum of 120 with 90 used keeps steps of 30 or
					// less.
					int maxParkTime = parkingElement.getZone().getMaximumParkTime();
					int sessionTime = Integer.parseInt(parkingElement.getSessionTime());
					int maxExtension = maxParkTime - sessionTime;

					for (Iterator<TimeHashElementModel> it = time.iterator(); it.hasNext();) {
						TimeHashElementModel item = it.next();
						if (Integer.parseInt(item.getTime()) > maxExtension) {
							it.remove();
						}
					}
				}
				
				// The first and last remaining steps stand for the minimum and maximum. The first
				// step's time is kept for disableDuration, and both steps fill the start/stop
				// view.
				ParkingFormHelper.timeMinCost = time.get(0).getTime();
				ParkingFormHelper.this.initializeNoDuration(this.zoneCode, time.get(0).getCost(), time.get(time.size() - 1).getCost(), time.get(0).getTime(), time.get(time.size() - 1).getTime(), now);
				
				// A max of size - 1 makes every progress value a valid index into time, e.g. 6
				// steps give positions 0 to 5.
				this.seekBar.setMax(time.size() - 1);
				
				//Move one time step per increment
				this.seekBar.incrementProgressBy(1);				
				
				//Set on change listener to seekBar	
				this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						new Thread(new Runnable() {
				             public void run() {
				                 activity.runOnUiThread(new Runnable() {
				                     public void run() {
				                     	OffLineLabel offline = new OffLineLabel(activity);
			        					offline.init();
				                     }
				                 });
				             }
				         }).start();
						// A new estimate is requested only when the user releases the thumb, for
						// the step under it.
						ParkingCostEstimationResponseTask task = new ParkingCostEstimationResponseTask(activity, getParkingFormData(), time.get(seekBar.getProgress()).getTime(), zoneCode, false, sessionTime, start_date, false);
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
						
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
						
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
						// Moving the thumb switches the duration, cost and result labels to the
						// normal text colour in bold.
						txt_duration.setTextColor(activity.getResources().getColor(R.color.text));
						txt_duration.setTypeface(Typeface.DEFAULT_BOLD);
						txt_duration_cost.setTextColor(activity.getResources().getColor(R.color.text));
						txt_duration_cost.setTypeface(Typeface.DEFAULT_BOLD);
						lbl_duration_time_result.setTextColor(activity.getResources().getColor(R.color.text));
						lbl_duration_time_result.setTypeface(Typeface.DEFAULT_BOLD);
							
						// Costs shorter than four characters are padded with zeros for display,
						// e.g. "1.5" becomes "1.50".
						txt_duration.setText(Utils.showTime(time.get(progress).getTime()));
						String cost = time.get(progress).getCost();
						while(cost.length() < 4){
							cost = cost + "0";
						}
						txt_duration_cost.setText(cost + " €");
					}
				});

				// SeekBar clamps progress to its max, so with fewer than 20 steps this selects the
				// last step. The estimate below uses the resulting progress.
				this.seekBar.setProgress(19);
				ParkingCostEstimationResponseTask task = new ParkingCostEstimationResponseTask(activity, getParkingFormData(), time.get(seekBar.getProgress()).getTime(), zoneCode, false, this.sessionTime, start_date, false);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			
			} else {
				// With no rate steps, the form is limited to start/stop and the switch is turned
				// off and disabled.
				ParkingFormHelper.this.initializeNoDuration(this.zoneCode, null, null, null, null, now);
				ParkingFormHelper.this.disableDuration();
				
				ToggleButton duration_switch = (ToggleButton) activity.findViewById(R.id.duration_switch);
				
				if (duration_switch != null) {
					duration_switch.setEnabled(false);
					duration_switch.setChecked(false);
				}
			}
		}

		/**
		 * New-parking loads show a blocking progress dialog and other loads show the tab loading
		 * indicator; onPostExecute dismisses the matching one.
		 */
		@Override
		protected void onPreExecute() {

			activity.runOnUiThread(new Runnable() {
				public void run() {
					if(isNext)
					{
						dialog = new CustomProgressDialog(activity, activity.getString(R.string.lbl_parking_details_refresh_message));
						dialog.show();
					}else{
						TabContentActivity.enableLoading();
					}
				}
			});
		}
		
		/**
		 * Swaps step one (the next button, plate and location, the recent list) for step two
		 * (duration, payment, spacer, submit), then chooses the mode.
		 */
		@Override
		protected void onPostExecute(Void results) {
			
			if(btnNext != null) {
				btnNext.setVisibility(View.GONE);
			}
			if(plateAndLocation != null) {
				plateAndLocation.setVisibility(View.GONE);
			}
			if(recentParking != null) {
				recentParking.setVisibility(View.GONE);
			}
			
			duration.setVisibility(View.VISIBLE);
			payment.setVisibility(View.VISIBLE);
			
			if(emptySpace != null) {
				emptySpace.setVisibility(View.VISIBLE);
			}
			
			if(btnSubmit != null) {
				btnSubmit.setVisibility(View.VISIBLE);
			}
			
			// DURATION is set first; disableDuration then overrides it when offline or when the
			// switch is off.
			getParkingFormData().setParkingModality(ParkingModalityEnum.DURATION);	
			if(!hasNetworkConnection) {
				ParkingFormHelper.this.disableDuration();						
			} else {
				ParkingFormHelper.this.enableDuration();
			}
			
			final CompoundButton duration_switch = (CompoundButton) activity.findViewById(R.id.duration_switch);

			// A switch that is off also forces start/stop, whatever the network state.
			if(!duration_switch.isChecked()) {
				ParkingFormHelper.this.disableDuration();
			}
			
			// Only isNext tasks created the dialog in onPreExecute, so only they dismiss it.
			if(isNext) {
				dialog.dismiss();
			}
			else {
				TabContentActivity.finishLoading();
			}
			
			OffLineLabel offline = new OffLineLabel(activity);
			offline.init();		
			
			boolean hasDataConnectivity = (Utils.isConnected(activity) && Utils.isHostReachable(activity)) ? true : false;
			if (hasDataConnectivity) {
				duration_switch.setEnabled(true);
				duration_switch.setChecked(true);
			} else {
				if (Utils.isConnected(activity) && Utils.isHostReachable(activity)) {
					duration_switch.setEnabled(false);
					duration_switch.setChecked(true);
				} else {
					duration_switch.setChecked(false);
					duration_switch.setEnabled(false);
				}
			}
			
			// Online, the starting switch state is the inverse of the startStopOn preference, so a
			// stored start/stop preference starts unchecked.
			boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);
			if (hasNetworkConnection) {
				// When neverPopUpChangeStartStop is false, it is held at true only while
				// setChecked runs, since that call can fire the switch listener, and then restored
				// to false.
				if (!AppDataBase.getPreference(activity, "neverPopUpChangeStartStop", false)) {
					AppDataBase.setPreference(activity, "neverPopUpChangeStartStop", true);
					duration_switch.setChecked(!AppDataBase.getPreference(activity, "startStopOn", false));
					AppDataBase.setPreference(activity, "neverPopUpChangeStartStop", false);
				} else {
					duration_switch.setChecked(!AppDataBase.getPreference(activity, "startStopOn", false));
				}
			} else{
				// Offline, the submit button is styled as the start action for start/stop.
				final Button btnSubmit = (Button) activity.findViewById(R.id.btnSubmit);
				btnSubmit.setText(activity.getString(R.string.lbl_new_parking_start_button_confirm));
				btnSubmit.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_action_start_stop));
				
			}

			TabContentActivity.tabParkingPayment = true;
		}

	}

	/**
	 * Returns the three parts concatenated only when they total exactly 6 characters, and an empty
	 * string otherwise. For example, "12", "AB" and "3" give 5 characters and so "".
	 */
	private String joinPlateAndVerifyLength(EditText et_plate1, EditText et_plate2, EditText et_plate3) {
		String plate = et_plate1.getText().toString() + et_plate2.getText().toString() + et_plate3.getText().toString();
		if (plate.length() != 6) {
			plate = "";
		}

		return plate;
	}

	/**
	 * Adds focus navigation to the three plate parts. Filling a part to 2 characters while the
	 * plate is still incomplete moves focus to the next part, with part three wrapping to part
	 * one. Backspace on an empty part moves to the end of the previous part, with part one
	 * wrapping to part three.
	 */
	private void loadTextWatcherPT(final EditText et_plate1, final EditText et_plate2, final EditText et_plate3) {
		et_plate1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, with parts "12", "" and "" the combined length is 2, so typing the
				// second character of part one moves focus to part two. Once all parts total 6
				// characters, focus stays where it is.
				if (joinPlateAndVerifyLength(et_plate1, et_plate2, et_plate3).equals("") && et_plate1.getText().toString().length() == 2) {
					et_plate1.setError(null);
					et_plate2.requestFocus();

					String matricula = et_plate1.getText().toString() + "-" + et_plate2.getText().toString() + "-" + et_plate3.getText().toString();
					if (matricula.length() == 8) {
						getParkingFormData().setLicensePlate(matricula);
						Globals.getAppData(activity).saveParkingEntityHashMap();
						AppDataBase.setPreference(activity, "matricula", matricula, false);
						Log.e("matricula", matricula);
					}
				}
			}
		});

		// Same rule for part two, moving focus on to part three.
		et_plate2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (joinPlateAndVerifyLength(et_plate1, et_plate2, et_plate3).equals("") && et_plate2.getText().toString().length() == 2) {
					et_plate2.setError(null);
					et_plate3.requestFocus();

					String matricula = et_plate1.getText().toString() + "-" + et_plate2.getText().toString() + "-" + et_plate3.getText().toString();
					if (matricula.length() == 8) {
						getParkingFormData().setLicensePlate(matricula);
						Globals.getAppData(activity).saveParkingEntityHashMap();
						AppDataBase.setPreference(activity, "matricula", matricula, false);
						Log.e("matricula", matricula);
					}
				}
			}
		});

		// Part three wraps focus back to part one.
		et_plate3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (joinPlateAndVerifyLength(et_plate1, et_plate2, et_plate3).equals("") && et_plate3.getText().toString().length() == 2) {
					et_plate3.setError(null);
					et_plate1.requestFocus();
					
					String matricula = et_plate1.getText().toString() + "-" + et_plate2.getText().toString() + "-" + et_plate3.getText().toString();
					if (matricula.length() == 8) {
						getParkingFormData().setLicensePlate(matricula);
						Globals.getAppData(activity).saveParkingEntityHashMap();
						AppDataBase.setPreference(activity, "matricula", matricula, false);
						Log.e("matricula", matricula);
					}
				}
			}
		});

		et_plate1.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only a key-down delete on an empty field moves focus. Returning false lets the
				// delete still reach the field.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					if (et_plate1.getText().toString().length() == 0) {
						et_plate3.requestFocus();
						et_plate3.setSelection(et_plate3.getText().length());
					}
				}

				return false;
			}
		});

		// Backspace on an empty part two returns to the end of part one.
		et_plate2.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					if (et_plate2.getText().toString().length() == 0) {
						et_plate1.requestFocus();
						et_plate1.setSelection(et_plate1.getText().length());
					}
				}
				return false;
			}
		});

		// Backspace on an empty part three returns to the end of part two.
		et_plate3.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
					if (et_plate3.getText().toString().length() == 0) {
						et_plate2.requestFocus();
						et_plate2.setSelection(et_plate2.getText().length());
					}
				}
				return false;
			}
		});
	}
}
