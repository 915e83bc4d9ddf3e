/*
 * Checks two screens. On the About screen, reached from the login menu after entity 0 is picked,
 * the support phone must appear, and each row's click must start an activity whose intent is
 * checked. On the Billing screen, submitting stores the tax number and e-mail in preferences only
 * once the checkbox is ticked.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.About;
import ptsi.mobileparking.appandroid2.activities.Billing;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;

public class AboutAndBillingTest extends AppTest {

    @Test
    public void aboutShowsTheSupportPhoneAndHandsEachRowOn() {
        LoginActivity login = selectEntity(0);
        shadowOf(login).clickMenuItem(R.id.action_about);
        About about = open(About.class, waitForStarted(About.class));
        // The phone text fills in after the screen opens, so the rows are clicked only once it
        // shows.
        waitUntil("the support phone", () -> ((TextView) about.findViewById(R.id.txtCallSupportDescription)).getText().toString().contains("213 000 000"));

        about.findViewById(R.id.lytCallSupportNumber).performClick();
        // getNextStartedActivity removes the intent it returns, so each of the asserts that follow
        // sees only the intent started by its own row's click.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The spaced number shown on screen must reach the dialer as a tel URI with no spaces and
        // with its prefix added.
        assertEquals("tel:+351213000000", dial.getDataString());
        about.findViewById(R.id.lytOnlineHelp).performClick();
        assertEquals("http://localhost:3000/lisboa/m/help.htm", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.lytVisitMobileWeb).performClick();
        assertEquals("http://localhost:3000/lisboa/m", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void billingKeepsTheTaxDataOnlyWhenTicked() {
        // Billing is started on its own, with no entity picked and no login first.
        Billing billing = Robolectric.buildActivity(Billing.class).setup().get();
        ((EditText) billing.findViewById(R.id.txtTaxName)).setText("Ana Silva");
        ((EditText) billing.findViewById(R.id.txtTaxNumber)).setText("123456789");
        ((EditText) billing.findViewById(R.id.txtBillingEmail)).setText("ana@example.com");
        billing.findViewById(R.id.bt_billing).performClick();
        // With the box unticked, submitting must leave key_nif unset, so the default comes back.
        assertEquals("", AppDataBase.getPreference(billing, "key_nif", "", true));

        ((CheckBox) billing.findViewById(R.id.cb_billing)).setChecked(true);
        billing.findViewById(R.id.bt_billing).performClick();
        // Once the box is ticked, the same submit stores both the tax number and the billing
        // e-mail. The tax name is not checked.
        assertEquals("123456789", AppDataBase.getPreference(billing, "key_nif", "", true));
        assertEquals("ana@example.com", AppDataBase.getPreference(billing, "key_mail", "", true));
    }
}
