/*
 * Shows the new-parking form tab. It takes the ParkingFormHelper shared by the current
 * TabContentActivity, marks its form data as a new parking paid from the wallet, and pre-fills the
 * zone from a pending code. Each form section is then set up through the helper, with every step
 * posted to the UI thread from its own short-lived thread. Submit validates through the helper and
 * opens a ConfirmDialog, ignoring taps less than a second apart. The hybrid button flips the
 * "modeHybridMeters" preference and the entity's meter flag, then restarts TabContentActivity on
 * the first tab so the form is rebuilt in the other mode.
 */
package ptsi.mobileparking.appandroid2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.features.LicensePlateValidatorFeature;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.activities.ui.ConfirmDialog;
import ptsi.mobileparking.appandroid2.enumerations.ParkingTypeEnum;
import ptsi.mobileparking.appandroid2.fragments.base.ViewPagerFragment;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingEntityLocalData;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;

public class NewParkingFragment extends ViewPagerFragment implements
		View.OnClickListener {
	/** ParkingFormHelper instance */
	public static ParkingFormHelper parkingFormHelper;
	/**
	 * Looked up again in onActivityCreated and in loadFields; onClick uses this reference to swap
	 * the icon when meter mode is turned off.
	 */
	private ImageButton ib_modeHybrid;
	/**
	 * Set to the latest fragment once its init has run.
	 */
	private static NewParkingFragment newParkingFragmentInstance;
	
	/**
	 * Holds the SystemClock.elapsedRealtime() value of the last accepted submit tap; it is read
	 * and written only while holding the fragment's monitor.
	 */
	private long mLastClickTime = 0;

	public NewParkingFragment() {
	}

	/**
	 * Returns the helper assigned in the latest onActivityCreated, or null before any has run.
	 */
	public static ParkingFormHelper getParkingFormHelper() {
		return parkingFormHelper;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_parking_new, container,
				false);
		return view;
	}

	@Override
	public void onStart() {
		// Assigned before super.onStart(), so the value is already set when the base
		// implementation runs.
		fragmentName = "New Parking";
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		
		// initialize parking form helper
		getActivity().runOnUiThread(new Runnable(){ // runs at once on the UI thread
			@Override
			public void run(){
				// The helper belongs to the activity, so the parking type and payment type set
				// here overwrite whatever its form data held before.
				parkingFormHelper = TabContentActivity.getCurrentInstance().getParkingFormHelper();
				parkingFormHelper.getParkingFormData().setParkingType(ParkingTypeEnum.NEW_PARKING);
				parkingFormHelper.getParkingFormData().setPaymentType(PaymentType.WALLET);
				LicensePlateValidatorFeature aux = new LicensePlateValidatorFeature();
	 			aux.setLicensePlateListener(NewParkingFragment.this);
	 			newParkingFragmentInstance = NewParkingFragment.this;
	 			// The code is a one-shot handoff: it is copied into the zone field and then
	 			// cleared, so a later pass does not fill it in again.
	 			if(!TextUtils.isEmpty(TabContentActivity.code)){
	 				AutoCompleteTextView zone = (AutoCompleteTextView)getActivity().findViewById(R.id.txtZone);
	 				zone.setText(TabContentActivity.code);
	 				TabContentActivity.code = null;
	 			}
										
				Bundle extras = NewParkingFragment.this.getActivity().getIntent().getExtras();
				if (extras != null) {
					// Only when the launching intent has extras is the tab host switched, to the
					// tab tagged by the "TabOnOpen" value.
					String TabOnOpen = (String) extras.getSerializable("TabOnOpen");
					TabContentActivity.getCurrentInstance().getmTabHost().setCurrentTabByTag(TabOnOpen);
				}
				
				// The preference defaults to false. In meter mode the tv_place label is shown;
				// otherwise it is GONE and takes no space.
				boolean isModeHybridMeter = AppDataBase.getPreference(NewParkingFragment.this.getActivity(),"modeHybridMeters",false);				
				ib_modeHybrid = (ImageButton) NewParkingFragment.this.getActivity().findViewById(R.id.ib_modeHybrid);
				if (isModeHybridMeter) {					
					ib_modeHybrid.setImageDrawable(NewParkingFragment.this.getResources().getDrawable(R.drawable.btn_action_hybrid_zone));					
					((TextView) NewParkingFragment.this.getActivity().findViewById(R.id.tv_place)).setVisibility(View.VISIBLE);
				} else {
					ib_modeHybrid.setImageDrawable(NewParkingFragment.this.getResources().getDrawable(R.drawable.btn_action_hybrid_meter));					
					((TextView) NewParkingFragment.this.getActivity().findViewById(R.id.tv_place)).setVisibility(View.GONE);
				}
				
			}
		});
		
		
		// This lifecycle callback runs on the UI thread, so the block above has already run and
		// assigned parkingFormHelper. This post queues loadFields to run after the callback
		// returns.
		new Thread(new Runnable(){
			@Override
			public void run(){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadFields();
					}
				});
				
			}
		}).start();

		
	}

	@Override
	public void onFragmentTabResume() {
		
	}

	/**
	 * Each helper init is posted from its own thread, so the order of the six calls on the UI
	 * thread is not fixed. The button and hybrid-toggle wiring below runs at once, before any of
	 * them.
	 */
	public void loadFields() {
		
		new Thread(new Runnable(){ // NEW Thread 	
			@Override
			public void run(){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parkingFormHelper.initListeners();
					}
				});
				
			}
		}).start();
							
		new Thread(new Runnable(){ // NEW Thread
			@Override
			public void run(){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parkingFormHelper.initParkingZoneSpinner();
					}
				});
				
			}
		}).start();
		
		new Thread(new Runnable(){ // NEW Thread
			@Override
			public void run(){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parkingFormHelper.initMeterAutoComplete();
					}
				});
				
			}
		}).start();
		
		new Thread(new Runnable(){ // NEW Thread
			@Override
			public void run(){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parkingFormHelper.initLicencePlace();
					}
				});
				
			}
		}).start();
		
		new Thread(new Runnable(){ // NEW Thread
			@Override
			public void run(){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parkingFormHelper.initPaymentTypeSpinner(null, false);
					}
				});
				
			}
		}).start();
		
		new Thread(new Runnable(){ // NEW Thread
			@Override
			public void run(){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						parkingFormHelper.initRecentParkingList();
					}
				});
				
			}
		}).start();
		
					
		Button btnSubmit = (Button) getActivity().findViewById(
				R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
    
		ParkingEntityLocalData selectedParkingEntityLocalData;
		selectedParkingEntityLocalData = Globals.getAppData(getActivity()).getSelectedParkingEntityLocalData();
		// The hybrid toggle is shown and listened to only when the selected entity has parking
		// meters. With 0 meters it is GONE and gets no listener.
		int sizeParkingMeters = selectedParkingEntityLocalData.sizeParkingMeters();
				
		ib_modeHybrid = (ImageButton) getActivity().findViewById(R.id.ib_modeHybrid);
		if (sizeParkingMeters > 0) {
			ib_modeHybrid.setVisibility(View.VISIBLE);									
			ib_modeHybrid.setOnClickListener(this);			
		} else {
			ib_modeHybrid.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Delegates to the helper, so a helper that is still null fails here.
	 */
	public Boolean validateFields() {
		return parkingFormHelper.validateFields();
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnSubmit:
			
			new Thread(new Runnable(){
				@Override
				public void run(){
					
					/* preventing double click, using threshold of 1000 ms */
					synchronized (NewParkingFragment.this) {
						// The check runs on a worker thread, so holding the lock makes
						// check-and-stamp atomic across two taps.
						if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
						    return;
						}
						// Only accepted taps are stamped. For example, a tap at 5000 ms is
						// accepted, one at 5600 is dropped (600 < 1000), and one at 6100 passes
						// because it is measured from 5000.
						mLastClickTime = SystemClock.elapsedRealtime();
					}
					
					// Validation and the dialog touch views, so they go back to the UI thread. The
					// dialog opens only if validation passes.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (validateFields())
								new ConfirmDialog(getActivity(), parkingFormHelper, true).showConfirmDialog(true);					
						}
					});
				}
			}).start();
			
			break;
		case R.id.ib_modeHybrid:
			boolean isModeHybridMeter = AppDataBase.getPreference(getActivity(),"modeHybridMeters",false);
			// Leaving meter mode updates the icon and makes tv_place INVISIBLE, which keeps its
			// space. Entering it changes only the stored flags and relies on the restart below to
			// redraw.
			if (isModeHybridMeter) {
				AppDataBase.setPreference(getActivity(),"modeHybridMeters",false);				
				ParkingEntityLocalData selectedParkingEntityLocalData = Globals.getAppData(getActivity()).getSelectedParkingEntityLocalData();
				selectedParkingEntityLocalData.setHasParkingMeters(getActivity(), false);
				ib_modeHybrid.setImageDrawable(getResources().getDrawable(R.drawable.btn_action_hybrid_zone));
				((TextView) getActivity().findViewById(R.id.tv_place)).setVisibility(View.INVISIBLE);
			} else {
				AppDataBase.setPreference(getActivity(),"modeHybridMeters",true);				
				ParkingEntityLocalData selectedParkingEntityLocalData = Globals.getAppData(getActivity()).getSelectedParkingEntityLocalData();
				selectedParkingEntityLocalData.setHasParkingMeters(getActivity(), true);
			}			
			
			// These static fields are read by ParkingListFragment on re-creation. They select tab
			// index 0 ("Tab1") and skip the payment flow.
			TabContentActivity.tabCurrent = 0;
			TabContentActivity.tabParkingPayment = false;
			TabContentActivity.tabCurrentString = "Tab1";
			
			
			Bundle dados = new Bundle();														 
			Intent intent = new Intent(getActivity(), TabContentActivity.class);
			// The extra is true whichever way the mode was flipped.
			dados.putBoolean("modeHybrid", true);
			intent.putExtras(dados);
			startActivity(intent);
			// The current activity is finished and the transition set to (0, 0), so the restart
			// shows no animation.
			getActivity().finish();
			getActivity().overridePendingTransition(0, 0);
			
		}		
	}
}
