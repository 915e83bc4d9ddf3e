/*
 * Shows the number being verified and lets the user either type the SMS token, which
 * ActivateCellPhoneTask sends with the number, or ask for a new SMS. Both extras, cell_phone and
 * cell_phone_id, come from RegisterCellPhonePart2Activity when its countdown ends, and they are
 * handed back unchanged on resend. Returning to part 2 with cell_phone_id present makes it request
 * a resend instead of adding the number again.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.services.cellphones.ActivateCellPhoneTask;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class RegisterCellPhonePart3Activity extends BaseActivity implements View.OnClickListener {

    private Button bt_validar;
    private LinearLayout linear_resend_sms;
    private String cellPhone;
    private String cellPhoneId;

    private TextView tv_number_cell_phone;

    private EditText et_token_sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_resend_sms_cell_phone);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        loadWidgets();
        loadListeners();
        cellPhone = getIntent().getExtras().getString("cell_phone");
        cellPhoneId = getIntent().getExtras().getString("cell_phone_id");
        tv_number_cell_phone.setText(cellPhone);

        // User, wallet and entity info are filled on a background thread, as in the other steps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WalletInfoFeature walletInfoFeature = new WalletInfoFeature(RegisterCellPhonePart3Activity.this);
                walletInfoFeature.setUserInfo();
                walletInfoFeature.setWalletInfo();
                walletInfoFeature.setEntityInfo();
            }
        }).start();

        Utils.sendViewAnalytics(RegisterCellPhonePart3Activity.this, "Resend SMS for CellPhone");
    }

    private void loadListeners() {
        bt_validar.setOnClickListener(this);
        linear_resend_sms.setOnClickListener(this);
    }


    private void loadWidgets() {
        bt_validar = (Button) findViewById(R.id.bt_validar);
        linear_resend_sms = (LinearLayout) findViewById(R.id.linear_resend_sms);
        tv_number_cell_phone = (TextView) findViewById(R.id.tv_number_cell_phone);
        et_token_sms = (EditText) findViewById(R.id.et_token_sms);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.bt_validar:
                // A token of only spaces counts as empty, but the text sent is the untrimmed field
                // content.
                if(!TextUtils.isEmpty(et_token_sms.getText().toString().trim())){
                    ActivateCellPhoneTask request = new ActivateCellPhoneTask(RegisterCellPhonePart3Activity.this, cellPhone, et_token_sms.getText().toString());
                    request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else{
                    et_token_sms.setError(getString(R.string.lbl_txt_error));
                }
                break;
            case R.id.linear_resend_sms:
                // The id is put even when null. Part 2 tests containsKey, so the key's presence
                // alone selects its resend path.
                Bundle data = new Bundle();
                data.putString("cell_phone", cellPhone);
                data.putString("cell_phone_id", cellPhoneId);
                Intent resend_sms = new Intent(RegisterCellPhonePart3Activity.this, RegisterCellPhonePart2Activity.class);
                resend_sms.putExtras(data);
                startActivity(resend_sms);
                // Closing here keeps a single screen of this flow on the back stack, since part 2
                // opens a new one when its countdown ends.
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The up arrow closes this step, and the base class also receives the item.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
