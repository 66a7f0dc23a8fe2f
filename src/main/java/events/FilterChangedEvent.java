package events;

/**
 * The filter switch moved to another position on one camera screen; the others follow it when it was not their own user's swipe.
 */
public class FilterChangedEvent {
    public final boolean fromUser;
    public final int position;

    public FilterChangedEvent(boolean fromUser, int position) {
        this.fromUser = fromUser;
        this.position = position;
    }
}
