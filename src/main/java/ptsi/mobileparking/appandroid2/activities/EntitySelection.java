/*
 * Screen where the user confirms a parking entity before moving on. onCreate resets two static
 * fields of TabContentActivity. If an entity with local data is already selected, it records that
 * entity's ID and enables the Up button. Both onResume and the refresh button load entities
 * through GetEntitiesTask. On Continue, the recorded ID decides between two paths: simply closing
 * to return to the open tab screen, or restarting at the tab screen or at login, depending on the
 * selected entity's login flag.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import ptsi.mobileparking.appandroid2.R;
import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.EntitySelectionHelper;
import ptsi.mobileparking.appandroid2.activities.task.GetEntitiesTask;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class EntitySelection extends BaseActivity implements View.OnClickListener {
	private Button btnContinue;
	private ImageButton refreshEntities;
	/**
	 * ID of the entity that was selected when the screen opened; clickContinue compares it with
	 * the current selection to tell whether the choice changed.
	 */
	private String selectedEntityId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminate(true);
		setContentView(R.layout.view_entity_selection);
		loadWidgets();
		loadListeners();
		// These static fields of TabContentActivity are reset every time this screen is created.
		TabContentActivity.tabCurrentString = null;
		TabContentActivity.tabParkingPayment = false;
		Boolean entityIsSelect = Globals.getAppData(EntitySelection.this).isParkingEntitySelected();
		// Up navigation is offered, and the starting ID recorded, only when an entity with local
		// data is already selected.
		if (entityIsSelect && Globals.getAppData(EntitySelection.this).getSelectedParkingEntityLocalData() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);			
			selectedEntityId = Globals.getAppData(EntitySelection.this).getSelectedParkingEntity().getEntityID();
		}
		Utils.sendViewAnalytics(EntitySelection.this, "Entity Selection");
	}
	
	private void loadWidgets() {
		btnContinue	 	  	 = (Button) findViewById(R.id.btnContinue);
		refreshEntities	  	 = (ImageButton) findViewById(R.id.refreshEntities);
	}
	
	private void loadListeners(){
		btnContinue.setOnClickListener(this);
		refreshEntities.setOnClickListener(this);
	}
	
	private void clickContinue() {
		 // Same entity as on entry and the tab screen still exists: closing this screen returns to
		 // it unchanged. getSelectedParkingEntity() is dereferenced directly, so Continue expects
		 // an entity to be selected by now.
		 if (Globals.getAppData(EntitySelection.this).getSelectedParkingEntity().getEntityID().equals(selectedEntityId) && TabContentActivity.getCurrentInstance() != null) {
			finish();
		} else {
			// Otherwise any open tab screen is finished so it does not stay on the stack for the
			// earlier entity.
			if (TabContentActivity.getCurrentInstance() != null) {
				TabContentActivity.getCurrentInstance().finish();				
			} 
			Boolean isLoggedIn = Globals.getAppData(this).getSelectedParkingEntityLocalData().getIsUserLoggedIn();
	
			Intent i;
			if (isLoggedIn) {
				// NEW_TASK with CLEAR_TASK empties the task first, so Back from the next screen
				// cannot return here.
				i = new Intent(getApplicationContext(), TabContentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
			} else {				
				i= new Intent(getApplicationContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
			
			startActivity(i);
			finish();
		}
	}
	
	/**
	 * Unlike onResume, a manual refresh calls resetUpdateDate before starting the same task.
	 */
	private void refreshEntities() {
		EntitySelectionHelper.resetUpdateDate(this);
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
		// on the default serial executor.
		new GetEntitiesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
       		 	// Up just finishes this screen, returning to the activity below it.
       		 	finish();
        		break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    } 
	
	@Override
    public void onResume() {
        super.onResume();
        // Entities load each time the screen becomes visible, including when coming back from
        // another activity.
        new GetEntitiesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case (R.id.refreshEntities):
				refreshEntities();
				break;
			case (R.id.btnContinue):
				clickContinue();
				break;
			default :
				break;
		}
	}
}
