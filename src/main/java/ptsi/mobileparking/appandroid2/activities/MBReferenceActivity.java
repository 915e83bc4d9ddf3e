/*
 * Shows an MB payment reference for an amount passed in the launching intent's extras. onCreate
 * binds the text views and the close button, then runs GetMBReferenceRequestTask on the thread
 * pool with this activity and the amount. Tapping the entity, reference or amount copies its text
 * to the clipboard and shows a toast. The share action sends all four displayed values as plain
 * text, and the home and close buttons both finish the activity.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.services.GetMBReferenceRequestTask;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class MBReferenceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvEntity, tvReference, tvAmount, tvValidate;
    private Button btClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mb_reference);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        loadWidgets();
        loadListeners();

        // The intent must carry extras. If the "amount" key is absent, getFloat yields 0.
        final float amount = getIntent().getExtras().getFloat("amount");
        GetMBReferenceRequestTask multiBancoRequestTask = new GetMBReferenceRequestTask(this, amount);
        multiBancoRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        Utils.sendViewAnalytics(this, "Reference MB");
    }

    private void loadListeners() {
        // tvValidate gets no listener, so the validity text cannot be copied by tapping.
        btClose.setOnClickListener(this);
        tvEntity.setOnClickListener(this);
        tvReference.setOnClickListener(this);
        tvAmount.setOnClickListener(this);
    }

    private void loadWidgets() {
        tvEntity = (TextView) findViewById(R.id.tv_entity);
        tvReference = (TextView) findViewById(R.id.tv_reference);
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvValidate = (TextView) findViewById(R.id.tv_validate_mb);
        btClose = (Button) findViewById(R.id.btnClose);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_mb, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Every case breaks and then reaches the super call, so the result always comes from
            // the base class, even for handled items.
            case android.R.id.home:
                finish();
                break;

            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share string resource is formatted with entity, reference, amount and
                // validity, in that order, taken from whatever the views show at that moment.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.lbl_share_mb, tvEntity.getText(),
                                tvReference.getText(), tvAmount.getText(), tvValidate.getText()));
                sendIntent.setType("text/plain");

                startActivity(Intent.createChooser(sendIntent, "Share"));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_entity:
                if(Utils.copyToClipboard(this, tvEntity.getText().toString())){
                    NormalToast.showGenericToast(this, getString(R.string.toast_entity_clipboard));
                }
                break;
            case R.id.tv_reference:
                if(Utils.copyToClipboard(this, tvReference.getText().toString())){
                    NormalToast.showGenericToast(this, getString(R.string.toast_reference_clipboard));
                }
                break;
            case R.id.tv_amount:
                // The amount is parsed before it is copied, so text that does not parse after
                // cleanup, such as an empty view, throws before anything reaches the clipboard.
                String amountText = tvAmount.getText().toString();
                amountText = amountText.replace("€", "");
                amountText = amountText.replace(",", ".");
                amountText = amountText.trim();
                Float amountFloat = Float.valueOf(amountText);
                // The clipboard gets the amount text as parsed above, with a dot as decimal
                // separator: "12,50 €" gives "12.50".
                if(Utils.copyToClipboard(this, amountText)){
                    NormalToast.showGenericToast(this, getString(R.string.toast_amount_clipboard));
                }
                break;
            case R.id.btnClose:
                finish();
                break;


        }
    }
}
