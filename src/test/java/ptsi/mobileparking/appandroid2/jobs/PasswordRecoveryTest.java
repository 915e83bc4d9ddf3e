/*
 * Walks the password recovery screen from login. The email typed on login is carried over, an
 * unknown address gets an account-not-found dialog, and a malformed one gets a field error. A
 * known address swaps the recovery form for the sent panel.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.PasswordRecoveryActivity;
import ptsi.mobileparking.appandroid2.activities.R;

public class PasswordRecoveryTest extends AppTest {

    @Test
    public void sendsTheRecoveryForAKnownEmailAndWarnsOfAnUnknownOne() {
        LoginActivity login = selectEntity(0);
        ((EditText) login.findViewById(R.id.txtUsernameLogin)).setText("nobody@example.com");
        login.findViewById(R.id.bt_password_recovery).performClick();
        Intent intent = waitForStarted(PasswordRecoveryActivity.class);
        PasswordRecoveryActivity recovery = open(PasswordRecoveryActivity.class, intent);
        EditText email = recovery.findViewById(R.id.et_email);
        assertEquals("nobody@example.com", email.getText().toString());

        recovery.findViewById(R.id.btnSendRecoveryPassword).performClick();
        AlertDialog notFound = waitForDialog(recovery.getString(R.string.title_account_not_found));
        notFound.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        email.setText("ana@example");
        recovery.findViewById(R.id.btnSendRecoveryPassword).performClick();
        // The format error is asserted at once, with no wait, so the check on ana@example is
        // expected to happen on the device.
        assertEquals(recovery.getString(R.string.email_format_error), email.getError().toString());

        email.setText("ana@example.com");
        recovery.findViewById(R.id.btnSendRecoveryPassword).performClick();
        waitUntil("the sent panel", () -> recovery.findViewById(R.id.linear_email_send).getVisibility() == View.VISIBLE);
        // Success shows by visibility alone: the sent panel appears and the recovery form is
        // hidden.
        assertEquals(View.GONE, recovery.findViewById(R.id.linear_recover_password).getVisibility());
    }
}
