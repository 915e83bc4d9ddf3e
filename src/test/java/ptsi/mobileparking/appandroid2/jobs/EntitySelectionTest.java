package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        waitUntil("the entities", () -> entities.getCount() == 2);

        assertEquals("Lisboa - Municipal Parking", entities.getItemAtPosition(0));
        assertEquals("Porto - City Meters", entities.getItemAtPosition(1));
        select(entities, 1);
        screen.findViewById(R.id.btnContinue).performClick();

        Intent login = waitForStarted(LoginActivity.class);
        assertEquals("2", Globals.getAppData(screen).getSelectedParkingEntity().getEntityID());
        assertEquals(2, Globals.getAppData(screen).getSelectedParkingEntityLocalData().getParkingMeters().size());
    }
}
