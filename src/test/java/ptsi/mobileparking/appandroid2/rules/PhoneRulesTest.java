/*
 * Checks the phone rules: reading the confirmation code out of an SMS text, keeping the country
 * spinner and dial-code field of the first registration screen in step, and the colour and label
 * the phone list gives each status. The screen is built directly with Robolectric, without a
 * login.
 */
package ptsi.mobileparking.appandroid2.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.RegisterCellPhonePart1Activity;
import ptsi.mobileparking.appandroid2.activities.features.SmsParse;
import ptsi.mobileparking.appandroid2.adapters.CellPhoneAdapter;
import ptsi.mobileparking.businessintegration.enumerations.MobilePhoneStatus;
import ptsi.mobileparking.businessintegration.models.MobilePhone;

public class PhoneRulesTest extends AppTest {

    @Test
    public void theConfirmationCodeIsReadFromTheSmsText() {
        // The six-digit run is taken rather than the phone number, a four-digit code after a colon
        // is read too, and a 14-digit run alone gives null.
        assertEquals("482913", SmsParse.readCode("Use 482913 to confirm +351912345678."));
        assertEquals("4829", SmsParse.readCode("Code:4829"));
        assertNull(SmsParse.readCode("Call 00351912345678 for help"));
    }

    @Test
    public void theCountryAndItsDialCodeFollowEachOther() {
        RegisterCellPhonePart1Activity part1 = Robolectric.buildActivity(RegisterCellPhonePart1Activity.class).setup().get();
        Spinner country = part1.findViewById(R.id.sp_country);
        EditText code = part1.findViewById(R.id.ed_number_code);
        assertEquals("Portugal", country.getSelectedItem());

        code.setText("34");
        // Typing 34 selects Spain, but not at once, hence the wait.
        waitUntil("Spain", () -> "Spain".equals(country.getSelectedItem()));
        select(country, 2);
        // Choosing the item at index 2 writes 33 into the field, the other direction.
        assertEquals("33", code.getText().toString());
        code.setText("999");
        waitUntil("the default country", () -> "Portugal".equals(country.getSelectedItem()));
        shadowOf(Looper.getMainLooper()).idle();
        // Unknown code 999 falls back to Portugal, and once pending main-thread work has run the
        // field must still hold 999, not Portugal's code.
        assertEquals("999", code.getText().toString());
    }

    @Test
    public void confirmedPhonesAreGreenAndPendingOnesRed() {
        RegisterCellPhonePart1Activity screen = Robolectric.buildActivity(RegisterCellPhonePart1Activity.class).setup().get();
        CellPhoneAdapter adapter = new CellPhoneAdapter(screen, Arrays.asList(phone(MobilePhoneStatus.ACTIVE), phone(MobilePhoneStatus.INACTIVE)));
        int[] colours = { 0xFF75C32B, 0xFFFF0000 };
        String[] states = { "Confirmed", "Not confirmed" };
        for (int i = 0; i < 2; i++) {
            android.view.View row = adapter.getView(i, null, null);
            assertEquals(colours[i], ((ColorDrawable) row.findViewById(R.id.statusIndicator).getBackground()).getColor());
            assertEquals(states[i], ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
        }
    }

    /**
     * Both phones share id 7 and one number, so only the status differs between the rows.
     */
    private static MobilePhone phone(MobilePhoneStatus status) {
        MobilePhone phone = new MobilePhone();
        phone.setId("7");
        phone.setMsisdn("00351912345678");
        phone.setStatus(status);
        return phone;
    }
}
