package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.EntitySelection;
import ptsi.mobileparking.appandroid2.activities.Splash;

public class StartTest extends AppTest {

    @Test
    public void freshInstallGoesFromSplashToEntitySelection() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        waitForStarted(EntitySelection.class);
        assertEquals(true, splash.isFinishing());
    }
}
