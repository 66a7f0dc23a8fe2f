package event;

/**
 * Posted when an item was added to or removed from a shop, so item lists load again.
 */
public class ItemChangedEvent {
}
