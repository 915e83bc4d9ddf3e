/*
 * Has Ana park, advances the backend clock by 20 and refreshes the list until its one row is drawn
 * in the ended colour. It then opens that row's detail screen and checks plate, zone, cost and who
 * parked.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.ParkingDetail;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class ParkingListTest extends AppTest {

    @Test
    public void listsTheCustomersParkingsAndShowsTheDetailOfAnEndedOne() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        Backend.Customer ana = parkAna(tabs, 0, 0, "0.30");

        backend.advanceClock(20);
        tabs.findViewById(R.id.refresh).performClick();
        ListView list = tabs.findViewById(R.id.parking_list);
        // The row counts as ended once the plate text colour is 0xFF404040; until the refreshed
        // data is bound, the row may be missing or show another colour.
        waitUntil("the ended row", () -> list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.licensePlate)).getCurrentTextColor() == 0xFF404040);
        list.getChildAt(0).findViewById(R.id.list_item_relative_layout).performClick();

        ParkingDetail detail = open(ParkingDetail.class, waitForStarted(ParkingDetail.class));
        TextView plate = detail.findViewById(R.id.txt_parking_registration_plate);
        // The detail fills its fields after a load, so a non-empty plate is the sign to check the
        // rest.
        waitUntil("the detail", () -> plate.getText().length() > 0);
        assertEquals("AA-00-BB", plate.getText().toString());
        assertEquals("12 - Baixa", ((TextView) detail.findViewById(R.id.txt_parking_zone)).getText().toString());
        assertEquals("0.30 €", ((TextView) detail.findViewById(R.id.txt_parking_cost)).getText().toString());
        assertEquals("Ana Silva", ((TextView) detail.findViewById(R.id.txt_parking_parked_by)).getText().toString());
    }
}
