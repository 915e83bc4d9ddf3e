/*
 * Requests an ATM payment reference for an amount passed in the intent, then checks how the screen
 * shows and shares it. It must show the entity field, a nine-digit reference in three groups of
 * three, and the amount with two decimals and the euro sign. Clicking the amount copies it without
 * the sign, and sharing starts a chooser whose text contains the reference.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.MBReferenceActivity;
import ptsi.mobileparking.appandroid2.activities.R;

public class MBReferenceTest extends AppTest {

    @Test
    public void asksForAnAtmReferenceAndCopiesIt() {
        logIn(0, "ana@example.com");
        MBReferenceActivity mb = open(MBReferenceActivity.class,
                new Intent(app, MBReferenceActivity.class).putExtra("amount", 12.5f));
        TextView reference = mb.findViewById(R.id.tv_reference);
        // A length of 11 is nine digits plus two spaces, the format checked below.
        waitUntil("the reference", () -> reference.getText().length() == 11);

        assertEquals("11604", ((TextView) mb.findViewById(R.id.tv_entity)).getText().toString());
        assertTrue(reference.getText().toString().matches("\\d{3} \\d{3} \\d{3}"));
        assertEquals("12.50 €", ((TextView) mb.findViewById(R.id.tv_amount)).getText().toString());

        mb.findViewById(R.id.tv_amount).performClick();
        ClipboardManager clipboard = (ClipboardManager) mb.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the amount without the currency sign.
        assertEquals("12.50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(mb).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(mb).getNextStartedActivity();
        // The share menu starts a chooser, and the actual share intent sits inside it as
        // EXTRA_INTENT.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains(reference.getText()));
    }
}
