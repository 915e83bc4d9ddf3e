/*
 * Signs a user in to the selected parking entity's customer service in the background, then stores
 * the session and profile data and opens the main tab activity. onPreExecute shows a progress
 * dialog. doInBackground checks connectivity, logs in, saves the session cookie and fetches the
 * user's phone numbers into fields. onPostExecute reads those fields, dismisses the dialog, and
 * either shows a toast or saves the profile, starts a subscription fetch and switches activity.
 * saveFields reads the login form views of the hosting activity, so the task expects to run from
 * an activity that has them.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.services.ModelToWebserviceConverter;
import ptsi.mobileparking.appandroid2.services.meowallet.GetAllSubscriptions;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.request.LoginRequest;
import ptsi.mobileparking.businessintegration.services.response.ClientPhonesResponse;
import ptsi.mobileparking.businessintegration.services.response.LoginResponse;

public class LoginTask extends AsyncTask<Void, Void, Void>
{
    /**
     * The hosting activity, used for resources, global app data and navigation; it is finished
     * when login succeeds.
     */
    private Activity mContext;
    /**
     * Created in onPreExecute and dismissed unconditionally in onPostExecute, so it relies on
     * onPreExecute having run first.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Set only when the network check passes; onPostExecute reads it only in that same case.
     */
    private LoginResponse loginResponse;
    /**
     * Always assigned once a login response exists, but read in onPostExecute only when login
     * succeeded.
     */
    private ClientPhonesResponse clientPhonesResponse;
    /**
     * Boxed flag written in doInBackground; onPostExecute compares it with equals(false) to choose
     * between the network toast and the login result.
     */
    private Boolean hasNetworkConnection;
    private String userName;
    private String password;

    public LoginTask(Activity cnt, String user, String pass) {
        this.mContext = cnt;
        this.userName = user;
        this.password = pass;
    }

    @Override
    protected void onPreExecute() {

        // launch blocking progress dialog
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null || !progressDialog.isShowing())
                {
                    progressDialog = new CustomProgressDialog(mContext,
                            mContext.getResources().getString(R.string.lbl_user_login_loading_message));
                    progressDialog.show();
                }
            }
        });
    }

    @Override
    protected Void doInBackground(Void... param)
    {
        // test for network connection
        hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);

        // The flag comes from a primitive && expression and is never null here; when offline
        // nothing below runs and loginResponse stays null.
        if(!hasNetworkConnection.equals(false)) {

            // convert model to ws request
            LoginRequest loginRequest = ModelToWebserviceConverter.convert(userName, password);

            // instantiate login service
            String tenantUrl = Globals.getAppData(mContext).getSelectedParkingEntity().getTenantRelativeUrl();
            
            CustomerServices customerServices = new CustomerServices(Globals.getDeployMode(mContext), tenantUrl,
                    mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            
            // call service to authenticate user and retrieve user info
            loginResponse = customerServices.login(loginRequest);
            // The login result alone decides whether a second call, the phone lookup, is made.
            WebServiceResult loginResult = loginResponse.getResult();

            switch (loginResult) {
                case SUCCESS_CREATED:
                    // if the authentication is succeeded, then retrieve the user's mobile phones
                    String userID = loginResponse.getId();
                    String sessionCookie = loginResponse.getSessionCookie();

                    // save the login session cookie in local data
                    Globals.getAppData(mContext).getSelectedParkingEntityLocalData()
                                                    .setServiceSessionToken(mContext,sessionCookie);
                    Globals.getAppData(mContext).saveParkingEntityHashMap();
                    
                    // Uses the cookie and user id from the login response just received.
                    clientPhonesResponse = customerServices.consultMobilePhones(sessionCookie, userID);

                    break;
                default:
                    // Non-success logins get an empty phone response; onPostExecute never inspects
                    // it, because success is false in those cases.
                    clientPhonesResponse = new ClientPhonesResponse();
                    break;
            }

        }
        return null;
    }

    @SuppressLint("NewApi")
	@Override
    protected void onPostExecute(Void results) {
        // Dismissed before branching, so the dialog closes on every outcome, including no network.
        progressDialog.dismiss();

        if(hasNetworkConnection.equals(false)) {
            NormalToast.showNetworkUnavailableToast(mContext);
        } else {
	        // Get Strings
	        Locale locale = mContext.getResources().getConfiguration().locale;

	        // Build Login ViewResult data structure
	        ViewResult viewResult = new ViewResult();
	        String messageToDisplay;
	        Boolean success;
	        String userID;
	        String userName;
	        String nif;
	        String email;
            List<String> userMSISDNs = new ArrayList<String>();
	        Boolean forceLogout = false;
	
	        // The same login result is evaluated again here, on the UI thread, to build the
	        // message and the profile fields.
	        WebServiceResult loginResult = loginResponse.getResult();
	        switch (loginResult) {
	            case SUCCESS_CREATED:
	                // log Login event in Google Analytics    
	            	StringBuilder loginDetailsForGA = new StringBuilder();
	            	// The whole response's toString becomes the analytics event label, sent with
	            	// value 0.
	            	loginDetailsForGA.append(loginResponse.toString());

	                Utils.sendEventAnalytics(mContext, "User", "Login Succeeded", loginDetailsForGA.toString(), 0);
	
	                // authentication succeeded
	                messageToDisplay = mContext.getResources().getString(R.string.lbl_user_login_sucess);
	                success = true;
	                userID = loginResponse.getId();
	                userName = loginResponse.getName();
	                nif = loginResponse.getNif();
	                email = loginResponse.getEmail();
	                viewResult.setMessage(messageToDisplay);
		            viewResult.setSuccess(success);


                    // From Honeycomb on, execute() runs tasks serially on one background thread;
                    // executeOnExecutor with the thread pool lets the subscription fetch run
                    // alongside other tasks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new GetAllSubscriptions(mContext, false).executeOnExecutor(THREAD_POOL_EXECUTOR);
                    } else {
                        new GetAllSubscriptions(mContext, false).execute();
                    }

	
	                break;
	            // These four credential errors share one generic error string; nif and email are
	            // still copied from the response.
	            case UNAUTHORIZED:
	            case INVALID_PASSWORD:
	            case INVALID_CLIENT_NAME:
	            case INVALID_EMAIL_OR_PASSWORD:
		            // authentication failed
	                messageToDisplay = mContext.getResources().getString(R.string.lbl_user_login_error);
	                success = false;
	                userID = "";
	                userName = "";
	                nif = loginResponse.getNif();
	                email = loginResponse.getEmail();
		            viewResult.setMessage(messageToDisplay);
		            viewResult.setSuccess(success);

	                break;
	            // Any other result uses the enum's default message for the device locale.
	            default:
	                messageToDisplay = loginResult.getDefault_message_for_locale(locale);
	                success = false;
	                userID = "";
	                userName = "";
	                nif = "";
	                email = "";
		            viewResult.setMessage(messageToDisplay);
		            viewResult.setSuccess(success);

	                break;
	        }
	
	        // userMSISDNs starts empty, so the failure paths keep an empty list.
	        if(success) {
	            /* If authentication succeeded, collect the user's active MSISDNs */
	            WebServiceResult clientPhonesResult = clientPhonesResponse.getResult();
	
	            switch (clientPhonesResult) {
	                case SUCCESS:
	                    // A failed phone lookup does not fail the login; the user proceeds with no
	                    // active numbers.
	                    userMSISDNs = new ArrayList<String>(clientPhonesResponse.getActiveMSISDNs());
	                    break;
	                default:
	                	// in-case phone retrieval fails, reset MSISDNs to none
	                    userMSISDNs = new ArrayList<String>();
	                    break;
	            }
	
	        }
	
	        // The keyboard is hidden in both outcomes, before the toast or the activity switch.
	        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	        View focusedView = mContext.getCurrentFocus();
	        if (focusedView != null) {
	            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
	        }
	        if (success) {
	            
	            // Save credential preferences
	            saveFields();
	
	            // The server date from the login response is recorded as the last successful
	            // login.
	            Globals.getAppData(mContext).getSelectedParkingEntityLocalData()
			            	.setLastSuccessfulLogin(loginResponse.getServerDate());
	                    
	            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setUserID(mContext, userID);
	            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setUserName(userName);
	            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setUserNif(nif);
	            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setUserEmail(email);
	
	            Globals.getAppData(mContext).getSelectedParkingEntityLocalData()
								            .setActiveMSISDNs(userMSISDNs);
	            // One save persists all the profile fields set above together.
	            Globals.getAppData(mContext).saveParkingEntityHashMap();
	
	            //finish the main parking session if present
		        TabContentActivity tabs = TabContentActivity.getCurrentInstance();
	            if(tabs != null) {
                    tabs.finish();
                }
                TabContentActivity.tabCurrentString = null;
                TabContentActivity.tabParkingPayment = false;
	
	            /* Start Parking Session Activity */
	            Intent i = new Intent(mContext, TabContentActivity.class);
	            mContext.startActivity(i);
	            // Finishing the login activity removes it from the back stack behind the new
	            // activity.
	            mContext.finish();
	
	        } else {
	            NormalToast.showGenericToast(mContext, messageToDisplay);
	        }
        }
    }
    
    /**
     * Persists the save-password choice, the lowercased username and, when chosen, the password.
     * If a view id is missing, the resulting exception is caught and the remaining steps are
     * skipped silently.
     */
    protected void saveFields()
    {
        EditText txtUsername = (EditText) mContext.findViewById(R.id.txtUsernameLogin);
        EditText txtPassword = (EditText) mContext.findViewById(R.id.txtPassword);
        ToggleButton checkboxSavePassword = (ToggleButton) mContext.findViewById(R.id.checkbox_save_password);
       
        try
        {
            Boolean saveCredentials = checkboxSavePassword.isChecked();
            Globals.getAppData(mContext).getSelectedParkingEntityLocalData()
                                        .setSaveCredentialsPreference(saveCredentials);
            
            // The username is lowercased with the device locale, so "User1" is stored as "user1".
            // It is stored whether or not passwords are saved.
            String usernameText = txtUsername.getText().toString().toLowerCase(mContext.getResources().getConfiguration().locale);
            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getCredentials()
                                        .setUser(mContext, usernameText);
            
            // When the toggle is off, setPassword is not called, so any password stored earlier is
            // not overwritten here.
            if (saveCredentials) {
                String passwordText = txtPassword.getText().toString();
	            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getCredentials()
	                                        .setPassword(mContext, passwordText);
            }
	        Globals.getAppData(mContext).saveParkingEntityHashMap();
        }
        catch (Exception e) {}
    }

}
