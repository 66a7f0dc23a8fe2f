package statistics;

/**
 * Stand-in for the analytics service (see EventTracker): builds the same events under this name.
 */
public class AnalyticsTracker {

    public static EventTracker.Event newEvent(String name) {
        return EventTracker.event(name);
    }
}
