/*
 * Starts a wallet subscription checkout in the background and, when the server accepts it, opens a
 * web view at the returned redirect URL. The constructor stores the activity, its locale and the
 * payment method. onPreExecute shows a progress dialog. doInBackground calls the subscription
 * service and records the outcome both in a ViewResult and in the response field. onPostExecute
 * dismisses the dialog and either launches WebViewActivity or shows the failure message as a
 * toast. The two fields are how data passes from the background thread to the UI callback.
 */
package ptsi.mobileparking.appandroid2.services.meowallet;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.WebViewActivity;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.SubscriptionServices;
import ptsi.mobileparking.businessintegration.services.request.CreateSubscriptionRequest;
import ptsi.mobileparking.businessintegration.services.response.CreateSubscriptionResponse;

public class CreateSubscription extends AsyncTask<Void, Void, CreateSubscriptionResponse> {

    private Activity activity;
    private Locale locale;

    private CustomProgressDialog progressDialog;
    private ViewResult viewResult;
    /**
     * Set in doInBackground and read again inside the Runnable in onPostExecute, so the redirect
     * data comes from this field, not from the result parameter. It stays null when the network
     * check fails.
     */
    private CreateSubscriptionResponse createSubscriptionResponse;
    /**
     * Chosen once from isWallet: true sends "WALLET" and false sends "CC" as the request's default
     * payment method.
     */
    private String default_payment;

    public CreateSubscription(Activity act, boolean isWallet)
    {
        this.activity = act;
        // Used in doInBackground to pick the language of the result message stored in viewResult.
        this.locale = act.getResources().getConfiguration().locale;

        this.viewResult = new ViewResult();

        if(isWallet)
            default_payment = "WALLET";
        else
            default_payment = "CC";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        this.progressDialog = new CustomProgressDialog(this.activity, this.activity.getResources().getString(R.string.loading_new_subscription));
        this.progressDialog.show();
    }

    @Override
    protected CreateSubscriptionResponse doInBackground(Void... params) {
        // A connection and a reachable host are both required. Otherwise no request is made, the
        // response stays null and viewResult keeps the state set in the constructor.
        Boolean hasNetworkConnection = Utils.isConnected(activity) && Utils.isHostReachable(activity);

        if (hasNetworkConnection) {

            // The tenant URL, session token and user id all come from the currently selected
            // parking entity, so an entity must be selected before this task runs.
            String tenantUrl = Globals.getAppData(this.activity).getSelectedParkingEntity().getTenantRelativeUrl();

            SubscriptionServices services = new SubscriptionServices(Globals.getDeployMode(this.activity), tenantUrl,
                    this.activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    this.activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            String sessionCookie = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getServiceSessionToken(this.activity);
            String userID = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getUserID(this.activity);

            // The confirm and cancel callback URLs and the subscription type all come from string
            // resources and are sent with the request.
            CreateSubscriptionRequest request = new CreateSubscriptionRequest();
            request.setUrl_confirm(this.activity.getString(R.string.url_callback_success));
            request.setUrl_cancel(this.activity.getString(R.string.url_callback_cancel));
            request.setSubscription_type(this.activity.getString(R.string.type_meo_wallet));
            request.setDefault_payment_method(default_payment);

            Log.e("userID", userID + " >");

            createSubscriptionResponse = services.createSubscription(sessionCookie, userID, request);

            // Only SUCCESS marks the result as successful. Every other result code falls to
            // default and stores the localized message for that code.
            switch (createSubscriptionResponse.getResult()) {
                case SUCCESS:
                    this.viewResult.setMessage(createSubscriptionResponse.getResult().getDefault_message_for_locale(this.locale));
                    this.viewResult.setSuccess(true);

                    Log.e("wallet", "SUCESSO");
                    Log.e("reponse wallet", createSubscriptionResponse.getCreateSubscriptionResponseModel().getCreateSubscriptionCheckoutElementModel().getUrl_redirect() + " > depois");
                    break;
                default:
                    this.viewResult.setMessage(createSubscriptionResponse.getResult().getDefault_message_for_locale(this.locale));
                    this.viewResult.setSuccess(false);

                    Log.e("wallet", "ERRO: " + createSubscriptionResponse.getResult().getDescription() + " >");
                    break;
            }
        }

        return createSubscriptionResponse;
    }

    @Override
    protected void onPostExecute(CreateSubscriptionResponse result) {
        super.onPostExecute(result);

        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // On success, the redirect URL, checkout id and subscription id from the checkout element
        // are bundled under fixed keys for WebViewActivity. Otherwise a toast appears only when
        // the message has text after trimming.
        if (this.viewResult.getSuccess()) {
            // open web view
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle data = new Bundle();
                    data.putString("urlMeoWallet", createSubscriptionResponse.getCreateSubscriptionResponseModel().getCreateSubscriptionCheckoutElementModel().getUrl_redirect());
                    data.putString("checkoutID", createSubscriptionResponse.getCreateSubscriptionResponseModel().getCreateSubscriptionCheckoutElementModel().getSubscription().getCheckout_id());
                    data.putString("subscriptionMeoWalletID", createSubscriptionResponse.getCreateSubscriptionResponseModel().getCreateSubscriptionCheckoutElementModel().getSubscription().getId());

                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtras(data);
                    // Request code 9 identifies this launch when the result comes back to the
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 9);
                }
            });
        } else if (!TextUtils.isEmpty(this.viewResult.getMessage().trim())){
            // eror message to UI
            NormalToast.showGenericToast(this.activity, this.viewResult.getMessage());
        }
    }
}
