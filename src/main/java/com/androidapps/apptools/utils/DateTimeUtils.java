package com.androidapps.apptools.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Dates are stored as the local midnight of their day, in milliseconds, and shown as text.
 */
public class DateTimeUtils {

    private static final String DATE_PATTERN = "dd MMM yyyy";
    private static final String TIME_PATTERN = "hh:mm a";

    /**
     * Local midnight of the given day; month is 0-based, as in Calendar.
     */
    public static long getDateInMillis(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }

    public static long getCurrentDateInMillis() {
        Calendar today = Calendar.getInstance();
        return getDateInMillis(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public static long getCurrentTimeInMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(millis);
    }

    public static String formatDate(int year, int month, int day) {
        return formatDate(getDateInMillis(year, month, day));
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(millis);
    }

    public static String getCurrentTime() {
        return formatTime(getCurrentTimeInMillis());
    }
}
