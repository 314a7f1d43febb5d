/*
 * Fixes the behaviour of DateUtils and toTimestamp. The tests cover dates built from date picker
 * values, parsing with a caller's pattern, unreadable and null input, month names, and timestamps.
 */
package com.elvetor.goldenfarm.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void pickedDayIsShownAndSentAsThatDay() {
        // DatePicker's month is zero-based: 2 is March.
        Date date = DateUtils.createDate(2019, 2, 5);
        // The same date is displayed as day, short month name and year, and sent as ISO
        // year-month-day.
        assertEquals("05 Mar 2019", DateUtils.formatDate(date));
        assertEquals("2019-03-05", DateUtils.formatIsoDate(date));
    }

    @Test
    public void afternoonServerTimeParsesWithTheCallersTwelveHourPattern() {
        // The pattern's hh is a twelve-hour field, yet hour 15 must come through, reformatting
        // with HH as 15:30.
        Date date = DateUtils.parseDate("2019-03-05 15:30:00", "yyyy-MM-dd hh:mm:ss");
        assertEquals("05/03/2019 15:30", DateUtils.formatWithPattern(date, "dd/MM/yyyy HH:mm"));
    }

    @Test
    public void unreadableDateIsNullAndShowsEmpty() {
        assertNull(DateUtils.parseDate("soon", "yyyy-MM-dd hh:mm:ss"));
        // Formatting null gives an empty string rather than failing.
        assertEquals("", DateUtils.formatWithPattern(null, "dd MMM yyyy"));
    }

    @Test
    public void exportMonthIsShownByName() {
        assertEquals("March 2019", DateUtils.formatMonthYear("2019-03"));
        // Text that is not a year-month is returned unchanged.
        assertEquals("last month", DateUtils.formatMonthYear("last month"));
    }

    @Test
    public void brochureTimestampIsItsUpdateTime() {
        long expected = new GregorianCalendar(2019, 2, 5, 15, 30).getTimeInMillis();
        // Both sides read the time in the default time zone, and null becomes 0.
        assertEquals(expected, TimestampKtKt.toTimestamp("2019-03-05 15:30:00"));
        assertEquals(0L, TimestampKtKt.toTimestamp(null));
    }
}
