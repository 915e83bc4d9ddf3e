/*
 * Collects billing details (tax name, tax number and email) and, when the billing button is
 * pressed with the checkbox ticked, stores the three entered values as preferences through
 * AppDataBase under fixed keys. Nothing is saved when the box is unchecked, and the activity stays
 * open after saving.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class Billing extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_billing);

        loadWidgets();
        loadListeners();
        Utils.sendViewAnalytics(this, "Billing");
    }

    private CheckBox cb_billing;
    private Button bt_billing;
    private EditText et_name, et_nif, et_mail;

    /**
     * Load GUI widgets
     */
    private void loadWidgets() {

        cb_billing      = (CheckBox) findViewById(R.id.cb_billing);
        bt_billing      = (Button) findViewById(R.id.bt_billing);
        et_name         = (EditText) findViewById(R.id.txtTaxName);
        et_nif          = (EditText) findViewById(R.id.txtTaxNumber);
        et_mail         = (EditText) findViewById(R.id.txtBillingEmail);

    }

    /**
     * Load GUI listeners
     */
    private void loadListeners() {

        bt_billing.setOnClickListener(this);

    }


    /**
     * Each value is stored as typed, so an empty field is saved as empty text; key_name, key_mail
     * and key_nif are the keys under which these values can be read back.
     */
    private void verifyCheckBox() {
        if(cb_billing.isChecked()) {
            AppDataBase.setPreference(this, "key_name", et_name.getEditableText().toString(), true);
            AppDataBase.setPreference(this,"key_mail", et_mail.getEditableText().toString(), true);
            AppDataBase.setPreference(this,"key_nif", et_nif.getEditableText().toString(), true);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bt_billing:
                verifyCheckBox();
                break;
        }
    }

}
