/*
 * Marker event; post() broadcasts a new instance on the default EventBus.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public class PlanSwitchEvent {

    public PlanSwitchEvent() {
    }

    public static void post() {
        EventBus.getDefault().post(new PlanSwitchEvent());
    }
}
