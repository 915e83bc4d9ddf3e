/*
 * Waits for the verification SMS for the number in the cell_phone extra. It starts an
 * AddCellPhoneTask for a new number, or a ResendSMSCellPhoneTask when a cell_phone_id extra is
 * present. While waiting it points the static SmsParse.activityStatic and SmsParse.number at this
 * screen and shows a countdown. When the countdown ends it opens RegisterCellPhonePart3Activity
 * with the number and id and clears those statics. Leaving through back or up clears them too and
 * cancels the timer, so the countdown cannot open the next screen afterwards.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.SmsParse;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.services.cellphones.AddCellPhoneTask;
import ptsi.mobileparking.appandroid2.services.cellphones.ResendSMSCellPhoneTask;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class RegisterCellPhonePart2Activity extends BaseActivity {

    /**
     * Static so that a new instance can cancel the timer of an earlier one; AddCellPhoneTask also
     * receives it.
     */
    public static CountDownTimer countDownTimer;
    public static String numbeCellPhone;

    private TextView tv_number_cell_phone, tv_waiting_sms;
    private String cellPhone;
    private String cellPhoneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_receive_sms_cell_phone);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        loadWidgets();
        // The timer is created before the request task below, which is handed countDownTimer and
        // so needs the new one.
        loadCountdown();
        cellPhone = getIntent().getExtras().getString("cell_phone");
        tv_number_cell_phone.setText(cellPhone);

        if(savedInstanceState != null){
            // Recreated (e.g. rotation): the request was already sent by the previous instance.
            cellPhoneId = getIntent().getExtras().getString("cell_phone_id");
        }else if(getIntent().getExtras().containsKey("cell_phone_id")){
            // Present when coming back from RegisterCellPhonePart3Activity's resend link, so only
            // a new SMS is requested for an existing id.
            cellPhoneId = getIntent().getExtras().getString("cell_phone_id");

            ResendSMSCellPhoneTask request = new ResendSMSCellPhoneTask(RegisterCellPhonePart2Activity.this, cellPhoneId, false);
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            // First visit from part 1: there is no id yet, so the number is added.
            AddCellPhoneTask request = new AddCellPhoneTask(RegisterCellPhonePart2Activity.this, cellPhone, countDownTimer);
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                WalletInfoFeature walletInfoFeature = new WalletInfoFeature(RegisterCellPhonePart2Activity.this);
                walletInfoFeature.setUserInfo();
                walletInfoFeature.setWalletInfo();
                walletInfoFeature.setEntityInfo();
            }
        }).start();

        // Send status activity to SMS with the purpose to Parse and work with the message
        SmsParse.activityStatic = this;
        SmsParse.number = cellPhone;

        Utils.sendViewAnalytics(RegisterCellPhonePart2Activity.this, "Receive SMS for CellPhone");
    }

    private void loadCountdown() {
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // The duration comes from R.integer.time_wait_sms_token in milliseconds, with one tick per
        // second.
        countDownTimer = new CountDownTimer(getResources().getInteger(R.integer.time_wait_sms_token), 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 95000 ms left gives 95 seconds, which Utils.convertSecondsToMinutes
                // formats for the label.
                int seconds = (int) millisUntilFinished / 1000;
                tv_waiting_sms.setText(getString(R.string.lbl_waiting_sms, Utils.convertSecondsToMinutes(RegisterCellPhonePart2Activity.this, seconds)));
            }

            @Override
            public void onFinish() {
                Bundle data = new Bundle();
                data.putString("cell_phone", tv_number_cell_phone.getText().toString());

                // Prefers the id from the intent. Otherwise the static numbeCellPhone, which is
                // never assigned in this class, is passed as cell_phone_id.
                if(!TextUtils.isEmpty(cellPhoneId)){
                    data.putString("cell_phone_id", cellPhoneId);
                }else{
                    data.putString("cell_phone_id", numbeCellPhone);
                }

                Intent resend_sms = new Intent(RegisterCellPhonePart2Activity.this, RegisterCellPhonePart3Activity.class);
                resend_sms.putExtras(data);
                startActivity(resend_sms);
                finish();
                // Cleared once this screen is closing, so SmsParse no longer refers to it.
                SmsParse.activityStatic = null;
                SmsParse.number = null;
            }
        };
        countDownTimer.start();
    }

    private void loadWidgets() {
        tv_waiting_sms = (TextView) findViewById(R.id.tv_waiting_sms);

        tv_number_cell_phone = (TextView) findViewById(R.id.tv_number_cell_phone);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                SmsParse.activityStatic = null;
                SmsParse.number = null;
                countDownTimer.cancel();
                finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SmsParse.activityStatic = null;
        SmsParse.number = null;
        countDownTimer.cancel();
        finish();
    }
}
