/*
 * Loads the name and email of the user of the selected parking entity from the customer service in
 * the background and shows them in two text views. The constructor captures the user id and, when
 * asked, creates a progress dialog that onPreExecute shows and onPostExecute dismisses.
 * doInBackground checks connectivity and gets a time from SNTP, or local time when offline, before
 * it queries the service. If the session cookie has expired and a re-login is possible, it logs in
 * again and retries the query once. onPostExecute shows the real values only for SUCCESS and
 * placeholder strings in every other case.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import java.util.Calendar;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.ReLoginFeature;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.response.CustomerInfoResponse;

public class GetUserInfoTask extends AsyncTask<Void, Void, Void> {

    private Activity mContext;
    private CustomerInfoResponse customerInfoResponse;
    private Calendar calendarFromSNTP;
    private Boolean hasNetworkConnection;
    private String userId;

    private ProgressDialog dialog;
    private boolean isShow;

    /**
     * The user id is read at construction, so the query uses the user who was selected when the
     * task was created. When isShow is false, the field stays false and no dialog exists; each use
     * of dialog is guarded by isShow.
     */
    public GetUserInfoTask(Activity cnt, boolean isShow) {
        mContext = cnt;
        userId = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getUserID(mContext);
        if (isShow) {
            this.isShow = isShow;
            dialog = new ProgressDialog(mContext);
        }
    }

    @Override
    protected Void doInBackground(Void... param) {

        // Stored for onPostExecute, which reads customerInfoResponse only when this is true,
        // because the response is set only in the connected branch.
        hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);

        if (hasNetworkConnection.equals(false)) {
            // Calendar.getInstance gives the device's current time, used here in place of a server
            // time.
            calendarFromSNTP = Calendar.getInstance();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("No network available. Using local time instead of snpt server");
        } else {

            // This time is what reLoginUserIsPossible receives when deciding whether a re-login
            // can be attempted.
            calendarFromSNTP = Utils.getCalendarFromSNTP(mContext);

            String tenantUrl = Globals.getAppData(mContext).getSelectedParkingEntity().getTenantRelativeUrl();

            CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(mContext), tenantUrl,

                    mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),

                    mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            // The stored service session token is sent as the session cookie of the request.
            String sessionCookie = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext);

            customerInfoResponse = customerServices.consultCustomerInfo(sessionCookie, userId);


            // The query is retried at most once. If the re-login is not possible or fails, the
            // expired response is kept and onPostExecute shows placeholders.
            if (Utils.isSessionCookieExpired(customerInfoResponse)) {
                /* If a parking entity is selected and the user has credentials, re login the user, and generate a new session cookie for the same user */
                if (Globals.getAppData(mContext).getSelectedParkingEntityLocalData().reLoginUserIsPossible(mContext, calendarFromSNTP)) {

                    ReLoginFeature ReLoginFeature = new ReLoginFeature(mContext);
                    if (ReLoginFeature.executeReLogin()) {
                        // The token is read again after the re-login, so the retry uses the token
                        // stored at that point rather than the expired one.
                        sessionCookie = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext);
                        customerInfoResponse = customerServices.consultCustomerInfo(sessionCookie, userId);
                    }
                }
            }

        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (isShow) {
            dialog.setMessage(mContext.getString(R.string.lbl_parking_details_refresh_message));
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Void results) {
        if (isShow) {
            dialog.dismiss();
        }

        if (mContext != null) {
            TextView lblUserFullName = (TextView) mContext.findViewById(R.id.lbl_user_fullname_value);
            TextView lblUserEmail = (TextView) mContext.findViewById(R.id.lbl_user_email_value);
            // Unboxing is safe here because doInBackground always assigns this field before
            // onPostExecute runs.
            if (!hasNetworkConnection) {
                lblUserFullName.setText(mContext.getResources().getString(R.string.lbl_invalid_user_fullname));
                lblUserEmail.setText(mContext.getResources().getString(R.string.lbl_invalid_user_email));
                NormalToast.showNetworkUnavailableToast(mContext);
            } else {
                WebServiceResult customerResult = customerInfoResponse.getResult();

                // Only SUCCESS shows real data. Session, access and token failures show the same
                // placeholders as any other result, and none of them shows a toast.
                switch (customerResult) {

                    case SUCCESS:
                        lblUserFullName.setText(customerInfoResponse.getName());
                        lblUserEmail.setText(customerInfoResponse.getEmail());
                        break;

                    case SESSION_EXPIRED:
                    case ACCESS_DENIED:
                    case REGISTRATION_REQUIRED:
                    case INVALID_AUTHENTICATION_TOKEN:
                        lblUserFullName.setText(mContext.getResources().getString(R.string.lbl_invalid_user_fullname));
                        lblUserEmail.setText(mContext.getResources().getString(R.string.lbl_invalid_user_email));
                        break;

                    default:
                        lblUserFullName.setText(mContext.getResources().getString(R.string.lbl_invalid_user_fullname));
                        lblUserEmail.setText(mContext.getResources().getString(R.string.lbl_invalid_user_email));
                        break;

                }
            }
        }
    }
}
