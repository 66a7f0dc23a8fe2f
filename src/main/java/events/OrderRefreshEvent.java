package events;

/**
 * Posted when the user's orders changed, so order counts and badges are loaded again.
 */
public class OrderRefreshEvent {
}
