/*
 * Carries one user id on the default EventBus, and post builds and sends it. UserCardDelegate
 * posts it when the attention view of a user who is not followed is clicked.
 */
package app.feed.event;

import org.greenrobot.eventbus.EventBus;

public class UserIdEvent {
    private long userId;

    private UserIdEvent(long userId) {
        this.userId = userId;
    }

    public static void post(long userId) {
        EventBus.getDefault().post(new UserIdEvent(userId));
    }

    public long getUserId() {
        return userId;
    }
}
