package ptsi.mobileparking.appandroid2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;

import ptsi.mobileparking.appandroid2.activities.task.ParkingZonesUpdateTask;
import ptsi.mobileparking.appandroid2.globals.Globals;

/**
 * Splash screen activity.
 */
public class Splash extends Activity {

    private SplashThread splashThread;

    @Override
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_splash);

        //Once started, launches a splash thread delayed for the seconds.
        splashThread = new SplashThread();
        splashThread.start();
        TabContentActivity.isShowPopUp = true;
    }

    @Override
    protected void onDestroy() {
        // The splash thread of a destroyed instance must not launch the app.
        if (splashThread != null) {
            splashThread.interrupt();
        }
        super.onDestroy();
    }


    /**
     * Responsible for starting the app.
     */
    private void initializeApp() {

        // Goes to EntitySelection when no entity is selected or its local data is null; otherwise
        // it refreshes the parking zones.
        Boolean entityIsSelected = Globals.getAppData(this).isParkingEntitySelected();
        
        if ((entityIsSelected.equals(false)) ||
                (Globals.getAppData(this).getSelectedParkingEntityLocalData()== null)) {
            Intent nextScreen = new Intent(getApplicationContext(), EntitySelection.class);
            startActivity(nextScreen);
            finish();
        } else {
            updateParkingZones();
        }
    }

    public void updateParkingZones(){
    	// Null local data here also leads to EntitySelection instead of the update task.
    	if(Globals.getAppData(this).getSelectedParkingEntityLocalData()!= null){
            final ParkingZonesUpdateTask updateTask = new ParkingZonesUpdateTask(this);
            updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            Intent nextScreen = new Intent(getApplicationContext(), EntitySelection.class);
            startActivity(nextScreen);
            finish();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        switch (keyCode) {
            // Back is swallowed so the splash cannot be left before initializeApp runs.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    /**
     * Inner class that handles the timed launch of the splash screen.
     */
    class SplashThread extends Thread {

        @Override
        public void run() {
            try {
                // gets the display time from the integer resources
                final int splashScreenDisplayTime = getResources().getInteger(R.integer.splash_screen_display_time_in_miliseconds);
                sleep(splashScreenDisplayTime);
                // This runs on the splash thread, not the UI thread. If the sleep is interrupted,
                // initializeApp is skipped and the splash stays on screen.
                initializeApp();
            } catch (InterruptedException ex) {
            }
        }
    }
}
