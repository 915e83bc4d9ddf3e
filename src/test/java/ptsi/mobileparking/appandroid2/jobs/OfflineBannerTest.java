/*
 * Checks the offline banner. It is hidden while online and appears once the network is cut and the
 * new parking form is used. A tap while still offline gives a refresh-failure toast. Once the
 * network returns, a tap gives a reload toast, which starts a fresh tab screen and finishes the
 * old one.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;

public class OfflineBannerTest extends AppTest {

    @Test
    public void showsTheBannerOfflineAndReloadsWhenTheNetworkIsBack() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        View banner = tabs.findViewById(R.id.linear_offline);
        assertEquals(View.GONE, banner.getVisibility());

        setNetwork(false);
        fillNewParking(tabs, "AA-00-BB", 0);
        waitUntil("the banner", () -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        waitUntil("still offline", () -> tabs.getString(R.string.lbl_no_network_refresh_fail_sms).equals(ShadowToast.getTextOfLatestToast()));

        setNetwork(true);
        banner.performClick();
        waitUntil("the reload", () -> tabs.getString(R.string.lbl_no_network_reload).equals(ShadowToast.getTextOfLatestToast()));
        // The reload starts a new TabContentActivity instead of refreshing this one.
        waitForStarted(TabContentActivity.class);
        waitUntil("the old screen to close", tabs::isFinishing);
    }
}
