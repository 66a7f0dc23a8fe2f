package events;

/**
 * The video catalog closed: the recording screen reloads the video draft being edited.
 */
public class CatalogRefreshEvent {
}
