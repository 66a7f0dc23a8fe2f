/*
 * Mutable holder of a user id and a followed flag. Unlike the post-based events in this package,
 * it has a public constructor and setters, and sending it is left to the caller.
 */
package app.feed.event;

public class FollowStateEvent {
    long userId;
    boolean followed;

    public FollowStateEvent(long userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
