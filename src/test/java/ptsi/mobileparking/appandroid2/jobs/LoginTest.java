/*
 * Two login cases against the stub backend. A wrong password shows an error and keeps the login
 * screen open. A correct one, even with the e-mail in different case, opens the tabs with the user
 * marked as logged in and their name shown. The second test turns on password saving, expires the
 * backend's sessions and refreshes the parking list. The app must then sign in again without
 * asking, which shows up as a second sign-in request, and must not open the login screen.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingEntityLocalData;

public class LoginTest extends AppTest {

    @Test
    public void logsInAndOpensTheTabsWithTheUsersName() {
        LoginActivity login = selectEntity(0);
        typeLogin(login, "ana@example.com", "wrong");
        waitUntil("the login error", () -> "Wrong e-mail or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // The e-mail differs from the stored one only in case, so the login is expected to ignore
        // case.
        typeLogin(login, "Ana@Example.com", PASSWORD);
        TabContentActivity tabs = open(TabContentActivity.class, waitForStarted(TabContentActivity.class));

        ParkingEntityLocalData local = Globals.getAppData(tabs).getSelectedParkingEntityLocalData();
        assertTrue(local.getIsUserLoggedIn());
        assertEquals("41", local.getUserID(tabs));
        waitUntil("the user's name", () -> ((TextView) tabs.findViewById(R.id.txtUsername)).getText().length() > 0);
        assertEquals("Ana Silva", ((TextView) tabs.findViewById(R.id.txtUsername)).getText().toString());
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheRememberedPassword() {
        LoginActivity login = selectEntity(0);
        // Save password is ticked before logging in, so the app can sign in again later without
        // asking.
        login.findViewById(R.id.checkbox_save_password).performClick();
        typeLogin(login, "ana@example.com", PASSWORD);
        TabContentActivity tabs = open(TabContentActivity.class, waitForStarted(TabContentActivity.class));
        ListView list = tabs.findViewById(R.id.parking_list);
        waitUntil("the list", () -> list.getAdapter() != null);

        backend.expireSessions();
        tabs.findViewById(R.id.refresh).performClick();
        waitUntil("a new session", () -> Collections.frequency(server.requests(), "POST /lisboa/customers/sign_in") == 2);
        // The adapter is cleared so that the next wait passes only when the list is filled again
        // after the new session.
        list.setAdapter(null);
        waitUntil("the list again", () -> list.getAdapter() != null);
        // Every activity started during the test is drained from the queue, and none may be the
        // login screen.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
            assertNotEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
