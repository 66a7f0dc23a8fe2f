package helpers;

/**
 * The times of messages.
 */
public final class MessageTimeUtils {

    /** How late a push may reach the device and still be notified: a day. */
    private static final long NOTIFY_WINDOW_MILLIS = 24L * 60 * 60 * 1000;

    /** Whether a push sent at this time (ms) is notified now; a later one is only kept. */
    public static boolean isNotifyAllowed(long messageTime) {
        return System.currentTimeMillis() - messageTime <= NOTIFY_WINDOW_MILLIS;
    }

    private MessageTimeUtils() {
    }
}
