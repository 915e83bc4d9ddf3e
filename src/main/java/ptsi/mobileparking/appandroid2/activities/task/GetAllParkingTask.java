/*
 * Loads the selected parking entity's parkings in the background and shows them in the list view.
 * doInBackground decides whether the device is online and picks a reference calendar. When online,
 * getParkingsFromService queries the last month and stores the raw reply in
 * parkingsSearchResponse; onPostExecute then reads that reply and the hasNetworkConnection flag,
 * which are set before it runs. On SUCCESS or NO_CONTENT the fetched elements are merged into
 * local data and persisted before the list is redrawn. Authentication failures clear the session
 * and open the login screen, other results keep the stored list, and the progress dialog is
 * dismissed at the end.
 */
package ptsi.mobileparking.appandroid2.activities.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.features.ReLoginFeature;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.adapters.ParkingElementAdapter;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.services.ModelToWebserviceConverter;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.ParkingListElement;
import ptsi.mobileparking.businessintegration.services.CustomerServices;
import ptsi.mobileparking.businessintegration.services.ParkingServices;
import ptsi.mobileparking.businessintegration.services.response.ClientPhonesResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingsSearchResponse;

public class GetAllParkingTask extends AsyncTask<Void,Void,List<ParkingElement>> {
  
  private Activity mContext;
  
  private String userId;
  
  private Calendar calendarFromSNTP;
  
  /**
   * Set only in the SUCCESS/NO_CONTENT branch; while null, updateLastUpdateDate falls back to the
   * persisted last-update date.
   */
  private Calendar lastSuccessfulSynchronizationWithService;
  
  private ProgressDialog dialog;
  
  private ListView listView;
  
  private ParkingElementAdapter parkingAdapter;
  
  /**
   * Boxed flag written by doInBackground and unboxed by onPostExecute, so it must be set before
   * onPostExecute runs.
   */
  private Boolean hasNetworkConnection;
  
  /**
   * Assigned only on the online path; onPostExecute reads it only when hasNetworkConnection is
   * true.
   */
  private ParkingsSearchResponse parkingsSearchResponse;
  
  /**
   * The view lookup and user id are resolved at construction, so the activity's layout must
   * already be set and a parking entity selected.
   */
  public GetAllParkingTask(Activity cnt){
    this.mContext=cnt;
    listView = (ListView) mContext.findViewById(R.id.parking_list);
    userId=Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getUserID(mContext);   
    
  }
  
  @Override
  protected void onPreExecute()
  {
    mContext.runOnUiThread(new Runnable() {
      
      @Override
      public void run() {
        // A failure here is swallowed and leaves dialog null; the dismissal in onPostExecute
        // checks for null.
        try{
        dialog = new ProgressDialog(mContext);
        dialog.setMessage(mContext.getString(R.string.lbl_parking_list_loading_message_update));
        dialog.show();
        }catch(Exception ex){}
      }
    });


 }
  
  @Override
  protected List<ParkingElement> doInBackground(Void... param)
  {
    List<ParkingElement> parkingElementList = null;
    // Online means both connected and host reachable; either failing sends the task into offline
    // mode.
    hasNetworkConnection=Utils.isConnected(mContext) && Utils.isHostReachable(mContext);
    if(hasNetworkConnection==false){
      // Offline the device clock serves as the reference time.
      calendarFromSNTP = Calendar.getInstance();
      StringBuilder sb=new StringBuilder("No network available. Using local time instead of snpt server");
      // This empty list is never displayed; the offline branch of onPostExecute reads the stored
      // elements instead.
      parkingElementList = Collections.emptyList();
    } else {
      calendarFromSNTP= Utils.getCalendarFromSNTP(mContext);
      parkingElementList = getParkingsFromService(userId);
    }
    return parkingElementList;
  }
  
  @Override
  protected void onPostExecute(List<ParkingElement> parkingFromService)
  {     
    
    if (mContext != null) {                                
      // Offline: the stored elements are shown against the device-clock calendar, with no merge
      // and no empty-list handling.
      if(!hasNetworkConnection) //offline mode
      {
        List<ParkingElement> elementsFromStorage = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getParkingListElements();
        parkingAdapter = new ParkingElementAdapter(mContext,elementsFromStorage,calendarFromSNTP);
        listView.setAdapter(parkingAdapter);
         
        NormalToast.showNetworkUnavailableToast(mContext);
      }
      else{
      
      List<ParkingElement> elementsFromStorage;
      elementsFromStorage = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getParkingListElements();
      TextView listNoResults = (TextView) mContext.findViewById(R.id.txt_list_no_results);
      TextView listNoResults2 = (TextView) mContext.findViewById(R.id.txt_list_no_results2);
      WebServiceResult parkingsResponseResult = parkingsSearchResponse.getResult();
      switch (parkingsResponseResult) {
      case SUCCESS:
      // NO_CONTENT also merges, with the empty converted list, because getParkingsFromService
      // replaces the list only on SUCCESS.
      case NO_CONTENT:
    	  lastSuccessfulSynchronizationWithService = parkingsSearchResponse.getServerDate();
    	  
    	  
        // Merge and last-update date are applied in memory first, so the save below persists both.
        Globals.getAppData(mContext).getSelectedParkingEntityLocalData().mergeParkingElements(mContext,parkingFromService, parkingsSearchResponse.getServerDate());
        Globals.getAppData(mContext).getSelectedParkingEntityLocalData().setParkingListLastUpdate(lastSuccessfulSynchronizationWithService);
        //now that the data is merged into the Parking Entity, we need to persist that entity and the main userData
        Globals.getAppData(mContext).saveParkingEntityHashMap();
        
        //now we get the parking entries from the Globals
        List<ParkingElement> results = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getParkingListElements();
        
        // The adapter judges elements against the server date from the reply, not the calendar
        // picked in doInBackground.
        parkingAdapter = new ParkingElementAdapter(mContext,results,parkingsSearchResponse.getServerDate());
       
       

        if (listView != null) {
          listView.setAdapter(parkingAdapter);
          // If listNoResults is missing, neither branch runs and visibility is left as it was.
          if (results.size() > 0 && listNoResults != null) {
            listNoResults.setVisibility(View.GONE);
            listNoResults2.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.refreshDrawableState();
          } else if (listNoResults != null) {
            listNoResults.setVisibility(View.VISIBLE);
            listNoResults2.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            listView.refreshDrawableState();
          }
        }
        updateLastUpdateDate(parkingsSearchResponse.getServerDate());

        
        // Counts elements not yet ended at the server date; for example 3 results with 1 ended put
        // 2 on the notification tab.
        int contador=0;
        for (ParkingElement currentParkingElement : results){
        	if(!currentParkingElement.hasEnded(parkingsSearchResponse.getServerDate())) contador++;
        }
        TabContentActivity.updateNotificationTab(contador);
        

        TabContentActivity.finishLoading();
        break;


      case SESSION_EXPIRED:
      case ACCESS_DENIED:
      case REGISTRATION_REQUIRED:
      case INVALID_AUTHENTICATION_TOKEN:
        // The stored list is still shown before the session is cleared and persisted and the login
        // screen opens.
        parkingAdapter = new ParkingElementAdapter(mContext, elementsFromStorage, calendarFromSNTP);
        listView.setAdapter(parkingAdapter);
        Globals.getAppData(mContext).getSelectedParkingEntityLocalData().clearUserSession();
        //now that we have cleared the session data from memory, we need to persist that LocalData
        Globals.getAppData(mContext).saveParkingEntityHashMap();
        //now for the GUI
        String messageForAlert = mContext.getResources().getString(R.string.lbl_service_session_expired);
        NormalToast.showGenericToast(mContext, messageForAlert);
        //go to login screen
        new Thread(new Runnable() {
          public void run() {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent); 
            mContext.finish();
          }
        }).start();
        break;
        

      default:
        parkingAdapter = new ParkingElementAdapter(mContext, elementsFromStorage, calendarFromSNTP);
        listView.setAdapter(parkingAdapter);
        // Any other result shows the stored list plus that result's default message in the current
        // locale.
        String message = parkingsResponseResult.getDefault_message_for_locale(Utils.getCurrentLocale(mContext));
        NormalToast.showGenericToast(mContext, message);
        break;
      }
      }
    }
    // Runs on every path, including offline and authentication failures.
    if (dialog != null && dialog.isShowing()) {
      
      mContext.runOnUiThread(new Runnable() {                  
        public void run() {
          try {
            dialog.dismiss();
          }catch(Exception ex){}                    
        }
      }); 
    }
  }

  
  private List<ParkingElement> getParkingsFromService(String userID){
	
	  List<ParkingListElement> parkings = new ArrayList<ParkingListElement>();
	  
	  
	  
    String tenantUrl=Globals.getAppData(mContext).getSelectedParkingEntity().getTenantRelativeUrl();
    // Both timeouts come from integer resources.
    ParkingServices parkingServices=new ParkingServices(Globals.getDeployMode(mContext),tenantUrl,mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds)); 
    String sessionCookie = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext) ;
    // Clones keep calendarFromSNTP unchanged; the window ends at the reference time and starts one
    // month earlier, e.g. 15 March back to 15 February.
    Calendar startDate = (Calendar)this.calendarFromSNTP.clone();
    startDate.add(Calendar.MONTH, -1);
    Calendar endDate = (Calendar)this.calendarFromSNTP.clone();

    parkingsSearchResponse = parkingServices.consultClientParkings(sessionCookie, userID, startDate, endDate, 1, 100000);
    //Check if session is correct
    if(Utils.isSessionCookieExpired(parkingsSearchResponse)){
      //Check if relogin is feasible
      if(Globals.getAppData(mContext).getSelectedParkingEntityLocalData().reLoginUserIsPossible(mContext, this.calendarFromSNTP)){
        //relogin
        ReLoginFeature reLoginFeature=new ReLoginFeature(mContext);
        // The query is repeated only when relogin is allowed and succeeds; otherwise the
        // expired-session reply stays and onPostExecute routes it by its result.
        if(reLoginFeature.executeReLogin()){
          sessionCookie=Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getServiceSessionToken(mContext);
          parkingsSearchResponse = parkingServices.consultClientParkings(sessionCookie, userID, startDate, endDate, 1, 100000);
        }

      }

    }
    WebServiceResult paringsResponseResult = parkingsSearchResponse.getResult();
    // Only SUCCESS supplies parkings; every other result converts the initial empty list.
    switch (paringsResponseResult) {
    case SUCCESS:            
    	parkings = parkingsSearchResponse.getParkings();
    	break;

    default:
    }
    List<ParkingElement> parkingsForview = ModelToWebserviceConverter.convert(parkings, mContext,calendarFromSNTP);

    //Ahora que ya tenemos los aparcamientos, cogemos los telefonos asociados al cliente.
    CustomerServices customerServices=new CustomerServices(Globals.getDeployMode(mContext),tenantUrl,mContext.getResources().getInteger(R.integer.api_connection_timeout_in_miliseconds),mContext.getResources().getInteger(R.integer.api_socket_timeout_in_miliseconds));  
    // Uses the token from relogin when one happened, and runs whatever the parkings result was.
    final ClientPhonesResponse customerInfoResponse=customerServices.consultMobilePhones(sessionCookie, userID);
    mContext.runOnUiThread(new Runnable() {
      public void run() {
        if(customerInfoResponse!=null && customerInfoResponse.getMobilePhones()!=null){
          // The popup gets only the number of phones, and only when the reply and its phone list
          // are non-null.
          Utils.showPopUpPhoneNumber(mContext,customerInfoResponse.getMobilePhones().size());   

        }

      }
    });

    return parkingsForview;
  }
  
  
  /**
   * Builds "last updated at", two spaces, then a date formatted relative to now; the never-updated
   * text is used when no date is known in memory or in storage.
   */
  private void updateLastUpdateDate(Calendar now)  {
    TextView txtLastUpdateDate = (TextView) mContext.findViewById(R.id.txt_last_update_date);
    // Does nothing when the layout has no last-update label.
    if (txtLastUpdateDate != null) {
      StringBuilder messageSB = new StringBuilder();
      //Two possible options exist here: if there was an internet connection, then we already know the
      //server time, so we have always something
      if (lastSuccessfulSynchronizationWithService != null) {     

        messageSB.append(mContext.getResources().getString(R.string.lbl_parking_list_last_updated_at));
        messageSB.append("  ");
        messageSB.append(MessageUtils.formatDateForParkingList(mContext, lastSuccessfulSynchronizationWithService, now));
      }
      //otherwise we need to get the last update date from the main Persistent Data
      else {
        Calendar lastUpdateDateInSession = Globals.getAppData(mContext).getSelectedParkingEntityLocalData().getParkingListLastUpdate();
        if (lastUpdateDateInSession == null) {
          messageSB.append(mContext.getResources().getString(R.string.lbl_parking_list_last_updated_at));
          messageSB.append("  ");
          messageSB.append(mContext.getResources().getString(R.string.lbl_parking_list_never_updated));            
        }
        else {
          messageSB.append(mContext.getResources().getString(R.string.lbl_parking_list_last_updated_at));
          messageSB.append("  ");
          messageSB.append(MessageUtils.formatDateForParkingList(mContext, lastUpdateDateInSession, now));           
        }
      }
      txtLastUpdateDate.setText(messageSB.toString()); 
    }    
}


}
