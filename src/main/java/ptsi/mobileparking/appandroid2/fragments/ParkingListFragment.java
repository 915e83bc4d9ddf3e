/*
 * Shows the parking-list tab. It takes the activity's shared ParkingFormHelper, builds and fills
 * the lists, and then picks the visible tab from TabContentActivity's static fields
 * tabCurrentString, tabCurrent and tabParkingPayment, which NewParkingFragment sets before
 * restarting the activity. Each time the tab resumes, the lists are reloaded.
 */
package ptsi.mobileparking.appandroid2.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.fragments.base.ViewPagerFragment;

public class ParkingListFragment extends ViewPagerFragment {
	public ParkingFormHelper parkingFormHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_parking_list, container,
				false);
		return view;
	}

	@Override
	public void onStart() {
		fragmentName = "Parking List";
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// initialize parking form helper
		parkingFormHelper = TabContentActivity.getCurrentInstance().getParkingFormHelper();
		
		// These four init steps run in order on the calling (main) thread.
		parkingFormHelper.initListView();
		
		parkingFormHelper.initListListeners();
		
		parkingFormHelper.reloadParkingLists(false);
		
		parkingFormHelper.showReload();
		
		// A null tabCurrentString means no tab was requested, so the activity is marked as
		// first-run and "Tab2" is selected.
		if(TabContentActivity.tabCurrentString == null){
			TabContentActivity.isFirst = true;
			TabContentActivity.getCurrentInstance().getmTabHost().setCurrentTabByTag("Tab2");
		}
		
		// A pending request without payment selects index tabCurrent and clears the string, so it
		// is honoured once. For example, after the hybrid toggle, index 0 is selected.
		if(TabContentActivity.tabCurrentString != null && !TabContentActivity.tabParkingPayment){
			TabContentActivity.getCurrentInstance().getmTabHost().setCurrentTab(TabContentActivity.tabCurrent);
			TabContentActivity.tabCurrentString = null;
		}else if(TabContentActivity.tabParkingPayment){
			// This callback already runs on the UI thread, so the task starts at once on the
			// thread-pool executor, and the flag is cleared after it starts.
			this.getActivity().runOnUiThread(new Runnable(){
				public void run(){
					parkingFormHelper.new DurationMagic(true, null).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR);
				}
			});
			TabContentActivity.tabParkingPayment = false;
		}
	}

	@Override
	public void onFragmentTabResume() {
		// Cleared before the reload, which is posted to the UI thread and runs later.
		parkingFormHelper.setFirstTimeLoad(false);
		
		new Thread(new Runnable(){
			@Override
			public void run(){
				ParkingListFragment.this.getActivity().runOnUiThread(new Runnable(){
					@Override
					public void run(){
						// The helper is fetched again from the current activity before the lists
						// are reloaded with true.
						parkingFormHelper = TabContentActivity.getCurrentInstance().getParkingFormHelper();
						parkingFormHelper.reloadParkingLists(true);						
					}
				});
			}
		}).start();
		
		// Cleared at once, before the posted reload runs.
		TabContentActivity.tabParkingPayment = false;
		
	}
}
