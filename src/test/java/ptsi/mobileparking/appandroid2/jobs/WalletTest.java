/*
 * Checks Rui's balance in the header and on the wallet screen, with a date starting with today's.
 * An expired session makes a refresh go back to login. Offline, the wallet shows the unavailable
 * balance and date labels.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.WalletCityActivity;

public class WalletTest extends AppTest {

    @Test
    public void showsTheBalanceAndItsDateAndSendsAnExpiredSessionToLogin() {
        TabContentActivity tabs = logIn(1, "rui@example.com");
        TextView header = tabs.findViewById(R.id.btnWalletBalance);
        waitUntil("the header balance", () -> header.getText().toString().equals("10.00 €"));
        showTab(tabs, 2);
        tabs.findViewById(R.id.bt_wallet_info).performClick();

        WalletCityActivity wallet = open(WalletCityActivity.class, waitForStarted(WalletCityActivity.class));
        TextView balance = wallet.findViewById(R.id.tv_balance);
        waitUntil("the balance", () -> balance.getText().toString().startsWith("10.00"));
        // The date is expected in dd-MM-yyyy form, and startsWith leaves room for a time after it;
        // the check assumes it runs on the same day the balance was fetched.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertTrue(((TextView) wallet.findViewById(R.id.tv_date_balance)).getText().toString().startsWith(today));

        backend.expireSessions();
        wallet.findViewById(R.id.iv_refresh_wallet).performClick();
        waitForStarted(LoginActivity.class);
    }

    @Test
    public void withoutNetworkTheBalanceIsShownAsUnavailable() {
        logIn(1, "rui@example.com");
        setNetwork(false);
        // The wallet is opened straight from an intent, not through the tabs, once the network is
        // already off.
        WalletCityActivity wallet = open(WalletCityActivity.class, new Intent(app, WalletCityActivity.class));
        TextView balance = wallet.findViewById(R.id.tv_balance);
        waitUntil("the unavailable balance", () -> wallet.getString(R.string.lbl_invalid_balance).equals(balance.getText().toString()));
        assertEquals(wallet.getString(R.string.lbl_invalid_balance_date), ((TextView) wallet.findViewById(R.id.tv_date_balance)).getText().toString());
    }
}
