package event;

/**
 * Asks the account page to log the user out.
 */
public class LogoutNotifyEvent {
}
