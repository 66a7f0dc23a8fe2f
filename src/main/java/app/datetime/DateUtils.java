/*
 * Static helpers that convert between Date objects, epoch milliseconds, seconds and display text:
 * duration strings, calendar-day comparisons against the current clock, relative "ago" and "until"
 * labels, SimpleDateFormat-based formatting and parsing, and day or month boundary ranges. Each
 * method builds its own Calendar or SimpleDateFormat in the default locale and time zone, so no
 * state survives between calls beyond the constants at the bottom. The relative labels read the
 * system clock at call time and walk minute, hour, day, month and year thresholds, often handing
 * off to formatDate, isSameDay, isYesterday or formatRelativeDay. Several paths reduce a date to
 * its midnight by formatting it with a date-time pattern and parsing it back with the date-only
 * full-width-dash pattern, with fallbacks that yield null or an empty string instead of throwing.
 */
package app.datetime;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import locale.LocaleUtils;

import org.joda.time.LocalDate;

/**
 * Holds only static members plus the nested DateRange value holder; every method reads the clock,
 * time zone and locale afresh on each call.
 */
public class DateUtils
{
    public static final String EMPTY_A = "";

    public static boolean isSet(Date date)
    {
        // The epoch instant itself (0 ms) counts as unset, the same convention toDate uses when it
        // maps non-positive millis to null.
        return (date != null) && (date.getTime() != 0L);
    }

    public static Date floorToFiveMinutes(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Integer division floors the minute to a multiple of five, e.g. minute 38 becomes 5 * (38
        // / 5) = 5 * 7 = 35.
        calendar.set(Calendar.MINUTE, 5 * (calendar.get(Calendar.MINUTE) / 5));
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static Date truncateSeconds(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public static String formatHoursMinutes(long millis)
    {
        // Whole hours first, then the leftover minutes, e.g. 5,430,000 ms gives 1 hour and
        // (5,430,000 - 3,600,000) / 60,000 = 30.5, truncated to 30 minutes.
        int hours = (int)(millis / 3600000L);
        int minutes = (int)((millis - hours * 60 * 60 * 1000) / 60000L);
        return String.format(Locale.getDefault(), "", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes) });
    }

    public static String formatMinutesSeconds(long millis)
    {
        // Example: 125,400 ms gives 2 minutes, and the remaining 5,400 ms divided by 1000.0F is
        // 5.4, cast down to 5 seconds.
        int minutes = (int)(millis / 60000L);
        int seconds = (int)((millis - minutes * 60 * 1000) / 1000.0F);
        // A count of 60 seconds is carried into the minutes, so the formatted result never shows
        // 60 in the seconds slot.
        if (seconds == 60)
        {
            seconds = 0;
            minutes++;
        }
        return String.format(Locale.getDefault(), "", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) });
    }

    public static String formatDurationHms(long millis)
    {
        // Each unit comes from the total seconds, e.g. 3,725,000 ms is 3725 s, giving seconds 3725
        // % 60 = 5, minutes 3725 / 60 % 60 = 2 and hours 3725 / 3600 = 1.
        int seconds = (int)(millis / 1000L % 60L);
        int minutes = (int)(millis / 1000L / 60L % 60L);
        int hours = (int)(millis / 1000L / 3600L);
        String result;
        // Durations of an hour or more use the three-value format; shorter ones pass only minutes
        // and seconds.
        if (hours > 0) {
            result = String.format(Locale.getDefault(), "", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds) });
        }
        else {
            result = String.format(Locale.getDefault(), "", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) });
        }
        return result;
    }

    public static String formatMinuteSecondTenth(long millis)
    {
        // Example: 65,432 ms gives 1 minute, then (65,432 - 60,000) / 1000 = 5 seconds, then
        // (65,432 - 65,000) / 100.0F = 4.32, cast to 4 tenths.
        int minutes = (int)(millis / 60000L);
        int seconds = (int)(millis - minutes * 60 * 1000) / 1000;
        int tenths = (int)((millis - ((minutes * 60 + seconds) * 1000)) / 100.0F);
        // The tenths carry is checked before the seconds carry because moving a tenth into the
        // seconds can itself bring the seconds up to 60.
        if (tenths == 10)
        {
            tenths = 0;
            seconds++;
        }
        if (seconds == 60)
        {
            seconds = 0;
            minutes++;
        }
        return String.format(Locale.getDefault(), "", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds), Integer.valueOf(tenths) });
    }

    public static String formatDateSlashAdaptive(long millis)
    {
        Object dateFormat;
        // Locale type 1 selects the year-first dash pattern; any other type falls back to
        // month/day/year with slashes, both using the default locale.
        if (LocaleUtils.getLocaleType() == 1) {
            dateFormat = new SimpleDateFormat(FORMAT_DATE_DASH, Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        }
        return ((SimpleDateFormat)dateFormat).format(Long.valueOf(millis));
    }

    public static String formatDurationText(long millis)
    {
        // Example: 3,661,000 ms gives 1 hour, a remainder of 61,000 ms, then 1 minute and 1
        // second.
        int hours = (int)(millis / 3600000L);
        long remainder = millis - hours * 60 * 60 * 1000;
        int minutes = (int)(remainder / 60000L);
        int seconds = (int)((remainder - minutes * 60 * 1000) / 1000L);
        StringBuilder builder = new StringBuilder();
        // A unit is appended only when it is nonzero, so a duration under one second produces an
        // empty string.
        if (hours > 0)
        {
            builder.append(hours);
            builder.append("");
        }
        if (minutes > 0)
        {
            builder.append(minutes);
            builder.append("");
        }
        if (seconds > 0)
        {
            builder.append(seconds);
            builder.append("");
        }
        return builder.toString();
    }

    public static String formatDateStyleD(Date date)
    {
        // Each fixed-pattern wrapper from here down delegates to formatDate, so a null date yields
        // an empty string rather than an exception.
        return formatDate(date, "");
    }

    public static String formatDateStyleE(Date date)
    {
        return formatDate(date, "");
    }

    public static String formatDateStyleF(Date date)
    {
        return formatDate(date, "");
    }

    public static String formatDateStyleG(Date date)
    {
        return formatDate(date, "");
    }

    public static String formatDateStyleH(Date date)
    {
        return formatDate(date, "");
    }

    public static String formatDateStyleI(Date date)
    {
        return formatDate(date, "");
    }

    public static String formatDateStyleJ(Date date)
    {
        return formatDate(date, "");
    }

    public static String formatDateLong(Long millis)
    {
        // toDate maps null, zero and negative values to null, which formatDate then turns into an
        // empty string.
        return formatDate(toDate(millis), "");
    }

    public static String formatDateRange(Date start, Date end, String separator)
    {
        // When only one end is present that end is formatted alone with the style H pattern, and
        // no separator is added.
        if ((start == null) && (end == null)) {
            return "";
        }
        if (start == null) {
            return formatDateStyleH(end);
        }
        if (end == null) {
            return formatDateStyleH(start);
        }
        StringBuilder builder = new StringBuilder(formatDateStyleH(start));
        if (separator != null) {
            builder.append(separator);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int startMonth = calendar.get(Calendar.MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(end);
        int endMonth = calendar.get(Calendar.MONTH);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Only month and day are compared, not year, so an end on the same calendar day as the
        // start is appended with a separate pattern instead of repeating the style H form.
        if ((startMonth == endMonth) && (startDay == endDay)) {
            builder.append(formatDate(end, ""));
        } else {
            builder.append(formatDateStyleH(end));
        }
        return builder.toString();
    }

    public static String formatDateLongSmart(Long millis)
    {
        // millis is unboxed without a null check, so a null argument throws NullPointerException
        // here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis.longValue());
        // The year of the timestamp is compared with the current year to pick between two format
        // patterns.
        if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return formatDate(new Date(millis.longValue()), "");
        }
        return formatDate(new Date(millis.longValue()), "");
    }

    public static CharSequence formatAgeYears(Date birthday)
    {
        if (birthday == null) {
            return "";
        }
        // today holds the current instant, so a birthday later today still counts as in the past
        // for the after() check.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // A birth date in the future yields the empty result instead of a negative age.
        if (birth.after(today)) {
            return "";
        }
        // The raw year difference is reduced by one if this year's birthday has not arrived yet.
        // Example: birth in month 8 on day 15, current date month 8 day 10 and 24 years apart
        // gives 24, then the same-month check sees 15 > 10 and returns 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int thisMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (birthMonth > thisMonth)
        {
            age--;
        }
        else if (thisMonth == birthMonth)
        {
            int thisDay = today.get(Calendar.DAY_OF_MONTH);
            int birthDay = birth.get(Calendar.DAY_OF_MONTH);
            if (birthDay > thisDay) {
                age--;
            }
        }
        return String.valueOf(age);
    }

    private static boolean isDifferentYearFromNow(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        // Goes through now() so the year is taken from the current clock at each call.
        calendar.setTime(now());
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        return thisYear != year;
    }

    public static String formatDateRangeWithWeek(Date start, Date end, String separator)
    {
        if ((start == null) && (end == null)) {
            return "";
        }
        // One Calendar instance is shared with formatDateWithWeek, which reseats it with setTime
        // on every call, so each use below sets the time again before reading fields.
        Calendar calendar = Calendar.getInstance();
        if (start == null) {
            return formatDateWithWeek(end, calendar, isDifferentYearFromNow(end));
        }
        if (end == null) {
            return formatDateWithWeek(start, calendar, isDifferentYearFromNow(start));
        }
        // The year is shown on both halves when either date falls outside the current year, so the
        // two halves of a range stay consistent.
        boolean withYear = (isDifferentYearFromNow(end)) || (isDifferentYearFromNow(start));
        StringBuilder builder = new StringBuilder(formatDateWithWeek(start, calendar, withYear));
        if (separator != null) {
            builder.append(separator);
        }
        calendar.setTime(start);
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(end);
        int endYear = calendar.get(Calendar.YEAR);
        int endMonth = calendar.get(Calendar.MONTH);
        int endDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Unlike formatDateRange, this same-day check also compares the year before choosing the
        // shorter end pattern.
        if ((startYear == endYear) && (startMonth == endMonth) && (startDay == endDay)) {
            builder.append(formatDate(end, ""));
        } else {
            builder.append(formatDateWithWeek(end, calendar, withYear));
        }
        return builder.toString();
    }

    private static String formatMonthDayWeek(Date date, Calendar calendar)
    {
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, hence the +1 when building the text.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new StringBuilder(String.valueOf(month + 1)).append("").append(String.valueOf(day)).append("").append(formatDate(date, "")).toString();
    }

    public static String formatDateWithWeek(Date date, Calendar calendar, boolean withYear)
    {
        // Sets the caller's Calendar to date, so after the call that Calendar still points at this
        // date.
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String weekday = weekdayName(date);
        StringBuilder builder = new StringBuilder();
        if (withYear) {
            // The year is prepended only on request; formatDateRangeWithWeek decides this by
            // comparing each date's year with the current one.
            builder.append(year + "");
        }
        return builder.append(String.valueOf(month + 1)).append("").append(String.valueOf(day)).append("").append("").append(weekday).append("").append(formatDate(date, "")).toString();
    }

    public static Date parseDateDash(String text)
        throws ParseException
    {
        // Parses with the full-width-dash date pattern and lets ParseException reach the caller;
        // null text returns null through parseDate.
        return parseDate(text, FORMAT_DATE_FULLWIDTH_DASH);
    }

    public static String formatDate(Date date, String pattern)
    {
        // Null-tolerant base formatter used across this class; SimpleDateFormat throws
        // IllegalArgumentException for an invalid pattern, and that exception is not caught here.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateMillis(long millis, String pattern)
    {
        return formatDate(new Date(millis), pattern);
    }

    public static boolean isValidDate(String text, String pattern)
    {
        if (null == text) {
            return false;
        }
        try
        {
            // Strict parsing rejects out-of-range fields such as a thirteenth month that lenient
            // parsing would roll over. An invalid pattern throws IllegalArgumentException out of
            // this method, since only ParseException is caught.
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            dateFormat.setLenient(false);
            // DateFormat.parse(String) needs only a leading match, so text with extra trailing
            // characters after a valid date is still reported as valid.
            dateFormat.parse(text);
        }
        catch (ParseException e)
        {
            return false;
        }
        return true;
    }

    public static Date parseDate(String text, String pattern)
        throws ParseException
    {
        // Null text short-circuits to null; otherwise parsing is lenient and a ParseException
        // propagates.
        if (text == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).parse(text);
    }

    /**
     * Same as parseDate but turns a ParseException into a null result.
     */
    public static Date parseDateSafe(String text, String pattern)
    {
        Date date = null;
        try
        {
            date = parseDate(text, pattern);
        }
        catch (ParseException e) {}
        return date;
    }

    public static Date now()
    {
        return new Date();
    }

    public static String formatTimeAgo(Date date)
    {
        if (date == null) {
            return "";
        }
        // Whole minutes elapsed; a date in the future or less than a minute old gives 0 or less
        // and takes the first branch.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        String result = null;
        // The ladder checks minutes under 60, hours under 24, a one-day case, days under 30, then
        // 30-day months under 12, then years as months / 12. Example: 400 days is 13 months, which
        // yields 13 / 12 = 1 year.
        if (minutes <= 0L) {
            result = "";
        } else if (minutes < 60L) {
            result = minutes + "";
        } else {
            long hours = minutes / 60L;
            if (hours < 24L)
            {
                result = hours + "";
            }
            else
            {
                long days = hours / 24L;
                // Any age from 24 hours up to 47 hours has days equal to 1 and gets the fixed text
                // instead of a count.
                if (days < 2L)
                {
                    result = "";
                }
                else
                {
                    long months;
                    if (days < 30L)
                    {
                        result = days + "";
                    }
                    else
                    {
                        months = days / 30L;
                        if (months < 12L) {
                            result = months + "";
                        } else {
                            result = months / 12L + "";
                        }
                    }
                }
            }
        }
        return result;
    }

    public static String formatDayRelative(Date date)
    {
        if (date == null) {
            return "";
        }
        // Both the date and the current time are cut to local midnight so the two days can be
        // compared as exact millisecond values.
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date now = new Date();
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String result;
        if (today.getTime().getTime() == day.getTime().getTime())
        {
            result = formatDate(date, "");
        }
        else
        {
            // Stepping back with Calendar.add crosses month and year boundaries correctly, e.g.
            // from the first of a month to the last day of the previous month.
            today.add(Calendar.DAY_OF_MONTH, -1);
            if (today.getTime().getTime() == day.getTime().getTime()) {
                result = "";
            } else {
                result = formatDate(date, "");
            }
        }
        return result;
    }

    public static String formatRelativeDay(Date date)
    {
        if (date == null) {
            return "";
        }
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int todayYear = calendar.get(Calendar.YEAR);
        int todayMonth = calendar.get(Calendar.MONTH);
        int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Yesterday is taken as exactly DAY_MILLIS before now and compared by year, month and day
        // fields.
        calendar.setTime(new Date(now.getTime() - DAY_MILLIS));
        int yesterdayYear = calendar.get(Calendar.YEAR);
        int yesterdayMonth = calendar.get(Calendar.MONTH);
        int yesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String result;
        if ((year == todayYear) && (month == todayMonth) && (day == todayDay)) {
            // Dates on today's calendar day are handed to formatTimeAgo for a minutes or hours
            // label.
            result = formatTimeAgo(date);
        } else if ((year == yesterdayYear) && (month == yesterdayMonth) && (day == yesterdayDay)) {
            result = "";
        } else {
            result = formatDate(date, "");
        }
        return result;
    }

    public static String formatTimeAgoShort(Date date)
    {
        String result = null;
        // There is no null check, so a null date throws NullPointerException at getTime.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes <= 0L) {
            result = "";
        } else if (minutes < 60L) {
            result = minutes + "";
        } else {
            long hours = minutes / 60L;
            if (hours < 24L) {
                result = hours + "";
            } else {
                // At 24 hours or more the label comes from formatRelativeDay, which applies its
                // yesterday or full-date rule.
                result = formatRelativeDay(date);
            }
        }
        return result;
    }

    public static String formatTimeAgoMedium(Date date)
    {
        String result = null;
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes <= 0L) {
            result = "";
        } else if (minutes < 60L) {
            result = minutes + "";
        } else {
            long hours = minutes / 60L;
            // Within six hours, or anywhere on today's calendar day, the hour count wins over the
            // yesterday text. Example: at 08:00 a date at 23:00 the previous evening is 9 hours
            // old and not today, so the yesterday branch is used.
            boolean sameDay = isSameDay(date);
            if ((hours < 6L) || (sameDay))
            {
                result = hours + "";
            }
            else if (isYesterday(date))
            {
                result = "" + formatDate(date, "");
            }
            else
            {
                // Older dates pick one of two patterns depending on whether they fall in the
                // current year.
                if (isSameYear(date)) {
                    result = formatDate(date, "");
                } else {
                    result = formatDate(date, "");
                }
            }
        }
        return result;
    }

    public static String formatTimeAgoLong(Date date)
    {
        String result = null;
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes <= 0L) {
            result = "";
        } else if (minutes < 60L) {
            result = minutes + "";
        } else {
            long hours = minutes / 60L;
            boolean sameDay = isSameDay(date);
            // Same thresholds as formatTimeAgoMedium; only the yesterday branch differs, giving
            // fixed text without a formatted time.
            if ((hours < 6L) || (sameDay))
            {
                result = hours + "";
            }
            else if (isYesterday(date))
            {
                result = "";
            }
            else
            {
                if (isSameYear(date)) {
                    result = formatDate(date, "");
                } else {
                    result = formatDate(date, "");
                }
            }
        }
        return result;
    }

    private static boolean isSameDay(Date date)
    {
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Compares the date with the current clock by year, month and day in the default time
        // zone.
        return (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) && (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) && (today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isSameDayMillis(long millis)
    {
        // Interprets millis as epoch milliseconds and checks it against today's calendar day.
        return isSameDay(new Date(millis));
    }

    private static boolean isSameYear(Date date)
    {
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // True when the date's year matches the current year, regardless of month or day.
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    private static boolean isYesterday(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is derived by subtracting DAY_MILLIS from the current time, not with Calendar
        // arithmetic.
        yesterday.setTime(new Date(System.currentTimeMillis() - DAY_MILLIS));
        int yesterdayYear = yesterday.get(Calendar.YEAR);
        int yesterdayMonth = yesterday.get(Calendar.MONTH);
        int yesterdayDay = yesterday.get(Calendar.DAY_OF_MONTH);
        return (year == yesterdayYear) && (month == yesterdayMonth) && (day == yesterdayDay);
    }

    public static String formatMonthDayMaybe(Date date)
    {
        String result = null;
        if (date == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try
        {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int todayMonth = calendar.get(Calendar.MONTH);
            int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Only month and day are compared with today and tomorrow, so the same date in another
            // year still gets the today or tomorrow label.
            if ((todayMonth == month) && (todayDay == day))
            {
                builder.append("");
            }
            else
            {
                // Tomorrow is taken as exactly DAY_MILLIS after now.
                calendar.setTime(new Date(now.getTime() + DAY_MILLIS));
                int tomorrowMonth = calendar.get(Calendar.MONTH);
                int tomorrowDay = calendar.get(Calendar.DAY_OF_MONTH);
                if ((tomorrowMonth == month) && (tomorrowDay == day))
                {
                    builder.append("");
                }
                else
                {
                    builder.append(month + 1);
                    builder.append("");
                    builder.append(day);
                    builder.append("");
                }
            }
            // The formatted date is appended after the day label in all three cases.
            builder.append(formatDate(date, ""));
            result = builder.toString();
        }
        catch (Exception e)
        {
            result = builder.toString();
        }
        finally
        {
            // The finally block always reassigns result from the builder, so after an exception
            // the caller gets whatever text had been appended up to that point.
            result = builder.toString();
        }
        return result;
    }

    public static String formatTimeUntil(Date date)
    {
        String result = null;
        if (date == null) {
            return "";
        }
        // Time left until date; a date at or before now returns the empty text at once.
        long remaining = date.getTime() - System.currentTimeMillis();
        if (remaining <= 0L) {
            return "";
        }
        long minutes = remaining / 60000L;
        // Mirror of formatTimeAgo's ladder for future times, without its one-day special case.
        // Example: 50 hours ahead gives 2 hours / 24 = 2 days.
        if (minutes < 60L)
        {
            result = minutes + "";
        }
        else
        {
            long hours = minutes / 60L;
            if (hours < 24L)
            {
                result = hours + "";
            }
            else
            {
                long days = hours / 24L;
                if (days < 30L)
                {
                    result = days + "";
                }
                else
                {
                    long months = days / 30L;
                    if (months < 12L) {
                        result = months + "";
                    } else {
                        result = months / 12L + "";
                    }
                }
            }
        }
        return result;
    }

    public static String formatDateSmart(Date date)
    {
        if (date == null) {
            return "";
        }
        String result = "";
        try
        {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int todayYear = calendar.get(Calendar.YEAR);
            int todayMonth = calendar.get(Calendar.MONTH);
            int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Outside the current year the year, month and day are concatenated; within it, today
            // gets a format pattern and other days get month and day only.
            if (year == todayYear) {
                result = (todayMonth == month) && (todayDay == day) ? formatDate(date, "") : (month + 1) + "" + day + "";
            } else {
                result = year + "" + (month + 1) + "" + day + "";
            }
        }
        catch (Exception e) {}
        return result;
    }
    // 格式化日期, 今年与非今年分别使用不同格式
public static String formatDateYearSmart(Date date) {
        // A null date makes Calendar.setTime throw NullPointerException, which the catch below
        // turns into an empty result.
        String result = "";
        try {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int thisYear = calendar.get(Calendar.YEAR);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // The current year uses one pattern; any other year uses the second pattern.
            if (year == thisYear) {
                result = formatDate(date, "");
            } else {
                result = formatDate(date, "");
            }
        } catch (Exception e) {
        }
        return result;
    }
public static String formatDateMonthSmart(Date date) {
        // Same year and month get fixed text, the same year with another month gets one pattern,
        // and other years get a second pattern; a null date or a formatting exception leaves an
        // empty result.
        String result = "";
        try {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int thisYear = calendar.get(Calendar.YEAR);
            int thisMonth = calendar.get(Calendar.MONTH);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            if (year == thisYear && month == thisMonth) {
                result = "";
            } else if (year == thisYear) {
                result = formatDate(date, "");
            } else {
                result = formatDate(date, "");
            }
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * <pre>
     *  格式化日期，如果是同一年的话用默认格式，否则用输入的非同年格式(为空则返回null)
     * </pre>
     *
     * @param date  日期
     * @param defaultFormat  默认格式
     * @param diffYearFormat 不是同一年,用的格式
     */
    public static String formatDateWithFallback(Date date, String defaultFormat, String diffYearFormat) {
        // The check rejects an empty string as well as null. Other exceptions, such as a null date
        // failing in setTime, are caught below and give an empty string.
        if (TextUtils.isEmpty(defaultFormat)) {
            throw new IllegalArgumentException("defaultFormat must not be null");
        }
        String result = "";
        try {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            int thisYear = calendar.get(Calendar.YEAR);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            if (year == thisYear) {
                result = formatDate(date, defaultFormat);
            } else {
                if (TextUtils.isEmpty(diffYearFormat)) {
                    return null;
                }
                result = formatDate(date, diffYearFormat);
            }
        } catch (Exception e) {
        }
        return result;
    }
    public static String formatDateSafe1(Date date) {
        // formatDate returns an empty string for null, and the catch covers an exception from
        // formatting, so this method always returns a non-null string.
        String result = "";
        try {
            result = formatDate(date, "");
        } catch (Exception e) {
        }
        return result;
    }
    public static String formatDateSafe2(Date date) {
        // Same contract as formatDateSafe1 with a different pattern.
        String result = "";
        try {
            result = formatDate(date, "");
        } catch (Exception e) {
        }
        return result;
    }
    public static String formatDateSafe3(Date date) {
        // Same contract as formatDateSafe1 with a different pattern.
        String result = "";
        try {
            result = formatDate(date, "");
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isSameDate(Date first, Date second)
    {
        // Compares two dates by year, month and day in the default time zone; either argument
        // being null throws NullPointerException in setTime.
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTime(second);
        return (firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR)) && (firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH)) && (firstCalendar.get(Calendar.DAY_OF_MONTH) == secondCalendar.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isTodayMillis(long millis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        // Calendar-day match against the current clock, using the same fields as isSameDay.
        return (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH));
    }

    public static Date toDate(Long millis)
    {
        // Zero and negative values map to null, so the epoch instant itself cannot be turned into
        // a Date here.
        return (millis != null) && (millis.longValue() > 0L) ? new Date(millis.longValue()) : null;
    }

    public static Date currentDate()
    {
        Date now = new Date(System.currentTimeMillis());
        return now != null ? now : null;
    }

    public static Date addHours(int hours)
    {
        Calendar calendar = Calendar.getInstance();
        // calendar.add with HOUR moves the clock by whole hours and normalises day and month
        // rollovers; a negative value moves backwards.
        calendar.setTime(currentDate());
        calendar.add(Calendar.HOUR, hours);
        // The result goes through toDate, so a non-positive result would come back as null.
        return toDate(Long.valueOf(calendar.getTimeInMillis()));
    }

    public static Date addMinutes(int minutes)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate());
        calendar.add(Calendar.MINUTE, minutes);
        // Same as addHours but shifts by minutes.
        return toDate(Long.valueOf(calendar.getTimeInMillis()));
    }

    public static long parseTimeMillis(String text, String pattern)
    {
        long millis = 0L;
        // Empty or null text or pattern returns 0 without trying to parse, so 0 means both "no
        // input" and "unparseable".
        if ((TextUtils.isEmpty(text)) || (TextUtils.isEmpty(pattern))) {
            return 0L;
        }
        try
        {
            // Any exception, including an invalid pattern, is swallowed and leaves millis at 0.
            Date date = parseDate(text, pattern);
            if (date != null) {
                millis = date.getTime();
            }
        }
        catch (Exception e) {}
        return millis;
    }

    public static long parseTimeMillisDefault(String text)
    {
        // Fixed-pattern wrapper around parseTimeMillis; it shares the 0-on-failure contract.
        return parseTimeMillis(text, "");
    }

    public static long parseTimeMillisAlt(String text)
    {
        // Fixed-pattern wrapper around parseTimeMillis with the same 0-on-failure contract.
        return parseTimeMillis(text, "");
    }

    public static String formatChatTime(Context context, Date reference, Date date)
    {
        // The language flag comes from the resources configuration's locale and selects both the
        // pattern and the locale used for formatting below.
        boolean chinese = context.getResources().getConfiguration().locale.getLanguage().contains("");
        long millis = date.getTime();
        String pattern = null;
        String result;
        // With a reference date two to seven calendar days before date, the result is a weekday
        // label followed by a time formatted with Locale.CHINA; otherwise today, yesterday and
        // older dates each get their own pattern.
        if ((reference != null) && (isWithinWeek(reference, date)))
        {
            result = formatWeekdayChinese(date) + new SimpleDateFormat("", Locale.CHINA).format(date);
        }
        else
        {
            if (isTodayMillis(millis)) {
                pattern = "";
            } else if (isYesterdayLocal(millis)) {
                pattern = chinese ? "" : "";
            } else if (chinese) {
                pattern = "";
            } else {
                pattern = "";
            }
            if (chinese) {
                result = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
            } else {
                result = new SimpleDateFormat(pattern, Locale.US).format(date);
            }
        }
        return result;
    }

    private static boolean isWithinWeek(Date start, Date end)
    {
        // Counts whole calendar days from start to end via daysBetween; only 2 through 7 qualify,
        // e.g. 3 gives true while 1 or 8 give false.
        int days = daysBetween(start, end);
        return (days > 1) && (days < 8);
    }

    public static int daysBetween(Date start, Date end)
    {
        Date startDay = start;
        Date endDay = end;
        // Formatting with the date-time pattern and parsing back with the date-only pattern
        // reduces each date to its midnight, since parse reads the leading date and ignores the
        // time. Example: 23:00 on one day to 01:00 the next gives midnights one day apart, so the
        // result is 1.
        String startText = formatDateTimeSeconds(startDay);
        startDay = parseDateSafely(startText, FORMAT_DATE_FULLWIDTH_DASH);
        String endText = formatDateTimeSeconds(endDay);
        endDay = parseDateSafely(endText, FORMAT_DATE_FULLWIDTH_DASH);
        long diff = endDay.getTime() - startDay.getTime();
        // Long division truncates toward zero, and an end before the start gives a negative count.
        return Long.valueOf(diff / DAY_MILLIS).intValue();
    }

    public static int daysBetweenMillis(long startMillis, long endMillis)
    {
        Date startDay = toDate(Long.valueOf(startMillis));
        Date endDay = toDate(Long.valueOf(endMillis));
        // toDate returns null for non-positive millis, so such inputs give 0 before any parsing.
        if ((startDay == null) || (endDay == null)) {
            return 0;
        }
        String startText = formatDateTimeSeconds(startDay);
        startDay = parseDateSafely(startText, FORMAT_DATE_FULLWIDTH_DASH);
        String endText = formatDateTimeSeconds(endDay);
        endDay = parseDateSafely(endText, FORMAT_DATE_FULLWIDTH_DASH);
        // The division is done on longs before the float conversion, so fractions are already
        // truncated; any result under 1, including the same day or a reversed range, is raised to
        // 1.
        float days = (endDay.getTime() - startDay.getTime()) / DAY_MILLIS;
        if (days < 1.0F) {
            days = 1.0F;
        }
        return (int)days;
    }

    public static String formatDateTimeSeconds(Date date)
    {
        // Formats with the full-width-dash date-time pattern, which daysBetween and
        // daysBetweenMillis parse back to a midnight.
        return formatDateSafely(date, FORMAT_DATE_SECOND_FULLWIDTH_DASH);
    }

    public static String formatDateSafely(Date date, String pattern)
    {
        String result = null;
        // A null date gives an empty string; if the requested pattern throws, the date-only
        // full-width-dash pattern is tried, and null is returned only if that also fails.
        if (date == null) {
            return "";
        }
        try
        {
            result = new SimpleDateFormat(pattern).format(date);
        }
        catch (Exception e)
        {
            SimpleDateFormat fallbackFormat = new SimpleDateFormat(FORMAT_DATE_FULLWIDTH_DASH);
            try
            {
                result = fallbackFormat.format(date);
            }
            catch (Exception fallbackException)
            {
                result = null;
            }
        }
        return result;
    }

    /**
     * Tries the requested pattern first and then the full-width-dash date-time pattern; returns
     * null when text is null or both attempts fail.
     */
    public static Date parseDateSafely(String text, String pattern)
    {
        if (text == null) {
            return null;
        }
        Date date;
        try
        {
            date = new SimpleDateFormat(pattern).parse(text);
        }
        catch (Exception e)
        {
            SimpleDateFormat fallbackFormat = new SimpleDateFormat(FORMAT_DATE_SECOND_FULLWIDTH_DASH);
            try
            {
                date = fallbackFormat.parse(text);
            }
            catch (Exception fallbackException)
            {
                date = null;
            }
        }
        return date;
    }

    private static String formatWeekdayChinese(Date date)
    {
        String weekday = "";
        // Formatting and reparsing with the date-only pattern drops the time of day before reading
        // the weekday.
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE_FULLWIDTH_DASH);
        String dayText = dateFormat.format(date);
        Calendar calendar = Calendar.getInstance();
        try
        {
            // If the reparse fails the exception is passed to Debug.c, and the Calendar keeps its
            // getInstance value, the current time, so the weekday of now is used.
            calendar.setTime(dateFormat.parse(dayText));
        }
        catch (ParseException e)
        {
            Debug.c(e);
        }
        // Each DAY_OF_WEEK constant appends its own label, and all seven values are covered.
        switch (calendar.get(Calendar.DAY_OF_WEEK))
        {
        case Calendar.SATURDAY: 
            weekday = new StringBuilder().append(weekday).append("").toString();
            break;
        case Calendar.FRIDAY: 
            weekday = new StringBuilder().append(weekday).append("").toString();
            break;
        case Calendar.THURSDAY: 
            weekday = new StringBuilder().append(weekday).append("").toString();
            break;
        case Calendar.WEDNESDAY: 
            weekday = new StringBuilder().append(weekday).append("").toString();
            break;
        case Calendar.TUESDAY: 
            weekday = new StringBuilder().append(weekday).append("").toString();
            break;
        case Calendar.MONDAY: 
            weekday = new StringBuilder().append(weekday).append("").toString();
            break;
        case Calendar.SUNDAY: 
            weekday = new StringBuilder().append(weekday).append("").toString();
        }
        return weekday;
    }

    public static Date parseDateOrNull(String text, String pattern)
    {
        // Like parseDateSafe but lets the pattern vary and hands a ParseException to Debug.c; null
        // is returned on failure.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try
        {
            date = dateFormat.parse(text);
        }
        catch (ParseException e)
        {
            Debug.c(e);
        }
        return date;
    }

    public static String formatSecondsMinute(int duration)
    {
        // The argument is treated as milliseconds and turned into whole seconds first.
        duration /= 1000;
        int minutes = duration / 60;
        // From an hour upward only the minutes within the hour are kept, e.g. 3,725,000 ms is 3725
        // s, minutes 62 become 2 and seconds 5, and only those two values reach the format.
        if (minutes >= 60) {
            int hours = minutes / 60;
            minutes %= 60;
        }
        duration %= 60;
        return String.format("", new Object[] { Integer.valueOf(minutes), Integer.valueOf(duration) });
    }

    //format minute-second
    public static String formatMinutesSecondsInt(int seconds)
    {
        // Same split as formatSecondsMinute but the input is already in seconds, e.g. 3725 gives
        // minutes 62 reduced to 2 and seconds 5.
        int minutes = seconds / 60;
        if (minutes >= 60) {
            int hours = minutes / 60;
            minutes %= 60;
        }
        seconds %= 60;
        return String.format("", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) });
    }

    public static DateRange yesterdayRange()
    {
        // Yesterday's bounds run from 00:00:00.000 to 23:59:59.999 on the previous local day, both
        // inclusive, as epoch milliseconds.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_MONTH, -1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        long start = startCalendar.getTime().getTime();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        long end = endCalendar.getTime().getTime();
        DateRange range = new DateRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    public static DateRange todayRange()
    {
        // Today's bounds run from local midnight to 23:59:59.999, both inclusive.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        long start = startCalendar.getTime().getTime();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        long end = endCalendar.getTime().getTime();
        DateRange range = new DateRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    public static DateRange dayBeforeYesterdayRange()
    {
        // Same shape as yesterdayRange but two days back.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_MONTH, -2);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        long start = startCalendar.getTime().getTime();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.DAY_OF_MONTH, -2);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        long end = endCalendar.getTime().getTime();
        DateRange range = new DateRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    public static DateRange monthRange()
    {
        // Runs from the first of the current month at midnight up to the current instant, not to
        // the month's end.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        long start = startCalendar.getTime().getTime();
        long end = Calendar.getInstance().getTime().getTime();
        DateRange range = new DateRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    public static DateRange lastMonthRange()
    {
        Calendar startCalendar = Calendar.getInstance();
        // The start is the first of the previous month at midnight.
        startCalendar.add(Calendar.MONTH, -1);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        long start = startCalendar.getTime().getTime();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.MONTH, -1);
        // The end is placed on day 1 of the previous month and then rolled back one day; roll
        // wraps within the month without changing it, so day 1 becomes the last day, e.g. day 30
        // for a 30-day month.
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);
        endCalendar.roll(Calendar.DAY_OF_MONTH, -1);
        long end = endCalendar.getTime().getTime();
        DateRange range = new DateRange();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    public static String currentTimeMillisString()
    {
        // Current epoch milliseconds as decimal text.
        return Long.toString(System.currentTimeMillis());
    }

    public static String formatDurationDaysHms(long millis)
    {
        // At a full day or more only the day count is shown; below that hours, minutes and seconds
        // are shown.
        long totalSeconds = millis / 1000L;
        int days = (int)(totalSeconds / 86400L);
        String result;
        if (days >= 1)
        {
            result = days + "";
        }
        else
        {
            // Example: 3,725,000 ms is 3725 s, giving 1 hour, 125 seconds left in the hour, then 2
            // minutes and 5 seconds.
            int hours = (int)(totalSeconds / 3600L);
            int secondsInHour = (int)(totalSeconds - hours * 3600);
            int minutes = secondsInHour / 60;
            int seconds = secondsInHour - minutes * 60;
            StringBuilder builder = new StringBuilder();
            // The hour part is skipped entirely at zero hours, while minutes and seconds always
            // appear, each with a prefix added when under 10.
            if (hours > 0) {
                if (hours < 10)
                {
                    builder.append("");
                    builder.append(hours);
                }
                else
                {
                    builder.append(hours);
                }
                builder.append("");
            }
            if (minutes < 10)
            {
                builder.append("");
                builder.append(minutes);
            }
            else
            {
                builder.append(minutes);
            }
            builder.append("");
            if (seconds < 10)
            {
                builder.append("");
                builder.append(seconds);
            }
            else
            {
                builder.append(seconds);
            }
            result = builder.toString();
        }
        return result;
    }

    public static String formatDurationHmsShort(long millis)
    {
        long totalSeconds = millis / 1000L;
        int days = (int)(totalSeconds / 86400L);
        String result;
        // The day-only form starts at two days, so totals from 24 to 47 hours show the hour count,
        // e.g. 30 hours prints 30 in the hour slot.
        if (days >= 2)
        {
            result = days + "";
        }
        else
        {
            int hours = (int)(totalSeconds / 3600L);
            int secondsInHour = (int)(totalSeconds - hours * 3600);
            int minutes = secondsInHour / 60;
            int seconds = secondsInHour - minutes * 60;
            StringBuilder builder = new StringBuilder();
            // Unlike formatDurationDaysHms, the hour field is always present, even at zero.
            if (hours < 10)
            {
                builder.append("");
                builder.append(hours);
            }
            else
            {
                builder.append(hours);
            }
            builder.append("");
            if (minutes < 10)
            {
                builder.append("");
                builder.append(minutes);
            }
            else
            {
                builder.append(minutes);
            }
            builder.append("");
            if (seconds < 10)
            {
                builder.append("");
                builder.append(seconds);
            }
            else
            {
                builder.append(seconds);
            }
            result = builder.toString();
        }
        return result;
    }

    public static String formatRangeMillis(long startMillis, long endMillis)
    {
        // Passes a null separator, so formatRangeWith uses its default separator text.
        return formatRangeWith(startMillis, endMillis, null);
    }

    public static String formatRangeWith(long startMillis, long endMillis, String separator)
    {
        // Both ends use the same pattern and the separator is surrounded by single spaces; a null
        // or empty separator is replaced with a fixed default.
        return new StringBuilder().append(formatMillis(startMillis, "")).append(" ").append(TextUtils.isEmpty(separator) ? "" : separator).append(" ").append(formatMillis(endMillis, "")).toString();
    }

    public static String formatDateRangeSimple(Date start, Date end, String separator)
    {
        // A missing end falls back to formatting the other date alone.
        if ((null == start) && (null == end)) {
            return "";
        }
        if (null == start) {
            return formatDate(end, "");
        }
        if (null == end) {
            return formatDate(start, "");
        }
        StringBuilder builder = new StringBuilder(formatDate(start, ""));
        if (null != separator) {
            builder.append(separator);
        }
        // isSameDate compares year, month and day to choose the pattern for the end date.
        if (isSameDate(start, end)) {
            builder.append(formatDate(end, ""));
        } else {
            builder.append(formatDate(end, ""));
        }
        return builder.toString();
    }

    public static String weekdayName(Date date)
    {
        String[] weekdays = { "", "", "", "", "", "", "" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so index 0 maps to Sunday and 6 to
        // Saturday.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weekdays[index];
    }

    public static String weekdayNameByIndex(int index)
    {
        String[] weekdays = { "", "", "", "", "", "", "" };
        // The index is 1-based like DAY_OF_WEEK; values from 1 to 7 map into the array and values
        // above 7 return an empty string.
        index--;
        return index < weekdays.length ? weekdays[index] : "";
    }

    public static String formatChatRelative(Context context, Date date)
    {
        String result = null;
        // A null date is treated as now, so it always takes the today branch.
        if (date == null) {
            date = new Date();
        }
        // after() is strict, so exactly midnight today falls to the yesterday branch, and exactly
        // midnight yesterday falls to the full date.
        if (date.after(startOfToday())) {
            result = "";
        } else if (date.after(startOfYesterday())) {
            result = "";
        } else {
            result = formatDateSafely(date, "");
        }
        return result;
    }

    public static String formatDateWithPrefix(Date date)
    {
        // Same today and yesterday bounds as formatChatRelative, but a prefix is followed by a
        // formatted time in those two cases.
        if (date == null) {
            date = new Date();
        }
        StringBuilder builder = new StringBuilder();
        if (date.after(startOfToday()))
        {
            builder.append("");
            builder.append(formatDateSafely(date, ""));
        }
        else if (date.after(startOfYesterday()))
        {
            builder.append("");
            builder.append(formatDateSafely(date, ""));
        }
        else
        {
            builder.append(formatDateSafely(date, ""));
        }
        return builder.toString();
    }

    public static Date startOfToday()
    {
        // Current local date at 00:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTime();
    }

    private static Date startOfYesterday()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Setting the day of month one lower relies on lenient Calendar normalisation: on the
        // first of a month, day 0 becomes the last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        return calendar.getTime();
    }

    public static long millisDiff(Date first, Date second)
    {
        // Returns first minus second in milliseconds, or 0 when either is null.
        return (first != null) && (second != null) ? first.getTime() - second.getTime() : 0L;
    }

    public static long currentSeconds()
    {
        return Calendar.getInstance().getTimeInMillis() / 1000L;
    }

    public static long currentMillis()
    {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static long todayStartSeconds()
    {
        // Converts the current seconds to the start of today in milliseconds, then back to
        // seconds.
        return dayStartMillis(currentSeconds()) / 1000L;
    }

    public static long dayStartSeconds(long seconds)
    {
        // Both the argument and the result are epoch seconds.
        return dayStartMillis(seconds) / 1000L;
    }

    /**
     * Takes epoch seconds, not milliseconds, and returns the local midnight of that day in
     * milliseconds.
     */
    public static long dayStartMillis(long seconds)
    {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(seconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long monthStartMillis()
    {
        // The current time is truncated to whole seconds before finding the month start; the
        // truncation has no effect on the result.
        return monthStartOf(currentSeconds() * 1000L);
    }

    public static long monthStartOf(long millis)
    {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // AM_PM is set before HOUR_OF_DAY; the HOUR_OF_DAY write is the more recent one and
        // defines the time of day.
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatTimeHm(long millis) {
        // Formats epoch milliseconds in the default time zone.
        return new SimpleDateFormat("").format(millis);
    }

    public static long parseHmSeconds(long millis) {
        long distance = 0L;
        String hm = formatTimeHm(millis);
        if (TextUtils.isEmpty(hm)) {
            return distance;
        }
        // The formatted time is split and, when it has exactly two parts, read as hours and
        // minutes into seconds since midnight, e.g. parts 9 and 30 give 3600 * 9 + 60 * 30 =
        // 34,200. A non-numeric part throws NumberFormatException from Integer.valueOf.
        String[] hmArray = hm.split("");
        if (2 == hmArray.length) {
            distance = 60*60*Integer.valueOf(hmArray[0]) + 60*Integer.valueOf(hmArray[1]);
        }
        return distance;
    }

    public static String formatMillis(long millis, String format)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // Formats epoch milliseconds in the default locale and time zone.
        return dateFormat.format(Long.valueOf(millis));
    }

    public static String formatSeconds(long seconds, String pattern)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        // Takes epoch seconds and scales them to milliseconds before formatting.
        return dateFormat.format(Long.valueOf(seconds * 1000L));
    }

    public static String formatDurationAuto(long durationMillis)
    {
        // Durations over one hour use the first pattern; an hour or less uses the second. The
        // duration is formatted as if it were an epoch instant.
        String format = durationMillis > 3600000L ? "" : "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(Long.valueOf(durationMillis));
    }

    public static String formatChatRelative(long millis)
    {
        String result = null;
        // Zero or negative input returns the empty text at once.
        if (millis <= 0L) {
            return "";
        }
        // A timestamp outside the current calendar month always gets the full date, before any
        // minute or hour check.
        if (monthStartMillis() != monthStartOf(millis)) {
            return formatSeconds(millis / 1000L, "");
        }
        long minutes = (System.currentTimeMillis() - millis) / 60000L;
        if (minutes < 1L) {
            return "";
        }
        if (minutes < 60L) {
            return minutes + "";
        }
        long hours = minutes / 60L;
        long todayStart = todayStartSeconds();
        long seconds = millis / 1000L;
        long dayStart = dayStartSeconds(seconds);
        if ((1L <= hours) && (hours < 24L))
        {
            // Between 1 and 23 hours, today or at most 6 hours ago shows the hour count; otherwise
            // fixed text is used. Example: at 03:00, 22:00 the previous evening is 5 hours back
            // and still shows hours.
            if ((todayStart == dayStart) || (hours <= 6L)) {
                result = hours + "";
            } else {
                result = "";
            }
        }
        else if ((24L <= hours) && (hours < 48L) && (dayStart >= startOfYesterday().getTime() / 1000L)) {
            return "";
        }
        // Any case not settled above, such as 48 hours or more in the same month, is formatted
        // from the timestamp's seconds.
        if (result == null) {
            result = formatSeconds(seconds, "");
        }
        return result;
    }

    public static String formatMonthTitle(Context ctx, long millis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.MONTH);
        int thisYear = now.get(Calendar.YEAR);
        // The current month gets fixed text, another month of this year gets the month number, and
        // other years get year and month; the month is shifted from zero-based.
        if ((month == thisMonth) && (year == thisYear)) {
            return "";
        }
        if (year == thisYear) {
            return String.format("", new Object[] { Integer.valueOf(month + 1) });
        }
        return String.format("", new Object[] { Integer.valueOf(year), Integer.valueOf(month + 1) });
    }

    public static boolean isSameMonth(long first, long second)
    {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(second);
        // Both the month and the year must match, so the same month in different years gives
        // false.
        return (firstCalendar.get(Calendar.MONTH) == secondCalendar.get(Calendar.MONTH)) && (firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR));
    }

    public static boolean isSameYearMillis(long first, long second)
    {
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(first);
        Calendar secondCalendar = Calendar.getInstance();
        secondCalendar.setTimeInMillis(second);
        // Only the year field is compared.
        return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR);
    }

    public static int currentYear()
    {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int currentMonth()
    {
        // Calendar months are zero-based, so January returns 0.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int daysDiffYearApprox(Date start, Date end)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        int startDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int startYear = calendar.get(Calendar.YEAR);
        calendar.setTime(end);
        int endDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int endYear = calendar.get(Calendar.YEAR);
        // Each year is counted as 365 days, e.g. day-of-year 360 in year Y to day-of-year 5 in Y+1
        // gives 5 + 365 - 360 = 10.
        return endDayOfYear + 365 * (endYear - startYear) - startDayOfYear;
    }

    // Maps a key to its label; keys without a match are returned unchanged.
    public static String mapKeyToLabel(String key)
    {
        // A null key throws NullPointerException at hashCode. The first switch narrows by hash and
        // confirms with equals, producing an index or -1; the second switch maps the index to a
        // label, with paired indices sharing one label.
        int index;
        switch (key.hashCode())
        {
        case 49: 
            index = key.equals("") ? 1 : -1;
            break;
        case 50: 
            index = key.equals("") ? 3 : -1;
            break;
        case 51: 
            index = key.equals("") ? 5 : -1;
            break;
        case 52: 
            index = key.equals("") ? 7 : -1;
            break;
        case 53: 
            index = key.equals("") ? 9 : -1;
            break;
        case 54: 
            index = key.equals("") ? 11 : -1;
            break;
        case 55: 
            index = key.equals("") ? 13 : -1;
            break;
        case 56: 
            index = key.equals("") ? 15 : -1;
            break;
        case 57: 
            index = key.equals("") ? 17 : -1;
            break;
        case 1537: 
            index = key.equals("") ? 0 : -1;
            break;
        case 1538: 
            index = key.equals("") ? 2 : -1;
            break;
        case 1539: 
            index = key.equals("") ? 4 : -1;
            break;
        case 1540: 
            index = key.equals("") ? 6 : -1;
            break;
        case 1541: 
            index = key.equals("") ? 8 : -1;
            break;
        case 1542: 
            index = key.equals("") ? 10 : -1;
            break;
        case 1543: 
            index = key.equals("") ? 12 : -1;
            break;
        case 1544: 
            index = key.equals("") ? 14 : -1;
            break;
        case 1545: 
            index = key.equals("") ? 16 : -1;
            break;
        case 1567: 
            index = key.equals("") ? 18 : -1;
            break;
        case 1568: 
            index = key.equals("") ? 19 : -1;
            break;
        case 1569: 
            index = key.equals("") ? 20 : -1;
            break;
        default: 
            // No hash match gives -1, which the default of the second switch leaves unchanged.
            index = -1;
        }
        switch (index)
        {
        case 0: 
        case 1: 
            key = "";
            break;
        case 2: 
        case 3: 
            key = "";
            break;
        case 4: 
        case 5: 
            key = "";
            break;
        case 6: 
        case 7: 
            key = "";
            break;
        case 8: 
        case 9: 
            key = "";
            break;
        case 10: 
        case 11: 
            key = "";
            break;
        case 12: 
        case 13: 
            key = "";
            break;
        case 14: 
        case 15: 
            key = "";
            break;
        case 16: 
        case 17: 
            key = "";
            break;
        case 18: 
            key = "";
            break;
        case 19: 
            key = "";
            break;
        case 20: 
            key = "";
            break;
        default: 
            break;
        }
        return key;
    }

    public static String formatHour12(long secondOfDay)
    {
        String result;
        try
        {
            // The argument is seconds since midnight. Example: 49,500 gives hours 13 and minutes
            // 45, which reach the last branch as 1 and 45.
            int hours = (int)(secondOfDay / 3600L);
            int minutes = (int)(secondOfDay % 3600L / 60L);
            // Hour 12 stays as 12, hour 0 becomes 12, hours 1 to 11 pass through, 24 becomes 12
            // and 13 to 23 drop by 12, each range with its own pattern.
            if (hours <= 12)
            {
                if (12 == hours) {
                    result = String.format("", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes) });
                } else if (hours == 0) {
                    result = String.format("", new Object[] { Integer.valueOf(12), Integer.valueOf(minutes) });
                } else {
                    result = String.format("", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes) });
                }
            }
            else if (24 == hours) {
                result = String.format("", new Object[] { Integer.valueOf(12), Integer.valueOf(minutes) });
            } else {
                result = String.format("", new Object[] { Integer.valueOf(hours - 12), Integer.valueOf(minutes) });
            }
        }
        catch (Exception e)
        {
            // Formatting exceptions give the fixed fallback text.
            result = "";
        }
        return result;
    }

    public static String formatHour24(long secondOfDay)
    {
        String result;
        try
        {
            int hours = (int)(secondOfDay / 3600L);
            int minutes = (int)(secondOfDay % 3600L / 60L);
            // An end-of-day value of 24 hours is shown as hour 0; other hours pass through
            // unchanged.
            if (24 == hours) {
                hours -= 24;
            }
            result = String.format("", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes) });
        }
        catch (Exception e)
        {
            result = "";
        }
        return result;
    }

    public static String formatDurationCompact(long totalSeconds)
    {
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds / 60L % 60L;
        long seconds = totalSeconds % 60L;
        // Hours are folded back into minutes, so 3725 seconds gives hours 1, minutes 2 + 60 = 62
        // and seconds 5.
        if (hours > 0L) {
            minutes += hours * 60L;
        }
        // Nonzero minutes come with seconds only when seconds are also nonzero; a zero total
        // returns the last fixed text.
        if (minutes > 0L) {
            if (seconds > 0L) {
                return minutes + "" + seconds + "";
            }
            return minutes + "";
        }
        if (seconds > 0L) {
            return seconds + "";
        }
        return "";
    }

    public static boolean isDayOffset(Date date, int offset)
    {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The year must match the current year, so an offset that crosses a year boundary, such as
        // -1 on the first of January, returns false.
        return (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (calendar.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == offset);
    }

    public static boolean isTodayLocal(long millis)
    {
        // Joda LocalDate compares calendar days in the default time zone; the same check is
        // repeated with a one-day shift in each direction below.
        return LocalDate.now().compareTo(new LocalDate(millis)) == 0;
    }

    public static boolean isTomorrowLocal(long millis)
    {
        return LocalDate.now().plusDays(1).compareTo(new LocalDate(millis)) == 0;
    }

    public static boolean isYesterdayLocal(long millis)
    {
        return LocalDate.now().minusDays(1).compareTo(new LocalDate(millis)) == 0;
    }

    public static long currentSecondOfDay()
    {
        // Each field is read from a separate Calendar instance, so the three readings come from
        // slightly different moments.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 3600 + Calendar.getInstance().get(Calendar.MINUTE) * 60 + Calendar.getInstance().get(Calendar.SECOND);
    }

    public static boolean isWithinTenMinutes(long first, long second)
    {
        // The difference is made absolute so the order of the arguments does not matter.
        long diff = first - second;
        if (diff < 0L) {
            diff = -diff;
        }
        // Strictly less than 600,000 ms, so exactly ten minutes apart gives false.
        return diff < THRESHOLD_TEN_MINUTES_MILLIS;
    }

    public static boolean isOverThreeDays(long first, long second)
    {
        long diff = first - second;
        if (diff < 0L) {
            diff = -diff;
        }
        // Strictly more than 259,200,000 ms, which is 3 × 86,400,000, so exactly three days apart
        // gives false.
        return diff > THREE_DAYS_MILLIS;
    }

    public static long diffMillis(long start, long end)
    {
        // Signed difference, negative when end is before start.
        return end - start;
    }

    public static long diffMillisAlt(long start, long end)
    {
        // Same signed end-minus-start difference as diffMillis.
        return end - start;
    }

    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000.
     */
    private static final long THRESHOLD_TEN_MINUTES_MILLIS = 600000L;
    private static final long THREE_DAYS_MILLIS = 259200000L;

    /**
     * Mutable holder for a start and end in epoch milliseconds; the range factories above fill
     * both with inclusive bounds.
     */
    public static class DateRange
    {
        private long start;
        private long end;

        public void setStart(long start)
        {
            this.start = start;
        }

        public void setEnd(long end)
        {
            this.end = end;
        }

        public long getStart()
        {
            return this.start;
        }

        public long getEnd()
        {
            return this.end;
        }
    }

    static final String EMPTY_lower_a = "";
    /**
     * One day in milliseconds, used for fixed-length day arithmetic and divisions across this
     * class.
     */
    public static final int DAY_MILLIS = 86400000;
    /**
     * Date-only pattern with full-width dash separators; daysBetween and the parse fallbacks use
     * it to reduce dates to midnight.
     */
    public static final String FORMAT_DATE_FULLWIDTH_DASH = "yyyy\uff0dMM\uff0ddd";
    public static final String FORMAT_DATE_DASH = "yyyy-MM-dd";
    public static final String FORMAT_DATE_SLASH = "yyyy/MM/dd";
    public static final String FORMAT_DATE_MINUTE_SLASH = "yyyy/MM/dd HH:mm";
    public static final String EMPTY_G = "";
    public static final String EMPTY_H = "";
    public static final String EMPTY_I = "";
    public static final String EMPTY_J = "";
    public static final String EMPTY_K = "";
    public static final String EMPTY_L = "";
    public static final String EMPTY_M = "";
    /**
     * Date-time pattern with full-width dashes, used by formatDateTimeSeconds and as the
     * parseDateSafely fallback.
     */
    public static final String FORMAT_DATE_SECOND_FULLWIDTH_DASH = "yyyy\uff0dMM\uff0ddd HH:mm:ss";
    public static final String FORMAT_DATE_MINUTE_FULLWIDTH_DASH = "yyyy\uff0dMM\uff0ddd HH:mm";
    public static final String EMPTY_P = "";
    public static final String EMPTY_Q = "";
    public static final String EMPTY_R = "";
    public static final String EMPTY_S = "";
    public static final String FORMAT_CN_DATE_WEEK_TIME = "yyyy年MM月dd日(EE) HH:mm";
    public static final String FORMAT_CN_DATE_WEEK = "yyyy年MM月dd日(EE)";
    public static final String EMPTY_V = "";
    public static final String EMPTY_W = "";
    public static final String EMPTY_X = "";
    public static final String FORMAT_DATE_DOT_MINUTE = "yyyy.MM.dd HH:mm";
    public static final String EMPTY_Z = "";
}
