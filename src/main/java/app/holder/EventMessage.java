/*
 * Posts marker events on the default EventBus, then has UserStatsManager refresh the to-do count;
 * the private constructor makes the static post methods the only way to create one.
 */
package app.holder;

import org.greenrobot.eventbus.EventBus;

import app.user.UserStatsManager;

public class EventMessage {

    public static final String TYPE_ADD = "TYPE_ADD";
    public static final String TYPE_ORDER_CONFIRM = "TYPE_ORDER_CONFIRM";

    private String type;

    private EventMessage() {
    }

    public static void postWithType(String type) {
        EventMessage msg = new EventMessage();
        msg.type = type;
        EventBus.getDefault().post(msg);

        UserStatsManager.getInstance().refreshTodoCount();
    }

    /**
     * Sends an event whose getType() returns null.
     */
    public static void post() {
        EventBus.getDefault().post(new EventMessage());

        UserStatsManager.getInstance().refreshTodoCount();
    }

    public String getType() {
        return type;
    }
}
