package dresserevent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted when the dresser's cosmetics change (added, removed, or a cosmetic's open/use state
 * updated); the dresser pages reload on it.
 */
public class DresserChangeEvent {

    public static final int TYPE_ADDED = 1;
    public static final int TYPE_REMOVED = 2;
    public static final int TYPE_UPDATED = 3;

    private final int type;
    private final long itemId;

    public DresserChangeEvent(int type) {
        this(type, 0);
    }

    public DresserChangeEvent(int type, long itemId) {
        this.type = type;
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    /** The cosmetic concerned, or 0 when the event names none. */
    public long getItemId() {
        return itemId;
    }

    public boolean isAdded() {
        return type == TYPE_ADDED;
    }

    public boolean isRemoved() {
        return type == TYPE_REMOVED;
    }

    public boolean isUpdated() {
        return type == TYPE_UPDATED;
    }

    public static void postItemRemoved(long itemId) {
        EventBus.getDefault().post(new DresserChangeEvent(TYPE_REMOVED, itemId));
    }

    public static void postItemAdded(long itemId) {
        EventBus.getDefault().post(new DresserChangeEvent(TYPE_ADDED, itemId));
    }
}
