package statistics;

/**
 * Stand-in for the analytics service (see EventTracker): builds the same events under this name.
 */
public class VisitEventTracker {

    public static EventTracker.Event begin(String name) {
        return EventTracker.event(name);
    }
}
