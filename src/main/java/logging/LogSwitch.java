package logging;

/**
 * The process-wide switch of the media libraries' logs; a silent camera turns it off.
 */
public class LogSwitch {

    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
