/*
 * Refreshes the list of parking entities from the tenant service when EntitySelectionHelper says
 * an update is due, and then sets up the entity selection widgets of the hosting activity.
 * onPreExecute decides whether the service is called at all and records that in postponeRefresh.
 * doInBackground records the outcome in viewResult, using the message "postponed" as a marker for
 * a skipped refresh. On success it also writes the entities and the chosen entity into the shared
 * Globals app data. onPostExecute then reads that app data again, not the response, to show either
 * the spinner or the no-entity label and to pick a toast.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.EntitySelectionHelper;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.ParkingEntity;
import ptsi.mobileparking.businessintegration.services.TenantServices;
import ptsi.mobileparking.businessintegration.services.response.ParkingEntitiesResponse;

public class GetEntitiesTask extends AsyncTask<Void, Void, Void> {

    /**
     * Activity used for resources, services, app data and, in onPostExecute, findViewById; its
     * layout must contain the four entity selection views.
     */
    private Activity mContext;
    /**
     * Set only when the background network check passes; after that it is read only inside
     * doInBackground.
     */
    private ParkingEntitiesResponse parkingEntitiesResponse;
    /**
     * Carries the background result to onPostExecute, which reads both its success flag and its
     * message.
     */
    private ViewResult viewResult;
    /**
     * Recomputed in each phase, so onPostExecute uses the connectivity at the time the UI is
     * updated, not the value from the start of the task.
     */
    private Boolean hasNetworkConnection;
    /**
     * Set on the UI thread in onPreExecute and read in doInBackground, which AsyncTask runs only
     * after onPreExecute has returned.
     */
    private Boolean postponeRefresh = false;
    /**
     * Checked for null before each isShowing or dismiss call, so the dismiss steps are skipped
     * while it is null.
     */
    private CustomProgressDialog progressDialog;

    public GetEntitiesTask(Activity cnt) {
        mContext = cnt;
    }

    @Override
    protected void onPreExecute() {
        // When no update is due, no service call is made and onPostExecute works only from the
        // entities already held in app data.
        if (!EntitySelectionHelper.shouldUpdateEntities(mContext)) {
            postponeRefresh = true;
        } else {
            hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);
            new Thread() {
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && !progressDialog.isShowing()) {
                            }
                        }
                    });

                }
            }.start();
        }
    }

    @Override
    protected Void doInBackground(Void... data) {

        // A new ViewResult is created on every run before any branch, so onPostExecute always has
        // a non-null result to read.
        viewResult = new ViewResult();

        // A skipped refresh counts as a success; onPostExecute compares the message with this
        // exact "postponed" string.
        if (postponeRefresh) {
            viewResult.setMessage("postponed");
            viewResult.setSuccess(true);
        } else {
            // When there is no connection, viewResult keeps ViewResult's own default fields;
            // onPostExecute tests success with Boolean.TRUE.equals, so a null flag is treated as a
            // failure.
            hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);
            if (!hasNetworkConnection.equals(false)) {
                // Both timeouts come from integer resources and are given in milliseconds.
                TenantServices tenantServices = new TenantServices(Globals.getDeployMode(mContext),

                        mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),

                        mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

                parkingEntitiesResponse = tenantServices.getTenants();

                WebServiceResult serviceResult = parkingEntitiesResponse.getResult();
                String messageToDisplay;
                Locale locale = mContext.getResources().getConfiguration().locale;

                // Both branches store the locale's default message for the result; only the
                // success flag differs, and only SUCCESS sets it to true.
                switch (serviceResult) {

                    case SUCCESS:

                        messageToDisplay = serviceResult.getDefault_message_for_locale(locale);
                        viewResult.setMessage(messageToDisplay);
                        viewResult.setSuccess(true);

                        break;

                    default:

                        messageToDisplay = serviceResult.getDefault_message_for_locale(locale);
                        viewResult.setMessage(messageToDisplay);
                        viewResult.setSuccess(false);

                        break;
                }

                if (viewResult.getSuccess()) {
                    // Only the active and visible entities are kept, ordered by name, and this
                    // replaces the previous list in app data.
                    Globals.getAppData(mContext).setAvailableParkingEntities(
                            parkingEntitiesResponse.getActiveAndVisibleParkingEntitiesOrderedByName());
                    List<ParkingEntity> availableParkingEntities = Globals.getAppData(mContext).getAvailableParkingEntities();
                    ParkingEntity selectedParkingEntity = null;
                    // Keeps the entity selected earlier, otherwise takes the first in the list;
                    // for example, with [A, B, C] and nothing selected, A is chosen. An empty list
                    // leaves the selection null.
                    if (!availableParkingEntities.isEmpty()) {
                        Boolean isParkingEntitySelected = Globals.getAppData(mContext).isParkingEntitySelected();
                        if (isParkingEntitySelected) {
                            selectedParkingEntity = Globals.getAppData(mContext).getSelectedParkingEntity();
                        } else {
                            selectedParkingEntity = availableParkingEntities.get(0);
                        }
                    }
                    // The selection is stored before the entities are copied into the local data
                    // dictionary and saved. The zones are reloaded last, so
                    // hasAvailableParkingZones in onPostExecute reflects the new selection.
                    Globals.getAppData(mContext).setSelectedParkingEntity(selectedParkingEntity);
                    Globals.getAppData(mContext).setAvailableParkingEntitiesInLocalDataDictionary(mContext);
                    Globals.getAppData(mContext).saveParkingEntityHashMap();
                    EntitySelectionHelper.reloadParkingZones(mContext);
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void results) {

        TextView lblEntitySelection = (TextView) mContext.findViewById(R.id.lblEntitySelection);
        Spinner spiEntitySelection = (Spinner) mContext.findViewById(R.id.spiEntitySelection);
        TextView lblNoEntity = (TextView) mContext.findViewById(R.id.lblNoEntity);
        Button btnContinue = (Button) mContext.findViewById(R.id.btnContinue);

        Boolean hasAvailableEntities = Globals.getAppData(mContext).hasAvailableParkingEntities();
        Boolean hasAvailableParkingZones = Globals.getAppData(mContext).hasAvailableParkingZones();

        // Rechecked here only to choose between the network-unavailable toast and the
        // update-failed toast.
        hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);

        Boolean success = viewResult.getSuccess();

        // The selector is shown only when both entities and parking zones are available. Otherwise
        // the no-entity label replaces it and Continue is disabled.
        if (hasAvailableEntities && hasAvailableParkingZones) {
            // A postponed refresh only shows the widgets: no update date is stored and no toast
            // appears.
            if (viewResult.getMessage().equals("postponed")) {
                if (hasAvailableEntities && hasAvailableParkingZones) {
                    EntitySelectionHelper.setEntitySelectionSpinner(mContext);
                    lblEntitySelection.setVisibility(View.VISIBLE);
                    spiEntitySelection.setVisibility(View.VISIBLE);
                    lblNoEntity.setVisibility(View.GONE);
                    btnContinue.setEnabled(true);
                } else {
                    lblEntitySelection.setVisibility(View.GONE);
                    spiEntitySelection.setVisibility(View.GONE);
                    lblNoEntity.setVisibility(View.VISIBLE);
                    btnContinue.setEnabled(false);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    NormalToast.showGenericToast(mContext, mContext.getResources().getString(R.string.lbl_error_occurred));
                }
            } else {
                // The update date is recorded only after a real, successful refresh.
                if (Boolean.TRUE.equals(success)) {
                    EntitySelectionHelper.setUpdateDate(mContext);
                }
                EntitySelectionHelper.setEntitySelectionSpinner(mContext);
                lblEntitySelection.setVisibility(View.VISIBLE);
                spiEntitySelection.setVisibility(View.VISIBLE);
                lblNoEntity.setVisibility(View.GONE);
                btnContinue.setEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                     progressDialog.dismiss();
                }
                // On a failed refresh the cached entities stay usable, and the toast only tells
                // whether the network was missing or the update failed.
                if (!Boolean.TRUE.equals(success)) {
                    if(hasNetworkConnection.equals(false)) {
                        NormalToast.showNetworkUnavailableToast(mContext);
                    }else{
                        NormalToast.showGenericToast(mContext, mContext.getResources().getString(R.string.lbl_update_failed));
                    }
                }
            }
        } else {
            if (hasAvailableEntities && hasAvailableParkingZones) {
                EntitySelectionHelper.setEntitySelectionSpinner(mContext);
                lblEntitySelection.setVisibility(View.VISIBLE);
                spiEntitySelection.setVisibility(View.VISIBLE);
                lblNoEntity.setVisibility(View.GONE);
                btnContinue.setEnabled(true);
                if (progressDialog != null && progressDialog.isShowing()) {
                     progressDialog.dismiss();
                }
                if(hasNetworkConnection.equals(false)) {
                    NormalToast.showNetworkUnavailableToast(mContext);
                }else{
                    NormalToast.showGenericToast(mContext, mContext.getResources().getString(R.string.lbl_update_failed));
                }
            } else {
                // With nothing to choose from, the selector is hidden and Continue is disabled, so
                // the user cannot proceed.
                lblEntitySelection.setVisibility(View.GONE);
                spiEntitySelection.setVisibility(View.GONE);
                lblNoEntity.setVisibility(View.VISIBLE);
                btnContinue.setEnabled(false);
                if (progressDialog != null && progressDialog.isShowing()) {
                     progressDialog.dismiss();
                }
                NormalToast.showGenericToast(mContext, mContext.getResources().getString(R.string.lbl_error_occurred));
            }
        }

    }
}
