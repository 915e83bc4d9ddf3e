/*
 * Builds the text of a parking SMS from a PublicParkPaymentForSMS: the tenant prefix, a command
 * chosen by parking option and parking type, the vehicle and location, and a payment suffix chosen
 * by the payment channel's type. Tokens are joined with spaces and the result is returned as one
 * string.
 */
package ptsi.mobileparking.businessintegration.services.utils;

import ptsi.mobileparking.businessintegration.enumerations.ParkingOption;
import ptsi.mobileparking.businessintegration.enumerations.ParkingType;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MBPhonePaymentChannel;

public abstract class SMSUtils {

    /**
     * Both request and its payment channel must be non-null, and parking_type must be non-null for
     * the request and extension options because switching on a null enum throws
     * NullPointerException.
     */
    public static String convert(String tenantPrefix, PublicParkPaymentForSMS request) {
        StringBuilder messageSB = new StringBuilder();
        messageSB.append(tenantPrefix);
        messageSB.append(" ");

        ParkingOption parkingOption = request.getParking_option();
        ParkingType parkingType = request.getParking_type();

        // Example: prefix "P", VALUE with "1.50", vehicle "AB12", zone "Z1", no subzone and a
        // payment type with no suffix give "P VALOR 1.50 AB12 Z1".
        if (parkingOption == ParkingOption.REQUEST_PARKING) {
            // header
            switch (parkingType) {
                case VALUE:
                    messageSB.append("VALOR");
                    messageSB.append(" ");
                    messageSB.append(request.getParking_value());
                    break;
                case END_TIME:
                    messageSB.append("HORA");
                    messageSB.append(" ");
                    messageSB.append(request.getParking_value());
                    break;
                case DURATION:
                    messageSB.append("TEMPO");
                    messageSB.append(" ");
                    messageSB.append(request.getParking_value());
                    break;
                // An unmatched type writes no keyword, yet the space below is still added, leaving
                // two spaces after the prefix.
                default:
                    break;
            }
            messageSB.append(" ");
            messageSB.append(request.getVehicle_registration());
            messageSB.append(" ");
            messageSB.append(request.getZone());
            if (request.hasSubzone()) {
                messageSB.append(" ");
                messageSB.append(request.getSubzone());
            }
        } else if (parkingOption == ParkingOption.REQUEST_EXTENSION) {
            // header
            switch (parkingType) {
                // Extensions use the same keywords as a new request, with a leading plus sign.
                case VALUE:
                    messageSB.append("+VALOR");
                    messageSB.append(" ");
                    messageSB.append(request.getParking_value());
                    break;
                case END_TIME:
                    messageSB.append("+HORA");
                    messageSB.append(" ");
                    messageSB.append(request.getParking_value());
                    break;
                case DURATION:
                    messageSB.append("+TEMPO");
                    messageSB.append(" ");
                    messageSB.append(request.getParking_value());
                    break;
                default:
                    // The fallback "+SF" is followed by a space here and another after the switch,
                    // so two spaces precede the vehicle.
                    messageSB.append("+SF");
                    messageSB.append(" ");
                    break;
            }
            messageSB.append(" ");
            messageSB.append(request.getVehicle_registration());
            messageSB.append(" ");
            messageSB.append(request.getZone());
            if (request.hasSubzone()) {
                messageSB.append(" ");
                messageSB.append(request.getSubzone());
            }
        } else if (parkingOption == ParkingOption.START_CONTINUOUS_PARKING) {
            // Continuous parking carries no type or value, only vehicle, zone and optional
            // subzone.
            messageSB.append("INICIAR ");
            messageSB.append(request.getVehicle_registration());
            messageSB.append(" ");
            messageSB.append(request.getZone());
            if (request.hasSubzone()) {
                messageSB.append(" ");
                messageSB.append(request.getSubzone());
            }
        } else if (parkingOption == ParkingOption.STOP_CONTINUOUS_PARKING) {
            // Stopping names only the vehicle, with no zone.
            messageSB.append("FIM ");
            messageSB.append(request.getVehicle_registration());
        }
        // The payment suffix is added for every option, including one that matched none of the
        // branches above, which leaves just the prefix and a space before it.
        PaymentType paymentType = request.getPayment_channel().getPaymentType();
        switch (paymentType) {
            case MBPHONE:
                // The cast assumes an MBPHONE channel is an MBPhonePaymentChannel; any other class
                // throws ClassCastException. Its code and sequence code follow the "+MB" marker.
                MBPhonePaymentChannel p = (MBPhonePaymentChannel) request.getPayment_channel();
                messageSB.append(" +MB ");
                messageSB.append(p.getCode());
                messageSB.append(" ");
                messageSB.append(p.getSequence_code());
                break;
            case WALLET:
            case MEOWALLET:
                // The card subscription takes precedence when both flags are set; with neither
                // set, no suffix is written for these payment types.
                if (request.isIsMeoWalletSubscriptionCC()) {
                    messageSB.append(" +C ");
                    messageSB.append(request.getSubscriptionLastDigits());
                } else if (request.isIsMeoWalletSubscriptionWallet()) {
                    messageSB.append(" +MW ");
                    messageSB.append(request.getSubscriptionIndex());
                }
                break;
            // Other payment types add no suffix.
            default:
                break;
        }
        return messageSB.toString();
    }
}
