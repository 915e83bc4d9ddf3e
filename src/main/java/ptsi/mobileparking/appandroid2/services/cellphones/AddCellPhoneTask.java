/*
 * Registers a new phone number for the logged-in user on a background thread and passes the
 * server-assigned ID to RegisterCellPhonePart2Activity. The constructor normalizes the number and
 * keeps a CountDownTimer owned by the caller. onPreExecute shows a progress dialog. doInBackground
 * checks connectivity and calls addMobilePhone with a MobileAssociationRequest, and a ViewResult
 * carries the outcome to onPostExecute. On success, the new phone's ID is written to a static
 * field of that activity; on failure, the timer is cancelled and the activity is closed.
 */
package ptsi.mobileparking.appandroid2.services.cellphones;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.CountDownTimer;

import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.RegisterCellPhonePart2Activity;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.request.MobileAssociationRequest;
import ptsi.mobileparking.businessintegration.services.response.AddMobilePhoneResponse;

public class AddCellPhoneTask  extends AsyncTask<Void, Void, AddMobilePhoneResponse> {

    private CustomProgressDialog progressDialog;

    private Activity activity;
    private ViewResult viewResult;
    private Locale locale;
    private String cellPhone;
    /**
     * The caller starts this timer; this task only cancels it, and only on failure.
     */
    private CountDownTimer timer;

    public AddCellPhoneTask(Activity act, String number, CountDownTimer timer) {
        this.activity = act;
        this.viewResult = new ViewResult();
        // Replaces every '+' with '00', so a number such as +441234 is sent as the MSISDN
        // 00441234.
        this.cellPhone = number.replace("+","00");
        this.locale = act.getResources().getConfiguration().locale;
        this.timer = timer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Create new progress dialog and show it
        progressDialog = new CustomProgressDialog(this.activity, this.activity.getString(R.string.lbl_generic_request_loading_description));
        progressDialog.show();
    }

    @Override
    protected AddMobilePhoneResponse doInBackground(Void... params) {
        AddMobilePhoneResponse response = null;

        // If either check fails, no request is sent, response stays null and only a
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

            // Only the MSISDN field of the request is filled.
            MobileAssociationRequest mobile = new MobileAssociationRequest();
            mobile.setMsisdn(this.cellPhone);
            response = costumer.addMobilePhone(sessionCookie, userID, mobile);
            // SUCCESS_CREATED falls through to SUCCESS, so both count as added; any other code is
            // a failure that keeps the server's localized message.
            switch (response.getResult()) {
                case SUCCESS_CREATED:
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
    protected void onPostExecute(AddMobilePhoneResponse result) {
        // Super call
        super.onPostExecute(result);

        // Destroy progressDialog
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        if (this.viewResult.getSuccess()) {
            // Stores the ID of the created phone element, not the number text, in the activity's
            // static field. The response is non-null here because success is only set to true
            // after a reply arrives.
            RegisterCellPhonePart2Activity.numbeCellPhone = result.getMobilePhoneModelElement().getId();
            Utils.sendEventAnalytics(activity, "Register CellPhone", "Add CellPhone", "", 0L);
        } else {

            // On failure, the message is shown, the caller's timer is cancelled and the activity
            // is finished, so the user leaves the registration screen.
            NormalToast.showGenericToast(this.activity, this.viewResult.getMessage());
            this.timer.cancel();
            this.activity.finish();

        }
    }
}
