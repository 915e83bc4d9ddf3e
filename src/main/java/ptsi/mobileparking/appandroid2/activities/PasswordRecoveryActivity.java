/*
 * Lets the user request password recovery for an email address. onCreate loads the views, prefills
 * the address from the "email" intent extra and routes all three clickable views to one onClick.
 * It also reloads the wallet on a background thread. Send validates the address before starting
 * PasswordRecoveryTask, "try again" resends the field's current text, and OK or home closes the
 * screen.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.R;
import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.ParkingFormHelper;
import ptsi.mobileparking.appandroid2.services.PasswordRecoveryTask;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class PasswordRecoveryActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSendRecoveryPassword, btnOk;
    private EditText et_email;
    private TextView tv_try_again;
    /**
     * Public and assigned on a background thread in onCreate, so it is null until that thread has
     * run.
     */
    public ParkingFormHelper parkingFormHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_password_recovery);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        //Load Objects
        loadWidgets();
        loadListeners();


        //Reloads the wallet in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                parkingFormHelper = new ParkingFormHelper(PasswordRecoveryActivity.this);
                parkingFormHelper.reloadWallet(true);


            }
        }).start();
    }

    private void loadWidgets() {
        et_email = (EditText) findViewById(R.id.et_email);
        tv_try_again = (TextView) findViewById(R.id.tv_try_again);
        btnSendRecoveryPassword = (Button) findViewById(R.id.btnSendRecoveryPassword);
        btnOk = (Button) findViewById(R.id.btnOk);

        // Renders the retry label underlined, coloured from a color resource.
        tv_try_again.setText(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.label_field_text) + "\">" +
                "<u>" + getString(R.string.lbl_try_again) + "</u></font>"));

        tv_try_again.setMovementMethod(LinkMovementMethod.getInstance());

        // Requires the launching intent to carry extras; an empty or missing "email" leaves the
        // field blank.
        String email = getIntent().getExtras().getString("email");
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
        }
    }

    private void loadListeners() {
        btnSendRecoveryPassword.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        tv_try_again.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
             finish();

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendRecoveryPassword:
                // The trimmed text is first checked for emptiness and then for email format, each
                // with its own error. Only a valid address clears the error, starts the task and
                // hides the keyboard.
                if (!TextUtils.isEmpty(et_email.getText().toString().trim())) {
                    if (Utils.checkIfEmailAddressIsValid(et_email.getText().toString())) {
                        et_email.setError(null);
                        PasswordRecoveryTask passwordRecoveryTask = new PasswordRecoveryTask(PasswordRecoveryActivity.this, et_email.getText().toString());
                        passwordRecoveryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        Utils.hideKeyboard(this);

                    } else {
                        et_email.setError(getString(R.string.email_format_error));
                    }

                } else {
                    et_email.setError(getString(R.string.lbl_txt_error));
                }
                break;

            case R.id.btnOk:
                finish();
                break;
            case R.id.tv_try_again:
                // Resends with the field's current text, without the checks the send button
                // applies.
                PasswordRecoveryTask passwordRecoveryTask = new PasswordRecoveryTask(PasswordRecoveryActivity.this, et_email.getText().toString());
                passwordRecoveryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            default:
                break;
        }

    }
}
