/*
 * Asks for a dial code and a phone number, pre-filled from Utils.getMobileNumber and from the ISO
 * country given by Utils.getCountryCodeCellPhone, and keeps a country spinner and the code field
 * in step. Editing the code selects the spinner row whose code matches, and picking a row writes
 * its code into the field. keepTypedCode stops the second step from undoing the first when nothing
 * matches. After the user confirms in a dialog, the full number goes as the cell_phone extra to
 * RegisterCellPhonePart2Activity and this screen closes.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class RegisterCellPhonePart1Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText ed_number_code, ed_number_cell_phone;
    private Spinner sp_country;
    private Button bt_done;

    /**
     * Rows of R.array.countryCodes in the form "code,ISO". The spinner shows R.array.coutries_UE
     * but its positions index this array, so both resources need the same length and order.
     */
    private String[] array_code_country;
    /**
     * Spinner row to select at start. It defaults to the last row and is moved by
     * getCountryZipCode when the device country is found.
     */
    private int position;
    // Set when the code field selected the last row because its text matches no dial code.
    private boolean keepTypedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_insert_cell_phone);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        array_code_country = getResources().getStringArray(R.array.countryCodes);
        position  = array_code_country.length - 1;

        // Widgets must be bound before listeners are attached and before loadData writes into
        // them.
        loadWidgets();
        loadListeners();

        loadData();

        // WalletInfoFeature runs on a plain background thread here, unlike in Register, so
        // onCreate does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WalletInfoFeature walletInfoFeature = new WalletInfoFeature(RegisterCellPhonePart1Activity.this);
                walletInfoFeature.setUserInfo();
                walletInfoFeature.setWalletInfo();
                walletInfoFeature.setEntityInfo();
            }
        }).start();
        Utils.sendViewAnalytics(RegisterCellPhonePart1Activity.this, "Register CellPhone");
    }

    private void loadData() {
        String numberPhone = Utils.getMobileNumber(this);
        String codeIsoCountry = Utils.getCountryCodeCellPhone(this);

        String codeCountry = getCountryZipCode(codeIsoCountry);

        ed_number_cell_phone.setText(numberPhone);
        ed_number_code.setText(codeCountry);

        // load spinner
        String[] countries = getResources().getStringArray(R.array.coutries_UE);
        ArrayAdapter<?> adapter = new ArrayAdapter<Object>(this, R.layout.spinner_item, new ArrayList(Arrays.asList(countries)));
        adapter.setDropDownViewResource(R.layout.spinner_item_padding);
        sp_country.setAdapter(adapter);
        sp_country.setSelection(position);
        // Cleared after the code field is filled, because setText above runs the watcher, which
        // sets the flag when the code is empty or unknown. With the flag cleared, the spinner's
        // first selection writes its row's code into the field.
        keepTypedCode = false;
    }

    /**
     * Returns the code of the first row whose ISO part equals codeIsoCountry in upper case, for
     * example "351" from "351,PT" for "pt", and records that index in position. Rows that do not
     * split into exactly two parts are skipped. With no match it returns an empty string and
     * leaves position unchanged.
     */
    private String getCountryZipCode(String codeIsoCountry){

        String codeCountry = "";

        for(int i = 0; i < array_code_country.length; i++){
            String[] g = array_code_country[i].split(",");
            if(g.length == 2 && g[1].trim().equals(codeIsoCountry.toUpperCase().trim())){
                position = i;
                codeCountry = g[0];
                break;
            }
        }
        return codeCountry;
    }

    private void loadListeners() {
        bt_done.setOnClickListener(this);
        sp_country.setOnItemSelectedListener(this);
        ed_number_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The typed text must equal a row's code exactly, with no trimming and no leading
                // plus: "351" selects that row but "+351" does not.
                for(int i = 0; i < array_code_country.length; i++){
                    String[] g = array_code_country[i].split(",");
                    if(g.length == 2 && TextUtils.equals(s.toString(), g[0])){
                        keepTypedCode = false;
                        sp_country.setSelection(i);
                        return;
                    }
                }
                // No match: select the last row and set the flag so onItemSelected keeps the typed
                // text instead of replacing it with that row's code.
                keepTypedCode = true;
                sp_country.setSelection(array_code_country.length - 1);
            }
        });
    }

    private void loadWidgets() {
        bt_done = (Button) findViewById(R.id.bt_done);
        sp_country = (Spinner) findViewById(R.id.sp_country);
        ed_number_code = (EditText) findViewById(R.id.ed_number_code);
        ed_number_cell_phone = (EditText) findViewById(R.id.ed_number_cell_phone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_done:
                // Only presence is checked, so any text, including spaces, passes, and neither
                // field's format is tested.
                if(!TextUtils.isEmpty(ed_number_code.getText()) && !TextUtils.isEmpty(ed_number_cell_phone.getText())){
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(getString(R.string.title_popup_add_number));
                    dialog.setMessage(getString(R.string.msg_popup_add_number, ed_number_code.getText().toString() + ed_number_cell_phone.getText().toString()));
                    dialog.setCancelable(false);
                    dialog.setNegativeButton(getString(R.string.edit_popup), null);
                    dialog.setPositiveButton(getString(R.string.lbl_confirm_exit_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Bundle data = new Bundle();
                            // Joins a plus sign, the code and the number: code "351" with number
                            // "912345678" gives "+351912345678". finish() then removes this screen
                            // from the back stack.
                            data.putString("cell_phone", ("+" + ed_number_code.getText().toString()) + ed_number_cell_phone.getText().toString());
                            Intent newRegisterIntent = new Intent(RegisterCellPhonePart1Activity.this, RegisterCellPhonePart2Activity.class);
                            newRegisterIntent.putExtras(data);
                            startActivity(newRegisterIntent);
                            finish();
                        }
                    });

                    dialog.show();
                }else{
                    // Each field's error is set or cleared independently, so both can be flagged
                    // in one press.
                    if(ed_number_code.getText().toString().trim().length() == 0){
                        ed_number_code.setError(getString(R.string.lbl_txt_error));
                    }else{
                        ed_number_code.setError(null);
                    }

                    if(ed_number_cell_phone.getText().toString().trim().length() == 0){
                        ed_number_cell_phone.setError(getString(R.string.lbl_txt_error));
                    }else{
                        ed_number_cell_phone.setError(null);
                    }
                }

                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()){
            case R.id.sp_country:
                String[] g = array_code_country[position].split(",");
                // Only an unmatched typed code that selected the last row is left alone. The flag
                // is cleared after every selection, so a later manual pick of that row does write
                // its code.
                if(!(keepTypedCode && position == array_code_country.length - 1)){
                    ed_number_code.setText(g[0]);
                }
                keepTypedCode = false;
                ed_number_code.setError(null);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // After finish() the base class still receives the item.
        return super.onOptionsItemSelected(item);
    }
}
