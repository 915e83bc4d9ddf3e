/*
 * Builds a read-only summary of the pending parking request and shows it in a dialog; confirming
 * it starts a ParkingRequestExecuteTask. The constructor keeps the activity, the form helper and a
 * new-parking flag. showConfirmDialog moves to the UI thread, has setupDialog inflate and fill the
 * layout, and wraps the result in a non-cancelable AlertDialog. setupDialog reads shared state:
 * the selected parking entity data in Globals, the static ParkingFormHelper.intervalCost, and the
 * payment spinner in the activity's own layout. The parking form must therefore be on screen and
 * filled in before the dialog is shown.
 */
package ptsi.mobileparking.appandroid2.activities.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.enumerations.ParkingModalityEnum;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingEntityLocalData;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingFormData;
import ptsi.mobileparking.appandroid2.services.ParkingRequestExecuteTask;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;

/**
 * Creates a confirm dialog showing the selected parking spot information.
 */
public class ConfirmDialog {

    private Activity activity;
    private ParkingFormHelper parkingFormHelper;
    /**
     * Passed to ParkingRequestExecuteTask when the user confirms. The isNew argument of
     * showConfirmDialog is separate from this flag and only decides whether a zone or a meter is
     * shown.
     */
    private boolean isNewParking;

    public ConfirmDialog(Activity activity, ParkingFormHelper parkingFormHelper, boolean newParking) {
        this.activity = activity;
        this.parkingFormHelper = parkingFormHelper;
        this.isNewParking = newParking;
    }

    /**
     * Inflates the confirm layout and fills each row from the selected entity's form data, then
     * returns the view without attaching it. When isNew is true, the entity's has-parking-meters
     * setting picks zone or meter; otherwise the form's show-park flag decides.
     */
    private View setupDialog(Activity activity, boolean isNew) {

        ParkingFormData parkingFormData = Globals.getAppData(activity)
                .getSelectedParkingEntityLocalData().getParkingFormData();

        View view = View.inflate(activity, R.layout.view_confirm_dialog, null);

        TextView txt_vehicle = (TextView) view.findViewById(R.id.txt_vehicle);
        TextView lbl_zone = (TextView) view.findViewById(R.id.lbl_zone);
        TextView txt_zone = (TextView) view.findViewById(R.id.txt_zone);
        TextView txt_location = (TextView) view.findViewById(R.id.txt_location);
        TextView txt_time_start = (TextView) view.findViewById(R.id.txt_time_start);
        TextView txt_time_finish = (TextView) view.findViewById(R.id.txt_time_finish);
        TextView txt_cost = (TextView) view.findViewById(R.id.txt_cost);
        TextView txt_payment_mode = (TextView) view.findViewById(R.id.txt_payment_mode);
        TextView txt_tax = (TextView) view.findViewById(R.id.txt_tax);
        LinearLayout linear_cost = (LinearLayout) view.findViewById(R.id.cost);
        LinearLayout linear_fee = (LinearLayout) view.findViewById(R.id.tax);
        LinearLayout time_finish = (LinearLayout) view.findViewById(R.id.time_finish);
        // tax and linear_fee both look up R.id.tax, so they are the same row.
        LinearLayout tax = (LinearLayout) view.findViewById(R.id.tax);

        //Mostra taxa de parquimetro
        if(parkingFormData.getParkingTax() > 0.01 && parkingFormData.getParkingModality() != ParkingModalityEnum.UNTIL_END_OF_PERIOD) {
            // The fee row is made visible only when the fee is above 0.01; otherwise it keeps the
            // visibility set in the layout. With a fee of 0.5, this branch shows "0,50 €", or
            // "0.50 €", depending on the default locale used by String.format.
            tax.setVisibility(View.VISIBLE);
            txt_tax.setText(String.format("%.2f",parkingFormData.getParkingTax()) + " €");
        }
        else if(parkingFormData.getParkingTax() > 0.01)
        {
            // For UNTIL_END_OF_PERIOD the fee is shown as a range from zero, so a fee of 0.5
            // appears as "0,00 € - 0,50 €".
            tax.setVisibility(View.VISIBLE);
            txt_tax.setText("0,00 €" + " - " + String.format("%.2f",parkingFormData.getParkingTax()) + " €");
        }
        txt_vehicle.setText(parkingFormData.getLicensePlate());
        txt_location.setText(Globals.getAppData(activity).getSelectedParkingEntity().getName());

        // The capitalised enum name is only a first value, because both branches below overwrite
        // it.
        txt_payment_mode.setText(Utils.capitalizeFirstLetter(parkingFormData.getPaymentType().name()));
        if (parkingFormData.getPaymentType().name().equals("WALLET")) {
            txt_payment_mode.setText(activity.getString(R.string.confirm_payment_type_wallet));
        }else {

            // Other payment types look up the subscription name at the spinner position minus one.
            // Spinner item i maps to list index i-1, so selecting position 2 reads index 1. The
            // spinner is fetched from the activity, not from the dialog view.
            Spinner spinner = (Spinner) activity.findViewById(R.id.spiPaymentType);
            List<SubscriptionElementModel> listMeoWallet = Utils.getListSubscriptionsApproved(activity);
            txt_payment_mode.setText(listMeoWallet.get(spinner.getSelectedItemPosition() - 1).getSubscription_name());
            Log.e("pos", (spinner.getSelectedItemPosition() - 1) + " >");
            Log.e("name", listMeoWallet.get(spinner.getSelectedItemPosition() - 1).getSubscription_name());
        }
        // Fixed modalities show the form's own cost string, while UNTIL_END_OF_PERIOD shows the
        // static interval cost kept by ParkingFormHelper.
        if(parkingFormData.getParkingModality() != ParkingModalityEnum.UNTIL_END_OF_PERIOD){
            txt_cost.setText(parkingFormData.getParkingCost());
        }else{
            txt_cost.setText(ParkingFormHelper.intervalCost);
        }

        // Start and end times use day/month/year with 24-hour hours and minutes. A null end time
        // hides the whole finish row instead of showing empty text.
        SimpleDateFormat ft = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String startTime = ft.format(parkingFormData.getParkingStartTime());
        txt_time_start.setText(startTime);

        Date endTime = parkingFormData.getParkingEndTime();
        if (endTime != null) {
            String endTimeString = ft.format(endTime);
            txt_time_finish.setText(endTimeString);
        } else {
            time_finish.setVisibility(View.GONE);
        }
        // In this modality the end time is a maximum, so the finish label is relabelled as the
        // valid-until limit.
        if(parkingFormData.getParkingModality() == ParkingModalityEnum.UNTIL_END_OF_PERIOD){
            TextView lblEnd = (TextView)view.findViewById(R.id.lbl_time_finish);
            lblEnd.setText(activity.getString(R.string.lbl_max_parking_valid_until));
        }

        String zone = null;
        String meter = null;

        // At most one of zone and meter is set, because each pair of checks uses the same flag in
        // opposite ways. Each also stays null when the form has no zone or meter selected.
        ParkingEntityLocalData parkingEntityLocalData = Globals.getAppData(activity).getSelectedParkingEntityLocalData();

        if (isNew) {
            if (parkingEntityLocalData.getHasParkingMeters() != true) {
                if (parkingFormData.getSelectedParkingZone() != null) {
                    zone = parkingFormData.getSelectedParkingZone().getCode() + " - " + parkingFormData.getSelectedParkingZone().getName();
                }
            }
            if(parkingEntityLocalData.getHasParkingMeters() == true){
                if(parkingFormData.getSelectedParkingMeter() != null){
                    meter = parkingFormData.getSelectedParkingMeter().getCode() + "\n" + parkingFormData.getSelectedParkingMeter().getAddress();
                }
            }
        } else {
            if (parkingFormData.isShowPark() == false) {
                if (parkingFormData.getSelectedParkingZone() != null) {
                    zone = parkingFormData.getSelectedParkingZone().getCode() + " - " + parkingFormData.getSelectedParkingZone().getName();
                }
            }
            if(parkingFormData.isShowPark() == true){
                if(parkingFormData.getSelectedParkingMeter() != null){
                    meter = parkingFormData.getSelectedParkingMeter().getCode() + "\n" + parkingFormData.getSelectedParkingMeter().getAddress();
                }
            }
        }

        // A non-empty meter takes the row with the meter label. Otherwise the zone label is used,
        // and the zone text may still be null.
        if (meter != null && !meter.isEmpty()) {
            lbl_zone.setText(activity.getResources().getString(R.string.lbl_meter2));
            txt_zone.setText(meter);
        } else {
            lbl_zone.setText(activity.getResources().getString(R.string.lbl_zone));
            txt_zone.setText(zone);
        }

        // Cost and fee rows are hidden only when both the connection check and the host check
        // fail; if either one passes, they stay visible.
        if(!Utils.isConnected(activity) && !Utils.isHostReachable(activity)){
            linear_cost.setVisibility(View.GONE);
            linear_fee.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Shows the confirmation alert before starting a new parking or terminating a parking session.
     * isNew - indicates if the parking will start a new parking taken or terminate a parking session.
     */
    public void showConfirmDialog(boolean isNew) {
        // The background thread only posts to the UI thread, so all view work runs on the main
        // thread. The method returns before the dialog appears.
        new Thread() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        View view_confirm_dialog = setupDialog(activity, isNew);

                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

                        // The dialog is not cancelable, so it closes only through its two buttons
                        // and not by back or by touching outside it.
                        alert.setCancelable(false);
                        alert.setTitle(activity.getString(R.string.confirm_title));
                        alert.setView(view_confirm_dialog);

                        TabContentActivity.getCurrentInstance();

                        alert.setPositiveButton(activity.getResources().getString(R.string.confirm_start_parking),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request runs on the shared thread pool executor, so it
                                    // can run alongside other AsyncTasks instead of queueing
                                    // behind them. It uses the isNewParking field, not the isNew
                                    // argument.
                                    new ParkingRequestExecuteTask(activity, parkingFormHelper, isNewParking).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            });

                        alert.setNegativeButton(activity.getResources().getString(R.string.currency_value_popup_selection_cancel),
                            new DialogInterface.OnClickListener() {
                                // The empty listener still closes the dialog, because AlertDialog
                                // dismisses itself after a button callback.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                        AlertDialog dialog = alert.create();

                        // The positive button is styled after show(), since button1 is looked up
                        // from the dialog only once it is displayed.
                        dialog.show();

                        ((Button) dialog.findViewById(android.R.id.button1)).setBackgroundResource(R.drawable.btn_action_start);
                        ((Button) dialog.findViewById(android.R.id.button1)).setTextColor(activity.getResources().getColor(R.color.white));
                    }
                });
            }
        }.start();
    }
}
