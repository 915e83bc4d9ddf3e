/*
 * Turns dates into display strings of the form dd-MM-yyyy HH:mm and parses timestamp strings that
 * carry a numeric offset. Some formatters add seconds and some put a localized label between date
 * and time. String overloads parse through getDate and reuse the Date overloads, so empty or
 * unparseable input yields an empty string. Every formatter returns an empty string for null
 * input. Each SimpleDateFormat is built without a zone, so output is in the JVM default zone, and
 * getTime() drops a Calendar's own zone.
 */
package ptsi.mobileparking.businessintegration.services.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.constants.Messages;

public abstract class DateUtils {

	private static Logger log = LoggerFactory.getLogger(DateUtils.class);

	/**
	 * No label appears between date and time, because the Date overload this delegates to adds
	 * none.
	 */
	public static String formatDate(String inputDate, Locale locale) {

		Date date = getDate(inputDate);
		return formatDate(date, locale);
	}

	public static String formatDateWithoutSeparator(String inputDate, Locale locale) {

		Date date = getDate(inputDate);
		return formatDateWithoutSeparator(date, locale);
	}
	/**
	 * Inserts the LABEL_AT message for the locale between the parts, giving "dd-MM-yyyy <label>
	 * HH:mm".
	 */
	public static String formatDate(Calendar calendar, Locale locale) {

		StringBuilder outputDateSB = new StringBuilder();
		if (calendar != null) {
			outputDateSB.append(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
			outputDateSB.append(" ");
			outputDateSB.append(Messages.getMessage("LABEL_AT",locale));
			outputDateSB.append(" ");
			outputDateSB.append(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
		}
		return outputDateSB.toString();
	}

	public static String formatDateWithSeconds(Calendar calendar, Locale locale) {

		StringBuilder outputDateSB = new StringBuilder();
		if (calendar != null) {
			outputDateSB.append(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
			outputDateSB.append(" ");
			outputDateSB.append(Messages.getMessage("LABEL_AT",locale));
			outputDateSB.append(" ");
			outputDateSB.append(new SimpleDateFormat("HH:mm:ss").format(calendar.getTime()));
		}
		return outputDateSB.toString();
	}
	
	public static String formatDateWithoutSeparator(Calendar calendar, Locale locale) {

		StringBuilder outputDateSB = new StringBuilder();
		if (calendar != null) {
			outputDateSB.append(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
			outputDateSB.append(" ");
			outputDateSB.append(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
		}
		return outputDateSB.toString();
	}
	
	public static String formatDatePDF(Calendar calendar) {

		StringBuilder outputDateSB = new StringBuilder();
		if (calendar != null) {
			outputDateSB.append(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
			outputDateSB.append(" ");
			outputDateSB.append(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
		}
		return outputDateSB.toString();
	}

	public static String formatDate(Date date, Locale locale) {

		StringBuilder outputDateSB = new StringBuilder();
		if (date != null) {
			outputDateSB.append(new SimpleDateFormat("dd-MM-yyyy").format(date));
			outputDateSB.append(" ");
			outputDateSB.append(new SimpleDateFormat("HH:mm").format(date));
		}
		return outputDateSB.toString();
	}
	
	public static String formatDateWithoutSeparator(Date date, Locale locale) {

		StringBuilder outputDateSB = new StringBuilder();
		if (date != null) {
			outputDateSB.append(new SimpleDateFormat("dd-MM-yyyy").format(date));
			outputDateSB.append(" ");
			outputDateSB.append(new SimpleDateFormat("HH:mm").format(date));
		}
		return outputDateSB.toString();
	}

	/**
	 * Returns a date object generated from a string formatted date.
	 */
	public static Date getDate(String inputDate) {

		Date date = null;
		// A "+" offset is prefixed with "GMT" so the zone parses as a general time zone
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		// Null or empty input returns null without a parse attempt. Any parse failure is logged at
		// debug level and also returns null.
		if (inputDate != null && inputDate.length() > 0) {
			try {
				// For example, "2015-03-10T14:30:00+0100" reaches the parser as
				// "2015-03-10T14:30:00GMT+0100". A negative offset has no "+" and is passed on
				// unchanged.
				date = dateFormat.parse(inputDate.replace("+", "GMT+"));
			} catch (Exception e) {
				log.debug(e.getMessage(), e);
				date = null;
			}
		}
		return date;
	}
	
	public static Calendar getCalendar(String inputDate){
		Calendar cal=null;
		Date date=getDate(inputDate);
		if(date!=null){
			// Holds the parsed instant in the Europe/Lisbon zone, so field reads such as hour of
			// day follow Lisbon time, though the formatters here drop that zone via getTime().
			// Null is returned when getDate fails.
			cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone("Europe/Lisbon"));
			cal.setTime(date);
		}
		return cal;
	}
}
