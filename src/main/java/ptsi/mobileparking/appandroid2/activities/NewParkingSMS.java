/*
 * Shows a prefilled parking SMS and sends it when the user confirms. The destination is the
 * selected parking entity's SMS payment number, and the body and title come from the launching
 * intent's extras. Each send registers a receiver for the "sent" broadcast. That receiver logs
 * analytics, stores successful messages in the device's sent folder and shows an alert that closes
 * the activity on success. onDestroy unregisters any receiver still held.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.ui.CustomProgressDialog;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class NewParkingSMS extends BaseActivity implements View.OnClickListener {

	private TextView lblTitle;
	private TextView txtTo;
	private TextView txtSMS;

	private Button btnSendSMS;
	private Button btnCancelSMS;

	private CustomProgressDialog progressDialog;
	private AlertDialog alertDialog;

	/**
	 * Holds the receiver from the latest send. onReceive unregisters it but does not clear this
	 * field, so onDestroy may try again and ignores the resulting IllegalArgumentException.
	 */
	private BroadcastReceiver broadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_sms);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		loadWidgets();
		loadListeners();
		loadData();

		Utils.sendViewAnalytics(this, "New Parking SMS");
	}

	private void loadData() {
		Bundle extras = getIntent().getExtras();

		// Precondition: global app data must already have a selected parking entity.
		String smsNumber = Globals.getAppData(this).getSelectedParkingEntity().getSmsPaymentNumber();

		txtTo.setText(smsNumber);

		// Extras must be non-null; the body is read under the key "SMS_body".
		txtSMS.setText(extras.getString("SMS_body"));

		// The extras key here is the text of a string resource, so the sender must use that same
		// resource value as the key.
		String title = extras.getString(getResources().getString(R.string.placeholder_text));
		lblTitle.setText(title);

		// One dialog is created here and reused for every send result; each result overwrites its
		// message and button.
		alertDialog = new AlertDialog.Builder(this).create();

	}

	private void loadListeners() {

		btnSendSMS.setOnClickListener(this);
		btnCancelSMS.setOnClickListener(this);

	}

	private void loadWidgets() {
		lblTitle = (TextView) findViewById(R.id.lbl_SMS_Title);
		txtTo = (TextView) findViewById(R.id.txtTo);
		txtSMS = (TextView) findViewById(R.id.txtSMS);

		btnSendSMS = (Button) findViewById(R.id.btnSendSMS);
		btnCancelSMS = (Button) findViewById(R.id.btnCancelSMS);
	}

	@Override
	public boolean onNavigateUp() {
		super.onBackPressed();
		return true;
	}

	@Override
	public void onDestroy() {
		if (broadcastReceiver != null) {
			try {
				unregisterReceiver(broadcastReceiver);
			} catch (IllegalArgumentException e) {
				// already unregistered after handling its send result
			}
			broadcastReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Method that will store the parking SMS in the sent folder of the device
	 */
	private void saveSMSinSentFolder(String smsReceiver, String smsContent) {
		ContentValues values = new ContentValues();
		values.put("address", smsReceiver);//phone number to send
		values.put("body", smsContent);//message to send
		String sms_sent_folder_path = this.getResources().getString(R.string.sms_sent_folder_path);

		getApplicationContext().getContentResolver().insert(
				Uri.parse(sms_sent_folder_path), values);
	}

	/**
	 * Method that will send the SMS from the parking
	 */
	private void sendSMS(String smsReceiver, String smsContent) {

		//Intents Constants
		String sms_sent_action = this.getResources().getString(R.string.sms_sent_action);

		// With request code 0 and no flags, repeated sends resolve to the same PendingIntent for
		// this action.
		PendingIntent sentMessagePendingIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(sms_sent_action), 0);

		//create the sent message receiver
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				//unregister this receiver
				unregisterReceiver(broadcastReceiver);

				// If the result code matches none of the cases below, the message stays empty and
				// success stays false, so an empty alert is shown and the activity stays open.
				String message = "";
				Boolean success = false;

				//for the GA log
				StringBuilder smsDetailsForGA = new StringBuilder();
				smsDetailsForGA.append("SMS body: ").append(smsContent).append(".\nDestination: ").append(smsReceiver);

				//Handle different results from the sending operation
				int result = getResultCode();
				switch (result) {
				case Activity.RESULT_OK:
					success = true;
					// Success events carry the value 0, while failure events carry the SmsManager
					// result code.
					Utils.sendEventAnalytics(
							NewParkingSMS.this,
							"Parking",
							"SMS Sending Succeeded",
							smsDetailsForGA.toString(), 0L);

					// Only messages the radio accepted are written to the sent folder, through the
					// content URI from resources.
					saveSMSinSentFolder(smsReceiver, smsContent);

					message = getResources().getString(R.string.sms_sender_sent_success);
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_NULL_PDU:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Utils.sendEventAnalytics(
							NewParkingSMS.this,
							"Parking",
							"SMS Sending Failed",
							smsDetailsForGA.toString(),
							result);
					message = getResources().getString(R.string.sms_sender_sent_error);
					break;
				}

				// onClick always creates or reuses this dialog before calling sendSMS, so it is
				// set by the time the result arrives.
				progressDialog.dismiss();
				// The anonymous click listener needs a final copy of the outcome.
				final Boolean finalSuccess = success;

				try {
					alertDialog.setMessage(message);
					alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
							getResources().getString(R.string.generic_alert_confirmation), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
									if (finalSuccess) {
										finish();
									}
								}
							});

					// This avoids calling show on the shared dialog while an earlier result's
					// alert is still open.
					if (!alertDialog.isShowing()) {
						alertDialog.show();
					}
				} catch (Throwable e) {

				}
			}
		};
		// The receiver is registered before sending so the result broadcast cannot arrive unheard.
		registerReceiver(broadcastReceiver, new IntentFilter(sms_sent_action));

		SmsManager sms = SmsManager.getDefault();
		// A null service centre uses the default, and no delivery intent is passed, so only the
		// sent result is reported.
		sms.sendTextMessage(smsReceiver, null, smsContent,
				sentMessagePendingIntent, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancelSMS:
			finish();
			break;
		case R.id.btnSendSMS:
			//should display an alert if this device is not capable of sending sms
			TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			// Devices with no phone radio get an error alert and nothing is sent.
			if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				new AlertDialog.Builder(NewParkingSMS.this).setMessage(
						getResources().getString(R.string.text_error_no_sms)).setCancelable(false).setNeutralButton(
								getString(android.R.string.ok), null).show();
				break;
			}

			// A repeated tap keeps the progress dialog that is already showing instead of stacking
			// a second one.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = new CustomProgressDialog(this,
						getResources().getString(R.string.sms_sender_sending_sms));
				progressDialog.show();
			}

			// The number and text are read back from the views, so what is displayed is exactly
			// what gets sent.
			String smsReceiver = txtTo.getText().toString();
			String smsContent = txtSMS.getText().toString();
			sendSMS(smsReceiver, smsContent);
			break;
		}
	}

}
