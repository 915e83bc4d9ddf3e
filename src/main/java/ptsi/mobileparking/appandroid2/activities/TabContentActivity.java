/*
 * Runs the main tabbed screen. A TabHost with four tabs tagged Tab1 to Tab4 is kept in step with a
 * ViewPager of four fragments in the same order, so choosing a tab moves the pager and swiping the
 * pager selects the tab. onCreate builds the tabs, selects the new-parking tab, then builds the
 * pager and stores itself in a static instance field. Static helpers for the spinner, progress
 * dialog and notification badge, and the background threads, reach the activity through that
 * field. Static fields such as tabCurrentString, tabParkingPayment and code hold shared screen
 * state, and they are cleared when a back press finally leaves the screen.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.activities.ui.OffLineLabel;
import ptsi.mobileparking.appandroid2.adapters.CustomPagerAdapter;
import ptsi.mobileparking.appandroid2.enumerations.TabEnum;
import ptsi.mobileparking.appandroid2.fragments.FMyCarFragment;
import ptsi.mobileparking.appandroid2.fragments.NewParkingFragment;
import ptsi.mobileparking.appandroid2.fragments.ParkingListFragment;
import ptsi.mobileparking.appandroid2.fragments.UserInfoFragment;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.DummyTabFactory;
import ptsi.mobileparking.appandroid2.models.TabInfo;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class TabContentActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	/**
	 * Static and assigned through setmTabHost in onCreate; the static updateNotificationTab reads
	 * it directly, so it must not run before onCreate has set it.
	 */
	public static TabHost mTabHost;
	private ViewPager mViewPager;
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	/**
	 * Last activity that ran onCreate, returned by getCurrentInstance; null until then.
	 */
	private static TabContentActivity tabContentActivityInstance;
	/**
	 * Both tab fields are written in onTabChanged; tabCurrentString is reset to null when the back
	 * press leaves the activity.
	 */
	public static int tabCurrent;
	public static String tabCurrentString = null;
	public static boolean tabParkingPayment = false;
	public static String code = null;
	public static CustomProgressDialog progressDialog;
	public static boolean isShowPopUp = false;
	/**
	 * When true, the next switch to Tab2 skips the background list reload once and clears the
	 * flag.
	 */
	public static boolean isFirst = false;
	/**
	 * The savedInstanceState passed to onCreate, kept for getBundle; null on a fresh start.
	 */
	public Bundle bundle;
	public ParkingFormHelper parkingFormHelper;
	private CustomPagerAdapter mPagerAdapter;

	private LayoutInflater inflater;

	@Override
	public void onBackPressed() {
		Button btn = (Button) findViewById(R.id.btnSubmit);
		Button btnNext = (Button) findViewById(R.id.btnNext);
		Button bt_billing = (Button) findViewById(R.id.bt_billing);

		LinearLayout plateandlocation = (LinearLayout) findViewById(R.id.plateandlocation);
		LinearLayout recentParking = (LinearLayout) findViewById(R.id.recentParking);

		LinearLayout duration = (LinearLayout) findViewById(R.id.duration);
		LinearLayout payment = (LinearLayout) findViewById(R.id.payment);
		LinearLayout emptyspace = (LinearLayout) findViewById(R.id.emptyspace);

		LinearLayout billing = (LinearLayout) findViewById(R.id.lytBilling);

		// Created on every back press but started only in the two in-form branches, so the offline
		// label is refreshed after each step back.
		Thread threadOffline = new Thread(new Runnable() {
			@Override
			public void run() {
				OffLineLabel offline = new OffLineLabel(TabContentActivity.this);
				offline.init();
			}
		});

		// The submit button showing either confirm label marks the final confirmation stage; back
		// returns to the plate-and-location stage with Next visible and clears tabParkingPayment.
		if (btn != null && btn.isShown()
				&& (btn.getText().toString().equals(getResources().getString(R.string.lbl_new_parking_pay_button_confirm))
						|| btn.getText().toString().equals(getResources().getString(R.string.lbl_new_parking_start_button_confirm)))) {

			btn.setVisibility(View.GONE);
			btnNext.setVisibility(View.VISIBLE);
			plateandlocation.setVisibility(View.VISIBLE);
			recentParking.setVisibility(View.VISIBLE);
			duration.setVisibility(View.GONE);
			payment.setVisibility(View.GONE);
			emptyspace.setVisibility(View.GONE);
			billing.setVisibility(View.GONE);
			tabParkingPayment = false;
			threadOffline.start();
		} else if (bt_billing != null && bt_billing.isShown()) {
			btn.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.GONE);
			plateandlocation.setVisibility(View.GONE);
			recentParking.setVisibility(View.GONE);
			duration.setVisibility(View.VISIBLE);
			payment.setVisibility(View.VISIBLE);
			emptyspace.setVisibility(View.VISIBLE);
			billing.setVisibility(View.GONE);
			threadOffline.start();
		} else {
			tabCurrentString = null;
			tabParkingPayment = false;
			code = null;
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.bundle = savedInstanceState;
		parkingFormHelper = new ParkingFormHelper(this);

		// requestWindowFeature has to come before setContentView, which Android requires for
		// window features, so the title-bar spinner used by enableLoading is available.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminate(true);

		setContentView(R.layout.view_tabs);

		setmTabHost((TabHost) findViewById(android.R.id.tabhost));
		// setup() must run before tabs can be added to a TabHost that is not hosted in a
		// TabActivity.
		getmTabHost().setup();

		// Tabs are built and the new-parking tab selected before the pager exists;
		// initialiseTabHost attaches the change listener only as its last step.
		initialiseTabHost(savedInstanceState);

		getmTabHost().setCurrentTab(TabEnum.NEW_PARKING.getId());
		initialiseViewPager();

		// Published only after the views exist; the modeHybrid branch and the wallet thread below
		// reach the activity through getCurrentInstance.
		tabContentActivityInstance = this;

		// A launch carrying the "modeHybrid" extra opens Tab1 and shows the refresh progress
		// dialog.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("modeHybrid")) {
			getCurrentInstance().getmTabHost().setCurrentTabByTag("Tab1");
			showProgressDialog(getString(R.string.lbl_parking_details_refresh_message));

		}

		/*
		 * Entity activity check
		 */
		Boolean entityIsSelected = Globals.getAppData(this)
				.isParkingEntitySelected();
		String entityName = Globals.getAppData(this).getSelectedParkingEntity()
				.getName();
		// With no parking entity chosen, EntitySelection is opened on top and this activity stays
		// underneath; otherwise the action bar title is hidden.
		if (entityIsSelected.equals(false) || entityName == null) {
			Intent intent = new Intent(getApplicationContext(),
					EntitySelection.class);
			startActivity(intent);
		} else {
			getActionBar().setDisplayShowTitleEnabled(false);
		}

		/*
		 * Force the overflow menu even on devices with a hardware menu key
		 */
		try {
			// Clearing the private sHasPermanentMenuKey flag makes ViewConfiguration report no
			// hardware menu key, so the action bar shows its overflow; any reflection failure is
			// swallowed and leaves the default behaviour.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			// Ignore
		}

		// All tab icons are first set to their inactive images, then the badge on the parking-list
		// tab is hidden by passing 0.
		addImagesTabHost();
		// add badge number of notifications
		updateNotificationTab(0);

		// The wallet is reloaded off the UI thread through the helper of the current instance.
		new Thread(new Runnable() {
			@Override
			public void run() {
				parkingFormHelper = getCurrentInstance().getParkingFormHelper();
				parkingFormHelper.reloadWallet(true);
			}
		}).start();

        // Dexter asks for location and phone-state permissions; a full grant triggers no action,
        // and when a rationale is due the request simply continues.
        Dexter.withActivity(this)
                .withPermissions("android.permission.ACCESS_FINE_LOCATION",
                                 "android.permission.ACCESS_COARSE_LOCATION",
                                 "android.permission.READ_PHONE_STATE")
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    	if(report.areAllPermissionsGranted()){
                    	}
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The offline label is rebuilt each time the activity returns to the foreground.
		OffLineLabel offline = new OffLineLabel(this);
		offline.init();
	}

	/**
	 * Resets every tab indicator to its inactive image and default text colour; indexes 0 to 2 map
	 * to fixed views and any higher index uses the find-my-car views.
	 */
	private void addImagesTabHost() {
		TabWidget tw = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
		View tabView;
		ImageView iv;
		TextView tv;
		for (int i = 0; i < tw.getChildCount(); i++) {
			tabView = tw.getChildTabViewAt(i);
			if (i == 0) {
				tv = (TextView) tabView.findViewById(R.id.txt_new);
				iv = (ImageView) tabView.findViewById(R.id.iv_new);
				iv.setImageDrawable(getResources().getDrawable(
						R.drawable.extend_hover));
			} else if (i == 1) {
				tv = (TextView) tabView.findViewById(R.id.txt_parkings);
				iv = (ImageView) tabView.findViewById(R.id.iv_list);
				iv.setImageDrawable(getResources().getDrawable(
						R.drawable.lista_estacionamentos_hover));
			} else if (i == 2) {
				tv = (TextView) tabView.findViewById(R.id.txt_user);
				iv = (ImageView) tabView.findViewById(R.id.iv_use);
				iv.setImageDrawable(getResources().getDrawable(
						R.drawable.user_hover));
			} else {
				tv = (TextView) tabView.findViewById(R.id.txt_fmycar);
				iv = (ImageView) tabView.findViewById(R.id.iv_fmycar);
				iv.setImageDrawable(getResources().getDrawable(
						R.drawable.fmycar_hover));
			}
			tv.setTextColor(getResources().getColor(R.color.text));
		}
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	public void onTabChanged(String tag) {
		// Moves the pager to the tab index; this works because pager pages and tabs share the same
		// order.
		int position = this.getmTabHost().getCurrentTab();
		mViewPager.setCurrentItem(position, true);
		tabCurrent = position;
		tabCurrentString = tag;

		// Entering Tab2 reloads the parking lists on a background thread, unless isFirst asks to
		// skip this one entry.
		if (tag.equals("Tab2") && !isFirst) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					TabContentActivity.getCurrentInstance().getParkingFormHelper().reloadParkingLists(true);
				}
			}).start();
		} else if (tag.equals("Tab2") && isFirst) {
			isFirst = false;
		}

		// Entering Tab4 runs the 3G pop-up and, if the GPS provider is disabled, the GPS pop-up.
		if (tag.equals("Tab4")) {
			Utils.showMEOPopUp3G(this, this.getmTabHost());
			// PopUp GPS Disabled
			LocationManager locationManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			boolean statusOfGPS = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (!statusOfGPS) {
				Utils.showPopUpGpsDisabled(this);
			}
		}

		// The selected tab view is fetched first, all tabs are reset by addImagesTabHost, and then
		// only the selected one gets its active image, highlight colour and analytics view event.
		TabWidget tw = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
		View tabView = tw.getChildTabViewAt(position);
		addImagesTabHost();

		TextView tv;
		ImageView iv;
		switch (position) {
		case 0:
			tv = (TextView) tabView.findViewById(R.id.txt_new);
			iv = (ImageView) tabView.findViewById(R.id.iv_new);
			iv.setImageDrawable(getResources().getDrawable(R.drawable.extend));
			Utils.sendViewAnalytics(this, "New Parking");
			break;
		case 1:
			tv = (TextView) tabView.findViewById(R.id.txt_parkings);
			iv = (ImageView) tabView.findViewById(R.id.iv_list);
			iv.setImageDrawable(getResources().getDrawable(
					R.drawable.lista_estacionamentos));
			Utils.sendViewAnalytics(this, "Parking List");
			break;
		case 2:
			tv = (TextView) tabView.findViewById(R.id.txt_user);
			iv = (ImageView) tabView.findViewById(R.id.iv_use);
			iv.setImageDrawable(getResources().getDrawable(R.drawable.user));
			Utils.sendViewAnalytics(this, "User Info");
			break;
		case 3:
			tv = (TextView) tabView.findViewById(R.id.txt_fmycar);
			iv = (ImageView) tabView.findViewById(R.id.iv_fmycar);
			iv.setImageDrawable(getResources()
					.getDrawable(R.drawable.fmycar));
			Utils.sendViewAnalytics(this, "Find My Car");
			break;
		// Only four tabs exist, so this branch sets the text view alone, without an image or
		// analytics event.
		default:
			tv = (TextView) tabView.findViewById(R.id.txt_user);
			break;
		}
		tv.setTextColor(getResources().getColor(R.color.label_field_text));

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe selects the matching tab, which in turn runs onTabChanged.
		getmTabHost().setCurrentTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 9 with RESULT_OK rebuilds the payment-type spinner with a new helper and
		// confirms the approved subscription.
		case 9:
			if (resultCode == RESULT_OK) {
				ParkingFormHelper formHelper = new ParkingFormHelper(this);
				formHelper.initPaymentTypeSpinner(null, true);
				NormalToast.showGenericToast(this, getString(R.string.subscription_approved));
				Utils.sendEventAnalytics(this, "Add Subscription", "Success subscription created", "", 0L);
			}
			break;
		// Request 27 takes the meter code from the "QR CODE" extra and, if that is absent, from
		// "MAP METER CODE"; data is read without a null check.
		case 27:
			if (resultCode == RESULT_OK) {
				String res = data.getStringExtra("QR CODE");
				if (res != null) {
					ParkingFormHelper.setMeterValue(this, res);
				} else {
					res = data.getStringExtra("MAP METER CODE");
					ParkingFormHelper.setMeterValue(this, res);
				}
			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		boolean result = true;
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.actionbar, menu);

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
		case R.id.action_entity:
			actionEntity();
			break;
			
		case R.id.action_about:
			actionAbout();
			break;

		default:
			// Menu ids not handled here get the superclass result.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	public void actionEntity() {
		Intent intent = new Intent(getApplicationContext(),
				EntitySelection.class);
		startActivity(intent);

	}

	private void actionAbout() {
		Intent intent = new Intent(getApplicationContext(), About.class);
		startActivity(intent);
	}

	/**
	 * The tab's content is a DummyTabFactory view; the visible screens are the pager fragments,
	 * and tabInfo is not read here.
	 */
	private static void addTab(TabContentActivity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// Attach a Tab view factory to the spec
		tabSpec.setContent(new DummyTabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	public static TabContentActivity getCurrentInstance() {
		// Returns null before any instance has run onCreate; the static progress-dialog helpers
		// call through it without a check.
		return tabContentActivityInstance;
	}

	/**
	 * Neither override calls super, so the framework's default saving and restoring of view state
	 * is skipped.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Fragments are added in the same order as the tabs, so page index equals tab index; only the
	 * first starts with a visible hint.
	 */
	private void initialiseViewPager() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		Fragment f = Fragment.instantiate(this,
				NewParkingFragment.class.getName());
		f.setUserVisibleHint(true);
		fragments.add(f);

		f = Fragment.instantiate(this, ParkingListFragment.class.getName());
		f.setUserVisibleHint(false);
		fragments.add(f);

		f = Fragment.instantiate(this, UserInfoFragment.class.getName());
		f.setUserVisibleHint(false);
		fragments.add(f);

		f = Fragment.instantiate(this, FMyCarFragment.class.getName());
		f.setUserVisibleHint(false);
		fragments.add(f);

		FragmentManager fm = this.getSupportFragmentManager();
		this.mPagerAdapter = new CustomPagerAdapter(fm, fragments);

		mViewPager = (ViewPager) super.findViewById(R.id.viewpager);
		this.mViewPager.setAdapter(this.mPagerAdapter);
		this.mViewPager.setOnPageChangeListener(this);

		// one fragment for each “tab”
		this.mViewPager.setOffscreenPageLimit(fragments.size());
	}

	private void initialiseTabHost(Bundle args) {
		getmTabHost().setCurrentTab(0);
		// Any existing tabs are cleared, so tabs are never duplicated if this is called again.
		getmTabHost().clearAllTabs();
		TabInfo tabInfo = null;

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View chatTabNew = inflater.inflate(R.layout.chat_bar_new, null);
		tabInfo = new TabInfo("NewParking", NewParkingFragment.class, args);
		TabHost.TabSpec tabspec = getmTabHost().newTabSpec("Tab1");
		tabspec.setIndicator(chatTabNew);
		addTab(this, getmTabHost(), tabspec, tabInfo);
		// mapTabInfo is keyed by TabInfo tags such as "NewParking", not by the TabHost tags Tab1
		// to Tab4.
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);
		// Tab parkingHistory
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View chatTabList = inflater.inflate(R.layout.chat_bar_list, null);
		tabInfo = new TabInfo("ParkingList", ParkingListFragment.class, args);
		tabspec = getmTabHost().newTabSpec("Tab2");
		tabspec.setIndicator(chatTabList);
		addTab(this, getmTabHost(), tabspec, tabInfo);
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View chatTabUser = inflater.inflate(R.layout.chat_bar_user, null);
		tabInfo = new TabInfo("UserData", UserInfoFragment.class, args);
		tabspec = getmTabHost().newTabSpec("Tab3");
		tabspec.setIndicator(chatTabUser);
		addTab(this, getmTabHost(), tabspec, tabInfo);
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View chatTabFMyCar = inflater.inflate(R.layout.chat_bar_fmycar, null);
		tabInfo = new TabInfo("FMyCar", FMyCarFragment.class, args);
		tabspec = getmTabHost().newTabSpec("Tab4");
		tabspec.setIndicator(chatTabFMyCar);
		addTab(this, getmTabHost(), tabspec, tabInfo);
		this.mapTabInfo.put(tabInfo.getTag(), tabInfo);

		// Set the tabChanged-listener for swiping between tabs
		getmTabHost().setOnTabChangedListener(this);
	}

	public void setCurrentTab(TabEnum tab) {
		getmTabHost().setCurrentTab(tab.getId());
	}


	/**************************************************************************
	 * SPINNING WHEEL METHODS
	 **************************************************************************/

	public static void enableLoading() {
		// The null check lets callers toggle the spinner before any activity has been created
		// without failing.
		if (TabContentActivity.getCurrentInstance() != null) {
			TabContentActivity.getCurrentInstance()
					.setProgressBarIndeterminateVisibility(true);
		}
	}

	/**
	 * Counterpart of enableLoading, hiding the title-bar spinner when an instance exists.
	 */
	public static void finishLoading() {
		if (TabContentActivity.getCurrentInstance() != null) {
			TabContentActivity.getCurrentInstance()
					.setProgressBarIndeterminateVisibility(false);
		}
	}

	/*****************************************************************************
	 * New notifications badge
	 *****************************************************************************/

	public static void updateNotificationTab(int number) {
		// The badge lives in the Tab2 indicator, child index 1.
		TabWidget tw = (TabWidget) mTabHost.findViewById(android.R.id.tabs);
		View tabView = tw.getChildTabViewAt(1);
		TextView tv = (TextView) tabView
				.findViewById(R.id.new_notifications);
		// 0 hides the badge, 1 to 9 shows the digit, and 10 or more shows "+9" (12 gives "+9");
		// negative values fall in the middle branch and show as written.
		if (number == 0) {
			tv.setVisibility(View.GONE);
			tv.setText(String.valueOf(number));
		} else if (number < 10) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(String.valueOf(number));
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText("+9");
		}
	}

	/*****************************************************************************
	 * Progress dialog
	 *****************************************************************************/

	public static void showProgressDialog(final String message) {
		// Posts to the UI thread so background threads may call it. A new dialog is made only when
		// none is showing, so a second call keeps the first dialog's message.
		TabContentActivity.getCurrentInstance().runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						if ((progressDialog == null || !progressDialog
								.isShowing())) {
							progressDialog = new CustomProgressDialog(
									TabContentActivity
											.getCurrentInstance(),
									message);
							progressDialog.show();
						}
					}
				});
	}

	public static void dismissProgressDialog() {

		// Posted to the UI thread like showProgressDialog, and dismisses only a dialog that is
		// currently showing.
		TabContentActivity.getCurrentInstance().runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						if ((progressDialog != null && progressDialog
								.isShowing())) {
							progressDialog.dismiss();
						}
					}
				});

	}

	public ParkingFormHelper getParkingFormHelper() {
		return parkingFormHelper;
	}

	public TabHost getmTabHost() {
		return mTabHost;
	}

	/**
	 * Writes the static field, so every instance and static helper share the same TabHost.
	 */
	public void setmTabHost(TabHost mTabHost) {
		TabContentActivity.mTabHost = mTabHost;
	}
}
