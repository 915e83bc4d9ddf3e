/*
 * Shows an active parking session, received as a serialized ParkingElement, and lets the user stop
 * it with a wallet payment. onCreate presets the ParkingFormHelper form data and starts
 * LoadFieldsExecuteTask. That task gets the current time (from SNTP when online, the device clock
 * otherwise), fills plate, zone or meter, start, end and cost, and starts the one-second
 * elapsed-time timer. onResume starts a cost poller that onPause cancels. Submit runs
 * ParkingRequestExecuteTask, which calls the web service when the network and host are reachable
 * and otherwise composes an SMS carrying the same request.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import ptsi.mobileparking.appandroid2.R;
import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.activities.ui.OffLineLabel;
import ptsi.mobileparking.appandroid2.enumerations.ParkingModalityEnum;
import ptsi.mobileparking.appandroid2.enumerations.ParkingTypeEnum;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.services.ElapsedTimeTask;
import ptsi.mobileparking.appandroid2.services.GetCostParkingTask;
import ptsi.mobileparking.appandroid2.services.ModelToWebserviceConverter;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.request.PublicParkingRequest;
import ptsi.mobileparking.businessintegration.services.response.ParkingRequestResponse;
import ptsi.mobileparking.businessintegration.services.utils.SMSUtils;

public class ParkingStop extends BaseActivity {

    /**
     * Session being stopped; onCreate reads it from the "ParkingElement" intent extra, and the
     * loaders, cost poller and elapsed timer all read it.
     */
    private ParkingElement parkingElement;
    /**
     * Holds the form data preset in onCreate and supplies the post-request helpers: SMS composing,
     * list toast, and wallet and list reloads.
     */
    private ParkingFormHelper parkingFormHelper;
    /**
     * Static, so all instances share it. It drives ElapsedTimeTask every second, is replaced on
     * each field load, and is cancelled on a successful stop, on the back key and on home.
     */
    public static Timer timer;
    /**
     * Shared by both AsyncTasks: either onPreExecute may replace it, and the onPostExecute methods
     * dismiss whichever dialog is current.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Static cost poller; onResume cancels and recreates it, so only one timer held in this field
     * keeps firing at a time.
     */
    public static Timer timerCost;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        {
            // Window features must be requested before content is set, so this runs ahead of
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        }
        super.onCreate(savedInstanceState);


        setProgressBarIndeterminate(true);
        setContentView(R.layout.view_parking_stop);

        parkingElement = (ParkingElement) getIntent().getExtras().getSerializable("ParkingElement");

        parkingFormHelper = new ParkingFormHelper(this);

        // Fixed settings for this screen: a stop request, paid from the wallet, in end-time
        // modality. They are set before any request is built from the form.
        parkingFormHelper.getParkingFormData().setParkingType(ParkingTypeEnum.STOP_PARKING);
        parkingFormHelper.getParkingFormData().setPaymentType(PaymentType.WALLET);
        parkingFormHelper.getParkingFormData().setParkingModality(ParkingModalityEnum.END_TIME);

        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(getSubmitListener());

        // The actual loading runs in LoadFieldsExecuteTask; loadFields only launches it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadFields();
            }
        }).start();


        //User, e-mail and wallet balance info
        WalletInfoFeature walletInfoFeature = new WalletInfoFeature(this);
        walletInfoFeature.setUserInfo();
        walletInfoFeature.setWalletInfo();
        walletInfoFeature.setEntityInfo();

        getActionBar().setDisplayHomeAsUpEnabled(true);
        Utils.sendViewAnalytics(this, "Parking Stop");

    }

    public View.OnClickListener getSubmitListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while a request runs. The dialog guard in onPreExecute
                // keeps repeated taps from stacking dialogs.
                v.setEnabled(false);
                // The thread pool executor lets this request run alongside other tasks, such as
                // the cost polls, instead of queuing behind them on the serial executor.
                new ParkingRequestExecuteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        };
    }

    @Override
    public boolean onNavigateUp() {
        // Up acts like back, returning to the previous screen.
        super.onBackPressed();
        return true;
    }

    public void loadFields() {

        new LoadFieldsExecuteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Cancels any earlier poller first so that repeated resumes do not leave several timers
        // firing.
        if (timerCost != null) {
            timerCost.cancel();
        }
        timerCost = new Timer();
        // The first cost fetch comes after 1 s, then one every 60 s, each a new GetCostParkingTask
        // for this session's ID. Example: resumed at t=0 gives fetches at 1 s, 61 s, 121 s and so
        // on until onPause.
        timerCost.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                new GetCostParkingTask(ParkingStop.this, parkingElement.getParkingID()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }

        }, 1000, 60000); /* Execute every 60 Seconds */


        new Thread(new Runnable() {
            @Override
            public void run() {

                OffLineLabel offline = new OffLineLabel(ParkingStop.this);
                offline.init();

            }
        }).start();
        // The connectivity and host-reachability check may block, so it runs off the UI thread and
        // only the visibility change is posted back. Offline, the cost and timer views are set to
        // GONE and take no space.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TextView tv_cost_start_stop = (TextView) findViewById(R.id.tv_cost_start_stop);

                final TextView tv_timer_start_stop = (TextView) findViewById(R.id.tv_timer_start_stop);


                final boolean hasNetworkConnection = Utils.isConnected(ParkingStop.this) && Utils.isHostReachable(ParkingStop.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasNetworkConnection) {
                            tv_cost_start_stop.setVisibility(View.VISIBLE);
                            tv_timer_start_stop.setVisibility(View.VISIBLE);


                        } else {
                            tv_cost_start_stop.setVisibility(View.GONE);
                            tv_timer_start_stop.setVisibility(View.GONE);
                        }

                    }
                });

            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cost poller is restarted by onResume.
        if (timerCost != null) {
            timerCost.cancel();
        }
    }

    /* AsyncTask to handle service calls on background thread and show progressbar*/
    private class ParkingRequestExecuteTask extends AsyncTask<String, Void, Void> {

        /**
         * Assigned only when the network was available; onPostExecute reads it only in that
         * branch.
         */
        private ParkingRequestResponse parkingRequestResponse;
        private ViewResult viewResult;
        /**
         * Set in doInBackground. onPostExecute branches on it: false means the SMS fallback
         * instead of the web-service result.
         */
        private Boolean hasNetworkConnection;

        @Override
        protected Void doInBackground(String... data) {
            viewResult = new ViewResult();

            hasNetworkConnection = Utils.isConnected(ParkingStop.this) && Utils.isHostReachable(ParkingStop.this);

            if(hasNetworkConnection) {

                PublicParkingRequest publicParkingRequest = ModelToWebserviceConverter.convert(ParkingStop.this);
                // The service targets the selected entity's tenant URL, with the deploy mode and
                // the connection and socket timeouts taken from integer resources in milliseconds.
                String tenantUrl = Globals.getAppData(ParkingStop.this).getSelectedParkingEntity().getTenantRelativeUrl();

                ParkingServices parkingServices = new ParkingServices(
                    Globals.getDeployMode(ParkingStop.this),
                    tenantUrl,
                    getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

                // The selected entity's stored user ID and session token authenticate the stop
                // request.
                String userID=Globals.getAppData(ParkingStop.this).getSelectedParkingEntityLocalData().getUserID(ParkingStop.this);
                String sessionCookie=Globals.getAppData(ParkingStop.this).getSelectedParkingEntityLocalData().getServiceSessionToken(ParkingStop.this);
                parkingRequestResponse = parkingServices.payParkingInPublicAreaWithAuthenticatedUser(
                        publicParkingRequest,
                        sessionCookie,
                        userID);

                WebServiceResult serviceResult = parkingRequestResponse.getResult();
                Locale locale = getApplicationContext().getResources().getConfiguration().locale;
                // Only SUCCESS_CREATED counts as success. Every other result is a failure, and
                // both branches show the result's default message for the device locale.
                switch (serviceResult) {
                    case SUCCESS_CREATED:
                        String messageToDisplay = serviceResult.getDefault_message_for_locale(locale);
                        viewResult.setMessage(messageToDisplay);
                        viewResult.setSuccess(Boolean.TRUE);
                        break;

                    default:
                        messageToDisplay = serviceResult.getDefault_message_for_locale(locale);
                        viewResult.setMessage(messageToDisplay);
                        viewResult.setSuccess(Boolean.FALSE);
                        break;
                }

            }
            // Results travel through the task's fields, not the return value.
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created inside a runOnUiThread post from a helper thread, so it is
            // shown after onPreExecute returns rather than during it.
            new Thread() {
                public void run() {
                    ParkingStop.this.runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog == null || !progressDialog.isShowing()) {
                                progressDialog = new CustomProgressDialog(ParkingStop.this, ParkingStop.this.getResources().getString(R.string.lbl_stop_parking_request_loading_description));
                                progressDialog.show();
                            }
                        }
                    });
                }
            }.start();

        }

        @Override
        protected void onPostExecute(Void results) {

            // Offline path: dismiss the dialog, re-enable submit, and hand the SMS text for the
            // same request to the helper to compose.
            if(!hasNetworkConnection) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                findViewById(R.id.btnSubmit).setEnabled(true);
                String smsRepresentation = getSMSRepresentation();
                parkingFormHelper.composeSMS(smsRepresentation);
            } else {
                Boolean success = viewResult.getSuccess();
                // Success path: log an analytics event with the response text, and toast in the
                // parking list only if a TabContentActivity instance exists. Then reload wallet
                // and lists, stop both timers, dismiss the dialog and close the screen.
                if (success) {
                    String paymentDetailsForGA = parkingRequestResponse.toString();
                    Utils.sendEventAnalytics(
                            ParkingStop.this,
                            "Parking",
                            "Stop Succeeded",
                            paymentDetailsForGA, 0L);

                    String licensePlate = parkingRequestResponse.getParkingConfirmation().getLicensePlate();
                    String messageForToast = parkingFormHelper.buildSuccessMessage(licensePlate);
                    TabContentActivity tabs = TabContentActivity.getCurrentInstance();
                    if (tabs != null) {
                        parkingFormHelper.showToastMessageInParkingList(messageForToast);
                    }

                    parkingFormHelper.reloadWallet(true);
                    parkingFormHelper.reloadParkingLists(true);
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (timerCost != null) {
                        timerCost.cancel();
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    finish();
                } else {
                    // Failure path: the screen stays open, submit is re-enabled for a retry, and
                    // the service message is shown.
                    String paymentDetailsForGA = parkingRequestResponse.toString();
                    Utils.sendEventAnalytics(
                            ParkingStop.this,
                            "Parking",
                            "Stop Failed",
                            paymentDetailsForGA, 0L);
                    progressDialog.dismiss();
                    findViewById(R.id.btnSubmit).setEnabled(true);
                    NormalToast.showGenericToast(ParkingStop.this, viewResult.getMessage());

                }
            }

        }
    }
    /**
     * Gets a reference "now" in the background, then fills every view on the UI thread and starts
     * the elapsed-time timer.
     */
    private class LoadFieldsExecuteTask extends AsyncTask<Void, Void, Void> {

        /**
         * Reference time for the start-date text and for the today/tomorrow labels of the end
         * time.
         */
        private Calendar now;
        private Boolean hasNetworkConnection;

        @Override
        protected Void doInBackground(Void... data) {

            //Evaluates the network is present at this moment
            hasNetworkConnection = Utils.isConnected(ParkingStop.this) && Utils.isHostReachable(ParkingStop.this);

            // Without a network the device clock is used; with one, the time comes from the SNTP
            // server.
            if(!hasNetworkConnection) {

                now = Calendar.getInstance(); //Returns a Calendar initialized with device date and time
                String errorMessage = "No network available. Using local time instead of snpt server";

            } else {
                //Uses the date and time from the SNTP server
                now = Utils.getCalendarFromSNTP(ParkingStop.this);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            new Thread() {
                public void run() {
                    ParkingStop.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Checks the network again on the UI thread. The dialog is shown only
                            // when online, since only then is there an SNTP wait.
                            hasNetworkConnection = Utils.isConnected(ParkingStop.this) && Utils.isHostReachable(ParkingStop.this);
                            if (hasNetworkConnection) {
                                progressDialog = new CustomProgressDialog(ParkingStop.this, ParkingStop.this.getResources().getString(R.string.lbl_sntp_loading_description));
                                progressDialog.show();
                            }
                        }
                    });
                }
            }.start();
        }

        @Override
        protected void onPostExecute(Void results) {

            TextView txt_parking_registration_plate = (TextView) findViewById(R.id.txt_parking_registration_plate);
            txt_parking_registration_plate.setText(parkingElement.getLicensePlate());

            TextView txt_parking_zone = (TextView) findViewById(R.id.txt_parking_zone);
            TextView lbl_zone = (TextView) findViewById(R.id.lbl_zone);
            // A session tied to a meter shows the meter code and address under a meter label;
            // otherwise the zone code and name under a zone label.
            if (parkingElement.getMeter() != null) {
                lbl_zone.setText(getResources().getString(R.string.lbl_meter));
                txt_parking_zone.setText(parkingElement.getMeter().getCode() + "\n" + parkingElement.getMeter().getAddress());
            } else {
                lbl_zone.setText(getResources().getString(R.string.lbl_zone));
                txt_parking_zone.setText(parkingElement.getZone().getZoneStringWithCodeAndName());
            }

            TextView txt_parking_start_at = (TextView) findViewById(R.id.txt_parking_start_at);
            txt_parking_start_at.setText(MessageUtils.formatDateForParkingList(ParkingStop.this, parkingElement.getStartDate(), now));

            TextView txt_parking_max_time = (TextView) findViewById(R.id.txt_parking_max_time);
            // The end time is shown as HH:mm plus a day word. The word is "today" if year and
            // day-of-year match now, "tomorrow" if they match now plus one day, and D-M-YYYY
            // otherwise, with MONTH being zero-based, hence +1.
            Calendar endTime = parkingElement.getEndDate();
            Date endDate = endTime.getTime(); //Converting to Date from calendar to calendar to format
            SimpleDateFormat ft = new SimpleDateFormat("HH:mm");
            String time = ft.format(endDate);
            boolean sameDay;
            sameDay = (now.get(Calendar.YEAR) == endTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == endTime.get(Calendar.DAY_OF_YEAR)) ? true : false;
            String day;
            // Adding a day to a clone rolls over the year. Example: now on the last day of year Y,
            // end on day 1 of Y+1, so tomorrow becomes day 1 of Y+1 and the label reads
            // "tomorrow".
            Calendar tomorrow = (Calendar) now.clone();
            tomorrow.add(Calendar.DAY_OF_YEAR, 1);
            if (sameDay) {
                day = getResources().getString(R.string.lbl_parking_list_date_today);
            } else if (tomorrow.get(Calendar.YEAR) == endTime.get(Calendar.YEAR) && tomorrow.get(Calendar.DAY_OF_YEAR) == endTime.get(Calendar.DAY_OF_YEAR)) {
                day = getResources().getString(R.string.lbl_parking_list_date_tomorrow);
            } else {
                day = endTime.get(Calendar.DAY_OF_MONTH) + "-" + (endTime.get(Calendar.MONTH) + 1) + "-" + endTime.get(Calendar.YEAR);
            }
            // Produces text such as " <today> <at> 18:30", using the localized strings.
            String duration_string = " " + day + " " + getResources().getString(R.string.lbl_parking_list_date_at) + " " + time;
            txt_parking_max_time.setText(duration_string);


            TextView tv_cost_start_stop = (TextView) findViewById(R.id.tv_cost_start_stop);
            String cost = String.valueOf(parkingElement.getCost());

            String costFinal;
            // Pads a one-digit fraction to two digits: "2.5" becomes "2.50" and "2.25" stays as
            // is; the result is shown with " €".
            if ((cost.split("\\.")[1]).length() < 2) {
                costFinal = cost + "0";

            } else {
                costFinal = cost;
            }
            tv_cost_start_stop.setText(costFinal + " €");

            {
                {
                    // Restarts the elapsed timer on every load, with the first tick at once and
                    // then every 1000 ms.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new ElapsedTimeTask(ParkingStop.this, parkingElement), 0, 1000);
                }
            }

            if (progressDialog != null && progressDialog.isShowing()) {          //hides loading dialog

                progressDialog.dismiss();
            }
            // Turns off the indeterminate title-bar progress that onCreate turned on.
            setProgressBarIndeterminate(false);
        }
    }

    /**
     * Builds the same PublicParkingRequest as the online path and converts it to an SMS body under
     * the selected entity's SMS payment prefix.
     */
    public String getSMSRepresentation() {
        PublicParkingRequest publicParkingRequest = ModelToWebserviceConverter.convert(this);
        String smsPrefix = Globals.getAppData(this).getSelectedParkingEntity().getSmsPaymentMessagePrefix();
        String smsRequest = SMSUtils.convert(smsPrefix, ModelToWebserviceConverter.convertSMS(this, publicParkingRequest));
        return smsRequest;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops both timers before the default back handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (timer != null) {
                timer.cancel();
            }
            timerCost.cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home stops both timers; the default handling then routes Up through
                // onNavigateUp, which goes back.
                if (timer != null) {
                    timer.cancel();
                }
                if (timerCost != null) {
                    timerCost.cancel();
                }

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
