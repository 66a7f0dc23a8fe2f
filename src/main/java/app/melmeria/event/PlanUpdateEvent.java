package app.melmeria.event;

import org.greenrobot.eventbus.EventBus;

public class PlanUpdateEvent {

    /**
     * A new event instance is built on each call and handed to the default EventBus through d.
     */
    public static void post() {
        PlanUpdateEvent event = new PlanUpdateEvent();
        EventBus.getDefault().post(event);
    }

}
