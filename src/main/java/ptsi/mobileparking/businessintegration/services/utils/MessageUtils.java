/*
 * Builds the localized confirmation text shown after a parking request succeeds.
 * buildSuccessMessage picks a sentence shape from the request's parking option. It fills that
 * shape with plate, zone and dates from the response's confirmation and with label text from
 * Messages. For paid options it calls buildValueMessage to phrase the amount or duration taken
 * from the request's payment. Dates go through DateUtils.formatDate(Calendar, Locale), so each
 * reads as date, the LABEL_AT text, then time.
 */
package ptsi.mobileparking.businessintegration.services.utils;

import java.util.Locale;

import ptsi.mobileparking.businessintegration.constants.Messages;
import ptsi.mobileparking.businessintegration.enumerations.ParkingOption;
import ptsi.mobileparking.businessintegration.enumerations.ParkingType;
import ptsi.mobileparking.businessintegration.models.ParkingConfirmation;
import ptsi.mobileparking.businessintegration.models.parkpayment.PublicParkPayment;
import ptsi.mobileparking.businessintegration.services.request.PublicParkingRequest;
import ptsi.mobileparking.businessintegration.services.response.ParkingRequestResponse;

public abstract class MessageUtils {

	/**
	 * The request must carry a public park payment and a parking option, and the response must
	 * carry a confirmation. A null option makes the switch throw NullPointerException, and an
	 * option not listed returns an empty string.
	 */
	public static String buildSuccessMessage(PublicParkingRequest request, ParkingRequestResponse response,
			Locale locale) {

		ParkingOption parkingOption = request.getPublic_park_payment().getParking_option();
		ParkingType parkingType = request.getPublic_park_payment().getParking_type();
		StringBuilder sb = new StringBuilder();
		PublicParkPayment publicParkPayment = request.getPublic_park_payment();
		ParkingConfirmation parking = response.getParkingConfirmation();

		switch (parkingOption) {
		case REQUEST_EXTENSION:
			sb.append(Messages.getMessage("LABEL_PARKING_EXTENSION_FOR_PLATE", locale));
			sb.append(" ");
			sb.append(parking.getLicensePlate());
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_FOR_ZONE", locale));
			sb.append(" ");
			sb.append(parking.getZone());
			// The subzone is added only when non-empty. It comes from the request, not the
			// confirmation, and must be non-null.
			if (publicParkPayment.getSubzone().length() > 0) {
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_AND_SUBZONE", locale));
				sb.append(" ");
				sb.append(publicParkPayment.getSubzone());

			}
			// An extension of UNDEFINED type shows the start and maximum session end instead of an
			// amount. This break ends the whole switch, so the break after the else branch is not
			// reached on this path.
			if (parkingType == ParkingType.UNDEFINED) {
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_WITH_START_AT", locale));
				sb.append(" ");
				sb.append(DateUtils.formatDate(parking.getStartDate(), locale));
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_MAX_ALLOWED_DURATION_UNTIL", locale));
				sb.append(" ");
				sb.append(DateUtils.formatDate(parking.getMaxSessionDate(), locale));
				break;
			} else {
				// No space is added before the value text, because buildValueMessage starts its
				// VALUE, DURATION and UNDEFINED text with one itself.
				sb.append(buildValueMessage(request, locale));
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_STARTED_AT", locale));
				sb.append(" ");
				sb.append(DateUtils.formatDate(parking.getStartDate(), locale));
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_UNTIL", locale));
				sb.append(" ");
				sb.append(DateUtils.formatDate(parking.getEndDate(), locale));
			}
			break;
		case REQUEST_PARKING:
			sb.append(Messages.getMessage("LABEL_PARKING_PAYMENT_FOR_PLATE", locale));
			sb.append(" ");
			sb.append(parking.getLicensePlate());
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_FOR_ZONE", locale));
			sb.append(" ");
			sb.append(parking.getZone());
			if (publicParkPayment.getSubzone().length() > 0) {
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_AND_SUBZONE", locale));
				sb.append(" ");
				sb.append(publicParkPayment.getSubzone());
			}
			// Unlike the extension case, an UNDEFINED type here still goes to buildValueMessage
			// and puts its until-end-of-period label before the start date.
			sb.append(buildValueMessage(request, locale));
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_WITH_START_AT", locale));
			sb.append(" ");
			sb.append(DateUtils.formatDate(parking.getStartDate(), locale));
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_WITH_END_AT", locale));
			sb.append(" ");
			sb.append(DateUtils.formatDate(parking.getEndDate(), locale));
			break;
		// Continuous sessions show neither subzone nor value. Starting shows the maximum session
		// date, while stopping shows the actual end date.
		case START_CONTINUOUS_PARKING:
			sb.append(Messages.getMessage("LABEL_PARKING_STARTED_FOR_PLATE", locale));
			sb.append(" ");
			sb.append(parking.getLicensePlate());
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_FOR_ZONE", locale));
			sb.append(" ");
			sb.append(parking.getZone());
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_WITH_START_AT", locale));
			sb.append(" ");
			sb.append(DateUtils.formatDate(parking.getStartDate(), locale));
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_MAX_ALLOWED_DURATION_UNTIL", locale));
			sb.append(" ");
			sb.append(DateUtils.formatDate(parking.getMaxSessionDate(), locale));
			break;
		case STOP_CONTINUOUS_PARKING:
			sb.append(Messages.getMessage("LABEL_PARKING_STOPED_FOR_PLATE", locale));
			sb.append(" ");
			sb.append(parking.getLicensePlate());
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_FOR_ZONE", locale));
			sb.append(" ");
			sb.append(parking.getZone());
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_WITH_START_AT", locale));
			sb.append(" ");
			sb.append(DateUtils.formatDate(parking.getStartDate(), locale));
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_WITH_END_AT", locale));
			sb.append(" ");
			sb.append(DateUtils.formatDate(parking.getEndDate(), locale));

			break;
		default:
			break;
		}
		return sb.toString();
	}

	/**
	 * Phrases the paid amount or duration from the request's payment with singular and plural
	 * labels. Zero parts are left out, and LABEL_AND appears only when both parts are positive.
	 * Values are unboxed Integers, so a null one throws NullPointerException.
	 */
	private static String buildValueMessage(PublicParkingRequest request, Locale locale) {

		StringBuilder sb = new StringBuilder();
		ParkingType parkingTypeFromRequest = request.getPublic_park_payment().getParking_type();
		switch (parkingTypeFromRequest) {
		case VALUE:
			Integer eurosValue = request.getPublic_park_payment().getEurosValue();
			Integer centsValue = request.getPublic_park_payment().getCentsValue();

			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_BY_THE_VALUE_OF", locale));
			sb.append(" ");
			// For example, 2 euros and 50 cents give " LABEL_BY_THE_VALUE_OF 2 LABEL_EUROS
			// LABEL_AND 50 LABEL_CENTS", each label resolved for the locale. 1 euro and 0 cents
			// give only "1 LABEL_EURO" after the lead, and 0 and 0 leave just the leading label
			// and a space.
			if (eurosValue == 1) {
				sb.append(eurosValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_EURO", locale));
			} else if (eurosValue > 1) {
				sb.append(eurosValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_EUROS", locale));
			}

			if (eurosValue > 0 && centsValue > 0) {
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_AND", locale));
				sb.append(" ");
			}

			if (centsValue == 1) {
				sb.append(centsValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_CENT", locale));
			} else if (centsValue > 1) {
				sb.append(centsValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_CENTS", locale));
			}
			break;
		case DURATION:
			Integer hoursValue = request.getPublic_park_payment().getHoursValue();
			Integer minutesValue = request.getPublic_park_payment().getMinutesValue();

			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_BY_THE_VALUE_OF", locale));
			sb.append(" ");
			// Hours and minutes follow the same rules, so 1 hour and 5 minutes give "1 LABEL_HOUR
			// LABEL_AND 5 LABEL_MINUTES" after the leading label.
			if (hoursValue == 1) {
				sb.append(hoursValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_HOUR", locale));
			} else if (hoursValue > 1) {
				sb.append(hoursValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_HOURS", locale));
			}

			if (hoursValue > 0 && minutesValue > 0) {
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_AND", locale));
				sb.append(" ");
			}

			if (minutesValue == 1) {
				sb.append(minutesValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_MINUTE", locale));
			} else if (minutesValue > 1) {
				sb.append(minutesValue);
				sb.append(" ");
				sb.append(Messages.getMessage("LABEL_MINUTES", locale));
			}
			break;
		// Only the REQUEST_PARKING path reaches this case, since buildSuccessMessage handles an
		// UNDEFINED extension without calling this method.
		case UNDEFINED:
			sb.append(" ");
			sb.append(Messages.getMessage("LABEL_UNTIL_THE_END_OF_ALLOTED_PERIOD", locale));
			sb.append(" ");
			break;
		default:
			break;
		}

		return sb.toString();
	}
}
