package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class NewParkingTest extends AppTest {

    @Test
    public void paysAParkingInAZoneFromTheWallet() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        Spinner zones = tabs.findViewById(R.id.spiZone);
        waitUntil("the zones", () -> zones.getCount() == 2);
        ((EditText) tabs.findViewById(R.id.et_plate1)).setText("AA");
        ((EditText) tabs.findViewById(R.id.et_plate2)).setText("00");
        ((EditText) tabs.findViewById(R.id.et_plate3)).setText("BB");
        zones.setSelection(1);

        tabs.findViewById(R.id.btnNext).performClick();
        TextView cost = tabs.findViewById(R.id.txt_duration_cost);
        waitUntil("the estimate", () -> tabs.findViewById(R.id.btnSubmit).isShown() && cost.getText().toString().startsWith("3.20"));

        tabs.findViewById(R.id.btnSubmit).performClick();
        AlertDialog confirm = waitForDialog(tabs.getString(R.string.confirm_title));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Backend.Customer ana = backend.customerByEmail("ana@example.com");
        waitUntil("the parking", () -> backend.parkingsOf(ana).size() == 1);
        assertEquals("16.70", ana.balance().toPlainString());
        ListView list = tabs.findViewById(R.id.parking_list);
        waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        AlarmManager alarms = (AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
    }
}
