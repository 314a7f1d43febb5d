package com.elvetor.goldenfarm.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the screens and the server. Locale.US keeps month names in English and digits Western
 * whatever the device locale is.
 */
public class DateUtils {

    private static final String DISPLAY_PATTERN = "dd MMM yyyy";
    private static final String ISO_PATTERN = "yyyy-MM-dd";
    private static final String MONTH_KEY_PATTERN = "yyyy-MM";
    private static final String MONTH_YEAR_PATTERN = "MMMM yyyy";

    /**
     * Midnight of the given day; month is zero-based, as DatePicker reports it.
     */
    public static Date createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * For the screens, e.g. "05 Mar 2019".
     */
    public static String formatDate(Date date) {
        return formatWithPattern(date, DISPLAY_PATTERN);
    }

    /**
     * For the server's date parameters, e.g. "2019-03-05".
     */
    public static String formatIsoDate(Date date) {
        return formatWithPattern(date, ISO_PATTERN);
    }

    /**
     * A month as the server lists it, "2019-03", shown as "March 2019"; any other text is shown
     * as it is.
     */
    public static String formatMonthYear(String month) {
        Date date = parseDate(month, MONTH_KEY_PATTERN);
        return date == null ? month : formatWithPattern(date, MONTH_YEAR_PATTERN);
    }

    /**
     * A missing date gives "".
     */
    public static String formatWithPattern(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Null when the text is missing or does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
