/*
 * Welcome screen shown before entity selection: Continue opens EntitySelection and closes this
 * screen, while Back asks for confirmation before exiting.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ptsi.mobileparking.appandroid2.R;
import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class FirstTimeWelcome extends BaseActivity {
	
	@Override
	public void onBackPressed() {
		 // Back does not close the screen directly; the non-cancelable dialog forces an explicit
		 // answer, where yes finishes the activity and no only dismisses the dialog.
		 new AlertDialog.Builder(this)
		.setMessage(getResources().getString(R.string.lbl_confirm_exit))
	    .setCancelable(false)
	    .setPositiveButton(getResources().getString(R.string.lbl_confirm_exit_yes), new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int id) {
	    		finish();
	    	}
	    })
	    .setNegativeButton(getResources().getString(R.string.lbl_confirm_exit_no), null)
	    .show();
		 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_first_time_welcome);
		getActionBar().setTitle("");
		Button btnContinue  = (Button) findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(getSubmitListener());
		Utils.sendViewAnalytics(this, "Firt Time Welcome");
    }
	
	private View.OnClickListener getSubmitListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP removes activities above an existing EntitySelection in the task, and
				// finishing this screen means Back from selection does not return to the welcome.
				Intent i = new Intent(getApplicationContext(), EntitySelection.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		}; 
	}
}
