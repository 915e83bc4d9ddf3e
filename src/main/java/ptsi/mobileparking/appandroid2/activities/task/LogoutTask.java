/*
 * Ends the user's session for the selected parking entity and returns to the login screen.
 * onPreExecute shows a progress dialog. doInBackground asks the server to log out when the network
 * is reachable, then clears and saves the local session data in every case. onPostExecute
 * dismisses the dialog, closes the tab activity, clears the stored subscription list, starts
 * LoginActivity and finishes the calling activity.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.CustomerServices;

public class LogoutTask extends AsyncTask<String, Void, Void>
{
    private Activity mContext;
    private CustomProgressDialog progressDialog = null;
    private Boolean hasNetworkConnection;

    public LogoutTask(Activity cnt) {
        this.mContext = cnt;
    }

    @Override
    protected Void doInBackground(String... parameters) {

        // test for network connection
        hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);

        // When offline, the server call is skipped, but the local session is still cleared below,
        // so the user is always logged out locally.
        if(hasNetworkConnection) {
            // instantiate customer service
            String tenantUrl = Globals.getAppData(mContext).getSelectedParkingEntity().getTenantRelativeUrl();

            CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(mContext), tenantUrl,
                                    mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                                    mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            // call service to logout user
            String sessionCookie = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext);
            // The logout result is not inspected; local cleanup follows regardless.
            customerServices.logout(sessionCookie);
        }
	    // clear session data from AppDataBase
	    Globals.getAppData(mContext).getSelectedParkingEntityLocalData().clearUserSession();
	    Globals.getAppData(mContext).saveParkingEntityHashMap();
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        // launch blocking progress dialog
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (progressDialog == null || !progressDialog.isShowing())
                {
                    progressDialog = new CustomProgressDialog(mContext,
                                                              mContext.getResources().getString(R.string.lbl_user_info_logout_message));
                    progressDialog.show();
                }
            }
        });
    }

    @Override
    protected void onPostExecute(Void results)
    {
        // Assumes onPreExecute already created the dialog.
        progressDialog.dismiss();

        // finish the main parking session if present
        TabContentActivity tabs = TabContentActivity.getCurrentInstance();
        if(tabs != null) {
            tabs.finish();
        }
        TabContentActivity.tabCurrentString = null;
        TabContentActivity.tabParkingPayment = false;


        Intent intent = new Intent(mContext, LoginActivity.class);
        // The stored subscription list is reset to an empty string before the login screen opens.
        AppDataBase.setPreference(mContext, "ListSubscription", "",
                false);
        mContext.startActivity(intent);
        mContext.finish();
    }

}
