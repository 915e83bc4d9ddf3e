/*
 * Drives the subscription screen against a checkout page served by the stub server. A new wallet
 * subscription opens that page, and the test follows the page's confirm link itself. It passes the
 * server's redirect to the WebView client and hands the checkout's result back to the
 * subscriptions screen, which must then list one approved subscription. A card subscription
 * cancelled the same way returns RESULT_CANCELED and stays out of the list. Finally, a long press
 * and a confirming dialog delete the listed subscription, leaving the list empty.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.WalletMEOActivity;
import ptsi.mobileparking.appandroid2.activities.WebViewActivity;

public class MeoWalletTest extends AppTest {

    @Test
    public void subscribesThroughTheCheckoutListsAndDeletesTheSubscription() throws Exception {
        logIn(0, "ana@example.com");
        WalletMEOActivity meo = open(WalletMEOActivity.class, new Intent(app, WalletMEOActivity.class));
        ListView list = meo.findViewById(R.id.lv_wallet_meo_subscriptions);
        // The list starts empty, which the no-list view shows.
        waitUntil("the empty list", () -> meo.findViewById(R.id.linear_no_list).getVisibility() == View.VISIBLE);

        // A wallet subscription, confirmed on the checkout page.
        WebViewActivity checkout = newSubscription(meo, R.id.ib_wallet);
        String page = shadowOf((WebView) checkout.findViewById(R.id.webview)).getLastLoadedUrl();
        String confirm = link(page, "Confirm", "/confirm");
        // The Robolectric WebView loads no pages, so onPageStarted is called by hand with the
        // redirect target. The checkout is then expected to finish on its own.
        shadowOf((WebView) checkout.findViewById(R.id.webview)).getWebViewClient()
                .onPageStarted(checkout.findViewById(R.id.webview), redirect(confirm), null);
        waitUntil("the approval", checkout::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        // Robolectric does not pass the checkout's result back by itself, so it is delivered to
        // the subscriptions screen by hand.
        shadowOf(meo).receiveResult(checkout.getIntent(), Activity.RESULT_OK, shadowOf(checkout).getResultIntent());
        waitUntil("the approved subscription", () -> list.getChildCount() == 1);
        assertEquals("Approved", ((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());

        // A card subscription, cancelled on the checkout page: it stays out of the list.
        checkout = newSubscription(meo, R.id.ib_cc);
        page = shadowOf((WebView) checkout.findViewById(R.id.webview)).getLastLoadedUrl();
        shadowOf((WebView) checkout.findViewById(R.id.webview)).getWebViewClient()
                .onPageStarted(checkout.findViewById(R.id.webview), redirect(link(page, "Cancel", "/cancel")), null);
        // The cancel result is read right away, with no wait as there was after the confirm.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        meo.findViewById(R.id.iv_refresh_meo_wallet).performClick();
        // After a refresh, the list must still hold only the approved subscription.
        waitUntil("the list again", () -> list.getAdapter().getCount() == 1);

        // The long-click listener is called directly for position 0. The dialog with that title is
        // then confirmed.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        waitForDialog(meo.getString(R.string.lbl_registered_only_error_message_title)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the empty list", () -> list.getAdapter().getCount() == 0);
    }

    /** New subscription, of the kind of that button, up to its checkout page. */
    private WebViewActivity newSubscription(WalletMEOActivity meo, int kind) {
        meo.findViewById(R.id.bt_new_subscription).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(kind).performClick();
        return open(WebViewActivity.class, waitForStarted(WebViewActivity.class));
    }

    /** Reads the checkout page and returns the address its link (or form) ending in path goes to. */
    private static String link(String pageUrl, String name, String path) throws Exception {
        try (Scanner in = new Scanner(new URL(pageUrl).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as a single string.
            String html = in.useDelimiter("\\A").next();
            assertTrue(html.contains(name));
            // Matches an href or action attribute whose value ends with path. Path goes into the
            // regex unescaped.
            Matcher target = Pattern.compile("(?:href|action)=\"([^\"]*" + path + ")\"").matcher(html);
            assertTrue(target.find());
            // Relative links are resolved against the page's address.
            return new URL(new URL(pageUrl), target.group(1)).toString();
        }
    }

    /** Follows a link of the checkout page and returns where the page sends the browser. */
    private static String redirect(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }
}
