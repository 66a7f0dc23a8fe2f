package logging;

import android.util.Log;

/**
 * The media libraries' debug log: writes only while debug output is on and logs are not
 * switched off (LogSwitch).
 */
public class Log2 {

    private static volatile boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled && LogSwitch.isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (LogSwitch.isEnabled()) {
            Log.e(tag, msg);
        }
    }
}
