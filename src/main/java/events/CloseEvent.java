package events;

/** Asks the open instrument screens to close. */
public class CloseEvent {
}
