package report;

import android.util.Log;

import java.io.PrintWriter;

/**
 * Reports a caught exception that the code goes on without: it is logged with its stack trace.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    /** Writes the exception's stack trace, causes included, to the writer. */
    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
