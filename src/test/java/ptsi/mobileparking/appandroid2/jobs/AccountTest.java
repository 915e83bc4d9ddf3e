/*
 * Logs a user into entity 1 and opens the account tab, which must show that user's name, e-mail
 * and wallet label. Logging out must then close the tabs, open the login screen and leave the
 * stored entity data marking the user as logged out.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.globals.Globals;

public class AccountTest extends AppTest {

    @Test
    public void showsTheAccountAndLogsOut() {
        TabContentActivity tabs = logIn(1, "rui@example.com");
        showTab(tabs, 2);
        TextView name = tabs.findViewById(R.id.lbl_user_fullname_value);
        // The account fields fill in after the tab opens, so the name is awaited before any value
        // is read.
        waitUntil("the account", () -> name.getText().length() > 0);
        assertEquals("Rui Costa", name.getText().toString());
        assertEquals("rui@example.com", ((TextView) tabs.findViewById(R.id.lbl_user_email_value)).getText().toString());
        assertEquals("Porto wallet", ((TextView) tabs.findViewById(R.id.bt_wallet_info)).getText().toString());

        tabs.findViewById(R.id.btnSendLogout).performClick();
        waitForStarted(LoginActivity.class);
        assertTrue(tabs.isFinishing());
        assertFalse(Globals.getAppData(tabs).getSelectedParkingEntityLocalData().getIsUserLoggedIn());
    }
}
