package com.elvetor.goldenfarm.utility;

/**
 * Month names indexed by the zero-based month DatePicker reports.
 */
public class MonthNames {

    public static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
            "Sep", "Oct", "Nov", "Dec"};
}
