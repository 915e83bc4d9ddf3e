/*
 * Deletes one wallet subscription on the server and, on success, removes it from the subscription
 * list cached in preferences under "ListSubscription", then refreshes the list screen. The
 * constructor reads the cached list and finds the index and id of the subscription to delete.
 * doInBackground sends the removal request and rewrites the cached list. onPostExecute rebuilds
 * the ListView adapter, toggles the empty-list views, sends an analytics event and dismisses the
 * progress dialog. The cached list is shared with the list-fetching tasks, which overwrite it
 * under the same key.
 */
package ptsi.mobileparking.appandroid2.services.meowallet;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.adapters.WalletMeoAdapter;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;
import ptsi.mobileparking.businessintegration.services.SubscriptionServices;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class DeleteSubscription extends AsyncTask<Void, Void, StandardResponse> {

    private Activity activity;

    private String idSubscriptionMeoWallet;
    /**
     * Index of the target in listMeoWallet. doInBackground removes exactly this index, so it must
     * still match the list held here when the task runs.
     */
    private int position;
    private CustomProgressDialog progressDialog;
    private ViewResult viewResult;
    private List<SubscriptionElementModel> listMeoWallet;
    private ListView listView;

    public DeleteSubscription(Activity act, ListView list, String id)
    {
        this.activity = act;

        this.listMeoWallet = Utils.getAllListSubscriptions(this.activity);

        this.viewResult = new ViewResult();

        listView = list;

        // Linear scan by id. The first match sets both the id and the index and stops the loop. If
        // nothing matches, neither field is assigned.
        int i = 0;
        for (SubscriptionElementModel item : this.listMeoWallet){
            if(TextUtils.equals(item.getId(), id)) {
                this.idSubscriptionMeoWallet = item.getId();
                position = i;
                break;
            }
            i++;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = new CustomProgressDialog(this.activity, this.activity.getResources().getString(R.string.loading_delete_subscription));
        this.progressDialog.show();
    }

    @Override
    protected StandardResponse doInBackground(Void... params) {

        StandardResponse removeSubscriptionResponse = null;
        // Without a connection and a reachable host, no request is sent, null is returned and
        // viewResult keeps its constructed state.
        boolean hasNetworkConnection = Utils.isConnected(this.activity) && Utils.isHostReachable(this.activity);

        if (hasNetworkConnection) {

            String tenantUrl = Globals.getAppData(this.activity).getSelectedParkingEntity().getTenantRelativeUrl();

            SubscriptionServices services = new SubscriptionServices(Globals.getDeployMode(this.activity), tenantUrl,
                    this.activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    this.activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            String sessionCookie = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getServiceSessionToken(this.activity);
            String userID = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getUserID(this.activity);

            removeSubscriptionResponse = services.removeSubscription(idSubscriptionMeoWallet, sessionCookie, userID);

            Log.e("delete resposne code", removeSubscriptionResponse.getResult() + " >");

            switch (removeSubscriptionResponse.getResult()){
                case SUCCESS:
                    this.viewResult.setMessage(removeSubscriptionResponse.getResult().getDefault_message_for_locale(this.activity.getResources().getConfiguration().locale));
                    this.viewResult.setSuccess(true);

                    // Removing by index and then serializing the whole list with Gson replaces the
                    // stored "ListSubscription" value. Example: three cached items with the target
                    // at index 1 are stored back as the other two.
                    listMeoWallet.remove(position);

                    Gson gson = new Gson();

                    AppDataBase.setPreference(this.activity, "ListSubscription", gson.toJson(listMeoWallet), false);
                    break;
                default:
                    this.viewResult.setMessage(removeSubscriptionResponse.getResult().getDefault_message_for_locale(this.activity.getResources().getConfiguration().locale));
                    this.viewResult.setSuccess(false);
            }
        }

        return removeSubscriptionResponse;
    }

    @Override
    protected void onPostExecute(StandardResponse result) {
        super.onPostExecute(result);

        // On failure the message is shown and an analytics error event is sent. The list view is
        // left unchanged.
        if( !this.viewResult.getSuccess() ){
            NormalToast.showGenericToast(activity, this.viewResult.getMessage() );

            Utils.sendEventAnalytics(this.activity, "Delete Subscription", "Error subscription deleted", "", 0);

        }else {

            // A new adapter is created on success. The count from getListSubscriptionsExceptedNew
            // then decides what is shown: a count above zero shows the list and date label and
            // hides the empty layout, and zero does the reverse.
            listView.setAdapter(new WalletMeoAdapter(this.activity));
            NormalToast.showGenericToast(activity, this.activity.getString(R.string.lbl_delete_success));

            List<SubscriptionElementModel> listMeoWallet = Utils.getListSubscriptionsExceptedNew(this.activity);
            if(listMeoWallet.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.txt_last_update_date_meo_wallet).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.linear_no_list).setVisibility(View.INVISIBLE);
            }else{
                listView.setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.txt_last_update_date_meo_wallet).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.linear_no_list).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.linear_no_list).setVisibility(View.VISIBLE);
            }
            Utils.sendEventAnalytics(this.activity, "Delete Subscription", "Success subscription deleted", "", 0);
        }

        // Dismissed last, after the UI updates, and only if the dialog exists and is still
        // showing.
        if(this.progressDialog != null && this.progressDialog.isShowing())
            this.progressDialog.dismiss();

    }
}
