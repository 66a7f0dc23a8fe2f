package events;

/**
 * Posted once the user's birthday (the skin archive's age) has been saved, so that the report shows
 * the actual age beside the skin age.
 */
public class AgeArchiveEvent {
}
