/*
 * Starts a parking through parkAna, extends it from its row in the list and then checks the stub
 * backend. There must still be one parking, its end moved back by exactly one hour, and the
 * balance debited for the extension.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.ParkingExtend;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class ExtendParkingTest extends AppTest {

    @Test
    public void extendsARunningParkingFromItsRow() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        Backend.Customer ana = parkAna(tabs, 0, 1, "0.60");
        long end = backend.parkingsOf(ana).get(0).end();

        ParkingExtend extend = openExtend(tabs);
        // The row's popup must hold two entries.
        assertEquals(2, ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildCount());
        SeekBar steps = extend.findViewById(R.id.seekBar);
        TextView extraCost = extend.findViewById(R.id.txt_duration_cost);
        // Before submitting, the seek bar must have a maximum of 2 and the extra-cost text must be
        // filled in.
        waitUntil("the steps left", () -> steps.getMax() == 2 && extraCost.getText().length() > 0);
        submitAndConfirm(extend, R.id.btnSubmitExtend);

        waitUntil("the extension", () -> backend.parkingsOf(ana).get(0).end() > end);
        assertEquals(1, backend.parkingsOf(ana).size());
        // The extension must add exactly 60 × 60000 ms, one hour, to the old end.
        assertEquals(end + 60 * 60000L, (long) backend.parkingsOf(ana).get(0).end());
        assertEquals("17.60", ana.balance().toPlainString());
    }
}
