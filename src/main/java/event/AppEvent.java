package event;

/**
 * An app-wide event on the event bus, told apart by its type (3: a skin analysis finished).
 */
public class AppEvent {

    private final int type;
    /** Whether the event stays for subscribers that register later. */
    public boolean sticky;

    public AppEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
