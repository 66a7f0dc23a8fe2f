package statistics;

/**
 * Stand-in for the analytics service (see EventTracker): builds the same events under this name.
 */
public class EventTracker2 {

    public static EventTracker.Event create(String name) {
        return EventTracker.event(name);
    }

    public static EventTracker.Event event(String name) {
        return EventTracker.event(name);
    }

    public static EventTracker.Event pageView(String name) {
        return EventTracker.event(name);
    }

    public static EventTracker.Event track(String name) {
        return EventTracker.event(name);
    }
}
