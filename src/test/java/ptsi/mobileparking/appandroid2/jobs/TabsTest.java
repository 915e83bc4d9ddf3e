/*
 * Switches among the tabs and checks that each selected tab's label takes the selected colour. It
 * then parks two plates one after the other and expects the parkings tab's badge, hidden at first,
 * to read 2.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class TabsTest extends AppTest {

    @Test
    public void switchesBetweenTheFourTabsAndCountsTheRunningParkings() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        ViewPager pages = tabs.findViewById(R.id.viewpager);
        TextView badge = tabs.findViewById(R.id.new_notifications);
        assertEquals(View.GONE, badge.getVisibility());
        int selected = tabs.getResources().getColor(R.color.label_field_text);
        int[] labels = { R.id.txt_new, R.id.txt_parkings, R.id.txt_user, R.id.txt_fmycar };
        // labels is indexed by tab position, so each visited tab's own label is the one checked.
        for (int tab : new int[] { 2, 3, 0 }) {
            showTab(tabs, tab);
            assertEquals(tab, pages.getCurrentItem());
            assertEquals(selected, ((TextView) tabs.findViewById(labels[tab])).getCurrentTextColor());
        }

        Backend.Customer ana = backend.customerByEmail("ana@example.com");
        for (String plate : new String[] { "AA-00-BB", "CC-11-DD" }) {
            // The count before each parking is taken so the wait is for exactly one more, whatever
            // was there before.
            int parked = backend.parkingsOf(ana).size();
            fillNewParking(tabs, plate, 1);
            submitAndConfirm(tabs, R.id.btnSubmit);
            waitUntil("the parking", () -> backend.parkingsOf(ana).size() == parked + 1);
            // The next plate is filled only after the submit button is hidden again, which marks
            // the form reset.
            waitUntil("the form reset", () -> !tabs.findViewById(R.id.btnSubmit).isShown());
        }
        showTab(tabs, 1);
        waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
    }
}
