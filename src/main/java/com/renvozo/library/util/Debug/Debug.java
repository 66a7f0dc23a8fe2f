/*
 * Static logging front for android.util.Log. Each public method picks an Android priority and
 * hands tag, message and throwable to the private log method, which filters, builds the text and
 * prints. The threshold and the default tag are shared static state, set by a(DebugLevel) and g
 * and read on every call.
 */
package com.renvozo.library.util.Debug;

import android.util.Log;

/**
 * The app's log. Each letter is one level, from a (verbose) to j (error, always shown); a message
 * is printed when its level is at or above the level set with {@link #a(DebugLevel)}.
 */
public class Debug {

    public enum DebugLevel {
        /**
         * NONE sits above ASSERT, so it silences every priority below ERROR; ERROR-priority calls
         * still print.
         */
        VERBOSE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARNING(Log.WARN), ERROR(Log.ERROR), NONE(Log.ASSERT + 1);

        /**
         * The Android Log priority that log compares against each message's priority.
         */
        final int priority;

        DebugLevel(int priority) {
            this.priority = priority;
        }
    }

    /**
     * With this default, only ERROR-priority calls print until a(DebugLevel) lowers the threshold.
     */
    private static DebugLevel level = DebugLevel.ERROR;
    private static String tag = "Debug";

    /** Sets the lowest level that is printed. */
    public static void a(DebugLevel debugLevel) {
        // This overload is more specific than a(Object), so passing a DebugLevel value sets the
        // threshold instead of logging it.
        level = debugLevel;
    }

    /** Sets the tag of messages logged without one. */
    public static void g(String defaultTag) {
        tag = defaultTag;
    }

    private static void log(int priority, String msgTag, Object msg, Throwable t) {
        // A message is dropped only when it is below both the threshold and ERROR: with WARNING
        // set, DEBUG (3) is dropped, WARN (5) prints, and ERROR (6) prints even under NONE (8).
        if (priority < level.priority && priority < Log.ERROR) {
            return;
        }
        // A null message becomes empty text, so a call with only a throwable yields a newline
        // followed by the stack trace.
        String text = msg == null ? "" : String.valueOf(msg);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        // A null or empty tag falls back to the one set with g.
        Log.println(priority, msgTag == null || msgTag.isEmpty() ? tag : msgTag, text);
    }

    /**
     * Letter families by priority: a is VERBOSE, b WARN, c and d DEBUG, e and j ERROR, h and i
     * INFO.
     */
    public static void a(Object msg) { log(Log.VERBOSE, null, msg, null); }
    public static void a(Throwable t) { log(Log.VERBOSE, null, null, t); }
    public static void a(String msgTag, Object msg) { log(Log.VERBOSE, msgTag, msg, null); }
    public static void a(String msgTag, Throwable t) { log(Log.VERBOSE, msgTag, null, t); }
    public static void a(String msgTag, String msg, Throwable t) { log(Log.VERBOSE, msgTag, msg, t); }

    public static void b(Object msg) { log(Log.WARN, null, msg, null); }
    public static void b(Throwable t) { log(Log.WARN, null, null, t); }
    public static void b(String msgTag, Object msg) { log(Log.WARN, msgTag, msg, null); }
    public static void b(String msgTag, Throwable t) { log(Log.WARN, msgTag, null, t); }
    public static void b(String msgTag, String msg, Throwable t) { log(Log.WARN, msgTag, msg, t); }

    public static void c(Object msg) { log(Log.DEBUG, null, msg, null); }
    public static void c(Throwable t) { log(Log.DEBUG, null, null, t); }
    public static void c(String msgTag, Object msg) { log(Log.DEBUG, msgTag, msg, null); }
    public static void c(String msgTag, Throwable t) { log(Log.DEBUG, msgTag, null, t); }
    public static void c(String msgTag, String msg, Throwable t) { log(Log.DEBUG, msgTag, msg, t); }

    public static void d(Object msg) { log(Log.DEBUG, null, msg, null); }
    public static void d(Throwable t) { log(Log.DEBUG, null, null, t); }
    public static void d(String msgTag, Object msg) { log(Log.DEBUG, msgTag, msg, null); }
    public static void d(String msgTag, Throwable t) { log(Log.DEBUG, msgTag, null, t); }
    public static void d(String msgTag, String msg, Throwable t) { log(Log.DEBUG, msgTag, msg, t); }

    public static void e(Object msg) { log(Log.ERROR, null, msg, null); }
    public static void e(Throwable t) { log(Log.ERROR, null, null, t); }
    public static void printStackTrace(Throwable t) { log(Log.ERROR, null, null, t); }

    // The same levels under the names that other callers use.
    public static void log(Object msg) { log(Log.DEBUG, null, msg, null); }
    /**
     * These aliases differ only in name: logEvent and info log at INFO, warn and logWarning at
     * WARN, and the exception and error ones at ERROR.
     */
    public static void log(String msgTag, Object msg) { log(Log.DEBUG, msgTag, msg, null); }
    public static void print(Object msg) { log(Log.DEBUG, null, msg, null); }
    public static void print(String msgTag, Object msg) { log(Log.DEBUG, msgTag, msg, null); }
    public static void debug(String msgTag, Object msg) { log(Log.DEBUG, msgTag, msg, null); }
    public static void logEvent(String msgTag, Object msg) { log(Log.INFO, msgTag, msg, null); }
    public static void info(String msgTag, Object msg) { log(Log.INFO, msgTag, msg, null); }
    public static void warn(String msgTag, Object msg) { log(Log.WARN, msgTag, msg, null); }
    public static void logWarning(String msgTag, Object msg) { log(Log.WARN, msgTag, msg, null); }
    public static void error(String msgTag, Throwable t) { log(Log.ERROR, msgTag, null, t); }
    public static void logException(Throwable t) { log(Log.ERROR, null, null, t); }
    public static void printException(Throwable t) { log(Log.ERROR, null, null, t); }
    public static void e(String msgTag, Object msg) { log(Log.ERROR, msgTag, msg, null); }
    public static void e(String msgTag, Throwable t) { log(Log.ERROR, msgTag, null, t); }
    public static void e(String msgTag, String msg, Throwable t) { log(Log.ERROR, msgTag, msg, t); }

    public static void h(Object msg) { log(Log.INFO, null, msg, null); }
    public static void h(String msgTag, Object msg) { log(Log.INFO, msgTag, msg, null); }

    public static void i(Object msg) { log(Log.INFO, null, msg, null); }
    public static void i(Throwable t) { log(Log.INFO, null, null, t); }
    public static void i(String msgTag, Object msg) { log(Log.INFO, msgTag, msg, null); }
    public static void i(String msgTag, String msg, Throwable t) { log(Log.INFO, msgTag, msg, t); }

    /**
     * j logs at ERROR like e, so the threshold never filters it out.
     */
    public static void j(Object msg) { log(Log.ERROR, null, msg, null); }
    public static void j(Throwable t) { log(Log.ERROR, null, null, t); }
    public static void j(String msgTag, Object msg) { log(Log.ERROR, msgTag, msg, null); }
    public static void j(String msgTag, String msg, Throwable t) { log(Log.ERROR, msgTag, msg, t); }
}
