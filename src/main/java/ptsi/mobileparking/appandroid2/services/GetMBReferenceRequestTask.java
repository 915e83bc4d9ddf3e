/*
 * Requests an ATM payment reference for a given amount from the customer web service and fills
 * four text views with the entity, reference, amount and expiry date. The constructor looks the
 * views up, so the task must be created after the activity's layout holding them is set. A
 * progress dialog is shown before the background call and dismissed when it ends. On success the
 * views show the returned values. On any other result each view gets the same placeholder text and
 * a toast shows the result's message in the device locale.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.RequestAtmPaymentReferenceModel;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.request.RequestAtmPaymentReferenceRequest;
import ptsi.mobileparking.businessintegration.services.response.RequestAtmPaymentReferenceResponse;

public class GetMBReferenceRequestTask extends AsyncTask<Void, Void, RequestAtmPaymentReferenceResponse> {
    private Activity activity;
    private Boolean hasNetworkConnection;
    private CustomProgressDialog progressDialog;
    /**
     * Amount to be paid through the reference; it is sent as-is in the request model.
     */
    private float amount;

    private TextView tvEntity;
    private TextView tvReference;
    private TextView tvAmount;
    private TextView tvValidate;

    /**
     * Set only by doInBackground; onPostExecute reads it to decide whether anything came back.
     */
    private RequestAtmPaymentReferenceResponse response;

    /**
     * Looks up the four target views at construction time, so later layout changes do not affect
     * which views get written.
     */
    public GetMBReferenceRequestTask(Activity act, float amount) {
        activity = act;
        tvEntity = (TextView) activity.findViewById(R.id.tv_entity);
        tvReference = (TextView) activity.findViewById(R.id.tv_reference);
        tvAmount = (TextView) activity.findViewById(R.id.tv_amount);
        tvValidate = (TextView) activity.findViewById(R.id.tv_validate_mb);
        this.amount = amount;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new CustomProgressDialog(activity, activity.getResources().getString(R.string.loading_mb));
        this.progressDialog.show();
    }

    @Override
    protected RequestAtmPaymentReferenceResponse doInBackground(Void... params) {
        RequestAtmPaymentReferenceResponse response = null;
        // Only connectivity is checked here, not host reachability as in the other service tasks.
        hasNetworkConnection = Utils.isConnected(activity);
        // With no connection nothing is requested, so null is returned and the field stays null.
        if (!hasNetworkConnection) {

        }
        else {
            RequestAtmPaymentReferenceRequest request = new RequestAtmPaymentReferenceRequest();
            RequestAtmPaymentReferenceModel model = new RequestAtmPaymentReferenceModel();
            model.setAmount(this.amount);
            // The amount travels inside a model that is wrapped in the request object the service
            // expects.
            request.setMeowallet_atm_reference(model);

            String tenantUrl = Globals.getAppData(activity).getSelectedParkingEntity().getTenantRelativeUrl();
            CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(activity), tenantUrl, activity.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds), activity.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
            String sessionCookie = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getServiceSessionToken(activity);
            // The service call needs both the stored session token and the user ID from the
            // selected parking entity's local data.
            String userID = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);
            this.response = customerServices.requestAtmPaymentReference(sessionCookie, userID, request);
            // Stored in the field as well, because onPostExecute checks the field rather than its
            // parameter.
            response = this.response;
        }
        return response;
    }

    @Override
    protected void onPostExecute(RequestAtmPaymentReferenceResponse result) {
        super.onPostExecute(result);

        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        // No network: there is no response to show
        if (response == null) {
            return;
        }

        // The result code decides between showing the reference and showing placeholders.
        WebServiceResult resultResponse = response.getResult();
        Locale locale = activity.getResources().getConfiguration().locale;
        switch (resultResponse) {
            case SUCCESS:
                tvEntity.setText(response.getEntity());
                tvReference.setText(Utils.parseReferenceMB(response.getReference()));
                // Two decimal places with the euro sign, e.g. 5.0 becomes "5.00 €"; the width of 2
                // is smaller than the text, so it adds no padding.
                tvAmount.setText(String.format("%2.2f \u20ac", response.getAmount()));
                // The expiry date is formatted for the device's current locale, the same locale
                // used for the error message.
                tvValidate.setText(Utils.formatDateOnlyDate(response.getExpires_date(), locale));
                break;
            // Every result other than SUCCESS lands here, so failed requests clear any earlier
            // values to the placeholder.
            default:
                tvEntity.setText(activity.getString(R.string.lbl_parking_list_never_updated));
                tvReference.setText(activity.getString(R.string.lbl_parking_list_never_updated));
                tvAmount.setText(activity.getString(R.string.lbl_parking_list_never_updated));
                tvValidate.setText(activity.getString(R.string.lbl_parking_list_never_updated));
                NormalToast.showGenericToast(activity, resultResponse.getDefault_message_for_locale(locale));
                break;
        }
    }

}
