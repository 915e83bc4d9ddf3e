/*
 * Checks that without a network both a timed parking and the stop of a start/stop parking fall
 * back to an SMS screen, whose title, recipient and message text are asserted. Sending ends with a
 * success dialog and the screen closing. send plays the radio's part: it checks the SmsManager
 * shadow and then broadcasts the sent action with RESULT_OK itself.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.NewParkingSMS;
import ptsi.mobileparking.appandroid2.activities.ParkingStop;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;

public class ParkBySmsTest extends AppTest {

    @Test
    public void withoutNetworkAParkingIsSentBySms() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        setNetwork(false);
        fillNewParking(tabs, "AA-00-BB", 1);
        // Even offline the form keeps the submit button, labelled with the start confirmation
        // text, and submitting leads to the offer to send by SMS.
        assertEquals(tabs.getString(R.string.lbl_new_parking_start_button_confirm),
                ((TextView) tabs.findViewById(R.id.btnSubmit)).getText().toString());
        submitAndConfirm(tabs, R.id.btnSubmit);
        NewParkingSMS sms = acceptSendBySms(tabs);
        assertEquals("New parking by SMS", ((TextView) sms.findViewById(R.id.lbl_SMS_Title)).getText().toString());
        assertEquals("3838", ((TextView) sms.findViewById(R.id.txtTo)).getText().toString());
        assertEquals("LX INICIAR AA-00-BB 15", ((TextView) sms.findViewById(R.id.txtSMS)).getText().toString());
        send(sms);
    }

    @Test
    public void withoutNetworkAStartStopParkingIsStoppedBySms() {
        TabContentActivity tabs = logIn(0, "ana@example.com");
        // The start/stop parking is created while still online; the network is cut only after the
        // stop screen's intent exists, so only the stop goes by SMS.
        fillNewParking(tabs, "12-34-CD", 0);
        tabs.findViewById(R.id.duration_switch).performClick();
        submitAndConfirm(tabs, R.id.btnSubmit);
        Intent stopScreen = waitForStarted(ParkingStop.class);
        setNetwork(false);
        ParkingStop stop = open(ParkingStop.class, stopScreen);
        TextView plate = stop.findViewById(R.id.txt_parking_registration_plate);
        // The stop screen loads the parking before its submit button is used, and a non-empty
        // plate marks that the load is done.
        waitUntil("the parking", () -> plate.getText().length() > 0);
        stop.findViewById(R.id.btnSubmit).performClick();
        NewParkingSMS sms = acceptSendBySms(stop);
        assertEquals("Stop parking by SMS", ((TextView) sms.findViewById(R.id.lbl_SMS_Title)).getText().toString());
        assertEquals("3838", ((TextView) sms.findViewById(R.id.txtTo)).getText().toString());
        assertEquals("LX FIM 12-34-CD", ((TextView) sms.findViewById(R.id.txtSMS)).getText().toString());
        send(sms);
    }

    /** Sends the SMS to 3838; the network reports it sent and the screen says so, then closes. */
    private void send(NewParkingSMS sms) {
        sms.findViewById(R.id.btnSendSMS).performClick();
        assertEquals("3838", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        // The ordered broadcast starts with RESULT_OK as its result code, the value receivers of a
        // successful send see, and the screen answers with its success dialog.
        app.sendOrderedBroadcast(new Intent(sms.getString(R.string.sms_sent_action)), null, null, null, Activity.RESULT_OK, null, null);
        waitForDialog(sms.getString(R.string.sms_sender_sent_success)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitUntil("the screen to close", sms::isFinishing);
    }
}
