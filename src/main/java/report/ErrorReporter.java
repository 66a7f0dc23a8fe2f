package report;

import android.util.Log;

/**
 * Reports a caught exception that the code goes on without: it is logged with its stack trace.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void report(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
