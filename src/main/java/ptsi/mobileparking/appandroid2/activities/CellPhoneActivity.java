/*
 * Lists the user's registered cell phones and lets the user add, remove or refresh numbers, or
 * resume registration of one. onCreate wires the widgets and fills the wallet header on a worker
 * thread. onResume and the refresh icon both reload the list through GetAllCellPhoneTask on the
 * thread-pool executor, so coming back from a registration screen shows the new entry. The add
 * button is made visible only after a background connectivity and host reachability check
 * succeeds. Long-pressing a row asks for confirmation before RemoveCellPhoneTask deletes it, and
 * tapping a row opens the second registration step unless its status indicator has one particular
 * color.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.features.WalletInfoFeature;
import ptsi.mobileparking.appandroid2.services.cellphones.GetAllCellPhoneTask;
import ptsi.mobileparking.appandroid2.services.cellphones.RemoveCellPhoneTask;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class CellPhoneActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_cell_phones);

        getActionBar().setDisplayHomeAsUpEnabled(true);

        loadWidgets();
        loadListeners();

        // Header filling runs on its own thread, in parallel with the rest of onCreate.
        new Thread(new Runnable() {

            @Override
            public void run() {
                WalletInfoFeature walletInfo = new WalletInfoFeature(CellPhoneActivity.this);
                walletInfo.setUserInfo();
                walletInfo.setWalletInfo();
                walletInfo.setEntityInfo();
            }
        }).start();

        Utils.sendViewAnalytics(this, "List CellPhone");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means the list is fetched again every time the
        // screen returns to the front.
        new GetAllCellPhoneTask(this, lv_cell_phone, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
        // Home finishes the activity, but the item is still passed to the superclass, and that
        // result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    private Button bt_new_cell_phone;
    private ImageView iv_refresh_cell_phone;
    private ListView lv_cell_phone;
    private void loadListeners() {
        bt_new_cell_phone       .setOnClickListener(this);
        iv_refresh_cell_phone   .setOnClickListener(this);
        lv_cell_phone           .setOnItemLongClickListener(this);
        lv_cell_phone           .setOnItemClickListener(this);
    }

    private void loadWidgets() {
        lv_cell_phone           = (ListView) findViewById(R.id.lv_cell_phone);
        bt_new_cell_phone       = (Button) findViewById(R.id.bt_new_cell_phone);
        iv_refresh_cell_phone   = (ImageView)findViewById(R.id.iv_refresh_cell_phone);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Both checks may wait on the network, which is why they run on this thread; the
                // button keeps the visibility the layout gives it until the result arrives.
                final Boolean hasNetworkConnection = Utils.isConnected(CellPhoneActivity.this) && Utils.isHostReachable(CellPhoneActivity.this);

                // Views may only be changed on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasNetworkConnection) {
                            bt_new_cell_phone.setVisibility(View.VISIBLE);
                        } else {
                            bt_new_cell_phone.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh_cell_phone:
                new GetAllCellPhoneTask(this, lv_cell_phone, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.bt_new_cell_phone:
                Intent intent = new Intent(this, RegisterCellPhonePart1Activity.class);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View item, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_cell_phone:
                // The id is read from a text view inside the row, and the final copy lets the
                // dialog callback use it later.
                final String numberId = ((TextView) item.findViewById(R.id.txt_id)).getText().toString();
                String number = ((TextView) item.findViewById(R.id.txt_number)).getText().toString();
                String title = getResources().getString(R.string.lbl_registered_only_error_message_title);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(title);
                dialog.setMessage(getString(R.string.question_remove_cell_phone, number));
                dialog.setPositiveButton(getString(R.string.sms_sender_prompt_sms_confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which ) {
                                // Removal starts only from the confirm button; the cancel button
                                // just dismisses the dialog.
                                new RemoveCellPhoneTask(CellPhoneActivity.this, lv_cell_phone, numberId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        });

                dialog.setNegativeButton(getString(R.string.sms_sender_prompt_sms_cancel),null);

                dialog.show();
                break;
        }
        // Returning true marks the long press as handled, so the list does not also deliver a
        // normal click for the same press.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_cell_phone:
                // The indicator's background must be a ColorDrawable; any other drawable type
                // makes this cast throw.
                ColorDrawable buttonColor = (ColorDrawable) item.findViewById(R.id.statusIndicator).getBackground();
                int colorId = buttonColor.getColor();
                String number = ((TextView) item.findViewById(R.id.txt_number)).getText().toString();
                String numberId = ((TextView) item.findViewById(R.id.txt_id)).getText().toString();
                // Rows whose indicator has exactly this color value are skipped; every other row
                // passes its number and id to part 2 under the keys cell_phone and cell_phone_id.
                if (colorId!=-9059541) {
                    Bundle data = new Bundle();
                    data.putString("cell_phone", number);
                    data.putString("cell_phone_id", numberId);
                    Intent intent = new Intent(this, RegisterCellPhonePart2Activity.class);
                    intent.putExtras(data);
                    startActivity(intent);
                }

                break;

        }
    }
}
