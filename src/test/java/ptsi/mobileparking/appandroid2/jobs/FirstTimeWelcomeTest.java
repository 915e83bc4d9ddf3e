/*
 * Pressing back on the welcome screen must ask first, and declining must keep the screen open. The
 * continue button must open entity selection and finish the welcome screen.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.EntitySelection;
import ptsi.mobileparking.appandroid2.activities.FirstTimeWelcome;
import ptsi.mobileparking.appandroid2.activities.R;

public class FirstTimeWelcomeTest extends AppTest {

    @Test
    public void continuesToEntitySelectionAndAsksBeforeLeaving() {
        FirstTimeWelcome welcome = Robolectric.buildActivity(FirstTimeWelcome.class).setup().get();
        welcome.onBackPressed();
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The negative button declines leaving, so the activity must not be finishing.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(welcome.isFinishing());

        welcome.findViewById(R.id.btnContinue).performClick();
        waitForStarted(EntitySelection.class);
        assertTrue(welcome.isFinishing());
    }
}
