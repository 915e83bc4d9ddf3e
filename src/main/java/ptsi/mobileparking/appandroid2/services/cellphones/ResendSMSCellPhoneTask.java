/*
 * Asks the server, on a background thread, to send a phone's confirmation code again. The isShow
 * flag decides whether a progress dialog appears. doInBackground checks connectivity, calls
 * sendMobilePhoneConfirmationCode and stores the result in a ViewResult. onPostExecute logs an
 * analytics event on success; on failure, it shows the message and finishes the calling activity.
 */
package ptsi.mobileparking.appandroid2.services.cellphones;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * Resend SMS Cell Phone task.
 */
public class ResendSMSCellPhoneTask  extends AsyncTask<Void, Void, StandardResponse> {

    /**
     * Stays null when isShow is false; onPostExecute checks for that before dismissing.
     */
    private CustomProgressDialog progressDialog;

    private Activity activity;
    private ViewResult viewResult;
    private Locale locale;
    /**
     * Phone identifier passed unchanged to sendMobilePhoneConfirmationCode.
     */
    private String mobileID;
    private boolean isShow;

    public ResendSMSCellPhoneTask(Activity act, String mobileID, boolean isShow) {
        this.activity = act;
        this.viewResult = new ViewResult();
        this.mobileID = mobileID;
        this.locale = act.getResources().getConfiguration().locale;
        this.isShow = isShow;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(isShow) {
            // Create new progress dialog and show it
            progressDialog = new CustomProgressDialog(this.activity, this.activity.getString(R.string.lbl_resend_sms));
            progressDialog.show();
        }
    }

    @Override
    protected StandardResponse doInBackground(Void... params) {
        StandardResponse response = null;

        // Both conditions must hold; otherwise no request is sent, response stays null and only a
        // network-unavailable message is stored.
        Boolean hasNetworkConnection = Utils.isConnected(this.activity) && Utils.isHostReachable(this.activity);

        if (hasNetworkConnection) {
            String tenantUrl = Globals.getAppData(this.activity).getSelectedParkingEntity().getTenantRelativeUrl();
            CustomerServices costumer = new CustomerServices(
                    Globals.getDeployMode(this.activity),
                    tenantUrl,
                    this.activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    this.activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds)
            );

            String sessionCookie = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getServiceSessionToken(this.activity);
            String userID = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getUserID(this.activity);

            response = costumer.sendMobilePhoneConfirmationCode(sessionCookie, userID,this.mobileID);
            // Only SUCCESS counts; any other code is a failure whose localized text becomes the
            // toast.
            switch (response.getResult()) {
                case SUCCESS:
                    this.viewResult.setMessage(response.getResult().getDefault_message_for_locale(this.locale));
                    this.viewResult.setSuccess(true);
                    break;
                default:
                    this.viewResult.setMessage(response.getResult().getDefault_message_for_locale(this.locale));
                    this.viewResult.setSuccess(false);
                    break;
            }

        } else {
            this.viewResult.setMessage(activity.getString(R.string.lbl_no_data_network_available));
        }

        return response;
    }

    @Override
    protected void onPostExecute(StandardResponse result) {
        // Super call
        super.onPostExecute(result);

        // Destroy progressDialog
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        // On success, only the analytics event is sent; the user sees no toast.
        if (this.viewResult.getSuccess()) {
            Utils.sendEventAnalytics(activity, "Register CellPhone", "Resend token CellPhone", "", 0L);
        } else {
            NormalToast.showGenericToast(this.activity, this.viewResult.getMessage());
            // Unlike a failed removal, a failed resend also closes the calling activity after the
            // toast.
            this.activity.finish();
        }
    }
}
