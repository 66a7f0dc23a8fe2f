/*
 * Marker event with no fields, which post creates and sends to the default EventBus.
 */
package app.feed.event;

import org.greenrobot.eventbus.EventBus;

public class ReloadEvent {
    private ReloadEvent() {

    }

    public static void post() {
        EventBus.getDefault().post(new ReloadEvent());
    }
}
