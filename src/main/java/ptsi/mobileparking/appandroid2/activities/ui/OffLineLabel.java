/*
 * Controls the offline banner (linear_offline) and lets the user retry by tapping it. init runs on
 * the UI thread: it copies the current zone text into the static TabContentActivity.code,
 * registers this object as the banner's click listener and shows the banner unless the device is
 * connected and the host is reachable. A tap waits 1.5 seconds, then checks again. If the
 * connection is back it restarts the activity with its own intent; otherwise it shows one of two
 * failure toasts. Taps do nothing until init has registered the listener.
 */
package ptsi.mobileparking.appandroid2.activities.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.utils.Utils;

/**
 * Creates the Offline Mode label and its functionality to reload the information when obtaining a new connection.
 */
public class OffLineLabel implements View.OnClickListener {

    private Activity activity;
    private RelativeLayout linear;
    private AutoCompleteTextView codePark;

    public OffLineLabel(Activity act){
        activity = act;
    }

    /**
     * This method is responsible for the label display and for keeping the currently typed zone code.
     */
    public void init(){
        new Thread(new Runnable() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // The typed zone code goes into a static field, so it outlives this
                        // activity instance.
                        codePark = (AutoCompleteTextView) activity.findViewById(R.id.txtZone);
                        if (codePark != null) {
                            TabContentActivity.code = (codePark.getText().toString());
                        }

                        linear = (RelativeLayout) activity.findViewById(R.id.linear_offline);
                        if(linear != null) {
                            linear.setOnClickListener(OffLineLabel.this);
                            // The banner is hidden only when both checks pass; if either fails it
                            // is shown.
                            if (Utils.isConnected(activity) && Utils.isHostReachable(activity)) {
                                linear.setVisibility(View.GONE);
                            } else {
                                linear.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }

        }).start();

    }

    @Override
    public void onClick(final View v) {
        // Turns on the title-bar spinner on the calling UI thread; the runnable at the end turns
        // it off again.
        activity.setProgressBarIndeterminateVisibility(true);
        new Thread(new Runnable() {
            public void run() {
                // A fixed pause before checking again. An interruption is ignored, and the check
                // runs at once.
                try { Thread.sleep(1500); } catch (InterruptedException e) { }

                if(v.getId() == R.id.linear_offline) {
                    if (Utils.isConnected(activity) && Utils.isHostReachable(activity)) {
                        NormalToast.showGenericToast(activity, activity.getString(R.string.lbl_no_network_reload));
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Relaunches the same screen by finishing the activity and
                                // starting its own intent. It calls overridePendingTransition(0,
                                // 0) around finish and sets FLAG_ACTIVITY_NO_ANIMATION so that no
                                // transition is animated.
                                Intent intent = activity.getIntent();
                                activity.overridePendingTransition(0, 0);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                activity.finish();
                                activity.overridePendingTransition(0, 0);
                                activity.startActivity(intent);
                            }
                        });
                    } else if ((TabContentActivity.tabParkingPayment && TabContentActivity.tabCurrent == 0)
                            || TabContentActivity.tabCurrent == 0
                            || activity.getIntent().toString().contains("ParkingStop")
                            || activity.getIntent().toString().contains("EntitySelection")){
                        NormalToast.showGenericToast(activity, activity.getString(R.string.lbl_no_network_refresh_fail_sms));
                    } else{
                        NormalToast.showGenericToast(activity, activity.getString(R.string.lbl_no_network_refresh_fail));
                    }
                }

                // The spinner is cleared on every path, including when the clicked view is not the
                // banner.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.setProgressBarIndeterminateVisibility(false);
                    }
                });

            }

        }).start();
    }
}
