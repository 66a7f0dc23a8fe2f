/*
 * Thin wrappers over android.util.Log for five levels, each gated by a constant switch and
 * returning Log's result, or 0 when the switch is off; varargs overloads format with Locale.US
 * first, and two helpers forward throwables to ErrorReporter.
 */
package app.player.support;

import android.util.Log;

import report.ErrorReporter;

import java.util.Locale;

public class Logger {

    public static final boolean errorEnabled = true;
    public static final boolean infoEnabled = true;
    public static final boolean warnEnabled = true;
    public static final boolean debugEnabled = true;
    public static final boolean verboseEnabled = true;

    /**
     * A call with only tag and message takes this overload, so a literal % in the message is
     * logged as is.
     */
    public static int error(String tag, String obj) {
        return errorEnabled ? Log.e(tag, obj) : 0;
    }

    /**
     * The string goes to Log unformatted; Java picks this overload over the varargs one when the
     * third argument is a Throwable.
     */
    public static int error(String tag, String format, Throwable throwable) {
        return errorEnabled ? Log.e(tag, format, throwable) : 0;
    }

    /**
     * Locale.US keeps numbers the same on every device, e.g. %f of 1.5 gives 1.500000, never
     * 1,500000; a pattern needing missing or mistyped arguments makes String.format throw.
     */
    public static int error(String tag, String format, Object... args) {
        return errorEnabled ? Log.e(tag, String.format(Locale.US, format, args)) : 0;
    }

    public static int info(String tag, String obj) {
        return infoEnabled ? Log.i(tag, obj) : 0;
    }

    public static int info(String tag, String format, Throwable throwable) {
        return infoEnabled ? Log.i(tag, format, throwable) : 0;
    }

    public static int info(String tag, String format, Object... args) {
        return infoEnabled ? Log.i(tag, String.format(Locale.US, format, args)) : 0;
    }

    public static int warn(String tag, String obj) {
        return warnEnabled ? Log.w(tag, obj) : 0;
    }

    public static int warn(String tag, String format, Throwable throwable) {
        return warnEnabled ? Log.w(tag, format, throwable) : 0;
    }

    public static int warn(String tag, String format, Object... args) {
        return warnEnabled ? Log.w(tag, String.format(Locale.US, format, args)) : 0;
    }

    public static int debug(String tag, String obj) {
        return debugEnabled ? Log.d(tag, obj) : 0;
    }

    public static int debug(String tag, String format, Throwable throwable) {
        return debugEnabled ? Log.d(tag, format, throwable) : 0;
    }

    public static int debug(String tag, String format, Object... args) {
        return debugEnabled ? Log.d(tag, String.format(Locale.US, format, args)) : 0;
    }

    public static int verbose(String tag, String obj) {
        return verboseEnabled ? Log.v(tag, obj) : 0;
    }

    public static int verbose(String tag, String format, Throwable throwable) {
        return verboseEnabled ? Log.v(tag, format, throwable) : 0;
    }

    public static int verbose(String tag, String format, Object... args) {
        return verboseEnabled ? Log.v(tag, String.format(Locale.US, format, args)) : 0;
    }


    public static void logThrowable(Throwable throwable) {
        ErrorReporter.report(throwable);
    }

    /**
     * Reports the immediate cause when there is one, else the throwable itself; only one level is
     * unwrapped.
     */
    public static void logCause(Throwable throwable) {
        logThrowable(throwable.getCause() != null ? throwable.getCause() : throwable);
    }
}
