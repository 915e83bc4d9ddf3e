/*
 * Shows the user's wallet subscriptions and lets them refresh the list, open the wallet site,
 * create a subscription or cancel one. onCreate finds the views, registers this activity as their
 * click and long-click listener, starts an asynchronous load of the list into the ListView and
 * fills the user, wallet and entity info. Creating a subscription goes through a dialog that
 * starts CreateSubscription. When onActivityResult receives request code 9 with RESULT_OK, it
 * reloads the list. Long-pressing a row asks for confirmation and starts DeleteSubscription for
 * that row's id.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.services.meowallet.CreateSubscription;
import ptsi.mobileparking.appandroid2.services.meowallet.DeleteSubscription;
import ptsi.mobileparking.appandroid2.services.meowallet.GetAllSubscriptionsWithAdapter;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;

/** WalletMEOActivity Class
 *  This class refers to WalletMEO system - Manager Subscriptions features
 */
public class WalletMEOActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * These view fields are assigned in loadWidgets and stay null until then, so loadListeners and
     * loadData must run after it, as onCreate does.
     */
    private TextView txt_site_meo_wallet,
            txt_last_update_date_meo_wallet;
    private Button bt_new_subscription;
    private ListView lv_walletMeoSubscription;
    private ImageView iv_refresh_meo_wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadWidgets, because every findViewById there looks in
        // this content view.
        setContentView(R.layout.view_wallet_meo);

        //Show Back icon in Action bar
        getActionBar().setDisplayHomeAsUpEnabled(true);

        //Load widgets
        this.loadWidgets();

        //Load Listeners
        this.loadListeners();

        //LoadData
        this.loadData();

        //Get User Info, WalletInfo and EntityInfo
        // User, wallet and entity info are set in this order, here on the UI thread.
        WalletInfoFeature walletInfoFeature = new WalletInfoFeature(WalletMEOActivity.this);
        walletInfoFeature.setUserInfo();
        walletInfoFeature.setWalletInfo();
        walletInfoFeature.setEntityInfo();

        // Reports this screen to analytics under the name "List Subscription" each time the
        // activity is created.
        Utils.sendViewAnalytics(WalletMEOActivity.this, "List Subscription");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled; it finishes the activity, and every item, home
        // included, is still passed to super, whose result is returned.
        switch (item.getItemId()) {
            // app icon in action bar clicked; go home
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only request code 9 is acted on; any other code does nothing beyond super.
            case 9:
                // A cancelled or failed result leaves the list, the toast and analytics untouched.
                if (resultCode == Activity.RESULT_OK) {
                    // Runs on the thread pool executor, so the reload can run in parallel with
                    // other tasks instead of waiting on the serial default executor.
                    new GetAllSubscriptionsWithAdapter(WalletMEOActivity.this, lv_walletMeoSubscription).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    NormalToast.showGenericToast(WalletMEOActivity.this, getString(R.string.subscription_approved));
                    Utils.sendEventAnalytics(WalletMEOActivity.this, "Add Subscription", "Success subscription created", "", 0);
                }
                break;
        }
    }

    /**
     * Load and initiate widgets to screen
     */
    private void loadWidgets() {

        // find widgets
        txt_site_meo_wallet = findViewById(R.id.txt_site_meo_wallet);
        bt_new_subscription = findViewById(R.id.bt_new_subscription);
        lv_walletMeoSubscription = findViewById(R.id.lv_wallet_meo_subscriptions);
        iv_refresh_meo_wallet = findViewById(R.id.iv_refresh_meo_wallet);
        txt_last_update_date_meo_wallet = findViewById(R.id.txt_last_update_date_meo_wallet);

        //Show button new subscription if internet connection and service are available
        Thread th;
        // The connectivity check runs on its own thread, and the button keeps its layout
        // visibility until the result is posted back to the UI thread.
        th = new Thread(new Runnable() {
            public void run() {

                // Both checks must pass; because && short-circuits, host reachability is not
                // tested when there is no connection at all.
                final Boolean hasNetworkConnection = Utils.isConnected(WalletMEOActivity.this) && Utils.isHostReachable(WalletMEOActivity.this);

                // Views may only be changed on the UI thread
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (hasNetworkConnection) {
                            bt_new_subscription.setVisibility(View.VISIBLE);
                        } else {
                            bt_new_subscription.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        th.start();
    }

    /**
     * Load listeners for widgets present in the screen
     */
    private void loadListeners() {

        // The system provides management methods for each button - delegate to catch the selected option
        txt_site_meo_wallet.setOnClickListener(this);
        bt_new_subscription.setOnClickListener(this);
        lv_walletMeoSubscription.setOnItemLongClickListener(this);
        iv_refresh_meo_wallet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // All three clickable views registered in loadListeners arrive here and are told apart by
        // view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_refresh_meo_wallet:
                new GetAllSubscriptionsWithAdapter(WalletMEOActivity.this, lv_walletMeoSubscription).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.txt_site_meo_wallet:
                // Opens the wallet site URL from resources with ACTION_VIEW, so whichever app
                // handles that URL shows it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_meo_wallet)));
                startActivity(browserIntent);
                break;
            case R.id.bt_new_subscription:
                // The dialog is created first and kept final so both button listeners below can
                // capture it and dismiss it after starting their task.
                final AlertDialog alert = new AlertDialog.Builder(WalletMEOActivity.this).create();
                View view = getLayoutInflater().inflate(R.layout.view_custom_create_subscrition, null);

                View.OnClickListener listenerCC = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ib_cc button starts CreateSubscription with false, and the ib_wallet
                        // button below passes true; both close the dialog immediately without
                        // waiting for the task.
                        new CreateSubscription(WalletMEOActivity.this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        alert.dismiss();
                    }
                };

                View.OnClickListener listenerWallet = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new CreateSubscription(WalletMEOActivity.this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        alert.dismiss();
                    }
                };

                //CC
                view.findViewById(R.id.ib_cc).setOnClickListener(listenerCC);

                //Wallet
                view.findViewById(R.id.ib_wallet).setOnClickListener(listenerWallet);

                alert.setView(view);
                alert.show();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // Only long presses on the subscription list open the dialog, yet the method always
        // returns true, consuming every long press so no normal item click follows.
        switch (parent.getId()) {
            case R.id.lv_wallet_meo_subscriptions:

                String title = getResources().getString(R.string.lbl_registered_only_error_message_title);

                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(title);
                // The list from getListSubscriptionsExceptedNew is indexed by the row position, so
                // it must keep the same order as the adapter's rows. For example, a press on row 2
                // names element 2 of that list.
                dialog.setMessage(getString(R.string.question_cancel_subscription, ((SubscriptionElementModel) Utils.getListSubscriptionsExceptedNew(this).get(position)).getSubscription_name()));
                dialog.setPositiveButton(getString(R.string.sms_sender_prompt_sms_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("getId()", ((SubscriptionElementModel) Utils.getListSubscriptionsExceptedNew(WalletMEOActivity.this).get(position)).getId() + " >");
                        // The list is read again when the user confirms, using the captured
                        // position, and the ListView is given to DeleteSubscription along with the
                        // selected subscription's id.
                        new DeleteSubscription(WalletMEOActivity.this, lv_walletMeoSubscription,
                                ((SubscriptionElementModel) Utils.getListSubscriptionsExceptedNew(WalletMEOActivity.this).get(position))
                                        .getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                // A null listener means the cancel button just closes the dialog.
                dialog.setNegativeButton(getString(R.string.sms_sender_prompt_sms_cancel), null);
                dialog.show();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Load data for fields present in the screen
     */
    private void loadData() {

        // link to the MEO Wallet site
        txt_site_meo_wallet.setText(Html.fromHtml(getString(R.string.url_meo_wallet_hlink)));
        txt_site_meo_wallet.setMovementMethod(LinkMovementMethod.getInstance());

        //Get subscription list
        new GetAllSubscriptionsWithAdapter(WalletMEOActivity.this, lv_walletMeoSubscription).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        //Update Date Bottom
        String lastUpdatedLabel = getResources().getString(R.string.lbl_parking_list_last_updated_at);
        // Both Calendar arguments are the current time, so the label shows when loading started,
        // not when the asynchronous list load finishes.
        String lastUpdateDate = MessageUtils.formatDateForParkingList(WalletMEOActivity.this, Calendar.getInstance(),
                Calendar.getInstance());

        // The label and the date are joined with two spaces.
        txt_last_update_date_meo_wallet.setText(lastUpdatedLabel + "  " + lastUpdateDate);
    }
}
