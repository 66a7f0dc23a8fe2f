/*
 * Posts a new, data-free ResetEvent on the default EventBus for its subscribers.
 */
package events;

import org.greenrobot.eventbus.EventBus;

public class ResetEvent {

    public static void post() {
        EventBus.getDefault().post(new ResetEvent());
    }

}
