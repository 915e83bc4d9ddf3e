/*
 * Exercises parking rules for a user logged in on the first entity: plate validation on the
 * new-parking tab, the fee row of the confirmation dialog in two zones, merging a server list into
 * the local parking list, and each row's status colour by minutes left. The element helper
 * measures every start and end from one shared now, so the time-based assertions do not drift with
 * the clock.
 */
package ptsi.mobileparking.appandroid2.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.adapters.ParkingElementAdapter;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingEntityLocalData;
import ptsi.mobileparking.businessintegration.models.ParkingZone;

public class ParkingRulesTest extends AppTest {

    @Test
    public void aPlatePartIsTwoDigitsOrTwoCharactersEndingInALetter() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        showTab(tabs, 0);
        EditText[] parts = { tabs.findViewById(R.id.et_plate1), tabs.findViewById(R.id.et_plate2), tabs.findViewById(R.id.et_plate3) };
        // 1A passes, while A1 fails with its letter first and B fails at one character.
        String[] typed = { "1A", "A1", "B" };
        for (int i = 0; i < 3; i++) {
            parts[i].setText(typed[i]);
        }
        tabs.findViewById(R.id.btnNext).performClick();
        assertNull(parts[0].getError());
        assertEquals(tabs.getString(R.string.lbl_plate_error), parts[1].getError().toString());
        assertEquals(tabs.getString(R.string.lbl_plate_error), parts[2].getError().toString());
        assertTrue(tabs.findViewById(R.id.btnNext).isShown());
    }

    @Test
    public void theConfirmationShowsTheFeeOnlyWhereTheZoneCharges() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        // Zone index 1 expects an estimate starting 3.20 with the fee row visible; index 0 expects
        // 2.40 with the row gone.
        int[] zones = { 1, 0 };
        int[] feeRow = { View.VISIBLE, View.GONE };
        for (int i = 0; i < 2; i++) {
            fillNewParking(tabs, "AA-00-BB", zones[i]);
            TextView cost = tabs.findViewById(R.id.txt_duration_cost);
            String total = i == 0 ? "3.20" : "2.40";
            // Only the leading number is compared, so whatever the text adds after it does not
            // matter.
            waitUntil("the estimate", () -> cost.getText().toString().startsWith(total));
            tabs.findViewById(R.id.btnSubmit).performClick();
            AlertDialog confirm = waitForDialog(tabs.getString(R.string.confirm_title));
            assertEquals(feeRow[i], confirm.findViewById(R.id.tax).getVisibility());
            confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            tabs.onBackPressed();
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        }
    }

    @Test
    public void theServerListReplacesServiceParkingsAndKeepsLocalOnes() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        ParkingEntityLocalData local = Globals.getAppData(tabs).getSelectedParkingEntityLocalData();
        Calendar now = Calendar.getInstance();
        // An empty server list is merged first so the list starts from a known state before the
        // three local additions.
        local.mergeParkingElements(tabs, new ArrayList<ParkingElement>(), now);
        // 1 comes from the service, 2 is local and running, 3 is local and ended 30 minutes ago.
        local.addParkingElement(tabs, element("1", true, 30, now), now);
        local.addParkingElement(tabs, element("2", false, 30, now), now);
        local.addParkingElement(tabs, element("3", false, -30, now), now);

        List<ParkingElement> fromServer = Arrays.asList(element("2", true, 40, now), element("4", true, -10, now), element("5", true, 20, now));
        // The server resends 2 and brings 4, ended 10 minutes ago, and 5, ending in 20.
        // Service-only 1 is dropped and local 3 kept; the expected order fits running parkings by
        // nearest end (5, then 2) followed by ended ones by latest end (4 at -10, then 3 at -30).
        local.mergeParkingElements(tabs, fromServer, now);

        List<String> ids = new ArrayList<String>();
        for (ParkingElement element : local.getParkingListElements()) {
            ids.add(element.getParkingID());
        }
        assertEquals(Arrays.asList("5", "2", "4", "3"), ids);
        // Index 1 is parking 2, whose local flag survives although the server sent it as a service
        // parking.
        assertFalse(local.getParkingListElements().get(1).getIsObtainedFromService());
    }

    @Test
    public void theListColoursEachParkingByTheTimeLeft() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        Calendar now = Calendar.getInstance();
        int[] minutesLeft = { 90, 20, 10, -5 };
        // Each of 90, 20, 10 and -5 minutes expects its own colour, so one boundary lies between
        // 90 and 20, one between 20 and 10, and an ended parking gets the fourth.
        int[] colours = { 0xFF75C32B, 0xFFFFE91A, 0xFFFF8C0A, 0xFFC8C8C8 };
        List<ParkingElement> elements = new ArrayList<ParkingElement>();
        for (int minutes : minutesLeft) {
            elements.add(element(String.valueOf(minutes), true, minutes, now));
        }
        // The adapter gets the same now the end dates were built from, so minutes left are exact.
        ParkingElementAdapter adapter = new ParkingElementAdapter(tabs, elements, now);
        for (int i = 0; i < minutesLeft.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(colours[i], ((ColorDrawable) row.findViewById(R.id.statusIndicator).getBackground()).getColor());
        }
    }

    /**
     * Builds a parking with a defined end, started three hours before now and ending minutesLeft
     * after it, negative for one already over; -30 gives an end half an hour ago.
     */
    private static ParkingElement element(String id, boolean fromService, int minutesLeft, Calendar now) {
        ParkingElement element = new ParkingElement();
        element.setParkingID(id);
        element.setIsObtainedFromService(fromService);
        element.setLicensePlate("AA-00-BB");
        Calendar start = (Calendar) now.clone();
        start.add(Calendar.HOUR_OF_DAY, -3);
        element.setStartDate(start);
        Calendar end = (Calendar) now.clone();
        end.add(Calendar.MINUTE, minutesLeft);
        element.setEndDate(end);
        element.setHasDefinedTerminationDate(true);
        element.setZone(new ParkingZone());
        return element;
    }
}
