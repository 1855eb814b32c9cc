/*
 * Thin wrappers over SimpleDateFormat and Calendar. Each formatting call builds a new formatter
 * with Locale.CHINA in the device's default time zone, and each getter reads a new Calendar.
 */
package com.eb.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and the fields of the current date. Server timestamps are in seconds, Java
 * ones in milliseconds; each method says which it takes.
 */
public class TimeUtil {

    /**
     * The current time formatted with pattern, e.g. "yyyy-MM".
     */
    public static String getCurrentTime(String pattern) {
        // A new formatter per call means calls from different threads never share one
        // SimpleDateFormat instance, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Formats a time in milliseconds with pattern.
     */
    public static String timeToData(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * The time left from now until a server timestamp in seconds, as the countdown "HH:mm:ss";
     * hours are not capped.
     */
    public static String timestampToTime(long seconds) {
        // Seconds left; e.g. 3725 s left gives 3725/3600 = 1, 62 % 60 = 2 and 3725 % 60 = 5, so
        // "01:02:05", and 100 hours left gives "100" as the first field, because %02d only pads.
        long left = seconds - System.currentTimeMillis() / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    /**
     * Parses date with pattern into a timestamp in seconds; 0 if the text does not match.
     */
    public static long dateToTimestamp(String date, String pattern) {
        try {
            // getTime is in milliseconds since the epoch; dividing by 1000 truncates it to whole
            // seconds to match the server timestamps.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Month of the year, 1 to 12.
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0 (January is 0), hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Hour of the day, 0 to 23.
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
