/*
 * Carries a long timestamp; postTimestamp wraps the given value in a new event and posts it to the
 * default EventBus.
 */
package events;

import org.greenrobot.eventbus.EventBus;

public class TimestampEvent {

    public long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public static void postTimestamp(long timestamp) {
        TimestampEvent event = new TimestampEvent(timestamp);
        EventBus.getDefault().post(event);
    }
}
