package events;

/**
 * Posted after the signed-in user's profile was changed and saved.
 */
public class UserInfoUpdateEvent {
}
