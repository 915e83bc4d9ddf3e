/*
 * Shows the terms of service in a WebView inside a non-cancelable dialog, until acceptance is
 * stored in the "setShowTerms" preference. showTermsOfService runs only when show_terms is "yes"
 * and that preference is missing. The dialog is then built on the UI thread. A WebViewClient
 * reports whether the page loaded through messages to a handler, and the handler switches the
 * positive button between reload and accept labels. Clicking that button either reloads the page
 * or dismisses the dialog and records acceptance. Declining finishes the activity.
 */
package ptsi.mobileparking.appandroid2.activities.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;

/**
 * Responsible for creating the Terms of Service alert, shown until the user accepts the terms.
 * The alert shows a webview with the given terms of service URL.
 *
 */
public class TermsOfServiceAlert {

    public static void setShownTerms(Activity activity){
        // Any stored value, not only "true", stops shouldShowTerms from asking again.
        AppDataBase.setPreference(activity, "setShowTerms", "true", false);
    }

    public static boolean shouldShowTerms(Activity activity){
        String set_show_terms = AppDataBase.getPreference(activity, "setShowTerms", null, false);
        // True only when the preference has never been written.
        return set_show_terms == null;
    }

    public static void showTermsOfService(final Activity activity, final String show_terms, final String termsURL) {

        // show_terms must not be null, and it is compared with "yes" case-sensitively.
        if(show_terms.equals("yes") && shouldShowTerms(activity)) {

            new Thread() {
                public void run() {
                    activity.runOnUiThread(new Runnable() {

                        // Set by onReceivedError. While it holds a value, onPageFinished sends
                        // nothing, so the finish event that follows cannot turn a failed load back
                        // into the accept state.
                        private String errorURL = null;
                        Handler splashHandler = null;

                        private Handler getHandler() { return splashHandler; }

                        public void run() {

                            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                            final AlertDialog dialog;
                            alert.setTitle(activity.getResources().getString(R.string.lbl_terms_title));
                            alert.setCancelable(false);

                            final WebView wv = new WebView(activity);

                            wv.getSettings().setJavaScriptEnabled(true);
                            wv.getSettings().setAllowFileAccess(true);
                            wv.setWebViewClient(new WebViewClient() {

                                // Every link other than the terms URL string resource opens in an
                                // external app through ACTION_VIEW. The method returns true in
                                // every case, so the WebView never follows a link itself.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if(!url.equals(activity.getResources().getString(R.string.lbl_terms_url))) {
                                        wv.stopLoading();
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        activity.startActivity(i);
                                    }
                                    return true;
                                }

                                @Override
                                public void onReceivedError(WebView view, int errorCod, String description, String failingUrl) {
                                    // On a load error, loading stops, the failing URL is recorded
                                    // and message 26 is sent.
                                    wv.stopLoading();
                                    errorURL = failingUrl;
                                    Message msg = new Message();
                                    msg.what = 26;
                                    getHandler().sendMessage(msg);
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    if(errorURL == null)
                                    {
                                        // A finished load counts as success only if the WebView
                                        // has a non-empty URL that does not contain "error".
                                        if(wv.getUrl() != null && wv.getUrl().length() != 0 && !wv.getUrl().contains("error")) {
                                            Message msg = new Message();
                                            msg.what = 27;
                                            getHandler().sendMessage(msg);
                                        } else {
                                            Message msg = new Message();
                                            msg.what = 26;
                                            getHandler().sendMessage(msg);
                                        }
                                    }
                                }
                            });

                            alert.setView(wv);
                            // The button starts with the reload label. Its dialog listener is only
                            // a placeholder: a View.OnClickListener set after show() replaces it,
                            // so a reload click does not dismiss the dialog.
                            alert.setPositiveButton(activity.getResources().getString(R.string.lbl_terms_reload),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                            alert.setNegativeButton(activity.getResources().getString(R.string.lbl_terms_negative),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            activity.finish();
                                        }
                                    });

                            dialog = alert.create();

                            dialog.show();

                            // getButton is called after show(), because the button is looked up
                            // from the displayed dialog.
                            final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            // 26: page failed to load, 27: page loaded
                            splashHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {

                                    final Message local = msg;

                                    switch (local.what) {

                                        case 26:
                                            positiveButton.setText(activity.getResources().getString(R.string.lbl_terms_reload));
                                            break;

                                        case 27:
                                            positiveButton.setText(activity.getResources().getString(R.string.lbl_terms_positive));
                                            break;

                                        default:
                                            break;
                                    }

                                    super.handleMessage(msg);
                                }
                            };

                            positiveButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View onClick) {

                                    // Reload is recognised by the reload label text. Any other
                                    // label dismisses the dialog and records acceptance.
                                    if (positiveButton.getText().toString().equals(activity.getResources().getString(R.string.lbl_terms_reload))) {
                                        // Clearing errorURL lets the next onPageFinished report a
                                        // result again.
                                        errorURL = null;
                                        wv.loadUrl(termsURL);
                                    } else {
                                        dialog.dismiss();
                                        // Acceptance is recorded only after the page has loaded
                                        // and the button shows the accept label.
                                        setShownTerms(activity);
                                    }
                                }
                            });

                            // Loading starts only after the handler and the button listener are in
                            // place.
                            wv.loadUrl(termsURL);

                            dialog.show();
                        }
                    });
                }
            }.start();
        }
    }
}
