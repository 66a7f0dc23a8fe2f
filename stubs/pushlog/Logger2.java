package pushlog;

import android.util.Log;

/**
 * Stand-in for the push SDK's log (the SDK is not available here): writes to the Android log.
 */
public final class Logger2 {

    public static void log(String message) {
        Log.d("PushKit", message);
    }

    private Logger2() {
    }
}
