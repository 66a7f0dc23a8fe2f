package app.event;

import org.greenrobot.eventbus.EventBus;

public class PlanCancelEvent {
    /**
     * Carries no data; a new instance is created on each call.
     */
    public static void post() {
        PlanCancelEvent event = new PlanCancelEvent();
        EventBus.getDefault().post(event);
    }
}
