/*
 * Empty marker event that post() sends through the default EventBus.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public class PlanRefreshEvent {

    public PlanRefreshEvent() {
    }

    public static void post() {
        EventBus.getDefault().post(new PlanRefreshEvent());
    }
}
