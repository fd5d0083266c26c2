/*
 * Compares days as text, so isYesterday is true only for the exact string that the day before
 * today formats to.
 */
package com.norteria.sdkpubliclib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days as "yyyy-MM-dd" text in the device's time zone.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    public static String nowDay() {
        return format(new Date());
    }

    public static boolean isYesterday(String day) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar rolls back across the ends of months and years, so on the first of a month this
        // gives the previous month's last day.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return format(yesterday.getTime()).equals(day);
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
