package events;

/**
 * Posted when the user follows or unfollows someone, so every row showing that user updates.
 */
public class FollowChangedEvent {
    private final long userId;
    private final boolean followed;

    public FollowChangedEvent(long userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }
}
