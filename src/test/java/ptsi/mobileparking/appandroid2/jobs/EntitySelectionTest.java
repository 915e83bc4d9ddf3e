/*
 * Covers the entity picker. Starting from the splash screen, it must list two entities, and
 * continuing with the second must store that entity and its two parking meters before the login
 * screen opens. A second test shows that a refresh tried while offline is not forgotten: when the
 * screen next opens with the network back, the tenant list is fetched once more, as counted in the
 * stub server's request log.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.EntitySelection;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.Splash;
import ptsi.mobileparking.appandroid2.globals.Globals;

public class EntitySelectionTest extends AppTest {

    @Test
    public void picksAnActiveVisibleEntityAndContinuesToLogin() {
        Robolectric.buildActivity(Splash.class).setup();
        EntitySelection screen = open(EntitySelection.class, waitForStarted(EntitySelection.class));
        Spinner entities = screen.findViewById(R.id.spiEntitySelection);
        // The spinner fills after a fetch, so its count is awaited before its items are read.
        waitUntil("the entities", () -> entities.getCount() == 2);

        assertEquals("Lisboa - Municipal Parking", entities.getItemAtPosition(0));
        assertEquals("Porto - City Meters", entities.getItemAtPosition(1));
        select(entities, 1);
        screen.findViewById(R.id.btnContinue).performClick();

        Intent login = waitForStarted(LoginActivity.class);
        // Picking position 1 must select the entity whose ID is "2".
        assertEquals("2", Globals.getAppData(screen).getSelectedParkingEntity().getEntityID());
        assertEquals(2, Globals.getAppData(screen).getSelectedParkingEntityLocalData().getParkingMeters().size());
    }

    @Test
    public void aRefreshThatFailedOfflineIsTriedAgainOnTheNextOpen() {
        logIn(0, "ana@example.com");
        setNetwork(false);
        EntitySelection screen = open(EntitySelection.class, new Intent(app, EntitySelection.class));
        screen.findViewById(R.id.refreshEntities).performClick();
        waitUntil("the offline toast", () -> screen.getString(R.string.lbl_no_data_network_available).equals(ShadowToast.getTextOfLatestToast()));
        // The tenant requests made so far are counted, so the later check needs exactly one more
        // and does not depend on how many earlier steps made.
        int fetched = Collections.frequency(server.requests(), "GET /multitenant_proxy/tenants");

        setNetwork(true);
        open(EntitySelection.class, new Intent(app, EntitySelection.class));
        waitUntil("the entities fetched again", () -> Collections.frequency(server.requests(), "GET /multitenant_proxy/tenants") == fetched + 1);
    }
}
