/*
 * Pays a zone parking from Ana's wallet and checks each place the payment shows up: the estimate
 * on the form, the parking and balance on the test backend, the app's parking list and the alarms
 * scheduled on the device.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class NewParkingTest extends AppTest {

    @Test
    public void paysAParkingInAZoneFromTheWallet() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        // The third argument selects the duration; with 1 the estimate shown must start with 3.20.
        fillNewParking(tabs, "AA-00-BB", 1);
        TextView cost = tabs.findViewById(R.id.txt_duration_cost);
        waitUntil("the estimate", () -> cost.getText().toString().startsWith("3.20"));

        submitAndConfirm(tabs, R.id.btnSubmit);

        Backend.Customer ana = backend.customerByEmail("ana@example.com");
        waitUntil("the parking", () -> backend.parkingsOf(ana).size() == 1);
        assertEquals("16.70", ana.balance().toPlainString());
        assertEquals("ana@example.com", backend.parkingsOf(ana).get(0).customerEmail());
        ListView list = tabs.findViewById(R.id.parking_list);
        waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        AlarmManager alarms = (AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE);
        // Exactly two alarms are expected to be scheduled for the one parking.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }
}
