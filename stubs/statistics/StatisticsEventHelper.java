package statistics;

/**
 * Stand-in for the analytics service (see EventTracker): the skin-care Q&A's events, logged.
 */
public class StatisticsEventHelper {

    public static void trackAskSuccess() {
        EventTracker.event("qa_ask_success").send();
    }
}
