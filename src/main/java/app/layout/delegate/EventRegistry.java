package app.layout.delegate;

/**
 * Id-to-receiver table that id-addressed events are routed through.
 */
public interface EventRegistry {

    void registerReceiver(long id, EventReceiver receiver);

    void unregisterReceiver(EventReceiver receiver);

    void removeReceiver(long id);
}
