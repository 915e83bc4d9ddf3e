/*
 * Collects registration details, checks them in a fixed order and, only when every check passes,
 * starts a RegistrationRequestTask on the thread pool with the name, et_morada text, email, NIF
 * and password. onCreate binds the six text fields and the button, fills user, wallet and entity
 * info through WalletInfoFeature and reports the view to analytics. The button handler runs
 * verifyEmpty, isValidEmail, verifyPassEquals, verifyPassWithRules and verifyNIF in that sequence.
 * It stops at the first failure and shows it either as a field error or as an alert dialog.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.services.RegistrationRequestTask;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class Register extends BaseActivity implements View.OnClickListener {

    /**
     * Three lookaheads require at least one digit, one lowercase and one uppercase letter
     * anywhere, and .{8,30} bounds the total length. Because matches() needs the whole text to
     * fit, "Abcdefg1" passes, while "abcdefg1" (no uppercase) and "Ab1" (too short) fail.
     */
    private final static String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,30})";

    private EditText et_name, et_email, et_morada, et_nif, et_pass, et_pass_confirm;
    private Button bt_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_register);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        bt_register = (Button) findViewById(R.id.bt_register);
        bt_register.setOnClickListener(this);

        et_name = (EditText) findViewById(R.id.et_nome);
        et_email = (EditText) findViewById(R.id.et_email);
        et_morada = (EditText) findViewById(R.id.et_morada);
        et_nif = (EditText) findViewById(R.id.et_nif);
        et_pass = (EditText) findViewById(R.id.et_pass);
        et_pass_confirm = (EditText) findViewById(R.id.et_pass_confirm);


        WalletInfoFeature walletInfoFeature = new WalletInfoFeature(this);
        walletInfoFeature.setUserInfo();
        walletInfoFeature.setWalletInfo();
        walletInfoFeature.setEntityInfo();

        Utils.sendViewAnalytics(this, "Register");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen; any other item goes to the base
        // class.
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    // Email validation
    public final boolean isValidEmail() {
        // The pattern must match the whole text, so a leading or trailing space makes the address
        // fail.
        return Patterns.EMAIL_ADDRESS.matcher(et_email.getText().toString()).matches();
    }

    private boolean verifyPassEquals(){
        // Exact, case-sensitive comparison. Two empty fields count as equal, which is why onClick
        // runs verifyEmpty first.
        return et_pass.getText().toString().equals(et_pass_confirm.getText().toString());
    }

    private boolean verifyPassWithRules(){
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(et_pass.getText().toString());
        return matcher.matches();
    }

    private boolean verifyEmpty(){
        boolean result = false;
        // Succeeds only when all five required fields have text. et_nif is not among them, so an
        // empty NIF passes here and is also accepted by verifyNIF.
        if(!(TextUtils.isEmpty(et_name.getText().toString())) &&
                !(TextUtils.isEmpty(et_email.getText().toString())) &&
                !(TextUtils.isEmpty(et_morada.getText().toString())) &&
                !(TextUtils.isEmpty(et_pass.getText().toString())) &&
                !(TextUtils.isEmpty(et_pass_confirm.getText().toString()))){
            result = true;
        }else{
            // Each empty field is flagged separately rather than stopping at the first, so one
            // press marks every missing field.
            if(TextUtils.isEmpty(et_name.getText().toString())){
                et_name.setError(getString(R.string.lbl_txt_error));
            }

            if(TextUtils.isEmpty(et_email.getText().toString())){
                et_email.setError(getString(R.string.lbl_txt_error));
            }

            if(TextUtils.isEmpty(et_morada.getText().toString())){
                et_morada.setError(getString(R.string.lbl_txt_error));
            }

            if(TextUtils.isEmpty(et_pass.getText().toString())){
                et_pass.setError(getString(R.string.lbl_txt_error));
            }

            if(TextUtils.isEmpty(et_pass_confirm.getText().toString())){
                et_pass_confirm.setError(getString(R.string.lbl_txt_error));
            }
        }
        return result;
    }

    /**
     * An empty NIF is accepted. Otherwise it needs exactly nine characters, a first digit among 1,
     * 2, 5, 6, 8 or 9, and a sum of the digits weighted 9 down to 1 that is a multiple of 11.
     */
    private boolean verifyNIF(){

        boolean result = true;
        String nif = et_nif.getText().toString();

        if(!TextUtils.isEmpty(nif)){
            if(nif.length() != 9){
                result = false;
            }else{
                String required_digits = "125689";
                if(!required_digits.contains("" + nif.charAt(0))){
                    result = false;
                }else{

                    int[] nifToTest = new int[9];
                    for(int i = 0; i < 9; i++){
                        nifToTest[i] = Integer.parseInt("" + nif.charAt(i));
                    }
                    float resultado = 0;
                    // Worked example: 123456789 gives 1x9+2x8+3x7+4x6+5x5+6x4+7x3+8x2+9x1 = 165 =
                    // 11x15, so it passes. Changing the last digit to 0 gives 156, remainder 2, so
                    // that number fails.
                    for(int i = 0, j = 9 ; i < 9 ; i++, j--){
                        resultado += nifToTest[i] * j;
                        Log.e("resultado nif", resultado + " = " + j + " x " + nifToTest[i]);
                    }
                    if((resultado) % 11 != 0){
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Used for the two password failures, which have no single field to mark; the neutral button
     * only dismisses the dialog.
     */
    private void showAlert(String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        String title = getResources().getString(R.string.lbl_registered_only_error_message_title);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                getResources().getString(R.string.generic_alert_confirmation),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NOP
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the first failing check is reported. For example, a mismatched confirmation hides a
        // weak password until the two fields agree.
        switch (view.getId()) {
            case R.id.bt_register:
                if(!verifyEmpty()) {
                    Log.e("registar", "vazio");
                }
                else if (!isValidEmail()) {
                    Log.e("registar", "email invalido");
                    et_email.setError(getString(R.string.lbl_error_format_email));
                } else if (!verifyPassEquals()) {
                    Log.e("registar", "pass diferentes");
                    showAlert(getString(R.string.lbl_error_confirm_password));
                } else if (!verifyPassWithRules()) {
                    Log.e("registar", "falha regras pass");
                    showAlert(getString(R.string.lbl_error_security_password));
                } else if (!verifyNIF()) {
                    Log.e("registar", "nif errado");
                    et_nif.setError(getString(R.string.lbl_error_format_nif));
                }else{
                    // The values are read again from the fields here, without trimming, and the
                    // task gets this activity as its context.
                    RegistrationRequestTask task = new RegistrationRequestTask(this, et_name.getText().toString(), et_morada.getText().toString(), et_email.getText().toString(), et_nif.getText().toString(), et_pass.getText().toString());
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Log.e("REGISTAR", "SUCESSO");
                }
                break;
            default:
                break;
        }

    }
}
