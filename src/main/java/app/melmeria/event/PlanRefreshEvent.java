/*
 * Posts an empty PlanRefreshEvent marker on the default EventBus for its subscribers.
 */
package app.melmeria.event;

import org.greenrobot.eventbus.EventBus;

public class PlanRefreshEvent {

    public static void post() {
        EventBus.getDefault().post(new PlanRefreshEvent());
    }

}
