/*
 * Shows the About screen for the selected parking entity and turns taps on its four help rows into
 * outside intents: a browser for the online help page or the mobile portal, the dialer for the
 * support phone, and a mail client for the support address. onCreate inflates the layout, looks
 * the rows up, registers this activity as their single click listener, and fills the user, wallet
 * and entity headers. Every action reads contact data through Globals.getAppData at the moment of
 * the tap, and onResume rebuilds the support label, so the screen follows whichever entity is
 * selected when it is shown.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;

//----------------------------------------------------------
public class About extends BaseActivity implements View.OnClickListener {


	//----------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_about);

		// Widgets must be found before listeners are attached, because loadListeners dereferences
		// each of these fields.
		this.loadWidgets();
		this.loadListeners();


		getActionBar().setDisplayHomeAsUpEnabled(true);


		WalletInfoFeature walletInfo = new WalletInfoFeature(this);
		walletInfo.setUserInfo();
		walletInfo.setWalletInfo();
		walletInfo.setEntityInfo();

		Utils.sendViewAnalytics(this, "About");

	}

	// GUI Widgets
	private LinearLayout lytOnlineHelp;
	private LinearLayout lytCallSupportNumber;
	private LinearLayout lytSendEmail;
	private LinearLayout btnSend;
	//----------------------------------------------------------
	private void loadWidgets() {

		lytOnlineHelp = (LinearLayout) findViewById(R.id.lytOnlineHelp);
		lytCallSupportNumber = (LinearLayout) findViewById(R.id.lytCallSupportNumber);
		lytSendEmail = (LinearLayout) findViewById(R.id.lytSendEmail);
		// The field named btnSend holds the visit-mobile-web row; onClick tells this row apart by
		// its view id, not by this field.
		btnSend = (LinearLayout) findViewById(R.id.lytVisitMobileWeb);

	}

	//----------------------------------------------------------
	/**
	 * Load listeners: onclick, etc
	 */
	private void loadListeners() {
		lytOnlineHelp.setOnClickListener(this);
		lytCallSupportNumber.setOnClickListener(this);
		lytSendEmail.setOnClickListener(this);
		btnSend.setOnClickListener(this);

	}

	//----------------------------------------------------------
	/**
	 * Method defined to navigate up in action bar of BaseActivities
	 */
	@Override
	public boolean onNavigateUp() {
		// Up navigation behaves exactly like Back, popping this screen instead of starting a
		// parent activity.
		super.onBackPressed();
		return true;
	}
	//----------------------------------------------------------
	@Override
	public void onResume() {
		super.onResume();

		String helpTitle = super.getResources().getString(R.string.lbl_help_call_title);
		String supportPhone = Globals.getAppData(this).getSelectedParkingEntity().getSupportPhoneForDisplay();
		TextView txtCallSupportDescription = (TextView) findViewById(R.id.txtCallSupportDescription);
		// The label is the localized help title followed by the display form of the phone in
		// parentheses, e.g. title "Call support" and phone "800 100 200" give "Call support (800
		// 100 200)".
		txtCallSupportDescription.setText(helpTitle + " (" + supportPhone + ")");
	}

	//----------------------------------------------------------
	/**
	 * Method called when clicked the button to go to the online help page
	 */
	public void getOnlinHelpListener() {

		// Open online help page under the mobile portal url
		String url = Globals.getAppData(this).getSelectedParkingEntity().getMobilePortalUrl();
		String helpPg = super.getResources().getString(R.string.app_help_page);
		// The target is the portal URL and the help page resource joined by a single slash, so a
		// portal URL that already ends in a slash yields a double slash.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + "/" + helpPg));
		startActivity(intent);

	}

	//----------------------------------------------------------
	/**
	 * Method called when clicked the button to call the support number
	 */
	public void getSupportNumberListener() {

		// Opens dialer with support number
		Intent supportNumber = new Intent(Intent.ACTION_DIAL);
		// The dialer gets the link form of the phone number, which is separate from the display
		// form shown in the label; ACTION_DIAL only prefills the number and leaves placing the
		// call to the user.
		supportNumber.setData(Uri.parse("tel:" + Globals.getAppData(this).getSelectedParkingEntity().getSupportPhoneForLink()));
		startActivity(supportNumber);

	}

	//----------------------------------------------------------
	/**
	 * Method called when clicked the button to send an email to the support email address
	 */
	public void getSendEmailListener() {


		Intent mail = new Intent(Intent.ACTION_SENDTO);
		mail.setType("text/plain");
		mail.setData(Uri.parse("mailto:" + Globals.getAppData(this).getSelectedParkingEntity().getSupportEmail()));
		mail.putExtra(Intent.EXTRA_SUBJECT, super.getResources().getString(R.string.new_email_subject));
		mail.putExtra(Intent.EXTRA_TEXT, super.getResources().getString(R.string.new_email_body));


		mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


		// ACTION_SENDTO with a mailto URI resolves only to mail apps; when none is installed
		// startActivity throws ActivityNotFoundException, which gets its own message, and any
		// other failure falls through to the generic message.
		try {

			startActivity(mail);

		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, super.getResources().getString(R.string.new_email_error_no_clients), Toast.LENGTH_SHORT).show();

		} catch (Exception exc) {
			Toast.makeText(this, super.getResources().getString(R.string.new_email_error_generic), Toast.LENGTH_SHORT).show();
		}

	}

	//----------------------------------------------------------
	/**
	 * Method called when clicked the button to open the mobile portal web site
	 */
	public void getVisitMobileWebListener() {

		String url = Globals.getAppData(this).getSelectedParkingEntity().getMobilePortalUrl();
		Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));



		startActivity(intent2);
	}

	//----------------------------------------------------------
	@Override
	public void onClick(View v) {
		// One handler serves all four rows by dispatching on the clicked view id; any id not
		// listed here is ignored.
		switch (v.getId()) {
			case R.id.lytOnlineHelp:
				getOnlinHelpListener();
				break;
			case R.id.lytCallSupportNumber:
				getSupportNumberListener();
				break;
			case R.id.lytSendEmail:
				getSendEmailListener();
				break;
			case R.id.lytVisitMobileWeb:
				getVisitMobileWebListener();
				break;
		}

	}
}
