/*
 * Loads the wallet checkout page in a WebView and checks each page load against the callback URLs
 * from resources. The launching intent supplies the start URL, the checkout id and the
 * subscription id, and a language suffix from resources is appended to the URL before loading. A
 * success callback whose id matches starts GetDetailWebViewSubscription. A cancel callback
 * finishes with RESULT_CANCELED. Any other URL that lacks the API address is stopped and an error
 * toast is shown. The ViewSwitcher shows the loading child while a page loads and switches back
 * when it finishes.
 */
package ptsi.mobileparking.appandroid2.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import ptsi.mobileparking.appandroid2.activities.base.BaseActivity;
import ptsi.mobileparking.appandroid2.activities.ui.NormalToast;
import ptsi.mobileparking.appandroid2.services.meowallet.GetDetailWebViewSubscription;
import ptsi.mobileparking.appandroid2.utils.Utils;

/** WebViewActivity Class
 *  This class has the web view to show url page of WalletMEO
 */
public class WebViewActivity extends BaseActivity {

    private String urlMeoWallet;
    private WebView webview;
    private ViewSwitcher vs;
    private TextView txt_create_subscription;
    private String checkoutID;
    private String subscriptionMeoWalletID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_webview);

        getActionBar().hide();

        //Get url
        urlMeoWallet = this.getIntent().getExtras().getString("urlMeoWallet");

        //Get checkoutID
        checkoutID = this.getIntent().getExtras().getString("checkoutID");

        //Get subscriptionMeoWalletID
        subscriptionMeoWalletID = this.getIntent().getExtras().getString("subscriptionMeoWalletID");
        Log.e("subscriptionID", subscriptionMeoWalletID + " >");

        //Find widgets
        webview = findViewById(R.id.webview);
        vs = findViewById(R.id.viewSwitcher);
        txt_create_subscription = findViewById(R.id.txt_create_subscription);

        // enable javascript
        webview.getSettings().setJavaScriptEnabled(true);

        // force links and redirects to open in the WebView instead of in a browser
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
                Log.e("url start", url);// log every page that starts loading
                // Checked in onPageStarted, so the callback is caught before its page renders; the
                // success prefix is tested first, then cancel, then the API address.
                if (url.startsWith(getString(R.string.url_callback_success))) {//PAGE SUCCESS

                    // Making this text visible also stops hideLoading from switching back, so the
                    // switcher stays on the loading child after a success callback.
                    txt_create_subscription.setVisibility(View.VISIBLE);
                    // stop loading the current URL of the page
                    view.stopLoading();

                    // CONFIRM SUBSCRIPTION CREATED
                    //Get ID CheckOut
                    String[] array = url.split("=");
                    // Takes the text between the first and second '='. For example, "…?id=abc"
                    // gives "abc".
                    String checkOutIDCallBack = array[1];

                    // TextUtils.equals treats two nulls as equal; on a mismatch no detail request
                    // starts, but the analytics event below is still sent.
                    if (TextUtils.equals(checkOutIDCallBack, checkoutID)) {
                        new GetDetailWebViewSubscription(WebViewActivity.this, subscriptionMeoWalletID, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    Utils.sendEventAnalytics(WebViewActivity.this, "WebView - Create Subscription", "Subscription created", "", 0);

                } else if (url.startsWith(getString(R.string.url_callback_cancel))) {
                    //PAGE FAIL
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", "INSUCESSO");
                    // The caller receives RESULT_CANCELED with the extra "result" set to
                    // "INSUCESSO".
                    setResult(Activity.RESULT_CANCELED, returnIntent);
                    finish();
                    Utils.sendEventAnalytics(WebViewActivity.this, "WebView - Create Subscription", "Subscription canceled", "", 0);
                } else if (!url.contains(getString(R.string.url_api_meo_wallet))) {
                    view.stopLoading();
                    NormalToast.showGenericErrorToast(WebViewActivity.this,
                            getString(R.string.url_not_supported));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        Log.e("url final", urlMeoWallet + getString(R.string.sufix_language) + " >");
        // With a null or empty URL nothing is loaded.
        if (!TextUtils.isEmpty(urlMeoWallet)) {
            webview.loadUrl(urlMeoWallet + getString(R.string.sufix_language));
        }

        Utils.sendViewAnalytics(WebViewActivity.this, "WebView - Create Subscription");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled. Back first walks the WebView history and finishes only
        // when there is none, returning true so super does not handle it as well.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                        Utils.sendEventAnalytics(WebViewActivity.this, "WebView - Create Subscription", "Subscription canceled", "", 0);
                    }
                    return true;

                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void hideLoading() {

        // A ViewSwitcher holds two children and its showNext and showPrevious wrap around, so this
        // moves from child 0 to child 1. showLoading moves from 1 to 0 the same way.
        if (vs.getDisplayedChild() == 0 && txt_create_subscription.getVisibility() == View.GONE) {
            vs.showPrevious();
        }
    }

    private void showLoading() {

        if (vs.getDisplayedChild() == 1) {
            vs.showNext();
        }
    }
}
