/*
 * Posts a new, data-free ClearEvent on the default EventBus for its subscribers.
 */
package events;

import org.greenrobot.eventbus.EventBus;

public class ClearEvent {

    public static void post() {
        EventBus.getDefault().post(new ClearEvent());
    }
}
