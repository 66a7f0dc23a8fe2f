package com.renvozo.nortadex.common.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting for the community pages, on top of {@link app.datetime.DateUtils}.
 */
public class DateUtils {

    /** Whole years from the date to today, or "" for a missing or future date. */
    public static CharSequence getAge(Date birthday) {
        return app.datetime.DateUtils.formatAgeYears(birthday);
    }

    public static String format(Date date, String pattern) {
        return app.datetime.DateUtils.formatDate(date, pattern);
    }

    /** A remaining time as minutes and seconds, e.g. 299000 ms as 04:59. */
    public static String format(long durationMillis) {
        long seconds = durationMillis / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String format(long millis, String pattern) {
        return app.datetime.DateUtils.formatDateMillis(millis, pattern);
    }

    /** The month of the time, as 2018年3月. */
    public static String formatMonth(Context context, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
    }

    public static boolean isSameMonth(long millis1, long millis2) {
        return app.datetime.DateUtils.isSameMonth(millis1, millis2);
    }

    public static boolean isSameYear(long millis1, long millis2) {
        return app.datetime.DateUtils.isSameYearMillis(millis1, millis2);
    }

    /** The day of the time, as 2018-06-01. */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** A post's or an invitation's time, as 2018-06-01 14:05; nothing for no time. */
    public static String formatTime(Date date) {
        return date == null ? "" : format(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(Long millis) {
        return millis == null ? "" : format(millis, "yyyy-MM-dd HH:mm");
    }
}
