/*
 * Starts an open start/stop parking and stops it after the backend clock moves on, checking that
 * the balance is charged only on stop. A second test drops a zone's durations on the backend and
 * records uncaught exceptions from any thread while the form opens, requiring none.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.ParkingStop;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class StopParkingTest extends AppTest {

    @Test
    public void startsAnOpenParkingAndStopsItWithTheCostOfTheTimeParked() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        fillNewParking(tabs, "12-34-CD", 0);
        tabs.findViewById(R.id.duration_switch).performClick();
        waitUntil("start/stop", () -> tabs.getString(R.string.lbl_new_parking_start_button_confirm)
                .equals(((TextView) tabs.findViewById(R.id.btnSubmit)).getText().toString()));
        submitAndConfirm(tabs, R.id.btnSubmit);

        ParkingStop stop = open(ParkingStop.class, waitForStarted(ParkingStop.class));
        Backend.Customer ana = backend.customerByEmail("ana@example.com");
        // While the parking runs it has no end, and the balance is untouched at 20.00.
        assertNull(backend.parkingsOf(ana).get(0).end());
        assertEquals("20.00", ana.balance().toPlainString());
        TextView cost = stop.findViewById(R.id.tv_cost_start_stop);
        waitUntil("the running cost", () -> cost.getText().toString().equals("0.30 €"));

        // After 25 more on the backend clock, stopping charges the time parked: the balance falls
        // from 20.00 to 19.40 and the parking's type becomes PUBLICSTOP.
        backend.advanceClock(25);
        stop.findViewById(R.id.btnSubmit).performClick();
        waitUntil("the stop", () -> stop.isFinishing());
        assertEquals("19.40", ana.balance().toPlainString());
        assertEquals("PUBLICSTOP", backend.parkingsOf(ana).get(0).type());
    }

    @Test
    public void aZoneWithoutDurationsOpensItsFormWithoutACrash() {
        // As in a newly started app (AppTest clears the statics), no zone's shortest duration is
        // known yet.
        backend.dropDurations("1", "12");
        // The list is copy-on-write because the handler may add to it from other threads.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on a background thread does not fail the test by itself, so the default handler
        // collects it; the earlier handler is restored in finally even when a step throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            TabContentActivity tabs = logIn(0, "ana@example.com");
            fillNewParking(tabs, "12-34-CD", 0);
            waitForAppTasks();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }
}
