/*
 * Shows the login screen unless the selected parking entity's local data already marks the user as
 * logged in, in which case it opens TabContentActivity and finishes. Otherwise it binds the
 * widgets, makes this activity their click and touch listener, and builds a ParkingFormHelper on a
 * background thread that reloads the wallet. Clicks are dispatched by view id. The login button
 * validates both fields, stores the save-credentials preference and runs a LoginTask. The checkbox
 * clears a stored password when it is turned off. The other buttons open the signup page in a
 * browser or the password recovery screen, and touching the background hides the keyboard.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.activities.task.LoginTask;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {
    private Button btnSend;
    private ToggleButton checkSavePassword;
    /**
     * Public, and assigned only from the background thread started in onCreate, so it stays null
     * until that thread has run.
     */
    public ParkingFormHelper parkingFormHelper;
    private Button bt_register;
    private LinearLayout backgroundTouch;
    private TextView bt_password_recovery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_user_login);

        // The result is unboxed by the if below, so it must not be null.
        Boolean isUserLoggedIn = Globals.getAppData(this)
                .getSelectedParkingEntityLocalData().getIsUserLoggedIn();

        if (isUserLoggedIn) {
            Intent intent = new Intent(this, TabContentActivity.class);
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so Back from the tabs does
            // not return here.
            finish();
        } else {
            loadWidgets();
            loadListeners();

            // The helper and its wallet reload run off the UI thread; onCreate returns without
            // waiting for them.
            new Thread(new Runnable() {
                public void run() {
                    parkingFormHelper = new ParkingFormHelper(
                            LoginActivity.this);
                    parkingFormHelper.reloadWallet(true);
                }
            }).start();
            Utils.sendViewAnalytics(this, "User Login");
        }

    }

    private void loadListeners() {
        btnSend.setOnClickListener(this);
        checkSavePassword.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        bt_password_recovery.setOnClickListener(this);
        backgroundTouch.setOnTouchListener(this);
    }

    private void loadWidgets() {
        btnSend = (Button) findViewById(R.id.btnSendLogin);
        checkSavePassword = (ToggleButton) findViewById(R.id.checkbox_save_password);
        bt_register = (Button) findViewById(R.id.bt_register);
        bt_password_recovery = (TextView) findViewById(R.id.bt_password_recovery);
        backgroundTouch = (LinearLayout) findViewById(R.id.backgroundTouch);
        // The label is wrapped in a font tag with the colour resource's integer value and in an
        // underline tag, so it looks like a link.
        bt_password_recovery
                .setText(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.label_field_text) + "\"><u>"
                        + getString(R.string.lbl_password_recovery) + "</u></font>"));
        bt_password_recovery.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Runs on each tap of the save-password toggle, after its state has changed. When the toggle
     * is now off, the stored password is cleared, the entity map is saved and the field is
     * emptied. Turning it on does nothing here; the preference itself is stored only in
     * clickLogin.
     */
    public void getCheckboxListener() {
        EditText txtPassword = (EditText) findViewById(R.id.txtPassword);
        // This local shadows the field and looks up the same view again.
        ToggleButton checkSavePassword = (ToggleButton) findViewById(R.id.checkbox_save_password);
        Boolean savePassword = checkSavePassword.isChecked();

        if (!savePassword) {
            Globals.getAppData(this).getSelectedParkingEntityLocalData()
                    .getCredentials().clearPassword();

            Globals.getAppData(this).saveParkingEntityHashMap();
            txtPassword.setText("");
        }
    }

    public void clickLogin() {
        // The static flag is set before validation, so it is also set when validation fails.
        TabContentActivity.isShowPopUp = true;
        ToggleButton checkSavePassword = (ToggleButton) findViewById(R.id.checkbox_save_password);
        EditText txtUsername = (EditText) findViewById(R.id.txtUsernameLogin);
        EditText txtPassword = (EditText) findViewById(R.id.txtPassword);

        // validateFields returns a Boolean, and the login proceeds only when it is true.
        if (!validateFields(txtUsername, txtPassword).equals(false)) {

            Boolean isChecked = checkSavePassword.isChecked();

            Globals.getAppData(this).getSelectedParkingEntityLocalData()
                    .setSaveCredentialsPreference(isChecked);

            Globals.getAppData(this).saveParkingEntityHashMap();

            String username = txtUsername.getText().toString()
                    .toLowerCase(getResources().getConfiguration().locale);
            String password = txtPassword.getText().toString();

            LoginTask loginTask = new LoginTask(this, username, password);

            // Running on the thread pool lets the task run alongside other AsyncTasks instead of
            // queueing behind them on the default serial executor.
            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Checks the username first and then the password, treating whitespace-only text as empty.
     * Only the first empty field gets focus and one alert: with both fields set to "  ", the
     * username is focused and a single dialog is shown.
     */
    private Boolean validateFields(EditText txtUsername, EditText txtPassword) {

        if (txtUsername.getText().toString().trim().equals("")) {

            txtUsername.requestFocus();
            alertMandatoryFields();
            return false;
        } else if (txtPassword.getText().toString().trim().equals("")) {

            txtPassword.requestFocus();
            alertMandatoryFields();
            return false;
        }
        return true;
    }

    private void alertMandatoryFields() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        String title = getResources().getString(
                R.string.lbl_mandatory_field_error_message_title);
        alertDialog.setTitle(title);
        String msg = getResources().getString(
                R.string.lbl_mandatory_field_error_message_description);
        alertDialog.setMessage(msg);
        // The listener is empty; the neutral button only closes the dialog.
        alertDialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                getResources()
                        .getString(R.string.generic_alert_confirmation),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.actionbar_login, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_entity:
                actionEntity();
                return true;

            case R.id.action_about:
                actionAbout();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void actionEntity() {
        final Intent intent = new Intent(getApplicationContext(), EntitySelection.class);
        startActivity(intent);
    }

    private void actionAbout() {
        final Intent intent = new Intent(getApplicationContext(), About.class);
        startActivity(intent);
    }

    /**
     * Builds the signup URL from the selected entity's client portal URL. For country PT or ES,
     * the lang parameter is the country code exactly as Locale returns it, so pt_PT gives
     * "lang=PT". Any other country gives "lang=en".
     */
    private void openRegister() {
        Intent browserIntent = null;

        if (Locale.getDefault().getCountry().toLowerCase().equals("pt")) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals
                    .getAppData(this).getSelectedParkingEntity()
                    .getClientPortalUrl() + "/mobile/signup.htm?showmainmenu=false&lang=" + Locale.getDefault().getCountry()));
        } else if (Locale.getDefault().getCountry().toLowerCase().equals("es")) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals
                    .getAppData(this).getSelectedParkingEntity()
                    .getClientPortalUrl() + "/mobile/signup.htm?showmainmenu=false&lang=" + Locale.getDefault().getCountry()));
        } else {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Globals
                    .getAppData(this).getSelectedParkingEntity()
                    .getClientPortalUrl() + "/mobile/signup.htm?showmainmenu=false&lang=en"));

        }
        startActivity(browserIntent);

    }

    private void openPasswordRecovery() {
        EditText txtUsername = (EditText) findViewById(R.id.txtUsernameLogin);

        Bundle data = new Bundle();
        // The raw username text is passed under the key "email" so the recovery screen can prefill
        // it.
        data.putString("email", txtUsername.getText().toString());

        Intent intent = new Intent(this, PasswordRecoveryActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // Views whose ids are not listed fall through and are ignored.
        switch (v.getId()) {
            case R.id.bt_register:
                openRegister();
                break;
            case R.id.checkbox_save_password:
                getCheckboxListener();
                break;
            case R.id.bt_password_recovery:
                openPasswordRecovery();
                break;
            case R.id.btnSendLogin:
                clickLogin();
                break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.backgroundTouch:
                Utils.hideKeyboard(this);
                break;

        }
        // Returning false leaves the touch unconsumed, so normal handling of the event continues.
        return false;
    }

}
