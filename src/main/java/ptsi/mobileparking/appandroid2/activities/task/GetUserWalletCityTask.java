/*
 * Fetches the wallet balance and last top-up date of the selected parking entity's user and shows
 * them in two text views. It follows a fixed order: the constructor captures the user id and
 * views, onPreExecute optionally shows a dialog, and doInBackground checks connectivity and
 * queries the service. If the session cookie has expired, it re-logs in and retries the query
 * once. onPostExecute formats the balance with the euro symbol on success. On SESSION_EXPIRED it
 * clears and saves the session and sends the user to LoginActivity. Other failures show
 * placeholder texts and the result's locale message.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.ReLoginFeature;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.response.WalletBalanceResponse;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

public class GetUserWalletCityTask extends AsyncTask<Void, Void, Void> {

    private Activity mContext;
    private Calendar calendarFromSNTP;
    private Boolean hasNetworkConnection;
    private String userId;
    private TextView tv_balance;
    private TextView tv_date_balance;
    private WalletBalanceResponse walletBalanceResponse;

    private ProgressDialog dialog;
    private boolean isShow;

    public GetUserWalletCityTask(Activity cnt,boolean isShow) {
        mContext = cnt;
        userId = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getUserID(mContext);
        // The views are looked up at construction, so the activity must already have its layout
        // set when the task is created.
        tv_balance=(TextView) mContext.findViewById(R.id.tv_balance);
        tv_date_balance=(TextView) mContext.findViewById(R.id.tv_date_balance);
        if(isShow) {
            this.isShow=isShow;
            dialog = new ProgressDialog(mContext);
        }
    }

    @Override
    protected Void doInBackground(Void... param) {

        // Stored for onPostExecute, which reads walletBalanceResponse only when this is true,
        // because the response is set only in the connected branch.
        hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);

        if (hasNetworkConnection.equals(false)) {
            // Offline, the device's current time is used instead of the SNTP time.
            calendarFromSNTP = Calendar.getInstance();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("No network available. Using local time instead of snpt server");
        } else {

            // This time is passed to reLoginUserIsPossible to decide whether a re-login may be
            // tried.
            calendarFromSNTP = Utils.getCalendarFromSNTP(mContext);

            String tenantUrl = Globals.getAppData(mContext).getSelectedParkingEntity().getTenantRelativeUrl();

            CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(mContext), tenantUrl,

                    mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),

                    mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            String sessionCookie = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext);

            walletBalanceResponse = customerServices.consultWalletBalance(sessionCookie, userId);


            // A single retry after a successful re-login. Otherwise the expired response reaches
            // onPostExecute, which then takes the SESSION_EXPIRED path if the result has that
            // value.
            if (Utils.isSessionCookieExpired(walletBalanceResponse)) {
                /* If a parking entity is selected and the user has credentials, re login the user, and generate a new session cookie for the same user */
                if (Globals.getAppData(mContext).getSelectedParkingEntityLocalData().reLoginUserIsPossible(mContext, calendarFromSNTP)) {

                    ReLoginFeature ReLoginFeature = new ReLoginFeature(mContext);
                    if (ReLoginFeature.executeReLogin()) {
                        // The token is re-read after the re-login so the retry uses the token
                        // stored at that point.
                        sessionCookie = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext);
                        walletBalanceResponse = customerServices.consultWalletBalance(sessionCookie, userId);
                    }
                }
            }

        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        if(isShow) {
            dialog.setMessage(mContext.getString(R.string.lbl_parking_details_refresh_message));
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Void results) {
        if(isShow){
            dialog.dismiss();
        }

        // Filled only in the error branches that show a toast with the service's message.
        String messageToDisplay = "";

        Locale locale = mContext.getResources().getConfiguration().locale;

        WebServiceResult walletBalanceResult;

        // Offline, both views get placeholder texts and only the network-unavailable toast
        // appears; the response is never read.
        if (hasNetworkConnection.equals(false)) {
            tv_balance.setText(mContext.getResources().getString(R.string.lbl_invalid_balance));
            tv_date_balance.setText(mContext.getResources().getString(R.string.lbl_invalid_balance_date));
            NormalToast.showNetworkUnavailableToast(mContext);
        } else {
            walletBalanceResult = walletBalanceResponse.getResult();

            switch (walletBalanceResult) {
                case SUCCESS:

                    Float balanceFromService = walletBalanceResponse.getBalance();
                    Calendar balanceDateFromService = walletBalanceResponse.getLastTopUpDate();
                    String balanceDateFromServiceAsString;
                    // A missing top-up date leaves the date view empty instead of failing the
                    // format call.
                    if (balanceDateFromService != null) {
                        balanceDateFromServiceAsString = DateUtils.formatDate(balanceDateFromService.getTime(), locale);
                    } else {
                        balanceDateFromServiceAsString = "";
                    }

                    String formatedCurrencyAmount = MessageUtils.getFormatedCurrencyAmount(balanceFromService);
                    String string = mContext.getResources().getString(R.string.lbl_euro_symbol);

                    StringBuilder balanceDateSB = new StringBuilder();
                    balanceDateSB.append(balanceDateFromServiceAsString);

                    // The balance text is the formatted amount, a space, and the euro symbol
                    // resource string.
                    tv_balance.setText(formatedCurrencyAmount + " " + string);
                    tv_date_balance.setText(balanceDateSB.toString());

                    break;

                case SESSION_EXPIRED:

                    // The session is cleared in local data first and then saved, so the stored
                    // entity map no longer holds the expired session.
                    Globals.getAppData(mContext).getSelectedParkingEntityLocalData().clearUserSession();
                    Globals.getAppData(mContext).saveParkingEntityHashMap();

                    String messageForAlert = mContext.getResources().getString(R.string.lbl_service_session_expired);
                    NormalToast.showGenericToast(mContext, messageForAlert);

                    // Send the user back to the login screen
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // LoginActivity is opened and this activity is finished, so it is
                            // removed from the back stack.
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            mContext.finish();
                        }
                    }).start();
                    break;

                // These results keep the user on this screen with placeholder texts and show the
                // service's default message for the current locale.
                case ACCESS_DENIED:
                case REGISTRATION_REQUIRED:
                case INVALID_AUTHENTICATION_TOKEN:

                    messageToDisplay = walletBalanceResult.getDefault_message_for_locale(locale);

                    tv_balance.setText(mContext.getResources().getString(R.string.lbl_invalid_balance));
                    tv_date_balance.setText(mContext.getResources().getString(R.string.lbl_invalid_balance_date));
                    NormalToast.showGenericToast(mContext, messageToDisplay.toString());

                    break;

                // Any result not listed above, including unexpected ones, is shown the same way as
                // the three access results.
                default:

                    // This case fills the toast text, using the result's default message for
                    // the current locale.
                    messageToDisplay = walletBalanceResult.getDefault_message_for_locale(locale);

                    tv_balance.setText(mContext.getResources().getString(R.string.lbl_invalid_balance));
                    tv_date_balance.setText(mContext.getResources().getString(R.string.lbl_invalid_balance_date));
                    NormalToast.showGenericToast(mContext, messageToDisplay.toString());

                    break;

            }
        }
    }
}
