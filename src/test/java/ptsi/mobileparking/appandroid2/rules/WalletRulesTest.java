/*
 * Covers MEO Wallet subscriptions: the list drops those with status new and labels the rest, and
 * the checkout web screen must not confirm on a callback for another checkout, on a foreign
 * address, or while offline. openCheckout logs in and opens checkout abc of subscription 99, the
 * ids the assertions later look for.
 */
package ptsi.mobileparking.appandroid2.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.WalletMEOActivity;
import ptsi.mobileparking.appandroid2.activities.WebViewActivity;
import ptsi.mobileparking.appandroid2.adapters.WalletMeoAdapter;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;

public class WalletRulesTest extends AppTest {

    @Test
    public void theListLeavesOutNewSubscriptionsAndLabelsTheOthers() {
        logIn(0, "ana@example.com");
        // The list is seeded as JSON in the ListSubscription preference, the only way this test
        // hands it to Utils and the adapter.
        AppDataBase.setPreference(app, "ListSubscription", new Gson().toJson(Arrays.asList(
                subscription("1", "approved", 10), subscription("2", "new", 20), subscription("3", "Expired", 5))), false);
        // Only created, not started; it serves as the context the list is read through.
        WalletMEOActivity meo = Robolectric.buildActivity(WalletMEOActivity.class).create().get();
        List<SubscriptionElementModel> shown = Utils.getListSubscriptionsExceptedNew(meo);
        // Three stored, two shown: new is dropped, approved and Expired stay whatever their case,
        // and subscription 1 keeps first place.
        assertEquals(2, shown.size());
        assertEquals("1", shown.get(0).getId());
        WalletMeoAdapter adapter = new WalletMeoAdapter(meo);
        // Labels come out capitalised whatever the stored case.
        String[] labels = { "Approved", "Expired" };
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
        }
    }

    @Test
    public void onlyTheCallbackOfThisCheckoutConfirmsIt() {
        WebViewActivity checkout = openCheckout();
        WebView web = checkout.findViewById(R.id.webview);
        String success = checkout.getString(R.string.url_callback_success);

        // A success callback naming another checkout, then a foreign address; the not-supported
        // toast is expected after them.
        shadowOf(web).getWebViewClient().onPageStarted(web, success + "?checkoutid=other", null);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/pay", null);
        waitUntil("the refusal", () -> checkout.getString(R.string.url_not_supported).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Neither callback may close the screen or fetch subscription 99 from the server.
        assertFalse(checkout.isFinishing());
        assertEquals(0, java.util.Collections.frequency(server.requests(), "GET /lisboa/customers/41/subscriptions/99"));
    }

    @Test
    public void withoutNetworkTheCheckoutCallbackConfirmsNothing() {
        WebViewActivity checkout = openCheckout();
        WebView web = checkout.findViewById(R.id.webview);
        // The network is cut only after the page is open, so the callback itself meets the missing
        // connection.
        setNetwork(false);

        shadowOf(web).getWebViewClient().onPageStarted(web, checkout.getString(R.string.url_callback_success) + "?checkoutid=abc", null);
        waitUntil("the screen to close", checkout::isFinishing);
        // Offline, even the matching callback closes the screen with RESULT_CANCELED instead of
        // confirming.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
    }

    /** Ana's checkout page abc of subscription 99, as the MEO Wallet screen opens it. */
    private WebViewActivity openCheckout() {
        logIn(0, "ana@example.com");
        // The extras match the callback's checkoutid abc and the subscription 99 that requests are
        // checked against.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("urlMeoWallet", "http://localhost:3000/meowallet/checkout/abc")
                .putExtra("checkoutID", "abc").putExtra("subscriptionMeoWalletID", "99");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Builds a subscription ending daysToEnd days from now, named after its id.
     */
    private static SubscriptionElementModel subscription(String id, String status, int daysToEnd) {
        SubscriptionElementModel subscription = new SubscriptionElementModel();
        subscription.setId(id);
        subscription.setStatus(status);
        subscription.setSubscription_name("MEO Wallet " + id);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, daysToEnd);
        subscription.setEnd_date(end);
        return subscription;
    }
}
