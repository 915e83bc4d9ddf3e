/*
 * Shows the user tab. onCreateView inflates the layout, keeps four controls and titles the wallet
 * button with the selected entity's name. onActivityCreated starts a GetUserInfoTask and then
 * attaches this fragment as click listener to all four controls. Clicks refresh the user info,
 * open the phone or wallet screen, or start a LogoutTask.
 */
package ptsi.mobileparking.appandroid2.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import ptsi.mobileparking.appandroid2.activities.CellPhoneActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.WalletCityActivity;
import ptsi.mobileparking.appandroid2.activities.task.GetUserInfoTask;
import ptsi.mobileparking.appandroid2.activities.task.LogoutTask;
import ptsi.mobileparking.appandroid2.fragments.base.ViewPagerFragment;
import ptsi.mobileparking.appandroid2.globals.Globals;

public class UserInfoFragment extends ViewPagerFragment implements View.OnClickListener {
	
	private Button bt_wallet;
	private Button bt_cell_phone;
	private Button bt_logout;
	private ImageView iv_refresh_user;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.view_user_info, container, false);
		
		bt_wallet = (Button) view.findViewById(R.id.bt_wallet_info);
		bt_cell_phone = (Button) view.findViewById(R.id.bt_cell_phone);
		bt_logout = (Button) view.findViewById(R.id.btnSendLogout);
		iv_refresh_user = (ImageView) view.findViewById(R.id.iv_refresh_user);
		
		// Only the part before the first " - " is used. For example, "North - Zone A" gives
		// "North", and a name with no separator is used whole.
		bt_wallet.setText(getString(R.string.lbl_wallet_city_title, Globals.getAppData(getActivity()).getSelectedParkingEntity().getName().split(" - ")[0]));
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadFields();
		// The listeners rely on the fields set in onCreateView, which the fragment lifecycle runs
		// before onActivityCreated.
		bt_logout.setOnClickListener(this);
		bt_wallet.setOnClickListener(this);
		bt_cell_phone.setOnClickListener(this);
		iv_refresh_user.setOnClickListener(this);
	}
	
	public void loadFields(){
		// Runs on the thread-pool executor with false; the refresh icon runs the same task with
		// true.
		new GetUserInfoTask(getActivity(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	
	@Override
	public void onStart() {
		fragmentName = "User";
		super.onStart();
	}

	@Override
	public void onFragmentTabResume() {
		
	}

	@Override
	public void onClick(View v){
		// The intent stays null for refresh and logout, which only start tasks. Only the phone and
		// wallet cases open an activity.
		Intent intent = null;
		switch(v.getId()){
		case R.id.iv_refresh_user:
			Globals.getAppData(getActivity()).getSelectedParkingEntityLocalData().getUserID(getActivity());
			new GetUserInfoTask(getActivity(), true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		case R.id.bt_cell_phone:
			intent = new Intent(getActivity(), CellPhoneActivity.class);
			break;
		case R.id.bt_wallet_info:
			intent = new Intent(getActivity(), WalletCityActivity.class);
			break;
		case R.id.btnSendLogout:
			// As with the info task, the thread-pool executor lets this run in parallel with other
			// tasks rather than queue behind them.
			new LogoutTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		}
		
		if(intent != null){
			startActivity(intent);
		}
		
	}
}
