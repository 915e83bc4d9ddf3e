/*
 * Fetches one parking's details by id and fills either the read-only detail screen or the
 * extend-parking form. doInBackground checks connectivity and, when online, requests the details,
 * repeating the request once if the session has expired, then converts the reply. onPostExecute
 * falls back to the "ParkingElement" extra of the activity's intent when nothing was produced,
 * then uses isExtend to pick setDataDetail or setDataExtend and dismisses the progress dialog. The
 * extend form hands validation and confirmation to ParkingFormHelper and ConfirmDialog through a
 * submit listener that ignores clicks within one second of the last accepted one.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.activities.features.ReLoginFeature;
import ptsi.mobileparking.appandroid2.activities.ui.ConfirmDialog;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.enumerations.ParkingTypeEnum;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.services.ModelToWebserviceConverter;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.response.ParkingDetailsResponse;

public class GetDetailParkingTask extends AsyncTask<Void, Void, ParkingElement> {
  /**
   * Created only when onPreExecute finds the device online; dismissed in onPostExecute if showing.
   */
  private CustomProgressDialog progressDialog;

  private Activity mContext;
  private String parkingId;
  private  ParkingFormHelper parkingFormHelper;
  private Calendar calendarFromSNTP;
  private boolean isExtend;
  private Boolean hasNetworkConnection;
  /**
   * elapsedRealtime of the last accepted click; starting at 0 means the first click is accepted
   * once the device has been up over a second.
   */
  private long mLastClickTime = 0;
  private ParkingDetailsResponse parkingResponse;
  
  /**
   * extend picks which screen onPostExecute fills; the id must be non-null for any fetch to
   * happen.
   */
  public GetDetailParkingTask(Activity cnt,String idParking,boolean extend){
    this.mContext=cnt;
    this.isExtend=extend;
    this.parkingId=idParking;
    this.mLastClickTime = 0;
  }
  @Override
  protected ParkingElement doInBackground(Void... param)
  {
    ParkingElement parkingToShow=null;
    // Recomputed here, so this value, not the one from onPreExecute, decides whether the fetch
    // runs.
    hasNetworkConnection=Utils.isConnected(mContext) && Utils.isHostReachable(mContext);
    if(hasNetworkConnection==false){
      // Offline nothing is fetched and null is returned, so onPostExecute uses the intent extra.
      calendarFromSNTP = Calendar.getInstance();
      StringBuilder sb=new StringBuilder("No network available. Using local time instead of snpt server");
    } else {
      calendarFromSNTP= Utils.getCalendarFromSNTP(mContext);
      if(hasNetworkConnection && this.parkingId!=null && this.parkingId!=null){
        String tenantUrl=Globals.getAppData(mContext).getSelectedParkingEntity().getTenantRelativeUrl();
        ParkingServices parkingServices=new ParkingServices(Globals.getDeployMode(mContext),tenantUrl,mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds)); 
        String sessionCookie = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext) ;    
        // On an expired session the request is repeated once, with a new token only if relogin is
        // allowed and succeeds, otherwise with the same token.
        parkingResponse = parkingServices.getParkingDetails(sessionCookie, this.parkingId);
        
      //Check if session is correct
        if(Utils.isSessionCookieExpired(parkingResponse)){
          //Check if relogin is feasible
          if(Globals.getAppData(mContext).getSelectedParkingEntityLocalData().reLoginUserIsPossible(mContext, this.calendarFromSNTP)){
            //relogin
            ReLoginFeature reLoginFeature=new ReLoginFeature(mContext);
            if(reLoginFeature.executeReLogin()){
              sessionCookie=Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext);
            }

          }
          //ask again with the current session token
          parkingResponse = parkingServices.getParkingDetails(sessionCookie, this.parkingId);
        }
        parkingToShow = ModelToWebserviceConverter.convert(parkingResponse, mContext);

      }
    }
    return parkingToShow;
  }

  @Override
  protected void onPreExecute()
  {
    
    // Offline no progress dialog is shown, and the null check in onPostExecute then skips
    // dismissal.
    hasNetworkConnection=Utils.isConnected(mContext) && Utils.isHostReachable(mContext);
    if(hasNetworkConnection) { 
      // The worker thread only posts the dialog creation back to the UI thread.
      Thread thread = new Thread(){          
        @Override
        public void run(){
          Activity activity=(Activity)mContext;
          
          activity.runOnUiThread(new Runnable() {                
            public void run() {
              // A new dialog is created unless one already exists and is showing.
              if(progressDialog==null || !progressDialog.isShowing() || !hasNetworkConnection){
                progressDialog = new CustomProgressDialog(mContext, mContext.getResources().getString(R.string.lbl_sntp_loading_description));
                progressDialog.show();  
              }

            }
          });

        }
      };
      thread.start();
    }

  }

  @Override
  protected void onPostExecute(ParkingElement parkingElement)
  {

    Bundle extras = mContext.getIntent().getExtras();

    //if the server gave no data, use the element passed to the activity
    if(parkingElement==null){
      // The activity must have been started with a serializable "ParkingElement" extra for the
      // offline or failed-fetch case.
      parkingElement = (ParkingElement) extras.getSerializable("ParkingElement");
    }
    if(this.isExtend){
      setDataExtend(parkingElement);
    }else{
      setDataDetail(parkingElement);
    }
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  private void setDataDetail(ParkingElement parkingElement){
    
    TextView txt_parking_registration_plate = (TextView)mContext.findViewById(R.id.txt_parking_registration_plate);
    TextView lbl_zone = (TextView) mContext.findViewById(R.id.lbl_zone);
    TextView txt_parking_zone = (TextView) mContext.findViewById(R.id.txt_parking_zone);
    TextView txt_parking_start_at = (TextView) mContext.findViewById(R.id.txt_parking_start_at);
    TextView txt_parking_end_at = (TextView) mContext.findViewById(R.id.txt_parking_end_at);
    TextView txt_parking_cost = (TextView) mContext.findViewById(R.id.txt_parking_cost);
    txt_parking_registration_plate.setText(parkingElement.getLicensePlate());

    // The meter is shown only when the parking is a hybrid meter and has one; otherwise the zone's
    // code-and-name string.
    Boolean hasParkingZones= parkingElement.isHybridMeter();
    if(hasParkingZones && parkingElement.getMeter()!=null) {
      lbl_zone.setText(mContext.getResources().getString(R.string.lbl_meter));
      txt_parking_zone.setText(parkingElement.getMeter().getCode() + "\n" + parkingElement.getMeter().getAddress());
    }
    else{
    	lbl_zone.setText(mContext.getResources().getString(R.string.lbl_zone));
      txt_parking_zone.setText(parkingElement.getZone().getZoneStringWithCodeAndName());
    }

    // Dates are formatted relative to the reference calendar from doInBackground.
    txt_parking_start_at.setText(MessageUtils.formatDateForParkingList(mContext,parkingElement.getStartDate(),calendarFromSNTP));
    txt_parking_end_at.setText(MessageUtils.formatDateForParkingList(mContext, parkingElement.getEndDate(),calendarFromSNTP));
    
    // A negative cost shows the cost-unavailable label; 2.5 shows the formatted amount, a space
    // and the euro label.
    if(parkingElement.getCost().floatValue()>=0){
      StringBuilder costSB=new StringBuilder();
      costSB.append(MessageUtils.getFormatedCurrencyAmount(parkingElement.getCost().floatValue()));
      costSB.append(" ");
      costSB.append(mContext.getResources().getString(R.string.lbl_euro_symbol));
      txt_parking_cost.setText(costSB);
    }
    else{
      txt_parking_cost.setText(mContext.getResources().getString(R.string.lbl_cost_unavailable));
    }

    //the tax row is only shown when there is a fee
    if(parkingElement!=null && parkingElement.getFee()!=null && parkingElement.getFee().floatValue()>=0.01){
      StringBuilder feeSB=new StringBuilder();
      feeSB.append(MessageUtils.getFormatedCurrencyAmount(parkingElement.getFee().floatValue()));
      feeSB.append(" ");
      feeSB.append(mContext.getResources().getString(R.string.lbl_euro_symbol));
      TextView txt_parking_tax = (TextView) mContext.findViewById(R.id.txt_parking_tax);
      txt_parking_tax.setText(feeSB);
    }else{
      TableRow lytTax = (TableRow) mContext.findViewById(R.id.lytTax);
      lytTax.setVisibility(View.GONE);
    }

    TextView txt_parking_parked_by = (TextView) mContext.findViewById(R.id.txt_parking_parked_by);
    // An empty parked-by value shows the anonymous label instead.
    if(parkingElement.getParkedBy().length() > 0 ) {
      txt_parking_parked_by.setText(parkingElement.getParkedBy());
    }
    else {
      String parkedByAnonymous = mContext.getResources().getString(R.string.lbl_parking_list_item_details_parked_by_anonymous);
      txt_parking_parked_by.setText(parkedByAnonymous);
    }
    
  }

  /**
   * Fills the extend form against the device clock, showing the meter whenever one exists, unlike
   * the detail screen's hybrid-meter check.
   */
  public void setDataExtend(ParkingElement parkingElement){

    TextView txt_parking_zone = (TextView) mContext.findViewById(R.id.txt_parking_zone);
    Button btnSubmit=  (Button) mContext.findViewById(R.id.btnSubmitExtend);
    TextView txt_parking_registration_plate = (TextView)mContext.findViewById(R.id.txt_parking_registration_plate);
    TextView txt_parking_start_at = (TextView) mContext.findViewById(R.id.txt_parking_start_at);
    Calendar now = Calendar.getInstance();
    LinearLayout duration= (LinearLayout) mContext.findViewById(R.id.duration);
    LinearLayout payment= (LinearLayout) mContext.findViewById(R.id.payment);  
    TextView lbl_zone = (TextView) mContext.findViewById(R.id.lbl_zone);    
    TextView lbj_licensePlate = (TextView) mContext.findViewById(R.id.lbl_lincensePlate);    

    lbj_licensePlate.setText(mContext.getString(R.string.lbl_registration_plate)+":");
    // The helper must exist before the listener is attached, since clicks read the
    // parkingFormHelper field.
    parkingFormHelper=new ParkingFormHelper (mContext);
    parkingFormHelper.initDuration(parkingElement);
    btnSubmit.setOnClickListener(getSubmitListener());
    txt_parking_registration_plate.setText(parkingElement.getLicensePlate());
    txt_parking_start_at.setText(MessageUtils.formatDateForParkingList(mContext,parkingElement.getStartDate(),now));
    if(parkingElement.getMeter()!=null)
    {
      txt_parking_zone.setText(parkingElement.getMeter().getCode()+"\n"+parkingElement.getMeter().getAddress());
      lbl_zone.setText(mContext.getResources().getString(R.string.lbl_meter)+":");
    }
    else{
      lbl_zone.setText(mContext.getResources().getString(R.string.lbl_zone)+":");
      txt_parking_zone.setText(parkingElement.getZone().getZoneStringWithCodeAndName());
    }
    duration.setVisibility(View.VISIBLE);
    payment.setVisibility(View.VISIBLE);
    // Form type and payment are set to extend-by-wallet ahead of the spinner and listener setup on
    // the same helper.
    parkingFormHelper.getParkingFormData().setParkingType(ParkingTypeEnum.EXTEND_PARKING);
    parkingFormHelper.getParkingFormData().setPaymentType(PaymentType.WALLET);
    parkingFormHelper.initPaymentTypeSpinner(parkingElement,false);
    parkingFormHelper.initListeners();
    mContext.setProgressBarIndeterminateVisibility(false);
  }

  /**
   * Builds the submit listener; clicks within a second of the previous one are ignored.
   * @return the listener for the submit button
   */
  public View.OnClickListener getSubmitListener() {
    return new View.OnClickListener() {

      public void onClick(View v) {

        // E.g. last accepted at 10,000 ms: a click at 10,600 is ignored, one at 11,000 is
        // accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
          return;
        }
        // Updated before validation, so an invalid submission also starts the one-second window.
        mLastClickTime = SystemClock.elapsedRealtime();
        boolean result=parkingFormHelper.validateFields();
        if(result){
          boolean isNewParking=false;
          // isNewParking false marks the confirmation as being for an existing parking.
          ConfirmDialog dialog=new ConfirmDialog(mContext,parkingFormHelper,isNewParking);
          dialog.showConfirmDialog(isNewParking);
        }
      }
    }; 
  }
}
