/*
 * Starts the app from its splash screen: a fresh install goes to entity selection, and once an
 * entity is chosen it goes to login. Zone loads are counted as GET /lisboa/zones requests in the
 * server's log. The counts show the zones are fetched again only after the backend marks the
 * tenant changed. With the server stopped, the login still opens.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.EntitySelection;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.Splash;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;

public class StartTest extends AppTest {

    @Test
    public void freshInstallGoesFromSplashToEntitySelection() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        waitForStarted(EntitySelection.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withAnEntityTheZonesAreReloadedOnlyWhenTheServerChangedThem() {
        LoginActivity login = selectEntity(0);
        int zoneLoads = zoneLoads();

        start();
        assertEquals(zoneLoads + 1, zoneLoads());
        // The first start stores the server's last-update value in the preferences.
        assertEquals("1765000000000", AppDataBase.getPreference(login, "getLast_updated_parking_info", "0", false));

        start();
        assertEquals(zoneLoads + 1, zoneLoads());

        backend.touchTenant("1");
        start();
        assertEquals(zoneLoads + 2, zoneLoads());
    }

    @Test
    public void withTheServerUnreachableTheAppStillOpensTheLogin() {
        selectEntity(0);
        // The test passes if start still reaches the login screen and finishes the splash.
        server.stop();
        start();
    }

    /** The app started from its launcher, up to the login screen. */
    private void start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitForStarted(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    private int zoneLoads() {
        return Collections.frequency(server.requests(), "GET /lisboa/zones");
    }
}
