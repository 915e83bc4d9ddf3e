/*
 * Registers a new account on the second entity. A NIF that fails the format check leaves an error
 * on the field and no customer on the backend. The corrected NIF creates the customer and a
 * success toast, and the new credentials then log in to the tab screen.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.LoginActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.Register;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;

public class RegisterTest extends AppTest {

    @Test
    public void registersAnAccountThatCanThenLogIn() {
        LoginActivity login = selectEntity(1);
        Register register = openRegister();
        type(register, R.id.et_nif, "123456780");
        type(register, R.id.et_pass, "Secret2025");
        type(register, R.id.et_pass_confirm, "Secret2025");
        register.findViewById(R.id.bt_register).performClick();
        assertEquals(register.getString(R.string.lbl_error_format_nif), ((EditText) register.findViewById(R.id.et_nif)).getError().toString());
        assertNull(backend.customerByEmail("joana@example.com"));

        type(register, R.id.et_nif, "123456789");
        register.findViewById(R.id.bt_register).performClick();
        waitUntil("the registration", () -> backend.customerByEmail("joana@example.com") != null);
        waitUntil("the result", () -> "Recurso criado com sucesso".equals(ShadowToast.getTextOfLatestToast()));

        typeLogin(login, "joana@example.com", "Secret2025");
        assertNotNull(waitForStarted(TabContentActivity.class));
    }
}
