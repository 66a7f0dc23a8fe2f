package event;

/**
 * Posted when the user collected a post, so the collection list loads again.
 */
public class FavoriteAddedEvent {
}
