/*
 * Deletes one registered phone, identified by its ID, and then refreshes the displayed list.
 * onPreExecute shows a progress dialog. doInBackground checks connectivity and calls
 * removeMobilePhone, storing the outcome in a ViewResult. On success, onPostExecute starts a
 * GetAllCellPhoneTask on the same ListView without its own progress dialog, so the list matches
 * the server after the removal. On failure, it only shows a toast.
 */
package ptsi.mobileparking.appandroid2.services.cellphones;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;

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
 * Remove Cell Phone task.
 */
public class RemoveCellPhoneTask  extends AsyncTask<Void, Void, StandardResponse> {

    private CustomProgressDialog progressDialog;

    private Activity activity;
    private ViewResult viewResult;
    private Locale locale;
    /**
     * Phone identifier passed unchanged to removeMobilePhone.
     */
    private String cellPhoneId;
    /**
     * Kept only to hand to the refresh task after a successful removal.
     */
    private ListView listView;

    public RemoveCellPhoneTask(Activity act, ListView list,String numberId) {
        this.activity = act;
        this.viewResult = new ViewResult();
        this.locale = act.getResources().getConfiguration().locale;
        this.cellPhoneId = numberId;
        this.listView = list;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Create new progress dialog and show it
        progressDialog = new CustomProgressDialog(this.activity, this.activity.getString(R.string.llb_remove_cellphone));
        progressDialog.show();
    }

    @Override
    protected StandardResponse doInBackground(Void... params) {
        StandardResponse response = null;

        // If either check fails, no call is made, response stays null and only a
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

            response = costumer.removeMobilePhone(sessionCookie, userID, this.cellPhoneId);
            // Only SUCCESS counts as removed; other codes keep the server's localized message for
            // the toast.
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

        if (this.viewResult.getSuccess()) {

            // The refresh starts only after this task's dialog is dismissed, and passing isShow as
            // false avoids a second dialog.
            GetAllCellPhoneTask getAllCellPhoneTask = new GetAllCellPhoneTask(this.activity,this.listView,false);
            // Runs on the thread-pool executor, so it does not wait behind other AsyncTasks queued
            // on the default serial executor.
            getAllCellPhoneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            Utils.sendEventAnalytics(activity, "Register CellPhone", "Remove CellPhone", "", 0L);
        } else {
            // A failed removal leaves the current list as it was.
            NormalToast.showGenericToast(this.activity, this.viewResult.getMessage());

        }
    }
}
