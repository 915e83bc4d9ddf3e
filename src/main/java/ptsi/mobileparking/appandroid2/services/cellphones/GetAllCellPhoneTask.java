/*
 * Fetches the user's registered phones on a background thread and shows them in a ListView on the
 * UI thread. doInBackground calls consultMobilePhones. If the session cookie has expired, it tries
 * a re-login when the stored data allows it and then repeats the request once. The result code
 * becomes a success flag in a ViewResult. onPostExecute uses that flag to install a
 * CellPhoneAdapter, toggle the activity's empty-list panel and stamp a last-updated label. The
 * isShow flag lets callers, such as RemoveCellPhoneTask, refresh the list without a progress
 * dialog.
 */
package ptsi.mobileparking.appandroid2.services.cellphones;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.ReLoginFeature;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.adapters.CellPhoneAdapter;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.MobilePhone;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.response.ClientPhonesResponse;

public class GetAllCellPhoneTask extends AsyncTask<Void, Void, ClientPhonesResponse> {

    /**
     * Created only when isShow is true, so it can stay null; onPostExecute checks for that before
     * dismissing.
     */
    private CustomProgressDialog progressDialog;

    private Activity activity;
    private ViewResult viewResult;
    private Locale locale;
    private ListView listView;
    /**
     * Controls whether a progress dialog appears while loading.
     */
    private boolean isShow;

    public GetAllCellPhoneTask(Activity act, ListView list, boolean isShow) {
        this.activity = act;
        this.viewResult = new ViewResult();
        this.locale = act.getResources().getConfiguration().locale;
        this.listView = list;
        this.isShow = isShow;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(isShow) {
            progressDialog = new CustomProgressDialog(this.activity, this.activity.getString(R.string.llb_get_cellphone));
            progressDialog.show();
        }
    }

    @Override
    protected ClientPhonesResponse doInBackground(Void... params) {
        ClientPhonesResponse response = null;

        // Without a connection, nothing is fetched, response stays null and the ViewResult is left
        // as it was constructed.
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
            response = costumer.consultMobilePhones(sessionCookie, userID);

            // Check if we need to relogin
            if (Utils.isSessionCookieExpired(response)) {
                Calendar calendarFromSNTP = Utils.getCalendarFromSNTP(this.activity);
                if (Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().reLoginUserIsPossible(this.activity, calendarFromSNTP)) {
                    ReLoginFeature ReLoginFeature = new ReLoginFeature(this.activity);
                    // executeReLogin runs inside this background step, and only a true result
                    // causes the fresh session token to be reloaded; otherwise the old cookie is
                    // reused.
                    if(ReLoginFeature.executeReLogin()) {
                        // If successfully logged in, use the new session cookie
                        sessionCookie = Globals.getAppData(this.activity).getSelectedParkingEntityLocalData().getServiceSessionToken(this.activity);
                    }
                }

                // Retry the request, whether or not the re-login succeeded
                response = costumer.consultMobilePhones(sessionCookie, userID);
            }

            // Only the last response, which is the retried one if a retry happened, decides
            // success.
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

        }

        return response;
    }

    @Override
    protected void onPostExecute(ClientPhonesResponse result) {
        // Super call
        super.onPostExecute(result);

        // Destroy progressDialog
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }

        if (this.viewResult.getSuccess()) {
            for (MobilePhone phone : result.getMobilePhones()) {
                phone.getMsisdn();
            }

            // The phones are copied into a new list, and the new adapter replaces any previous
            // adapter on the ListView.
            List<MobilePhone> listMobilePhone = new ArrayList<>();
            listMobilePhone.addAll(result.getMobilePhones());
            listView.setAdapter(new CellPhoneAdapter(this.activity, listMobilePhone));

            // Show message no results if no records existing
            if (result.getMobilePhones().size() == 0) {
                // Zero phones show the empty-list panel and any other count hides it; the
                // activity's layout must contain R.id.linear_no_list for this lookup.
                LinearLayout no_list_layout = (LinearLayout) this.activity.findViewById(R.id.linear_no_list);
                no_list_layout.setVisibility(View.VISIBLE);

            } else {
                LinearLayout no_list_layout = (LinearLayout) this.activity.findViewById(R.id.linear_no_list);
                no_list_layout.setVisibility(View.GONE);
            }


        } else {
            // On failure, an empty adapter clears the list. The empty panel is shown only when a
            // response exists with zero phones, and is hidden otherwise, including when result is
            // null.
            listView.setAdapter(new CellPhoneAdapter(this.activity, new ArrayList<MobilePhone>()));
            if (result != null && result.getMobilePhones().size() == 0) {
                LinearLayout no_list_layout = (LinearLayout) this.activity.findViewById(R.id.linear_no_list);
                no_list_layout.setVisibility(View.VISIBLE);

            } else {
                LinearLayout no_list_layout = (LinearLayout) this.activity.findViewById(R.id.linear_no_list);
                no_list_layout.setVisibility(View.GONE);
            }

        }

        // Update date/time of last update
        String last_updated_label = this.activity.getResources().getString(R.string.lbl_parking_list_last_updated_at);
        // Both calendar arguments are the current device time, so the label shows when this
        // refresh finished, whether or not the fetch succeeded.
        String work_date_time = MessageUtils.formatDateForParkingList(this.activity, Calendar.getInstance(), Calendar.getInstance());
        ((TextView) this.activity.findViewById(R.id.txt_last_update_date_phone_number)).setText(last_updated_label + "  " + work_date_time);

    }

}
