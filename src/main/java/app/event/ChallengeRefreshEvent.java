/*
 * Empty marker event; post() sends a new instance on the default EventBus.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public class ChallengeRefreshEvent {
    public ChallengeRefreshEvent() {
    }

    public static void post() {
        EventBus.getDefault().post(new ChallengeRefreshEvent());
    }
}
