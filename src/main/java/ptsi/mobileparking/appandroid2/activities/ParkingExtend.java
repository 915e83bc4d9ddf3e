package ptsi.mobileparking.appandroid2.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.task.GetDetailParkingTask;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class ParkingExtend extends BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy. It gives outside code the most recently
	 * created instance while that instance is alive.
	 */
	private static ParkingExtend parkingExtendFragmentInstance;

	private ParkingElement parkingElement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//set indeterminate progress bar
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// Window features must be requested before setContentView, so the request above has to
		// stay ahead of it.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_parking_extend);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle extras = getIntent().getExtras();

		if (this.parkingElement == null) {
			this.parkingElement = (ParkingElement) extras.getSerializable("ParkingElement");
		}

		setProgressBarIndeterminateVisibility(true);

		// Assigned before the task starts, so the instance can be looked up while the task runs.
		parkingExtendFragmentInstance = this;
		new GetDetailParkingTask(this, this.parkingElement.getParkingID(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

		Utils.sendViewAnalytics(this, "Parking Extend");
	}

	@Override
	public boolean onNavigateUp() {
		super.onBackPressed();
		return true;
	}

	@Override
	protected void onDestroy() {
		if (parkingExtendFragmentInstance == this) {
			parkingExtendFragmentInstance = null;
		}
		super.onDestroy();
	}

	/**
	 * Method to return the last created instance of this activity
	 *
	 * @return the last created instance, or null if none was created or it has been destroyed
	 */
	public static ParkingExtend getParkingExtendFragmentInstance() {
		return parkingExtendFragmentInstance;
	}
}
