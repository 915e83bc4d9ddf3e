/*
 * Runs the same fetch as GetAllSubscriptions and also refreshes a list screen. doInBackground
 * saves the subscriptions under "ListSubscription". onPostExecute rebuilds the ListView adapter,
 * switches between the list and the empty-state layout, and stamps the last-update label with the
 * current time. A progress dialog is always shown in onPreExecute and dismissed at the end of
 * onPostExecute. A failure leaves the cached list and the screen unchanged and shows the localized
 * result message as a toast when it has text.
 */
package ptsi.mobileparking.appandroid2.services.meowallet;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.adapters.WalletMeoAdapter;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;
import ptsi.mobileparking.businessintegration.services.SubscriptionServices;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionListResponse;

public class GetAllSubscriptionsWithAdapter extends AsyncTask<Void, Void, GetSubscriptionListResponse> {

    private Activity activity;

    private CustomProgressDialog progressDialog;
    private ViewResult viewResult;
    /**
     * ListView owned by the calling activity. After a successful fetch it receives the new adapter
     * and has its visibility switched.
     */
    private ListView listView;

    public GetAllSubscriptionsWithAdapter(Activity act, ListView list)
    {
        this.activity = act;
        this.viewResult = new ViewResult();
        this.listView = list;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = new CustomProgressDialog(this.activity, this.activity.getResources().getString(R.string.loading_get_all_subscription));
        this.progressDialog.show();
    }

    @Override
    protected GetSubscriptionListResponse doInBackground(Void... params) {
        GetSubscriptionListResponse getSubscriptionListResponse = null;

        // Without a connection and a reachable host, no request is made, null is returned and
        // viewResult keeps its constructed state.
        Boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

        if (hasNetworkConnection) {

            String tenantUrl = Globals.getAppData(this.activity).getSelectedParkingEntity().getTenantRelativeUrl();

            SubscriptionServices services = new SubscriptionServices(Globals.getDeployMode(this.activity), tenantUrl,
                    this.activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    this.activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            String sessionCookie = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getServiceSessionToken(this.activity);
            String userID = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getUserID(this.activity);

            Log.e("wallet user", userID);

            getSubscriptionListResponse = services.getSubscriptionList(sessionCookie, userID, "", "");

            switch (getSubscriptionListResponse.getResult()){
                case SUCCESS:
                    this.viewResult.setMessage(getSubscriptionListResponse.getResult().getDefault_message_for_locale(this.activity.getResources().getConfiguration().locale));
                    this.viewResult.setSuccess(true);


                    Gson gson = new Gson();
                    // Written in the background step, so the new list is already stored when
                    // onPostExecute builds the adapter.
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


        // On success the order is: new adapter, confirmation toast, then visibility from the count
        // returned by getListSubscriptionsExceptedNew. A count above zero shows the list and date
        // label and hides the empty layout, and zero does the reverse.
        if (this.viewResult.getSuccess()) {

            listView.setAdapter(new WalletMeoAdapter(this.activity));
            NormalToast.showGenericToast(activity, this.activity.getString(R.string.lbl_update_subscription));

            List<SubscriptionElementModel> listMeoWallet = Utils.getListSubscriptionsExceptedNew(this.activity);
            if(listMeoWallet.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.txt_last_update_date_meo_wallet).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.linear_no_list).setVisibility(View.INVISIBLE);
            }else{
                listView.setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.txt_last_update_date_meo_wallet).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.linear_no_list).setVisibility(View.VISIBLE);
            }

            // The label text is the resource title, two spaces, then the formatted date. The same
            // current moment is passed as both Calendar arguments.
            String titleForList = this.activity.getResources().getString(R.string.lbl_parking_list_last_updated_at);

            String lastUpdateDate = MessageUtils.formatDateForParkingList(activity, Calendar.getInstance(), Calendar.getInstance());

            ((TextView) activity.findViewById(R.id.txt_last_update_date_meo_wallet)).setText(titleForList + "  " + lastUpdateDate);

        } else if (!TextUtils.isEmpty(this.viewResult.getMessage().trim())){
            // eror message to UI
            NormalToast.showGenericToast(this.activity, this.viewResult.getMessage());
        }


        // Dismissed after the screen has been updated, on both the success and failure paths.
        if(this.progressDialog != null && this.progressDialog.isShowing())
        this.progressDialog.dismiss();

    }
}
