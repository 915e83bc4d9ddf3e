/*
 * Adds two phones to Ana's account from the phone list. The first is confirmed by an incoming SMS,
 * built here as a raw PDU and broadcast. The second is confirmed on the manual code screen, after
 * the automatic wait runs out and a wrong code is refused. The list is then refreshed, both rows
 * must read Confirmed, and a long press removes the first one. addPhone covers the shared number
 * entry steps and returns the screen that waits for the code.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.CellPhoneActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.RegisterCellPhonePart1Activity;
import ptsi.mobileparking.appandroid2.activities.RegisterCellPhonePart2Activity;
import ptsi.mobileparking.appandroid2.activities.RegisterCellPhonePart3Activity;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;

public class PhonesTest extends AppTest {

    @Test
    public void addsTwoPhonesActivatedBySmsAndByHandThenRemovesOne() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        showTab(tabs, 2);
        tabs.findViewById(R.id.bt_cell_phone).performClick();
        CellPhoneActivity phones = open(CellPhoneActivity.class, waitForStarted(CellPhoneActivity.class));
        ListView list = phones.findViewById(R.id.lv_cell_phone);
        waitUntil("the empty list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 0);

        // The first phone is activated by the code in the SMS the server sends.
        RegisterCellPhonePart2Activity waiting = addPhone(phones, "912345678");
        // The backend keeps the code under the number with the 00351 prefix; the SMS text carrying
        // it is what the waiting screen has to read.
        String code = backend.confirmationCode("00351912345678");
        app.sendBroadcast(smsReceived("+351960000000", "Your confirmation code is " + code + ". Mobile Parking"));
        waitForDialog(waiting.getString(R.string.title_popup_token_ok)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        // The second one waits in vain and is activated by hand, after a mistyped code.
        waiting = addPhone(phones, "934567890");
        // Idling the main looper 61 seconds runs the waiting screen's delayed work, which is
        // expected to move on to the manual code screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        RegisterCellPhonePart3Activity typing = open(RegisterCellPhonePart3Activity.class, waitForStarted(RegisterCellPhonePart3Activity.class));
        EditText token = typing.findViewById(R.id.et_token_sms);
        token.setText("0000000");
        typing.findViewById(R.id.bt_validar).performClick();
        waitUntil("the refusal", () -> "Invalid confirmation code.".equals(ShadowToast.getTextOfLatestToast()));
        token.setText(backend.confirmationCode("00351934567890"));
        typing.findViewById(R.id.bt_validar).performClick();
        waitForDialog(typing.getString(R.string.title_popup_token_ok));

        phones.findViewById(R.id.iv_refresh_cell_phone).performClick();
        waitUntil("both phones", () -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("Confirmed", ((TextView) list.getChildAt(i).findViewById(R.id.txt_status)).getText().toString());
        }
        // The long-press listener is called directly for row 0, the first phone, and the
        // confirmation dialog's positive button removes it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        waitForDialog(phones.getString(R.string.lbl_registered_only_error_message_title)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("one phone left", () -> list.getAdapter().getCount() == 1);
        // The remaining row shows its number in +351 form.
        assertEquals("+351934567890", ((TextView) list.getChildAt(0).findViewById(R.id.txt_number)).getText().toString());
    }

    /** From the phone list: new phone, an empty number refused, then the number typed and confirmed. */
    private RegisterCellPhonePart2Activity addPhone(CellPhoneActivity phones, String number) {
        phones.findViewById(R.id.bt_new_cell_phone).performClick();
        RegisterCellPhonePart1Activity part1 = open(RegisterCellPhonePart1Activity.class, waitForStarted(RegisterCellPhonePart1Activity.class));
        EditText numberField = part1.findViewById(R.id.ed_number_cell_phone);
        // An empty number is refused with a field error before the real number is typed, and the
        // country code field is already prefilled with 351.
        numberField.setText("");
        part1.findViewById(R.id.bt_done).performClick();
        assertEquals(part1.getString(R.string.lbl_txt_error), numberField.getError().toString());
        assertEquals("351", ((EditText) part1.findViewById(R.id.ed_number_code)).getText().toString());

        numberField.setText(number);
        part1.findViewById(R.id.bt_done).performClick();
        waitForDialog(part1.getString(R.string.title_popup_add_number)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RegisterCellPhonePart2Activity part2 = open(RegisterCellPhonePart2Activity.class, waitForStarted(RegisterCellPhonePart2Activity.class));
        // The screen is returned once the backend holds a code for 00351 plus the number.
        waitUntil("the code sent", () -> backend.confirmationCode("00351" + number) != null);
        return part2;
    }

    /** An incoming SMS as the radio hands it on: one SMS-DELIVER PDU (UCS-2 text). */
    private static Intent smsReceived(String from, String text) {
        // The PDU is written byte by byte in this order: service centre, first octet, sender digit
        // count, number type, packed digits, protocol id, data coding, time stamp, then user data
        // length and text.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        String digits = from.substring(1);
        // The address length counts digits, not octets: for +351960000000 it is 12.
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        // Digits are packed two per octet with each pair swapped, and an odd count is padded with
        // F: 351960000000 gives 0x53, 0x91, 0x06, and so on; 12345 would give 0x21, 0x43, 0xF5.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x08); // UCS-2
        for (int octet : new int[] { 0x62, 0x21, 0x71, 0x21, 0x43, 0x00, 0x00 }) {
            pdu.write(octet); // time stamp
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // For UCS-2 the length is the byte count of the UTF-16BE text, two per character, written
        // as a single octet.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The PDUs go under the pdus extra and their format under format, the keys the platform's
        // SMS_RECEIVED broadcast uses.
        intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
