/*
 * Timer task that, on each run, works out how long a parking session has lasted and writes it as a
 * clock into the activity's timer view. The current time comes from an SNTP server when the
 * network is up and the host is reachable, and from the device clock otherwise. Views are updated
 * through runOnUiThread because TimerTask runs off the main thread. Once the current time passes
 * the session's end date, the task cancels itself and ParkingStop's cost timer, shows the full
 * booked length and hides the submit button.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import ptsi.mobileparking.appandroid2.activities.ParkingStop;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class ElapsedTimeTask extends TimerTask {

	private Activity mContext;
	private ParkingElement parkingElement;

	public ElapsedTimeTask(Activity mContext,ParkingElement parkingElement) {
		this.mContext=mContext;
		this.parkingElement=parkingElement;
	}

	@Override
	public void run() {
		
		final TextView tv_timer_start_stop = (TextView) mContext.findViewById(R.id.tv_timer_start_stop);
		
		boolean hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);
		Calendar now = null;
		if(!hasNetworkConnection){
			// No network available: use local time instead of the SNTP server
			now = Calendar.getInstance(); 
		}else{
			now = Utils.getCalendarFromSNTP(mContext);
		}
		
		// Elapsed milliseconds since the session start; this is recomputed on every run, so the
		// display follows the clock source chosen above.
		final long timeParking = now.getTimeInMillis() - parkingElement.getStartDate().getTimeInMillis();
		
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Splits milliseconds into clock fields, e.g. 3,725,000 ms is 3725 s, so hours 1,
				// minutes 62-60=2, seconds 3725-3720=5, shown as "01:02:05".
				long hours = TimeUnit.MILLISECONDS.toHours(timeParking);
				long minutes = TimeUnit.MILLISECONDS.toMinutes(timeParking) - 
						TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeParking));
				long seconds = TimeUnit.MILLISECONDS.toSeconds(timeParking) -  
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeParking));
				// Under an hour the hour field is dropped, e.g. 125,000 ms shows "02:05".
				if(hours == 0) {
					tv_timer_start_stop.setText(String.format("%02d:%02d", minutes, seconds));
				} else {
					tv_timer_start_stop.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
				}
			}
		});
		
		if(now.getTimeInMillis() > parkingElement.getEndDate().getTimeInMillis()) {
			cancel();
			// ParkingStop.timerCost is static, so it has to be set before the session end is
			// reached.
			ParkingStop.timerCost.cancel();
			
			// Once past the end, the shown value is the booked length (end minus start), not the
			// elapsed time, so the clock stops at the session length and always includes hours.
			final long totalParking = parkingElement.getEndDate().getTimeInMillis() - parkingElement.getStartDate().getTimeInMillis();
			
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					long hours = TimeUnit.MILLISECONDS.toHours(totalParking);
					long minutes = TimeUnit.MILLISECONDS.toMinutes(totalParking) - 
							TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalParking));
					long seconds = TimeUnit.MILLISECONDS.toSeconds(totalParking) -  
							TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalParking));
					tv_timer_start_stop.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));

					((Button) mContext.findViewById(R.id.btnSubmit)).setVisibility(View.GONE);
				}
			});
		}
	}
}
