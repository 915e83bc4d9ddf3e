/*
 * Fetches the user's wallet subscription list in the background and, on success, stores it as JSON
 * in preferences under "ListSubscription", the same key DeleteSubscription rewrites. The
 * constructor's flag decides whether onPreExecute shows a progress dialog. onPostExecute only
 * dismisses that dialog, so callers see the outcome through the stored preference or the returned
 * response.
 */
package ptsi.mobileparking.appandroid2.services.meowallet;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.SubscriptionServices;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionListResponse;

public class GetAllSubscriptions extends AsyncTask<Void, Void, GetSubscriptionListResponse> {

    private Activity activity;

    private CustomProgressDialog progressDialog;
    private ViewResult viewResult;
    /**
     * When false, no dialog is created and progressDialog stays null, which the null check in
     * onPostExecute allows for.
     */
    private boolean isShow;

    public GetAllSubscriptions(Activity act, boolean show)
    {
        this.activity = act;
        this.viewResult = new ViewResult();
        this.isShow = show;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(isShow) {
            this.progressDialog = new CustomProgressDialog(this.activity, this.activity.getResources().getString(R.string.loading_get_all_subscription));
            this.progressDialog.show();
        }
    }

    @Override
    protected GetSubscriptionListResponse doInBackground(Void... params) {
        GetSubscriptionListResponse getSubscriptionListResponse = null;

        // Without a connection and a reachable host, no request is made, the stored list is
        // untouched and null is returned.
        Boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

        if (hasNetworkConnection) {

            String tenantUrl = Globals.getAppData(this.activity).getSelectedParkingEntity().getTenantRelativeUrl();

            SubscriptionServices services = new SubscriptionServices(Globals.getDeployMode(this.activity), tenantUrl,
                    this.activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    this.activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            String sessionCookie = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getServiceSessionToken(this.activity);
            String userID = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getUserID(this.activity);

            Log.e("wallet user", userID);

            // The two trailing arguments are passed as empty strings.
            getSubscriptionListResponse = services.getSubscriptionList(sessionCookie, userID, "", "");

            switch (getSubscriptionListResponse.getResult()){
                case SUCCESS:
                    this.viewResult.setMessage(getSubscriptionListResponse.getResult().getDefault_message_for_locale(this.activity.getResources().getConfiguration().locale));
                    this.viewResult.setSuccess(true);


                    Gson gson = new Gson();
                    // Only the inner subscriptions list is serialized, and it replaces any
                    // previously stored list. On a non-SUCCESS result the stored list is left as
                    // it was.
                    AppDataBase.setPreference(this.activity, "ListSubscription", gson.toJson(getSubscriptionListResponse.getSubscriptions().getSubscriptions()), false);

                    Log.e("wallet get all", "SUCESSO");
                    Log.e("reponse wallet", getSubscriptionListResponse.getSubscriptions().getSubscriptions().size() + " > tamnanho do get");
                    break;
                default:
                    this.viewResult.setMessage(getSubscriptionListResponse.getResult().getDefault_message_for_locale(this.activity.getResources().getConfiguration().locale));
                    this.viewResult.setSuccess(false);

                    Log.e("wallet", "ERRO: " + getSubscriptionListResponse.getResult().getDescription() + " >");
            }
        }
        return getSubscriptionListResponse;
    }

    @Override
    protected void onPostExecute(GetSubscriptionListResponse result) {
        super.onPostExecute(result);

        // Runs on both outcomes. It is a no-op when the task was built with show set to false.
        if(this.progressDialog != null && this.progressDialog.isShowing())
            this.progressDialog.dismiss();

    }
}
