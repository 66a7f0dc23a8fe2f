package events;

/**
 * An open publish screen closes without saving a draft (a new one is being opened).
 */
public class ClosePublishEvent {
}
