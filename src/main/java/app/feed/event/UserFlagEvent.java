/*
 * Holds a user id and a followed flag, both set at construction. Only the id has a getter.
 */
package app.feed.event;

public class UserFlagEvent {
    long userId;
    boolean followed;

    public UserFlagEvent(long userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    public long getUserId() {
        return userId;
    }
}
