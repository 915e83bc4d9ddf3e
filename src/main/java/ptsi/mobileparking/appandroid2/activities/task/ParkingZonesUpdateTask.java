/*
 * Refreshes the selected parking entity's meter and zone data only when the server's last-update
 * timestamp differs from the stored one, then always opens LoginActivity. doInBackground compares
 * the two timestamps. When they differ, it reloads the entity list, fetches meters and zones, and
 * records the zone outcome in viewResult. onPostExecute saves the data and the new timestamp only
 * when viewResult reports success, so a failed fetch keeps the old timestamp and the next run
 * tries again.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.ViewResult;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.TenantServices;
import ptsi.mobileparking.businessintegration.services.response.GetLastUpdatedParkingInfoResponse;
import ptsi.mobileparking.businessintegration.services.response.GetParkingMetersInfoResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingEntitiesResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingZonesResponse;

public class ParkingZonesUpdateTask extends AsyncTask<Void, Void, Void>
{
    private Activity mContext;
	/**
	 * Both responses are filled only in the update branch and read only when viewResult reports
	 * success.
	 */
	private GetParkingMetersInfoResponse parkingMetersResponse;
	private ParkingZonesResponse parkingZonesResponse;
    /**
     * Created at the start of each run; its success flag is set only in the update branch.
     */
    private ViewResult viewResult;
    private Boolean hasNetworkConnection;
    /**
     * Kept so that onPostExecute stores exactly the timestamp this run compared against.
     */
    private GetLastUpdatedParkingInfoResponse responseUpdate;

    public ParkingZonesUpdateTask(Activity cnt) {
        this.mContext = cnt;
    }

    @Override
    protected Void doInBackground(Void... data) {

        viewResult = new ViewResult();

        // test for network connection
        hasNetworkConnection = Utils.isConnected(mContext) && Utils.isHostReachable(mContext);

        if(hasNetworkConnection) {

            TenantServices tenantServices = new TenantServices(Globals.getDeployMode(mContext),
                    mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                    mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));

            responseUpdate = tenantServices.getLastUpdatedParkingInfo(Globals.getAppData(mContext)
                    .getSelectedParkingEntity().getEntityID());

            // The stored timestamp is a string preference defaulting to "0". On a first run, a
            // server value of 5 differs from 0 and triggers a full update.
            long timeStampUpdate = Long.valueOf(AppDataBase.getPreference(mContext, "getLast_updated_parking_info", "0", false));

            // A missing response or timestamp skips the update entirely.
            if (responseUpdate != null && responseUpdate.getLast_updated_parking_info() != null) {
                // The boxed server value is unboxed for the comparison; when it equals the stored
                // value, nothing is fetched.
                if (timeStampUpdate == responseUpdate.getLast_updated_parking_info()) {
                    Log.e("timeStamp", "iguais, nao faz nada");
                } else {
                    Log.e("timeStamp", "diferentes, vai fazer update");

                    // The entity list is refreshed, ordered by name, before the selected entity's
                    // tenant URL is read for the parking calls.
                    ParkingEntitiesResponse parkingEntitiesResponse = tenantServices.getTenants();
                    Globals.getAppData(mContext).setAvailableParkingEntities(parkingEntitiesResponse.getActiveAndVisibleParkingEntitiesOrderedByName());


                    String tenantUrl = Globals.getAppData(mContext).getSelectedParkingEntity().getTenantRelativeUrl();


                    ParkingServices parkingServices = new ParkingServices(Globals.getDeployMode(mContext), tenantUrl,
                            mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),
                            mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));
                    Locale locale = mContext.getResources().getConfiguration().locale;


                    // The meters result is not checked; only the zone result decides success.
                    parkingMetersResponse = parkingServices.getParkingMetersInfo();
                    parkingZonesResponse = parkingServices.getAvailableZones(false);

                    WebServiceResult serviceResult = parkingZonesResponse.getResult();
                    Log.e("lol", serviceResult + " >");

                    // Both branches use the enum's locale message; only the success flag differs.
                    switch (serviceResult) {
                        case SUCCESS:
                            viewResult.setMessage(serviceResult.getDefault_message_for_locale(locale));
                            viewResult.setSuccess(true);
                            break;
                        default:
                            viewResult.setMessage(serviceResult.getDefault_message_for_locale(locale));
                            viewResult.setSuccess(false);
                            break;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void results)
    {
        Boolean success = viewResult.getSuccess();

        ArrayList<GetParkingMetersInfoElementModel> parkingMeters = null;
        ArrayList<ParkingZone> parkingZones = null;

        if(success) {

            // Meters are stored only when the list is non-null and non-empty, so an empty reply
            // keeps the previous meters, while zones are always replaced.
            if(parkingMetersResponse.getParking_meters().getElements() != null) {
                parkingMeters = new ArrayList<GetParkingMetersInfoElementModel>(parkingMetersResponse.getParking_meters().getElements());
                if (!parkingMeters.isEmpty()) {
                    Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setParkingMeters(parkingMeters);
                }
            }
            parkingZones = parkingZonesResponse.getParkingZones();

            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setParkingZones(parkingZones);
            Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setZoneLastUpdate(parkingZonesResponse.getServerDate());
            // Runs after the zones are stored, then a single save persists the entity map.
            Globals.getAppData(mContext).setAvailableParkingEntitiesInLocalDataDictionary(mContext);

            Globals.getAppData(mContext).saveParkingEntityHashMap();

            // The timestamp is written last and only on success, so an update that fails partway
            // is retried on the next run.
            AppDataBase.setPreference(mContext, "getLast_updated_parking_info",
                    String.valueOf(responseUpdate.getLast_updated_parking_info()), false);

            Log.e("timeStamp", "guarda o ultimo");
        }
        // onPostExecute already runs on the UI thread, so this executes immediately; LoginActivity
        // is started on every outcome, including no network and no change.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run(){


                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                mContext.finish();

            }});

    }
}
