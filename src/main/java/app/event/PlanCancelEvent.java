/*
 * Marker event broadcast through the default EventBus by its static post().
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public class PlanCancelEvent {
    public static void post() {
        EventBus.getDefault().post(new PlanCancelEvent());
    }
}
