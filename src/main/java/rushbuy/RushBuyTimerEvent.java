package rushbuy;

/**
 * Posted when an item's activity countdown reaches zero, so the item screen showing that item
 * rebinds its bottom bar for the next state (not started -> running -> ended).
 */
public class RushBuyTimerEvent {

    private final long itemId;

    public RushBuyTimerEvent(long itemId) {
        this.itemId = itemId;
    }

    public long getItemId() {
        return itemId;
    }

    @Override
    public String toString() {
        return "RushBuyTimerEvent{itemId=" + itemId + "}";
    }
}
