/*
 * Stateless formatting and parsing helpers. Money and two-digit numbers are formatted with a
 * Portuguese (pt-PT) NumberFormat, so the decimal separator is a comma. An Accept-Language style
 * string is turned into an ordered list of locales, and a Calendar is turned into a compact
 * YYYYMMDDHHMISS string built with the two-digit formatter. Each call creates its own
 * NumberFormat, so nothing is shared between calls.
 */
package ptsi.mobileparking.businessintegration.services.utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

public abstract class Utils {

    /**
     * Exactly two integer and two fraction digits: 5.0 gives "05,00", and because the maximum
     * integer digits is 2, higher digits are dropped, so 123.5 gives "23,50". Rounding beyond two
     * decimals uses NumberFormat's default HALF_EVEN mode.
     */
    public static String formatMoneyAmountForParkPayment(Float value) {
        NumberFormat nf = NumberFormat.getInstance(
		new Locale("pt", "PT"));  
        
        nf.setMinimumIntegerDigits(2);
        nf.setMaximumIntegerDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        
	return nf.format(value);
    }

    /**
     * No upper limit on integer digits, so the amount keeps all its digits and large values get
     * the locale's grouping separator; 3.5 gives "3,50".
     */
    public static String formatMoney(Float value) {
        NumberFormat nf = NumberFormat.getInstance(
		new Locale("pt", "PT"));  
        
        nf.setMinimumIntegerDigits(1);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        
	return nf.format(value);
    }

    /**
     * At most seven integer digits, so an amount of ten million or more loses its high-order
     * digits; zero gives "0,00".
     */
    public static String formatMoneyAmountForWalletBalance(Float value) {
        NumberFormat nf = NumberFormat.getInstance(
		new Locale("pt", "PT"));  
        
        nf.setMinimumIntegerDigits(1);
        nf.setMaximumIntegerDigits(7);
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        
	return nf.format(value);
    }

    /**
     * Pads and truncates to two digits: 7 gives "07" and 123 gives "23"; convertToYYYYMMDDHHMISS
     * relies on this for every field but the year.
     */
    public static String formatIntegerWith2Digits(Long value) {
        NumberFormat nf = NumberFormat.getInstance(
		new Locale("pt", "PT"));  
        
        nf.setMinimumIntegerDigits(2);
        nf.setMaximumIntegerDigits(2);
        
	return nf.format(value);
    }

    public static String capitalizeFirstLetter(String input) {
        StringBuilder capitalizedFirstLetterSB = new StringBuilder();
        
        // Only strings of two or more characters are changed, e.g. "lisboa" gives "Lisboa", using
        // the default locale for the upper-casing; a one-character string is returned as is, and
        // null is appended by StringBuilder as the text "null".
        if (input != null && input.length() > 1) {
            String firstCharInUpperCase =
                 input.substring(0, 1).toUpperCase();
             String remainingString = input.substring(1);
             capitalizedFirstLetterSB.append(firstCharInUpperCase);
             capitalizedFirstLetterSB.append(remainingString);
        } else
        {
             capitalizedFirstLetterSB.append(input);
        }
         
        return capitalizedFirstLetterSB.toString();
    }

    /**
     * Returns locales in the order they appear in the string, not sorted by quality weight;
     * duplicates are kept and a null argument throws NullPointerException. For "pt,en;q=0.8" the
     * comma parts are "pt" and "en;q=0.8", the second splits into "en" and "q=0.8", the weight is
     * skipped, and the result is pt then en.
     */
    public static Collection<Locale> getPreferedLocales(String acceptLanguageString) {
        ArrayList<Locale> preferedLocales = new ArrayList<>();
        String[] splitByComma = acceptLanguageString.split(",");
        for (String commaPart : splitByComma) {
            String[] splitBySemicollon = commaPart.trim().split(";");
            for (String semicollonPart : splitBySemicollon) {
                // skip quality weights such as "q=0.8"
                if (semicollonPart.startsWith("q=") == Boolean.FALSE) {
                    String language = semicollonPart.trim();
                    Locale locale = null;
                    try {
                        // Each remaining token is passed whole as the language of the Locale; if
                        // construction throws, locale stays null and the token is dropped.
                        locale = new Locale(language);
                    }
                    catch(Exception e) {                        
                    }
                    if (locale != null) {
                        preferedLocales.add(locale);
                    }
                }
            }

        }
        return preferedLocales;
    }

    /**
     * Reads the fields in the calendar's own time zone. Calendar months are zero-based, hence the
     * +1, so March (2) becomes "03". Month, day, hour (0–23), minute and second pass through the
     * two-digit formatter, while the year is written unpadded, so a year below 1000 gives fewer
     * than 14 characters.
     */
    public static String convertToYYYYMMDDHHMISS(Calendar calendar) {
        int startDateYearInteger = calendar.get(Calendar.YEAR);
        Long startDateYearLong = new Long(startDateYearInteger);
        String startDateYearString = Long.toString(startDateYearLong);
            
        int startDateMesInteger = calendar.get(Calendar.MONTH) + 1;
        Long startDateMesLong = new Long(startDateMesInteger);
            
        String startDateMesString = formatIntegerWith2Digits(startDateMesLong);

        int startDateDiaInteger = calendar.get(Calendar.DAY_OF_MONTH);
        Long startDateDiaLong = new Long(startDateDiaInteger);
            
        String startDateDiaString = formatIntegerWith2Digits(startDateDiaLong);
            
        int startDateHoraInt = calendar.get(Calendar.HOUR_OF_DAY);
        Long startDateHoraLong = new Long(startDateHoraInt);
            
        String startDateHoraString = formatIntegerWith2Digits(startDateHoraLong);

        int startDateMinutosInt = calendar.get(Calendar.MINUTE);
        Long startDateMinutosLong = new Long(startDateMinutosInt);
            
        String startDateMinutosString = formatIntegerWith2Digits(startDateMinutosLong);

        int startDateSegundosInt = calendar.get(Calendar.SECOND);
        Long startDateSegundosLong = new Long(startDateSegundosInt);
            
        String startDateSegundosString = formatIntegerWith2Digits(startDateSegundosLong);
            
        // Fields are joined as year, month, day, hour, minute, second with no separators.
        String formatedStartDateString = startDateYearString + startDateMesString + startDateDiaString + startDateHoraString + startDateMinutosString + startDateSegundosString;
        return formatedStartDateString;
    }

}
