package userevents;

/**
 * Posted after the signed-in user's profile was fetched again from the server.
 */
public class UserInfoSyncEvent {
}
