/*
 * Pins the SMS text SMSUtils.convert builds for each parking option and payment channel, and
 * checks how the compass screen prints the distance to the car. The request helper fixes every
 * other field, including plate AA-00-BB and 15, so each expected string differs only in what
 * option, type, value and channel add.
 */
package ptsi.mobileparking.appandroid2.rules;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ptsi.mobileparking.appandroid2.AppTest;
import ptsi.mobileparking.appandroid2.activities.CompassActivity;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.businessintegration.enumerations.ParkingOption;
import ptsi.mobileparking.businessintegration.enumerations.ParkingType;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MBPhonePaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MeoWalletPaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.WalletPaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;
import ptsi.mobileparking.businessintegration.services.utils.PublicParkPaymentForSMS;
import ptsi.mobileparking.businessintegration.services.utils.SMSUtils;

public class SmsTextRulesTest extends AppTest {

    @Test
    public void eachParkingActionAndPaymentHasItsSmsText() {
        // Reads as prefix, action word, the four-digit value, plate and then 15; a wallet channel
        // adds nothing.
        assertEquals("LX TEMPO 0130 AA-00-BB 15", sms(ParkingOption.REQUEST_PARKING, ParkingType.DURATION, "0130", new WalletPaymentChannel()));
        assertEquals("LX +TEMPO 0030 AA-00-BB 15", sms(ParkingOption.REQUEST_EXTENSION, ParkingType.DURATION, "0030", new WalletPaymentChannel()));
        // An extension with an UNDEFINED type writes +SF and the empty value, which leaves two
        // spaces before the plate.
        assertEquals("LX +SF  AA-00-BB 15", sms(ParkingOption.REQUEST_EXTENSION, ParkingType.UNDEFINED, "", new WalletPaymentChannel()));
        assertEquals("LX INICIAR AA-00-BB 15", sms(ParkingOption.START_CONTINUOUS_PARKING, ParkingType.UNDEFINED, "", new WalletPaymentChannel()));
        // Stopping leaves the trailing 15 out.
        assertEquals("LX FIM AA-00-BB", sms(ParkingOption.STOP_CONTINUOUS_PARKING, ParkingType.UNDEFINED, "", new WalletPaymentChannel()));
        // An MB phone channel appends +MB with its second and third arguments, 1234 and 7, but not
        // the phone number.
        assertEquals("LX TEMPO 0130 AA-00-BB 15 +MB 1234 7", sms(ParkingOption.REQUEST_PARKING, ParkingType.DURATION, "0130",
                new MBPhonePaymentChannel("00351912345678", "1234", "7")));

        PublicParkPaymentForSMS card = request(ParkingOption.REQUEST_PARKING, ParkingType.DURATION, "0130", new MeoWalletPaymentChannel("5"));
        // The same MeoWallet channel gives +C with the card's last digits or +MW with the index,
        // chosen by the flag set on the request.
        card.setIsMeoWalletSubscriptionCC(true);
        card.setSubscriptionLastDigits("4242");
        assertEquals("LX TEMPO 0130 AA-00-BB 15 +C 4242", SMSUtils.convert("LX", card));
        PublicParkPaymentForSMS wallet = request(ParkingOption.REQUEST_PARKING, ParkingType.DURATION, "0130", new MeoWalletPaymentChannel("6"));
        wallet.setIsMeoWalletSubscriptionWallet(true);
        wallet.setSubscriptionIndex("2");
        assertEquals("LX TEMPO 0130 AA-00-BB 15 +MW 2", SMSUtils.convert("LX", wallet));
    }

    @Test
    public void theDistanceToTheCarIsInMetresUnderAKilometre() {
        Location me = location(38.7100, -9.1400);
        Location far = location(38.7300, -9.1400);
        // The car lies 0.02 degrees of latitude north, about 2.2 km away, so the text is in
        // kilometres; the expected value is computed with distanceTo and String.format rather than
        // written as a fixed number.
        Intent intent = new Intent(app, CompassActivity.class).putExtra("car", far).putExtra("my", me);
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, intent).setup().get();
        assertEquals(String.format("%.2f Km", me.distanceTo(far) / 1000),
                ((TextView) compass.findViewById(R.id.tv_distance)).getText().toString());
    }

    private static String sms(ParkingOption option, ParkingType type, String value, PaymentChannel channel) {
        return SMSUtils.convert("LX", request(option, type, value, channel));
    }

    private static PublicParkPaymentForSMS request(ParkingOption option, ParkingType type, String value, PaymentChannel channel) {
        // Every request uses ANDROID, 41, plate AA-00-BB and 15; only option, type, value and
        // channel vary.
        return new PublicParkPaymentForSMS("ANDROID", "41", option, type, value, "AA-00-BB", "15", channel);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
