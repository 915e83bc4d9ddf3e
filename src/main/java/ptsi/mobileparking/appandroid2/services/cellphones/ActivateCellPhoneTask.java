/*
 * Confirms a registered phone with the server by sending its token on a background thread, then
 * reports the outcome on the UI thread. The constructor captures the activity, the number to show
 * the user, the token and the device locale. onPreExecute shows a progress dialog. doInBackground
 * checks connectivity, builds a CustomerServices client for the selected parking entity and calls
 * activateMobilePhone, storing a localized message and a success flag in a ViewResult.
 * onPostExecute reads that ViewResult, not the response, to choose between a confirmation dialog
 * that closes the activity and a toast.
 */
package ptsi.mobileparking.appandroid2.services.cellphones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.RegisterCellPhonePart2Activity;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * Activate Cell Phone task.
 */
public class ActivateCellPhoneTask extends AsyncTask<Void, Void, StandardResponse> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute.
     */
    private CustomProgressDialog progressDialog;

    private Activity activity;
    private ViewResult viewResult;
    private Locale locale;
    private String token;
    /**
     * Used only to fill the success dialog text; the request sends the token, not this number.
     */
    private String numberCellPhone;

    public ActivateCellPhoneTask(Activity act, String number, String token) {
        this.activity = act;
        this.viewResult = new ViewResult();
        this.token = token;
        // The locale is read when the task is built, and it later picks the language of the result
        // message.
        this.locale = act.getResources().getConfiguration().locale;
        this.numberCellPhone = number;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Create new progress dialog and show it
        progressDialog = new CustomProgressDialog(activity, "A activar...");
        progressDialog.show();
    }

    @Override
    protected StandardResponse doInBackground(Void... params) {
        StandardResponse response = null;

        // Both checks must pass; if either fails, no request is made, response stays null and only
        // a network-unavailable message is stored.
        Boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

        if (hasNetworkConnection) {
            // The tenant URL of the currently selected parking entity decides which backend
            // receives the call; the two timeouts come from integer resources.
            String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
            CustomerServices costumer = new CustomerServices(
                    Globals.getDeployMode(activity),
                    tenantUrl,
                    activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds)
            );

            // The session token and user ID are read from the selected entity's local data on
            // every run, so they match the current login.
            String sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
            String userID = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);

            response = costumer.activateMobilePhone(sessionCookie, userID, token);

            // Only SUCCESS counts as activated; every other result code sets success to false but
            // keeps the server's localized message, which is later shown as a toast.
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
            // No server call happens on this path, so the message comes from app resources instead
            // of a result code.
            this.viewResult.setMessage(activity.getString(R.string.lbl_no_data_network_available));
        }

        return response;
    }

    @Override
    protected void onPostExecute(StandardResponse result) {
        // Super call
        super.onPostExecute(result);
        // Stops the countdown held statically by RegisterCellPhonePart2Activity before any result
        // is shown, whether activation succeeded or not.
        RegisterCellPhonePart2Activity.countDownTimer.cancel();

        // Destroy progressDialog
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        // Branches on viewResult rather than on result, because the response object is null when
        // there was no connection.
        if (this.viewResult.getSuccess()) {

            final AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
            dialog.setTitle(this.activity.getString(R.string.title_popup_token_ok));
            // The number passed to the constructor fills the placeholder argument of the
            // confirmation message resource.
            dialog.setMessage(this.activity.getString(R.string.msg_popup_token_ok, numberCellPhone));
            dialog.setNeutralButton(this.activity.getString(R.string.generic_alert_confirmation), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Pressing the button closes the activity; because the dialog is cancelable,
                    // dismissing it with back leaves the activity open.
                    activity.finish();

                }
            });

            dialog.setCancelable(true);
            dialog.show();

            // The analytics event is sent only on success, with an empty label and a value of 0.
            Utils.sendEventAnalytics(activity, "Register CellPhone", "CellPhone Activated", "", 0L);

        } else {
            // A failure keeps the activity open and only shows the stored message.
            NormalToast.showGenericToast(this.activity, this.viewResult.getMessage());

        }
    }
}
