package events;

/**
 * The beauty switch changed on one camera screen; the others follow it when it was not their own user's tap.
 */
public class BeautyChangedEvent {
    public final boolean fromUser;
    public final boolean checked;

    public BeautyChangedEvent(boolean fromUser, boolean checked) {
        this.fromUser = fromUser;
        this.checked = checked;
    }
}
