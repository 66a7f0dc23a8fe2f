package statistics;

/**
 * Stand-in for the analytics service (see EventTracker): logs a click of the given screen.
 */
public class ClickEventLogger {

    public static void log(Object context, String name) {
        EventTracker.event(name).send();
    }

    public static void logEvent(Object context, String name) {
        EventTracker.event(name).send();
    }
}
