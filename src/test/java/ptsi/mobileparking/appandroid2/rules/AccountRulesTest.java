/*
 * Checks account rules: the SHA-512 hash and the email check are called directly, while
 * registration and saved-password re-login are driven through real screens from the first parking
 * entity. The registration test reuses one screen and corrects fields between submits, so each
 * expected error follows from what the previous step left typed.
 */
package ptsi.mobileparking.appandroid2.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import android.widget.EditText;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.Register;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingEntityLocalData;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.services.utils.Cipher;

public class AccountRulesTest extends AppTest {

    @Test
    public void thePasswordTravelsAsItsUpperCaseSha512() {
        assertEquals("64228A0176D46DC6C38D5FA6510813367266AA92527396E1EB40D470B3CE44F68F5BBEC7A74AF1B5C61406CE0210CA709473FEAD811932D85059D67EA304880A",
                Cipher.getSHA512PasswordHash(PASSWORD));
        // An empty password is expected to give an empty string, not a digest.
        assertEquals("", Cipher.getSHA512PasswordHash(""));
    }

    @Test
    public void recoveryTakesOnlyLowerCaseEmailAddresses() {
        assertTrue(Utils.checkIfEmailAddressIsValid("ana.silva+park@example.co.pt"));
        // Any upper-case letter makes an address invalid, and a domain without a dot is refused as
        // well.
        assertFalse(Utils.checkIfEmailAddressIsValid("Ana@Example.com"));
        assertFalse(Utils.checkIfEmailAddressIsValid("ana@example"));
    }

    @Test
    public void registrationRefusesBadPasswordsAndTaxNumbers() {
        selectEntity(0);
        Register register = openRegister();
        // Both passwords would be strong alone, so the mismatch is the only thing that can raise
        // this dialog.
        type(register, R.id.et_pass, "Secret2025");
        type(register, R.id.et_pass_confirm, "Secret2026");
        register.findViewById(R.id.bt_register).performClick();
        waitForDialog(register.getString(R.string.lbl_error_confirm_password));

        // All lower-case with digits is refused as weak, while Secret2025 with one capital passes
        // below.
        type(register, R.id.et_pass, "secret2025");
        type(register, R.id.et_pass_confirm, "secret2025");
        register.findViewById(R.id.bt_register).performClick();
        waitForDialog(register.getString(R.string.lbl_error_security_password));

        type(register, R.id.et_pass, "Secret2025");
        type(register, R.id.et_pass_confirm, "Secret2025");
        // 312345678 has nine digits yet is refused like the eight-digit one, so the check does
        // more than count digits.
        for (String nif : new String[] { "12345678", "312345678" }) {
            type(register, R.id.et_nif, nif);
            register.findViewById(R.id.bt_register).performClick();
            assertEquals(register.getString(R.string.lbl_error_format_nif), ((EditText) register.findViewById(R.id.et_nif)).getError().toString());
        }
        // The refused submits must not have created the customer on the backend.
        assertNull(backend.customerByEmail("joana@example.com"));
    }

    @Test
    public void reLoginOnlyWithARememberedPasswordWithinItsDays() {
        LoginActivity login = selectEntity(0);
        // Ticking save-password before logging in is what stores the password the re-login checks
        // use.
        login.findViewById(R.id.checkbox_save_password).performClick();
        typeLogin(login, "ana@example.com", PASSWORD);
        TabContentActivity tabs = open(TabContentActivity.class, waitForStarted(TabContentActivity.class));
        ParkingEntityLocalData local = Globals.getAppData(tabs).getSelectedParkingEntityLocalData();

        Calendar now = Calendar.getInstance();
        assertTrue(local.reLoginUserIsPossible(tabs, now));
        Calendar in31Days = (Calendar) now.clone();
        in31Days.add(Calendar.DAY_OF_MONTH, 31);
        // Re-login works at the current time but not 31 days on, so the allowed period ends within
        // those days.
        assertFalse(local.reLoginUserIsPossible(tabs, in31Days));
        local.getCredentials().clearPassword();
        // With the password cleared, re-login fails even now: it needs both a stored password and
        // an unexpired date.
        assertFalse(local.reLoginUserIsPossible(tabs, now));
    }
}
