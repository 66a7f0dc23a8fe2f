/*
 * Posts a new PostEventSecond instance to the default EventBus as a signal.
 */
package app.event2;

import org.greenrobot.eventbus.EventBus;

public class PostEventSecond {

    public static void post() {
        EventBus.getDefault().post(new PostEventSecond());
    }

}
