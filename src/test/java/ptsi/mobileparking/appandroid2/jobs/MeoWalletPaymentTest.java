/*
 * With an approved subscription on the stub backend, pays for a new parking and two extensions,
 * checking which payment each one used and the balance afterwards. Paying with the subscription
 * leaves the balance unchanged, while paying with the wallet debits it. When offline, a new
 * parking falls back to an SMS whose text names the subscription. The helpers wait for the payment
 * spinner to hold both choices before picking one.
 */
package ptsi.mobileparking.appandroid2.jobs;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.NewParkingSMS;
import ptsi.mobileparking.appandroid2.activities.ParkingExtend;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import stubserver.Backend;

public class MeoWalletPaymentTest extends AppTest {

    @Test
    public void paysAParkingAndItsExtensionWithTheSubscriptionAndOfflineNamesItInTheSms() {
        Backend.Customer ana = backend.customerByEmail("ana@example.com");
        // The subscription is approved on the backend before login, so it is there when the
        // payment spinner loads.
        String subscription = backend.approvedSubscription(ana);
        TabContentActivity tabs = logIn(0, "ana@example.com");

        fillNewParking(tabs, "AA-00-BB", 1);
        dragSeekBar(tabs.findViewById(R.id.seekBar), 0);
        pickPayment(tabs, 1);
        // Position 1 is the subscription, and the confirm dialog must name it.
        assertEquals("MEO Wallet", paymentNamed(submitAndConfirm(tabs, R.id.btnSubmit)));
        waitUntil("the parking", () -> backend.parkingsOf(ana).size() == 1);
        Backend.Parking parking = backend.parkingsOf(ana).get(0);
        // The parking's payment list holds the subscription ID, and the balance stays at 20.00.
        assertEquals(Arrays.asList(subscription), parking.payments());
        assertEquals("20.00", ana.balance().toPlainString());
        waitUntil("the form reset", () -> !tabs.findViewById(R.id.btnSubmit).isShown());

        // Extended with the subscription, then with the wallet picked again.
        extend(tabs, 1, "MEO Wallet");
        waitUntil("the first extension", () -> parking.payments().size() == 2);
        assertEquals("20.00", ana.balance().toPlainString());
        extend(tabs, 0, tabs.getString(R.string.confirm_payment_type_wallet));
        waitUntil("the second extension", () -> parking.payments().size() == 3);
        assertEquals(Arrays.asList(subscription, subscription, "WALLET"), parking.payments());
        // Only the wallet-paid extension changes the balance, from 20.00 to 19.10, a debit of
        // 0.90.
        assertEquals("19.10", ana.balance().toPlainString());

        // Offline, the parking SMS carries the subscription's index.
        setNetwork(false);
        fillNewParking(tabs, "CC-11-DD", 0);
        pickPayment(tabs, 1);
        submitAndConfirm(tabs, R.id.btnSubmit);
        NewParkingSMS sms = acceptSendBySms(tabs);
        // The SMS screen shows the text it will send, and the subscription appears in it as an
        // index, not as its ID.
        assertEquals("LX INICIAR CC-11-DD 12 +MW 1", ((TextView) sms.findViewById(R.id.txtSMS)).getText().toString());
    }

    /** From the parking's row, extends it paying with that item of the payment spinner. */
    private void extend(TabContentActivity tabs, int payment, String paymentName) {
        // Opens the extend screen from the parking's row and waits for the extra cost before
        // moving the seek bar.
        ParkingExtend extend = openExtend(tabs);
        TextView extraCost = extend.findViewById(R.id.txt_duration_cost);
        waitUntil("the extra cost", () -> extraCost.getText().length() > 0);
        dragSeekBar(extend.findViewById(R.id.seekBar), 0);
        pickPayment(extend, payment);
        assertEquals(paymentName, paymentNamed(submitAndConfirm(extend, R.id.btnSubmitExtend)));
        // The extend screen finishing is taken as the sign that the extension went through.
        waitUntil("the extension", extend::isFinishing);
    }

    private static void pickPayment(Activity screen, int position) {
        Spinner payment = screen.findViewById(R.id.spiPaymentType);
        // Two entries are expected, with the wallet at 0 and the subscription at 1, so a position
        // is picked only after the subscription has loaded.
        waitUntil("the subscription in the payments", () -> payment.getCount() == 2);
        select(payment, position);
    }

    private static String paymentNamed(AlertDialog confirm) {
        return ((TextView) confirm.findViewById(R.id.txt_payment_mode)).getText().toString();
    }
}
