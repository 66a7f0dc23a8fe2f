package event;

/**
 * Asks product lists to refresh; the first list that handles it consumes it.
 */
public class ProductListRefreshEvent {
    private boolean consumed;

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
