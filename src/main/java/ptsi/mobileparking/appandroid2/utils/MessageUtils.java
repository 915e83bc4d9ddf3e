/*
 * String formatting helpers for the UI: zero-padding of small numbers, two-decimal amounts,
 * localised hour-and-minute durations and a relative date label for parking list entries. Each
 * method is static and stands alone, and the Context-taking ones read their words from string
 * resources so the output follows the app's language.
 */
package ptsi.mobileparking.appandroid2.utils;

import android.content.Context;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ptsi.mobileparking.appandroid2.activities.R;

public abstract class MessageUtils {

    /**
     * Any value below 10 gets a "0" prefix, so 7 gives "07" while 10 and above are unchanged; a
     * negative value also gets the prefix, so -3 gives "0-3".
     */
    public static String padIntegerWithSingleLeadingZero(int i) {
        if(i >= 10) return String.valueOf(i);

        return "0" + String.valueOf(i);
    }

    /**
     * Formats an amount with exactly two fraction digits in the default locale.
     */
    public static String getFormatedCurrencyAmount(float inputValue){

        // Decimal and grouping separators come from the default locale, so 1234.5f gives
        // "1,234.50" in an English locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);

        return "" + nf.format(inputValue);
    }

    /**
     * Builds the hours part, then the minutes part: 2 h 5 min gives "2 <hours> <and> 5 <minutes>",
     * 1 h 0 min gives "1 <hour>" alone, and 0 h 1 min gives "1 <minute>"; hours of zero or below
     * are left out.
     */
    public static String getFormatedDurationString(Context context, int durationHours, int durationMinutes){

        StringBuilder outputDurationSB = new StringBuilder();

        if(durationHours > 0){

            outputDurationSB.append(durationHours);
            outputDurationSB.append(" ");

            if(durationHours == 1){
                outputDurationSB.append(context.getResources().getString(R.string.label_hour));
            }else{
                outputDurationSB.append(context.getResources().getString(R.string.label_hours));
            }

            // The joining word is added only when minutes follow, so whole hours end without a
            // trailing connector.
            if(durationMinutes > 0){
                outputDurationSB.append(" ");
                outputDurationSB.append(context.getResources().getString(R.string.label_and));
                outputDurationSB.append(" ");
            }
        }

        if(durationMinutes == 0){

            // whole hours need no minutes part
            if(durationHours <= 0){
                // With both values zero the result is "0 <minutes>" rather than an empty string.
                outputDurationSB.append(durationMinutes);
                outputDurationSB.append(" ");
                outputDurationSB.append(context.getResources().getString(R.string.label_minutes));
            }

        }else if(durationMinutes == 1){

            outputDurationSB.append(durationMinutes);
            outputDurationSB.append(" ");
            outputDurationSB.append(context.getResources().getString(R.string.label_minute));

        }else{

            outputDurationSB.append(durationMinutes);
            outputDurationSB.append(" ");
            outputDurationSB.append(context.getResources().getString(R.string.label_minutes));
        }

        return outputDurationSB.toString();
    }

    /**
     * Aux functionality for date formating in parking acs data list (dates of PARK and RELEASE).
     */
    public static String formatDateForParkingList(Context pContext, Calendar pDateToBeFormated, Calendar pCurrentCalendar){

        StringBuilder outputDateSB = new StringBuilder();

        // A null date yields an empty string; otherwise the checks below choose one of five forms:
        // minutes until a time later today, today, yesterday or tomorrow with HH:mm, or the full
        // date and time.
        if(pDateToBeFormated != null){

            Locale tmpLocale = pContext.getResources().getConfiguration().locale;

            Boolean tmpTodayTest = false;
            Boolean tmpYesterdayTest = false;
            Boolean tmpTomorrowTest = false;
            Boolean tmpRemainingTillParking  = false;
            Boolean tmpNeedsToShowOnlyMinutes = false;
            Boolean tmpIsMoreThanOneMinute = false;
            // Days match by year, month and day-of-month fields, so 23:59 and 00:01 on consecutive
            // days count as different days though two minutes apart.
            tmpTodayTest = (pDateToBeFormated.get(Calendar.YEAR) == pCurrentCalendar.get(Calendar.YEAR)) &&
                    (pDateToBeFormated.get(Calendar.MONTH) == pCurrentCalendar.get(Calendar.MONTH)) &&
                    (pDateToBeFormated.get(Calendar.DATE) == pCurrentCalendar.get(Calendar.DATE));

            if(tmpTodayTest.equals(false)){
                // The current calendar is cloned before add so the caller's instance is not
                // shifted; the yesterday test runs only when the date is not today, and the
                // tomorrow test only when it is not yesterday either.
                Calendar tmpYesterday = (Calendar)pCurrentCalendar.clone();
                tmpYesterday.add(Calendar.DATE,  -1);
                tmpYesterdayTest = (pDateToBeFormated.get(Calendar.YEAR) == tmpYesterday.get(Calendar.YEAR)) &&
                        (pDateToBeFormated.get(Calendar.MONTH) == tmpYesterday.get(Calendar.MONTH)) &&
                        (pDateToBeFormated.get(Calendar.DATE) == tmpYesterday.get(Calendar.DATE));

                if(tmpYesterdayTest.equals(false)){
                    Calendar tmpTomorrow = (Calendar)pCurrentCalendar.clone();
                    tmpTomorrow.add(Calendar.DATE,  1);
                    tmpTomorrowTest = (pDateToBeFormated.get(Calendar.YEAR) == tmpTomorrow.get(Calendar.YEAR)) &&
                            (pDateToBeFormated.get(Calendar.MONTH) == tmpTomorrow.get(Calendar.MONTH)) &&
                            (pDateToBeFormated.get(Calendar.DATE) == tmpTomorrow.get(Calendar.DATE));
                }

            }else{
                // Only a time later today can get the countdown form; past times today fall
                // through to the today-at form.
                if(pDateToBeFormated.after(pCurrentCalendar)){
                    long diff = pDateToBeFormated.getTimeInMillis() - pCurrentCalendar.getTimeInMillis();
                    long diffSeconds = diff / 1000;
                    int diffMinutes = 0;
                    // Below half a minute the rounded value would be 0, so 1 is added: 20 s gives
                    // 0.33, rounds to 0 and becomes 1, while 125 s gives 2.08 and rounds to 2; a
                    // gap that rounds to 60 or more, such as 59 min 40 s, keeps the today-at form.
                    if((diffSeconds / 60.0) < 0.5){
                        diffMinutes = (int)(Math.round(diffSeconds / 60.0)) + 1;
                    }else{
                        diffMinutes = (int)Math.round(diffSeconds / 60.0);
                    }

                    if((diffMinutes > 0) && (diffMinutes <= 59)){
                        tmpNeedsToShowOnlyMinutes = true;
                    }
                }
            }

            if(tmpTodayTest){
                if(tmpNeedsToShowOnlyMinutes){
                    // The minute count is recomputed exactly as above, so it matches the value
                    // that chose this branch and lies between 1 and 59.
                    long diff = pDateToBeFormated.getTimeInMillis() - pCurrentCalendar.getTimeInMillis();
                    long diffSeconds = diff / 1000;
                    int diffMinutes = 0;
                    if((diffSeconds / 60.0) < 0.5){
                        diffMinutes = (int)Math.round(diffSeconds / 60.0) + 1;
                    }else{
                        diffMinutes = (int)Math.round(diffSeconds / 60.0);
                    }

                    if((diffMinutes > 0) && (diffMinutes <= 59)){
                        tmpIsMoreThanOneMinute = true;
                    }

                    outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_in));
                    outputDateSB.append(" ");
                    outputDateSB.append(diffMinutes);
                    outputDateSB.append(" ");
                    // The singular word is used only for exactly one minute.
                    if(diffMinutes > 1){
                        outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_minutes));
                    }else{
                        outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_minute));
                    }
                }else{
                    outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_today));
                    outputDateSB.append(" ");
                    outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_at));
                    outputDateSB.append(" ");
                    outputDateSB.append(new SimpleDateFormat("HH:mm", tmpLocale).format(pDateToBeFormated.getTime()));
                }

            }else if(tmpYesterdayTest){

                outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_yesterday));
                outputDateSB.append(" ");
                outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_at));
                outputDateSB.append(" ");
                outputDateSB.append(new SimpleDateFormat("HH:mm", tmpLocale).format(pDateToBeFormated.getTime()));

            }else if(tmpTomorrowTest){

                outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_tomorrow));
                outputDateSB.append(" ");
                outputDateSB.append(pContext.getResources().getString(R.string.lbl_parking_list_date_at));
                outputDateSB.append(" ");
                outputDateSB.append(new SimpleDateFormat("HH:mm", tmpLocale).format(pDateToBeFormated.getTime()));
            }else{
                // Dates outside yesterday, today and tomorrow show day-month-year followed by the
                // 24-hour time.
                outputDateSB.append(new SimpleDateFormat("dd-MM-yyyy", tmpLocale).format(pDateToBeFormated.getTime()));
                outputDateSB.append(" ");
                outputDateSB.append(new SimpleDateFormat("HH:mm", tmpLocale).format(pDateToBeFormated.getTime()));
            }
        }

        return outputDateSB.toString();
    }
}
