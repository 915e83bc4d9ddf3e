/*
 * Shows the user's wallet balance screen. onCreate inflates the layout, binds the balance views
 * and refresh icon, starts GetUserWalletCityTask, and fills user, wallet and entity details
 * through WalletInfoFeature. Tapping the refresh icon starts a new task, and the home action
 * closes the screen.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.activities.task.GetUserWalletCityTask;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class WalletCityActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_balance;
	private TextView tv_date_balance;
	private ImageView iv_refresh_wallet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wallet);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Widgets must be bound before listeners, because loadListeners dereferences
		// iv_refresh_wallet.
		loadWidgets();
		loadListeners();
		loadData();
		
		
		
		// The thread only posts back to the UI thread, so the WalletInfoFeature setters run on the
		// main thread after onCreate returns.
		new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						WalletInfoFeature walletInfoFeature = new WalletInfoFeature(WalletCityActivity.this);
						walletInfoFeature.setUserInfo();
						walletInfoFeature.setWalletInfo();
						walletInfoFeature.setEntityInfo();
					}
				});
			}
		}).start();
		
		Utils.sendViewAnalytics(this, "Wallet User");

	}

	private void loadListeners() {
		iv_refresh_wallet.setOnClickListener(this);
	}

	private void loadData() {
		// THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
		// AsyncTasks on the serial executor.
		new GetUserWalletCityTask(this,true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	private void loadWidgets() {
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		tv_date_balance = (TextView) findViewById(R.id.tv_date_balance);
		iv_refresh_wallet = (ImageView) findViewById(R.id.iv_refresh_wallet);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home finishes the activity, yet the call still falls through to super for the
			// returned value.
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_refresh_wallet:
			new GetUserWalletCityTask(this,true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			break;

		default:
			break;
		}
	}

}
