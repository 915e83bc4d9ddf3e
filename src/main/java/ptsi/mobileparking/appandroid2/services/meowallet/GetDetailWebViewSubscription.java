/*
 * Confirms a wallet subscription in the background and then returns the outcome to the activity
 * that started the task. doInBackground checks connectivity and requests the subscription details
 * for the given id repeatedly. It stops when the subscription reports active or when the elapsed
 * time passes the connection timeout. On success it caches the user's subscription list as JSON in
 * local preferences. The success and failed fields carry the outcome across to onPostExecute,
 * which sets the activity result, shows a toast on any non-success path and finishes the activity.
 */
package ptsi.mobileparking.appandroid2.services.meowallet;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.SubscriptionServices;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionListResponse;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionResponse;

public class GetDetailWebViewSubscription extends AsyncTask<Void, Void, Boolean> {

    private Activity activity;
    private String idSubscriptionMeoWallet;
    /**
     * Together with failed this encodes three outcomes: success true means the subscription became
     * active in time; success false with failed false means it was found only after the timeout;
     * success false with failed true covers no network and a null or unsuccessful response.
     */
    private boolean success;
    private boolean failed;
    private String url;
    private Calendar begin, end;

    public GetDetailWebViewSubscription(Activity act, String idSubsMeoWallet, String url) {
        this.activity = act;
        this.idSubscriptionMeoWallet = idSubsMeoWallet;
        this.url = url;
        this.success = false;
        // failed starts true so that with no network connection, when the loop never runs,
        // onPostExecute reports a rejection rather than a timeout.
        this.failed = true;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        Boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

        if (hasNetworkConnection) {
            //1- call get subscription by id
            begin = Calendar.getInstance();
            String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
            SubscriptionServices services = new SubscriptionServices(Globals.getDeployMode(activity), tenantUrl,
                    activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
            String sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
            String userID = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);
            // The loop repeats only through the continue on an inactive subscription, which
            // requests the details again immediately; every other path reaches the break after one
            // pass.
            while (true) {
                GetSubscriptionResponse getSubscriptionDetailResponse = services.getSubscriptionDetails(sessionCookie, userID, idSubscriptionMeoWallet);

                if (getSubscriptionDetailResponse != null && getSubscriptionDetailResponse.getResult() == WebServiceResult.SUCCESS) {
                    end = Calendar.getInstance();
                    long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(end.getTimeInMillis() - begin.getTimeInMillis());
                    // Elapsed time is counted from before the first request and compared in whole
                    // seconds; with a timeout of, say, 30000 ms the limit is 30, so a success seen
                    // 31 s in counts as a timeout even when active, because this check runs before
                    // the active check.
                    if (diffSeconds > TimeUnit.MILLISECONDS.toSeconds(activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds))){
                        success = false;
                        failed = false;
                    } else if (!getSubscriptionDetailResponse.getGetSubscriptionResponseModel().getSubscription().isIs_active()){
                        // not active yet, poll again
                        continue;
                    } else {
                        success = true;
                    }
                } else {
                    success = false;
                    failed = true;
                }
                //2- get subscription list
                if (success) {
                    // Runs only after activation; the inner subscription list is serialised with
                    // Gson and stored under the ListSubscription key.
                    GetSubscriptionListResponse getSubscriptionListResponse = services.getSubscriptionList(sessionCookie, userID, "", "");
                    Gson gson = new Gson();
                    AppDataBase.setPreference(activity, "ListSubscription", gson.toJson(getSubscriptionListResponse.getSubscriptions().getSubscriptions()), false);
                }
                break;
            }
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (success) {
            Log.e("state subs", " adeus webiew sucesso");
            Intent returnIntent = new Intent();
            // url must contain an "=": the result is the text between the first and second "=", so
            // "pay?id=42" yields "42".
            returnIntent.putExtra("result", url.split("=")[1]);
            activity.setResult(activity.RESULT_OK, returnIntent);
            activity.finish();
        } else {
            Log.e("state subs", " adeus webiew cancel");
            // failed false here means the timeout path, so that message is shown; otherwise the
            // rejection message.
            if (!failed)
                NormalToast.showGenericErrorToast(activity, activity.getString(R.string.subscription_timeout_approved));
            else
                NormalToast.showGenericErrorToast(activity, activity.getString(R.string.subscription_reproved));
            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", activity.getString(R.string.result_cancel));
            activity.setResult(activity.RESULT_CANCELED, returnIntent);
            activity.finish();
        }
    }

}
