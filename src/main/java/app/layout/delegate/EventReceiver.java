package app.layout.delegate;

/**
 * Event endpoint: sends by id or to all, receives through onEvent.
 */
public interface EventReceiver  extends LifecycleListener {

    void dispatchEvent(long id, Object event);

    void broadcastEvent(Object event);

    void onEvent(Object event);

}
