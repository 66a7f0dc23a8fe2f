/*
 * Marker event with no fields, posted to the default EventBus. post is the only way to create one.
 */
package app.feed.event;

import org.greenrobot.eventbus.EventBus;

public class RefreshEvent {
    private RefreshEvent() {

    }

    public static void post() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}
