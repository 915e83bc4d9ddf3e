package ptsi.mobileparking.appandroid2.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.activities.task.GetDetailParkingTask;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;

/**
 * Shows one parking session. Details come from the service, or from the locally cached session
 * when it was not obtained from the service.
 */
public class ParkingDetail extends BaseActivity {

	private ParkingElement parkingElement;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_parking_list_item_details);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle extras = getIntent().getExtras();

		// On a fresh instance the field is null, so the session always comes from the
		// "ParkingElement" extra, which must be present.
		if (this.parkingElement == null) {
			this.parkingElement = (ParkingElement) extras.getSerializable("ParkingElement");
		}

		// if the parking session data comes from the service, try to get details of parking session from service
		if (this.parkingElement.getIsObtainedFromService()) {
			// call the service to get parking details
			new GetDetailParkingTask(this, this.parkingElement.getParkingID(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

		}
		else {
			//if parking session details comes from the local database (cache of parking sessions), use the data from local database
			// update the parking details fields
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Network time is queried only when there is a connection and the host is
					// reachable. Otherwise the device clock is used.
					boolean hasNetworkConnection = false;
					if (Utils.isConnected(ParkingDetail.this) &&
							Utils.isHostReachable(ParkingDetail.this)) {
						hasNetworkConnection = true;
					}

					// This time is passed to the date formatter for both the start and the end
					// date.
					Calendar calendarFromSntp;
					if (!hasNetworkConnection) {
						//if network is not available to communicate to the sntp server, just get the device's current time
						calendarFromSntp = Calendar.getInstance();
					} else {
						// sntp server
						calendarFromSntp = Utils.getCalendarFromSNTP(ParkingDetail.this);
					}

					// views may only be updated on the UI thread
					final Calendar now = calendarFromSntp;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setFields(now, parkingElement);
						}
					});
				}
			}).start();
		}

		Utils.sendViewAnalytics(this, "Parking List Item Details");
	}

	@Override
	public boolean onNavigateUp() {
		super.onBackPressed();
		return true;
	}

	/*
	 * Life-cycle method for this activity
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the user, wallet and entity info on every resume, not only on create.
		WalletInfoFeature walletInfoFeature = new WalletInfoFeature(this);
		walletInfoFeature.setUserInfo();
		walletInfoFeature.setWalletInfo();
		walletInfoFeature.setEntityInfo();
	}

	/**
	 * 
	 * method to set the different fields of the activity with their corresponding data
	 * @param calendarFromSntp current time used to format the parking dates
	 * @param parkingElement parking session to show
	 */
	private void setFields(Calendar calendarFromSntp, ParkingElement parkingElement) {
		//Get the elements of the view
		TextView txt_parking_registration_plate =  (TextView) findViewById(R.id.txt_parking_registration_plate);
		TextView lbl_zone = (TextView) findViewById(R.id.lbl_zone);

		//load all the widgets
		txt_parking_registration_plate.setText(parkingElement.getLicensePlate());

		//load the parking zone or meter depending on the type of the parking entity selected
		Boolean hasParkingZones = parkingElement.isHybridMeter();

		TextView txt_parking_zone = (TextView) findViewById(R.id.txt_parking_zone);

		// The meter is shown only for hybrid-meter sessions that carry one. Every other session
		// falls back to its zone, which must then be non-null.
		if(hasParkingZones
				&& parkingElement.getMeter()!= null) {
			lbl_zone.setText(getResources().getString(R.string.lbl_meter));
			txt_parking_zone.setText(parkingElement.getMeter().getCode()+"\n"+parkingElement.getMeter().getAddress());
		}
		else {
			lbl_zone.setText(getResources().getString(R.string.lbl_zone));
			txt_parking_zone.setText(parkingElement.getZone().getZoneStringWithCodeAndName());
		}

		TextView txt_parking_start_at = (TextView) findViewById(R.id.txt_parking_start_at);
		txt_parking_start_at.setText(MessageUtils.formatDateForParkingList(this, parkingElement.getStartDate(), calendarFromSntp));

		TextView txt_parking_end_at = (TextView) findViewById(R.id.txt_parking_end_at);
		txt_parking_end_at.setText(MessageUtils.formatDateForParkingList(this, parkingElement.getEndDate(), calendarFromSntp));

		TextView txt_parking_cost = (TextView) findViewById(R.id.txt_parking_cost);
		// A negative cost shows the unavailable label. A cost of zero is still shown as an amount.
		if (parkingElement.getCost().floatValue() >= 0.0) {
			StringBuilder costSB = new StringBuilder();
			costSB.append(MessageUtils.getFormatedCurrencyAmount(parkingElement.getCost().floatValue()));
			costSB.append(" ");
			costSB.append(getResources().getString(R.string.lbl_euro_symbol));

			txt_parking_cost.setText(costSB);
		}
		else {
			txt_parking_cost.setText(getResources().getString(R.string.lbl_cost_unavailable));
		}

		// show the fee only when there is one
		if ( parkingElement == null
				|| parkingElement.getFee() == null
				|| !(parkingElement.getFee().floatValue() >= 0.01))
		{
			TableRow lytTax = (TableRow) findViewById(R.id.lytTax);
			lytTax.setVisibility(View.GONE);
		}
		else {
			TextView txt_parking_tax = (TextView) findViewById(R.id.txt_parking_tax);
			StringBuilder feeSB = new StringBuilder();
			feeSB.append(MessageUtils.getFormatedCurrencyAmount(parkingElement.getFee().floatValue()));
			feeSB.append(" ");
			feeSB.append(getResources().getString(R.string.lbl_euro_symbol));

			txt_parking_tax.setText(feeSB);
		}

		// load the session's parkedby
		TextView txt_parking_parked_by = (TextView) findViewById(R.id.txt_parking_parked_by);
		// An empty parkedBy value shows the anonymous label instead of a blank field.
		if(parkingElement.getParkedBy().length() > 0) {
			txt_parking_parked_by.setText(parkingElement.getParkedBy());
		} else {
			String parkedByAnonymous = getResources().getString(R.string.lbl_parking_list_item_details_parked_by_anonymous);
			txt_parking_parked_by.setText(parkedByAnonymous);
		}
	}
}
