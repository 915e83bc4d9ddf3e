/*
 * Requests the details of one subscription by id in the background while a progress dialog is
 * shown. On success only the customer id is logged. The response goes to onPostExecute, which just
 * dismisses the dialog, so nothing else in this task uses the details.
 */
package ptsi.mobileparking.appandroid2.services.meowallet;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.SubscriptionServices;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionResponse;

public class GetDetailSubscription extends AsyncTask<Void, Void, GetSubscriptionResponse> {

    private Activity activity;

    private CustomProgressDialog progressDialog;

    /**
     * Passed unchanged as the subscription id to getSubscriptionDetails.
     */
    private String idSubscription;

    public GetDetailSubscription(Activity act, String id)
    {
        this.activity = act;

        this.idSubscription = id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog text is the stop-parking loading string resource.
        this.progressDialog = new CustomProgressDialog(this.activity, this.activity.getResources().getString(R.string.lbl_stop_parking_request_loading_description));
        this.progressDialog.show();
    }

    @Override
    protected GetSubscriptionResponse doInBackground(Void... params) {
        GetSubscriptionResponse getSubscriptionDetailResponse = null;
        // Without a connection and a reachable host, no request is made and null is returned to
        // onPostExecute.
        Boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

        if (hasNetworkConnection) {

            String tenantUrl = Globals.getAppData(this.activity).getSelectedParkingEntity().getTenantRelativeUrl();

            SubscriptionServices services = new SubscriptionServices(Globals.getDeployMode(this.activity), tenantUrl,
                    this.activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    this.activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            String sessionCookie = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getServiceSessionToken(this.activity);
            String userID = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getUserID(this.activity);

            getSubscriptionDetailResponse = services.getSubscriptionDetails(sessionCookie, userID, this.idSubscription);

            // Only SUCCESS has an action, logging the customer id. Every other result code is
            // ignored here.
            switch (getSubscriptionDetailResponse.getResult()){
                case SUCCESS:
                    Log.e("reponse wallet", getSubscriptionDetailResponse.getGetSubscriptionResponseModel().getSubscription().getCustomer_id() + " > id");
                    break;
                default:

                    break;
            }
        }

        return getSubscriptionDetailResponse;
    }

    @Override
    protected void onPostExecute(GetSubscriptionResponse result) {
        super.onPostExecute(result);

        // Only the dialog is handled here. The returned response is not inspected.
        if(this.progressDialog != null && this.progressDialog.isShowing())
            this.progressDialog.dismiss();
    }
}
